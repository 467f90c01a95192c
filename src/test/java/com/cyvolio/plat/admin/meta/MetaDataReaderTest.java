/*
 * Checks that MetaDataReader takes a caption and a not-null rule from a class-level MetaOverride
 * on an inherited field. It also checks that a caption and help text are read from field
 * annotations, using a List view with one line of fields.
 */
package com.cyvolio.plat.admin.meta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvolio.plat.admin.entity.AbstractEntity;
import com.cyvolio.plat.admin.meta.annonation.HelpInfo;
import com.cyvolio.plat.admin.meta.annonation.MetaOverride;
import com.cyvolio.plat.admin.meta.annonation.MetaOverrides;
import com.cyvolio.plat.admin.meta.annonation.View;
import com.cyvolio.plat.admin.meta.annonation.ViewMode;
import com.cyvolio.plat.admin.meta.annonation.Views;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.junit.Test;

public class MetaDataReaderTest {

	/**
	 * The override targets remark, which is declared in AbstractEntity, so overrides reach
	 * inherited fields. NotNull there is what makes the field required.
	 */
	@MetaOverrides(values = @MetaOverride(name = "remark", caption = @Caption("说明"), notNull = @NotNull))
	@Views(views = @View(mode = ViewMode.List, name = "__List", showFieldsInLine = { "remark", "nickName", "editBy" }))
	public static class Pet extends AbstractEntity {
		private static final long serialVersionUID = 1L;

		@Caption("昵称")
		@HelpInfo("最多五个字")
		private String nickName;
	}

	@Test
	public void overrideAndHelpInfoAreRead() {
		// Fields come out in the order of showFieldsInLine: remark, then nickName, then editBy.
		List<FieldMeta> fields = new MetaDataReader().getMetaInfo(Pet.class, Constants.ModeListView).getTabs().get(0).getGroups().get(0)
				.getLinesInGroup().get(0).getFieldsInLine();
		assertEquals("说明", fields.get(0).getCaption());
		assertTrue(fields.get(0).isRequired());
		assertEquals("昵称", fields.get(1).getCaption());
		assertEquals("最多五个字", fields.get(1).getHelpInfo());
		assertFalse(fields.get(1).isRequired());
		// editBy has no Caption, so its caption falls back to the field name and its help text
		// stays null.
		assertEquals("editBy", fields.get(2).getCaption());
		assertNull(fields.get(2).getHelpInfo());
	}

}
