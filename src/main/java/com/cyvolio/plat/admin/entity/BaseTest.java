/*
 * JUnit base class: before each test the thread's managers are cleared and recorded transactions
 * dropped, and after it they are committed. doSql runs raw SQL on a unit's JDBC connection.
 */
package com.cyvolio.plat.admin.entity;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.persistence.EntityManager;

import org.hibernate.Session;
import org.junit.After;
import org.junit.Before;

public class BaseTest {

	@Before
	public void before() {

		JPAContext.clean();
	}

	public void doSql(String unitName, String sql) throws SQLException {
		EntityManager en = JPAContext.getEntityManager(unitName);
		Session s = en.unwrap(Session.class);
		Connection con = s.connection();
		try (Statement stmt = con.createStatement()) {
			stmt.execute(sql);
		}
	}

	@After
	public void after() {

		JPAContext.commit();
	}

}
