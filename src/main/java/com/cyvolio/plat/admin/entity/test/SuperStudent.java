/*
 * Student subtype stored under discriminator Super, with no fields or behaviour of its own, so it
 * differs from Student only in its view metadata. The list shows seqId, school.name, name and
 * alreadyDelete, with a contains filter on name and an exact filter on alreadyDelete. The new form
 * has a name tab and a remark tab, and the edit form adds a third tab showing editBy, editTime,
 * inputBy and inputTime.
 */
package com.cyvolio.plat.admin.entity.test;

import com.cyvolio.plat.admin.meta.Caption;
import com.cyvolio.plat.admin.meta.FilterType;
import com.cyvolio.plat.admin.meta.annonation.Filter;
import com.cyvolio.plat.admin.meta.annonation.Group;
import com.cyvolio.plat.admin.meta.annonation.Line;
import com.cyvolio.plat.admin.meta.annonation.Tab;
import com.cyvolio.plat.admin.meta.annonation.View;
import com.cyvolio.plat.admin.meta.annonation.ViewMode;
import com.cyvolio.plat.admin.meta.annonation.Views;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("Super")
@Views(views = { @View(mode = ViewMode.List, name = "__List", showFieldsInLine = { "seqId", "school.name", "name", "alreadyDelete" }, filterFieldsInList = {
		@Filter(fieldName = "name", type = FilterType.Like), @Filter(fieldName = "alreadyDelete", type = FilterType.Equal) }), @View(mode = ViewMode.New, name = "__New", tabs = {
				@Tab(caption = "基本信息", groups = @Group(caption = "基本信息", lines = @Line(showFields = "name"))),
				@Tab(caption = "备注", groups = @Group(caption = "", lines = @Line(showFields = "remark"))) }), @View(mode = ViewMode.Edit, name = "__Edit", tabs = {
						@Tab(caption = "基本信息Tab", groups = @Group(caption = "", lines = @Line(showFields = "name"))),
						@Tab(caption = "备注", groups = @Group(caption = "", lines = @Line(showFields = "remark"))),
						@Tab(caption = "修改记录", groups = @Group(caption = "", lines = @Line(showFields = { "editBy", "editTime", "inputBy", "inputTime" }))
		)

}
) }
)

@Caption("超级学生")
public class SuperStudent extends Student {

}
