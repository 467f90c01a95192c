/*
 * Checks the view metadata MetaService builds for NormalStudent and SuperStudent, and the messages
 * it throws for bad requests. seed leaves exactly one SchoolClass, ClassA, so the school chooser's
 * parameter holds a single item.
 */
package com.cyvolio.plat.admin.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cyvolio.plat.admin.entity.BaseTest;
import com.cyvolio.plat.admin.meta.FieldMeta;
import com.cyvolio.plat.admin.meta.FilterType;
import com.cyvolio.plat.admin.meta.ModuleMetaInfo;
import com.cyvolio.plat.admin.meta.ViewMetaInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class MetaServiceTest extends BaseTest {

	private MetaService service = new MetaService();

	@Before
	public void seed() throws Exception {
		doSql("Test", "delete from Student");
		doSql("Test", "delete from SchoolClass");
		doSql("Test", "insert into SchoolClass(alreadyDelete, name) values(false, 'ClassA')");
	}

	/**
	 * Fields of the first line in the first group of the first tab.
	 */
	private static List<FieldMeta> firstLine(ViewMetaInfo view) {
		return view.getTabs().get(0).getGroups().get(0).getLinesInGroup().get(0).getFieldsInLine();
	}

	@Test
	public void listAndNewViewsOfNormalStudent() throws Exception {
		// Views joined by + come back in the order asked: List first, then New.
		ModuleMetaInfo meta = (ModuleMetaInfo) ((ResponeResult) service.getMetaInfo("NormalStudent", "__List+__New").getEntity()).getData();
		assertEquals("普通学生", meta.getCaption());
		assertEquals(2, meta.getViewMetaInfos().size());

		ViewMetaInfo list = meta.getViewMetaInfos().get(0);
		assertEquals("List", list.getMode());
		assertEquals("displayOrder", list.getDefaultSortName());
		List<FieldMeta> columns = firstLine(list);
		assertEquals(6, columns.size());
		// The list shows six columns. Index 1 is the related class's name reached through school,
		// and it is read-only.
		FieldMeta school = columns.get(1);
		assertEquals("school__o_o_name", school.getName());
		// The caption joins the relation's caption 班级 and the target field name with a dot.
		assertEquals("班级.name", school.getCaption());
		assertTrue(school.isReadOnly());
		FieldMeta name = columns.get(2);
		assertEquals("姓名", name.getCaption());
		assertTrue(name.isRequired());
		// The name field is bounded to a length of 4 to 5.
		assertEquals(4, name.getMinLength());
		assertEquals(5, name.getMaxLength());
		FieldMeta sex = columns.get(3);
		assertEquals("__combobox", sex.getPrototypeJsObjName());
		assertEquals(255, sex.getMaxLength());
		// The combobox parameter lists the fixed choices as id and text pairs, such as F shown as
		// 女.
		assertTrue(sex.getPrototypeParam().contains("{\"id\":\"F\",\"text\":\"女\"}"));
		// Five fields can be filtered in the list, and the first of them filters with Like.
		assertEquals(5, list.getFilterFieldsInList().size());
		assertEquals(FilterType.Like, list.getFilterFieldsInList().get(0).getType());

		ViewMetaInfo create = meta.getViewMetaInfos().get(1);
		assertEquals("New", create.getMode());
		// The New view spreads its fields over three tabs. Its first field is the required school
		// chooser, whose items come from the SchoolClass rows in the database.
		assertEquals(3, create.getTabs().size());
		FieldMeta schoolBox = firstLine(create).get(0);
		assertEquals("班级", schoolBox.getCaption());
		assertTrue(schoolBox.isRequired());
		// The id is matched with \d+ because the generated seqId of ClassA is not known in
		// advance.
		assertTrue(schoolBox.getPrototypeParam(), schoolBox.getPrototypeParam().matches("\\{\"items\":\\[\\{\"id\":\"\\d+\",\"text\":\"ClassA\"\\}\\]\\}"));
	}

	@Test
	public void newViewOfSuperStudent() throws Exception {
		ModuleMetaInfo meta = (ModuleMetaInfo) ((ResponeResult) service.getMetaInfo("SuperStudent", "__New").getEntity()).getData();
		// The first field of SuperStudent's New view is the name field.
		assertEquals("姓名", firstLine(meta.getViewMetaInfos().get(0)).get(0).getCaption());
	}

	@Test
	public void errorsForUnknownModuleViewAndTwoLists() throws Exception {
		// Each case holds a module, a view list and part of the expected message; asking for two
		// List views at once is refused.
		String[][] cases = { { "Nope", "__List", "没有找到Module：Nope" }, { "NormalStudent", "__Nope", "没有找到View:__Nope" },
				{ "NormalStudent", "__List+__List", "同时只能显示一个List模式的试图" } };
		for (String[] c : cases) {
			try {
				service.getMetaInfo(c[0], c[1]);
				// fail throws an AssertionError, which the catch does not handle, so a case that
				// throws nothing ends the test.
				fail(c[1]);
			} catch (IllegalArgumentException e) {
				assertTrue(e.getMessage(), e.getMessage().contains(c[2]));
			}
		}
	}

}
