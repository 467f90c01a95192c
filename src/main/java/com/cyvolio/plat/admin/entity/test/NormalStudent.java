/*
 * Student subtype kept in the shared Student table under discriminator Normal, together with view
 * metadata: a list view with five filters, a three-tab form for new entries and a three-tab edit
 * form. Its onlySuper accessors ignore their arguments, so the getter always returns Def and the
 * setter always stores Def. A pre-persist hook calls the setter, so the column holds Def before
 * insert.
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
import javax.persistence.PrePersist;

@Entity
@DiscriminatorValue("Normal")
@Views(views = { 
		@View(mode=ViewMode.List,name="__List", showFieldsInLine={ "seqId","school.name","name","sex","alreadyDelete","editTime"},
				filterFieldsInList={
						@Filter(fieldName="name",type=FilterType.Like),
						@Filter(fieldName="alreadyDelete",type=FilterType.Equal),
						@Filter(fieldName="sex",type=FilterType.Equal),
						@Filter(fieldName="editTime",type=FilterType.Like),
						@Filter(fieldName="school.name",type=FilterType.Like)
				}),
		@View(mode=ViewMode.New, name="__New",tabs={
				@Tab(caption="基本信息",groups=
						@Group(caption="基本信息",
								lines={
										@Line(showFields={"school","name"}),
										@Line(showFields={"age","headImg","url"})
								})),
				@Tab(caption="t",groups=
				@Group(caption="",
						lines={
								@Line(showFields={"t"})
								})),
				@Tab(caption="备注",groups=
						@Group(caption="",
								lines={
										@Line(showFields={"remark"})
								}))
		}),
		@View(mode=ViewMode.Edit,name="__Edit", tabs={
				@Tab(caption="基本信息Tab",groups=
						@Group(caption="",
								lines={
										@Line(showFields={"name","sex"}),
										@Line(showFields={"url","school.name"}),
									}
								)),
				@Tab(caption="备注",groups=
						@Group(caption="",
								lines={ @Line(showFields={"remark"})
								}
								)),
				@Tab(caption="修改记录",groups=
						@Group(caption="",
								lines={ @Line(showFields={"editBy","editTime","inputBy","inputTime"})
								})) 
		}) }
)

@Caption("普通学生")
public class NormalStudent extends   Student {

	// Runs before insert, and because the override always stores Def, the "dd" argument has no
	// effect.
	@PrePersist
	public void prePer(){
		setOnlySuper("dd");
		
	}
	
	@Override
	public String getOnlySuper() {
		
		return "Def";
	}
	
	@Override
	public void setOnlySuper(String onlySuper) {
		super.setOnlySuper("Def");
	}

}
