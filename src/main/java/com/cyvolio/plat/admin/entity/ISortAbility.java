/*
 * Lets an entity expose an integer display order, which is the default list sort.
 */
package com.cyvolio.plat.admin.entity;

/**
 * 可排序
 *
 */
public interface ISortAbility {
	public int getDisplayOrder();

	public void setDisplayOrder(int displayOrder);

}
