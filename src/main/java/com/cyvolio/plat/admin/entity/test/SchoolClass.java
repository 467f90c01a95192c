/*
 * Persistent school class entity with a single name, plus the inherited key, soft-delete flag and
 * audit columns.
 */
package com.cyvolio.plat.admin.entity.test;

import com.cyvolio.plat.admin.entity.AbstractEntity;

import javax.persistence.Entity;

@Entity
public class SchoolClass extends AbstractEntity {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
