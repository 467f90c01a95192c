/*
 * Stores one new SuperStudent with only its name set, using the thread's default EntityManager.
 */
package com.cyvolio.plat.admin.entity.test;

import com.cyvolio.plat.admin.entity.JPAContext;

import javax.persistence.EntityManager;

public class Main {

	public static void main(String[] args) {

		
		
		EntityManager em = JPAContext.getDefaultEntityManager();
		SuperStudent s = new SuperStudent();
		s.setName("ffff");
		em.persist(s);
		
	}
	
}
