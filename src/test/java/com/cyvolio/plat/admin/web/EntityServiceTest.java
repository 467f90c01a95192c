/*
 * Drives EntityService directly against the test database. The tests cover listing with filters,
 * sorting and paging, fetching one record for edit, create, update and soft delete, and validation
 * that rejects bad values within the service call. data unwraps the ResponeResult inside the
 * JAX-RS Response and fails when succ is false. reload commits and clears the persistence context,
 * so the next read comes from the database rather than from objects already in memory.
 */
package com.cyvolio.plat.admin.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cyvolio.plat.admin.entity.AbstractEntity;
import com.cyvolio.plat.admin.entity.BaseTest;
import com.cyvolio.plat.admin.entity.JPAContext;
import com.cyvolio.plat.admin.entity.test.NormalStudent;
import com.cyvolio.plat.admin.meta.annonation.prototype.IInputPrototype;
import com.cyvolio.plat.admin.meta.annonation.prototype.InputPrototypeRegister;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.persistence.EntityManager;
import javax.servlet.http.HttpServletRequest;

import org.junit.Before;
import org.junit.Test;

public class EntityServiceTest extends BaseTest {

	private EntityService service = new EntityService();

	// updateEntity only reads a parameter from the request to print it.
	private HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] { HttpServletRequest.class }, (proxy, method, args) -> null);

	/**
	 * Students are deleted before classes because each student row points to a class through
	 * ClassFK.
	 */
	@Before
	public void seed() throws Exception {
		doSql("Test", "delete from Student");
		doSql("Test", "delete from SchoolClass");
		doSql("Test", "insert into SchoolClass(alreadyDelete, name) values(false, 'ClassA'), (false, 'ClassB')");
		// Every seeded row has studentType 'Normal', and the tests query these rows as
		// NormalStudent.
		String cols = "insert into Student(studentType, alreadyDelete, name, sex, ClassFK, age, headImg, url, onlySuper, displayOrder) ";
		String classA = "(select seqId from SchoolClass where name='ClassA')";
		// displayOrder runs from 1 to 6 in the order Eliza, Alice, Clive, Julia, Bobby, Olivi.
		// Julia alone is soft-deleted and Olivi alone is in ClassB, which the filter tests rely
		// on.
		doSql("Test", cols + "values('Normal', false, 'Eliza', 'F', " + classA + ", 20, 'e.png', 'http://e', 'Def', 1),"
				+ "('Normal', false, 'Alice', 'F', " + classA + ", 20, 'a.png', 'http://a', 'Def', 2),"
				+ "('Normal', false, 'Clive', 'M', " + classA + ", 20, 'c.png', 'http://c', 'Def', 3),"
				+ "('Normal', true, 'Julia', 'F', " + classA + ", 20, 'j.png', 'http://j', 'Def', 4),"
				+ "('Normal', false, 'Bobby', 'M', " + classA + ", 20, 'b.png', 'http://b', 'Def', 5),"
				+ "('Normal', false, 'Olivi', 'F', (select seqId from SchoolClass where name='ClassB'), 20, 'o.png', 'http://o', 'Def', 6)");
	}

	/**
	 * Uses the returned data as the failure message, so the service's error text appears in the
	 * test report.
	 */
	private static Object data(javax.ws.rs.core.Response response) {
		ResponeResult result = (ResponeResult) response.getEntity();
		assertTrue(String.valueOf(result.getData()), result.isSucc());
		return result.getData();
	}

	/**
	 * Generated keys are not known in advance, so rows are looked up by their seeded name.
	 * getSingleResult throws if the name matches no row, or more than one.
	 */
	private static long idOf(String entityName, String name) {
		return (Long) JPAContext.getDefaultEntityManager().createQuery("select seqId from " + entityName + " where name=:name")
				.setParameter("name", name).getSingleResult();
	}

	/**
	 * Commits first so pending changes reach the database, then cleans the context so find loads a
	 * fresh copy.
	 */
	private static NormalStudent reload(long seqId) {
		JPAContext.commit();
		JPAContext.clean();
		return JPAContext.getDefaultEntityManager().find(NormalStudent.class, seqId);
	}

	@Test
	public void listFiltersSortsAndPages() throws Exception {
		// li matches Eliza, Alice, Clive, Julia and Olivi; Julia is deleted and Olivi is in ClassB.
		String query = "__ShowFieldNames:seqId|school__o_o_name|name|sex,__SearchFieldNames:name=li|alreadyDelete=false|school__o_o_name=ssA";
		// Page 1 of size 2, sorted by name ascending. The filters leave Alice, Clive and Eliza, so
		// total is 3 and the page holds Alice and Clive.
		ListJsonData page1 = (ListJsonData) data(service.queryData("NormalStudent", "__List", query, "1", "2", "name", "asc"));
		assertEquals(3, page1.getTotal());
		assertEquals(2, page1.getRows().size());
		assertEquals("Alice", page1.getRows().get(0).get("name"));
		assertEquals("ClassA", page1.getRows().get(0).get("school__o_o_name"));
		assertEquals("F", page1.getRows().get(0).get("sex"));
		// The row also carries alreadyDelete, as the string false, although the show list does not
		// name it.
		assertEquals("false", page1.getRows().get(0).get("alreadyDelete"));
		assertEquals("Clive", page1.getRows().get(1).get("name"));

		// In descending order the matches are Eliza, Clive, Alice, so page 2 of size 2 holds only
		// Alice.
		List<Map<String, String>> page2 = ((ListJsonData) data(service.queryData("NormalStudent", "__List", query, "2", "2", "name", "desc"))).getRows();
		assertEquals(1, page2.size());
		assertEquals("Alice", page2.get(0).get("name"));
	}

	@Test
	public void listWithoutSortUsesDisplayOrder() throws Exception {
		// With a null sort the order is Eliza first and Olivi last. There is no filter, so the
		// soft-deleted Julia is counted too, giving 6.
		ListJsonData list = (ListJsonData) data(service.queryData("NormalStudent", "__List", "__ShowFieldNames:name", "1", "10", null, "asc"));
		assertEquals(6, list.getTotal());
		assertEquals("Eliza", list.getRows().get(0).get("name"));
		assertEquals("Olivi", list.getRows().get(5).get("name"));
	}

	@Test
	public void listAnswersFailForUnknownView() throws Exception {
		// An unknown view comes back as a fail result naming the view rather than as a thrown
		// exception, unlike MetaService.getMetaInfo.
		ResponeResult result = (ResponeResult) service.queryData("NormalStudent", "__Nope", null, "1", "10", null, "asc").getEntity();
		assertEquals(false, result.isSucc());
		assertTrue(String.valueOf(result.getData()).contains("__Nope"));
	}

	@Test
	public void editFetchesOneRecord() throws Exception {
		long seqId = idOf("NormalStudent", "Bobby");
		// __Edit answers with one map rather than ListJsonData. school gives the related class's
		// seqId and school__o_o_name its name; seqId and __ViewName are added although the show
		// list does not name them.
		@SuppressWarnings("unchecked")
		Map<String, String> row = (Map<String, String>) data(service.queryData("NormalStudent", "__Edit",
				"__ShowFieldNames:name|sex|school__o_o_name|school,__SearchFieldNames:seqId=" + seqId, "1", "10", null, "desc"));
		assertEquals("Bobby", row.get("name"));
		assertEquals("M", row.get("sex"));
		assertEquals("ClassA", row.get("school__o_o_name"));
		assertEquals(String.valueOf(idOf("SchoolClass", "ClassA")), row.get("school"));
		assertEquals(String.valueOf(seqId), row.get("seqId"));
		assertEquals("__Edit", row.get("__ViewName"));
	}

	@Test
	public void createStoresEntityWithDefaults() throws Exception {
		long classB = idOf("SchoolClass", "ClassB");
		long seqId = (Long) data(service.newEntity("NormalStudent",
				"__SaveFieldNames:school=" + classB + "|name=Henry|url=http%3A%2F%2Fh|headImg=h.png", null));
		assertTrue(seqId > 0);
		JPAContext.commit();
		Object[] stored = (Object[]) JPAContext.getDefaultEntityManager()
				.createQuery("select name, onlySuper, inputBy, editBy, school.name, url from NormalStudent where seqId=:id").setParameter("id", seqId)
				.getSingleResult();
		assertEquals("Henry", stored[0]);
		// onlySuper was not sent, so Def comes from the entity. Both audit fields hold System,
		// which is what LoginUserFinder gives in these tests.
		assertEquals("Def", stored[1]);
		assertEquals("System", stored[2]);
		assertEquals("System", stored[3]);
		assertEquals("ClassB", stored[4]);
		assertEquals("http://h", stored[5]);
	}

	/**
	 * Expects a ConstraintViolationException on the name property. It then rolls back, clears the
	 * context and checks that no row named Al exists, so a rejected save leaves nothing stored.
	 */
	private static void assertRejectedName(Callable<?> call) throws Exception {
		try {
			call.call();
			// fail throws an AssertionError, which the catch below does not handle, so a call that
			// succeeds ends the test.
			fail("a name of 2 letters must be rejected");
		} catch (javax.validation.ConstraintViolationException e) {
			assertEquals("name", e.getConstraintViolations().iterator().next().getPropertyPath().toString());
		}
		JPAContext.rollback();
		JPAContext.clean();
		EntityManager em = JPAContext.getDefaultEntityManager();
		assertEquals(0L, em.createQuery("select count(seqId) from Student where name=:name").setParameter("name", "Al").getSingleResult());
	}

	@Test
	public void rulesRejectCreateAndUpdateInTheCall() throws Exception {
		// A two-letter name breaks the length rule, and both create and update must fail inside
		// the service call rather than later at commit.
		assertRejectedName(() -> service.newEntity("NormalStudent",
				"__SaveFieldNames:school=" + idOf("SchoolClass", "ClassA") + "|name=Al|url=http://al|headImg=al.png", null));
		assertRejectedName(() -> service.updateEntity("NormalStudent", idOf("NormalStudent", "Clive") + "", "__SaveFieldNames:name=Al", request));
		assertEquals("Clive", reload(idOf("NormalStudent", "Clive")).getName());
	}

	@Test
	public void emptySchoolIsRejectedAsMissing() throws Exception {
		try {
			// An empty school value must count as a missing school, reported as a violation on
			// school.
			service.newEntity("NormalStudent", "__SaveFieldNames:school=|name=Henry|url=http://h|headImg=h.png", null);
			fail("a student needs a school");
		} catch (javax.validation.ConstraintViolationException e) {
			assertEquals("school", e.getConstraintViolations().iterator().next().getPropertyPath().toString());
		}
		// Rolls back the transaction that the failed insert left open.
		JPAContext.rollback();
	}

	@Test
	public void datesConvertInParallel() throws Exception {
		// EntityService makes a prototype per conversion, as each thread here does.
		Field field = AbstractEntity.class.getDeclaredField("inputTime");
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<Future<?>> runs = new ArrayList<Future<?>>();
		for (int t = 1; t <= 4; t++) {
			// Each thread round-trips its own date, from 2011-01-11 for t=1 to 2014-04-14 for t=4,
			// so a value leaking between threads would fail.
			String date = "201" + t + "-0" + t + "-1" + t;
			runs.add(pool.submit(() -> {
				for (int i = 0; i < 2000; i++) {
					IInputPrototype prototype = InputPrototypeRegister.getPrototype(field).newInstance();
					// Parses the text into a field value and formats it back; the string must come
					// back unchanged.
					assertEquals(date, prototype.convertTo(prototype.convertFrom(date, field), field));
				}
				return null;
			}));
		}
		for (Future<?> run : runs) {
			// get rethrows a worker's assertion error wrapped in an ExecutionException, so a
			// failure in any thread fails the test.
			run.get();
		}
		pool.shutdown();
	}

	@Test
	public void updateChangesFieldsAndEditBy() throws Exception {
		long seqId = idOf("NormalStudent", "Clive");
		// updateEntity answers with the seqId it updated, and preUpdate restamps editBy during the
		// update.
		assertEquals(seqId, data(service.updateEntity("NormalStudent", seqId + "", "__SaveFieldNames:name=Clara|sex=F", request)));
		NormalStudent student = reload(seqId);
		assertEquals("Clara", student.getName());
		assertEquals("F", student.getSex());
		assertEquals("System", student.getEditBy());
	}

	@Test
	public void deleteOnlyFlagsRows() throws Exception {
		long alice = idOf("NormalStudent", "Alice");
		long bobby = idOf("NormalStudent", "Bobby");
		long clive = idOf("NormalStudent", "Clive");
		// deleteEntitys takes comma-separated ids and answers with how many rows it flagged;
		// deleteEntity answers 1 for its single id.
		assertEquals(2, data(service.deleteEntitys("NormalStudent", alice + "," + bobby)));
		assertEquals(1, data(service.deleteEntity("NormalStudent", clive + "")));
		// find still loads each deleted row, so delete sets alreadyDelete to true and leaves the
		// row in the table.
		assertTrue(reload(alice).isAlreadyDelete());
		assertTrue(reload(bobby).isAlreadyDelete());
		assertTrue(reload(clive).isAlreadyDelete());
		// Eliza was not named in either call, so her row stays unflagged.
		assertEquals(false, reload(idOf("NormalStudent", "Eliza")).isAlreadyDelete());
	}

}
