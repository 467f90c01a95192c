/*
 * Keeps JPA EntityManagers per thread and per unit name, each wrapped in a proxy that begins a
 * transaction on the first persist or remove and records it for the thread. commit and rollback
 * end every recorded transaction and then forget them, while clean clears each manager's
 * persistence context. Marker files on the classpath, checked once at class load, decide which
 * unit the default manager uses. Factories live in one map shared by all threads and are created
 * on a unit's first use.
 */
package com.cyvolio.plat.admin.entity;

import com.cyvolio.plat.admin.util.LogManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.Persistence;

import org.apache.log4j.Logger;

public class JPAContext {

	private static boolean testMode = false;

	private static boolean devMode = false;

	static {
		// A .test resource wins over .dev, and with neither present the Default unit is used.
		URL test = Thread.currentThread().getContextClassLoader().getResource(".test");
		URL dev = Thread.currentThread().getContextClassLoader().getResource(".dev");
		if (test != null) {
			testMode = true;
			LogManager.getLogger().warn("当前处于测试模式，如果想启动运营模式，请在classpath中删除'.test'文件");
		} else if (dev != null) {
			devMode = true;
			LogManager.getLogger().warn("当前处于测试模式，如果想启动运营模式，请在classpath中删除'.test'文件");
		} else {
			LogManager.getLogger().warn("当前处于运营模式，如果想启动测试模式，请在classpath中增加'.test'文件");
		}
	}

	private static Logger logger = LogManager.getLogger();

	/**
	 * Shared by all threads, while the managers made from these factories are kept per thread
	 * below.
	 */
	private static Map<String, EntityManagerFactory> factoryMap = new HashMap<>();

	/**
	 * Each thread has its own map, so a manager is never handed to another thread.
	 */
	private static ThreadLocal<Map<String, EntityManager>> entityManagerMapInThread = new ThreadLocal<Map<String, EntityManager>>() {

		@Override
		protected Map<String, EntityManager> initialValue() {

			return new HashMap<>();
		}
	};

	/**
	 * Transactions begun through the proxy on this thread, keyed by the unwrapped manager.
	 */
	private static ThreadLocal<Map<EntityManager, EntityTransaction>> transactionInThread = new ThreadLocal<Map<EntityManager, EntityTransaction>>() {

		@Override
		protected Map<EntityManager, EntityTransaction> initialValue() {

			return new HashMap<>();
		}
	};

	public static synchronized EntityManager getDefaultEntityManager() {
		if (testMode) {

			return getEntityManager("Test");
		} else if (devMode) {
			return getEntityManager("Dev");
		} else {

			return getEntityManager("Default");
		}

	}

	public static synchronized EntityManager getEntityManager(String unitName) {

		Map<String, EntityManager> entityManagerCurrentThread = entityManagerMapInThread.get();

		EntityManager result = entityManagerCurrentThread.get(unitName);

		if (result == null) {
			synchronized (unitName.intern()) {

				// The map belongs to the calling thread, so this second lookup sees only this
				// thread's entries.
				result = entityManagerCurrentThread.get(unitName);
				if (result == null) {
					result = createEntityManager(unitName);
					entityManagerCurrentThread.put(unitName, result);
				}
			}

		}

		return result;
	}

	public static void rollback() {
		try {
			Map<EntityManager, EntityTransaction> transactionInCurrentThread = transactionInThread.get();

			// If a rollback throws, the remaining entries are not rolled back, but the finally
			// block still forgets all of them.
			for (Map.Entry<EntityManager, EntityTransaction> e : transactionInCurrentThread.entrySet()) {
				EntityTransaction tnx = e.getValue();
				tnx.rollback();
				logger.info("回滚事务:" + e.getKey());
			}
		} finally {

			transactionInThread.get().clear();
		}

	}

	public static void commit() {
		try {
			Map<EntityManager, EntityTransaction> transactionInCurrentThread = transactionInThread.get();

			for (Map.Entry<EntityManager, EntityTransaction> e : transactionInCurrentThread.entrySet()) {
				EntityTransaction tnx = e.getValue();
				tnx.commit();
				logger.info("提交事务:" + e.getKey());
			}
		} finally {

			// Runs even when a commit throws, so no recorded transaction outlives this call.
			transactionInThread.get().clear();
		}

	}

	public static void clean() {
		try {

			// Clearing detaches every managed entity, but the managers stay open and cached for
			// this thread.
			for (EntityManager e : entityManagerMapInThread.get().values()) {
				e.clear();
				logger.info("clean:" + e);
			}
		} finally {
			transactionInThread.get().clear();
		}

	}

	private static EntityManager createEntityManager(String unitName) {
		EntityManagerFactory emf = factoryMap.get(unitName);
		if (emf == null) {
			synchronized (unitName.intern()) {
				if (emf == null) {
					emf = Persistence.createEntityManagerFactory(unitName);
					factoryMap.put(unitName, emf);
				}
			}
		}

		EntityManager result = emf.createEntityManager();
		EntityManagerProxy proxy = new EntityManagerProxy(result);
		// Callers only ever receive the proxy, so their persist and remove calls pass through
		// EntityManagerProxy.
		result = (EntityManager) Proxy.newProxyInstance(result.getClass().getClassLoader(), new Class[] { EntityManager.class }, proxy);

		return result;
	}

	public static AbstractEntity getEntityFromDefault(Class<? extends AbstractEntity> clasz, long seqId) {

		// The primitive seqId is boxed to a Long key for find.
		return getDefaultEntityManager().find(clasz, seqId);
	}

	// 在persist/remove时自动开启事务并登记到当前线程
	static class EntityManagerProxy implements InvocationHandler {
		private EntityManager instance;

		public EntityManagerProxy(EntityManager instance) {
			super();
			this.instance = instance;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			if (method.getName().equals("persist") || method.getName().equals("remove")) {
				Map<EntityManager, EntityTransaction> transactionInCurrentThread = transactionInThread.get();
				// Keyed by the real manager, so each manager has at most one recorded transaction
				// per thread.
				EntityTransaction transaction = transactionInCurrentThread.get(instance);

				if (transaction == null) {
					transaction = instance.getTransaction();
					// An already active transaction is reused, since beginning it again would
					// throw.
					if (!transaction.isActive()) {
						transaction.begin();
					}
					transactionInCurrentThread.put(instance, transaction);
				}

			}

			// All other calls go straight to the real manager; its own exception is thrown as is.
			try {
				return method.invoke(instance, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		}

	}

}
