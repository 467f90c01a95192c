package com.cyvolio.plat.admin.meta;

/**
 * 字段查询方式
 *
 */
public enum FilterType {
	/**
	 * 等于
	 */
	Equal,
	/**
	 * like
	 */
	Like,
	/**
	 * 区间 适合数字、日期
	 */
	Between
}
