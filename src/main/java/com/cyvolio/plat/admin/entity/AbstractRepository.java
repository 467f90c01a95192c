/*
 * Gives each repository, as it is built, an EntityManager from JPAContext and a logger named after
 * the subclass found on the call stack. clean clears the thread's manager for a named unit.
 */
package com.cyvolio.plat.admin.entity;

import com.cyvolio.plat.admin.util.LogManager;

import javax.persistence.EntityManager;

import org.apache.log4j.Logger;

public abstract class AbstractRepository {


	@SuppressWarnings("unused")
	public EntityManager defaultEntityManager = this.getDefaultEntityManager();

	protected Logger logger = LogManager.getLogger(this.getCallerClassName());

	// 通过调用栈取得正在构造的实际子类的类名
	private String getCallerClassName() {

		try {
			throw new Exception();
		} catch (Exception e) {
			return e.getStackTrace()[2].getClassName();
		}
	}

	public EntityManager getDefaultEntityManager() {

		return JPAContext.getDefaultEntityManager();
	}

	protected EntityManager getEntityManager(String unitName) {

		return JPAContext.getEntityManager(unitName);
	}

	public void clean(String unitName) {

		this.getEntityManager(unitName).clear();
	}

}
