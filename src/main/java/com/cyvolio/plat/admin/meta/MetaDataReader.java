/*
 * Builds a ViewMetaInfo tree (tabs, then groups, then lines, then fields) from the annotations on
 * an entity class, for one of three named views. getMetaInfo finds the View whose name was asked
 * for and then picks a builder by that same name. The list builder flattens the fields into a
 * single line and adds sort and filter settings. The new and edit builders keep the tab and group
 * layout. Every field goes through getFieldMeta, which resolves a possibly dotted path and gathers
 * the input prototype, caption, read-only, required and length rules from that field's
 * annotations.
 */
package com.cyvolio.plat.admin.meta;

import com.cyvolio.plat.admin.entity.ISortAbility;
import com.cyvolio.plat.admin.entity.test.NormalStudent;
import com.cyvolio.plat.admin.meta.annonation.Filter;
import com.cyvolio.plat.admin.meta.annonation.Group;
import com.cyvolio.plat.admin.meta.annonation.HelpInfo;
import com.cyvolio.plat.admin.meta.annonation.Line;
import com.cyvolio.plat.admin.meta.annonation.MetaOverride;
import com.cyvolio.plat.admin.meta.annonation.MetaOverrides;
import com.cyvolio.plat.admin.meta.annonation.Prototype;
import com.cyvolio.plat.admin.meta.annonation.ReadOnly;
import com.cyvolio.plat.admin.meta.annonation.Tab;
import com.cyvolio.plat.admin.meta.annonation.View;
import com.cyvolio.plat.admin.meta.annonation.Views;
import com.cyvolio.plat.admin.meta.annonation.prototype.IInputPrototype;
import com.cyvolio.plat.admin.meta.annonation.prototype.InputPrototypeRegister;
import com.cyvolio.plat.admin.util.PropertyUtil;

import java.io.IOException;
import java.lang.reflect.Field;

import javax.persistence.Column;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.hibernate.validator.constraints.Length;

public class MetaDataReader {

	/**
	 * The View is first looked up by name, then dispatched on the same name. A class that declares
	 * a View under a name other than the three mode constants passes the lookup but still gets the
	 * "not support" exception at the end.
	 */
	public ViewMetaInfo getMetaInfo(Class clasz, String viewName) {
		Views views = (Views) clasz.getAnnotation(Views.class);
		View view = null;
		if (views != null) {
			for (View v : views.views()) {
				if (v.name().equals(viewName)) {
					view = v;
					break;
				}
			}
		}
		if (view == null) {
			throw new IllegalArgumentException("在Class:" + clasz.getName() + "没有找到View:" + viewName);
		}
		ViewMetaInfo result = null;
		if (Constants.ModeListView.equals(viewName)) {
			result = doListView(clasz, view);
		}
		if (Constants.ModeNewView.equals(viewName)) {
			result = doNewView(clasz, view);
		}
		if (Constants.ModeEditView.equals(viewName)) {
			result = doEditView(clasz, view);
		}
		// Caption, mode and name are copied from the View after the builder runs, so builders need
		// not set them.
		if (result != null) {
			result.setCaption(view.caption());
			result.setMode(view.mode().toString());
			result.setName(view.name());
			return result;
		}
		throw new IllegalArgumentException("not support view name:"+viewName);
	}

	private ViewMetaInfo doEditView(Class clasz, View view) {
		//界面模型与新建模式一样
		return doNewView(clasz, view);
	}

	/**
	 * Field names are used as written here, with no trimming or skipping of blanks, so an empty
	 * entry in showFields reaches getFieldMeta and fails there.
	 */
	private ViewMetaInfo doNewView(Class clasz, View view) {
		ViewMetaInfo result = new ViewMetaInfo();
		for (Tab t : view.tabs()) {
			ShowTable tab = result.newTable(t.caption());
			for (Group g : t.groups()) {
				ShowGroup group = tab.newGroup(g.caption());
				for (Line l : g.lines()) {
					ShowInLine line = group.newLine();
					for (String f : l.showFields()) {
						line.addFieldMeta(getFieldMeta(clasz, f));
					}
				}

			}
		}

		return result;
	}

	/**
	 * Each entry is trimmed and blank ones are skipped, so a value such as {"name", " age", ""}
	 * yields two fields.
	 */
	private ViewMetaInfo doListView(Class clasz, View view) {
		// 列表查看模式下不使用tab与group的定义
		String[] fields = view.showFieldsInLine();
		ViewMetaInfo result = new ViewMetaInfo();
		ShowTable tab = result.newTable("");
		ShowGroup group = tab.newGroup("");
		ShowInLine line = group.newLine();
		for (String field : fields) {
			field = field.trim();
			if (!field.isEmpty())
				line.addFieldMeta(getFieldMeta(clasz, field));
		}
		result.setOperation(view.operation());
		result.setDefaultOrder(view.defaultOrder());
		String defaultSortName = view.defaultSortName();
		Field[] fi = PropertyUtil.getField(clasz, defaultSortName);
		// The fallback applies when the configured name is empty or resolves to no field:
		// ISortAbility classes sort by displayOrder, and all others by seqId.
		if (defaultSortName.isEmpty() || fi == null || fi.length == 0) {
			if (ISortAbility.class.isAssignableFrom(clasz)) {
				defaultSortName = "displayOrder";
			} else {
				defaultSortName = "seqId";
			}
		}
		result.setDefaultSortName(defaultSortName);
		// -----------------添加用于列表的filter信息-------------------------
		Filter[] filterFieldsInList = view.filterFieldsInList();
		for (int i = 0; i < filterFieldsInList.length; i++) {
			Filter filter = filterFieldsInList[i];
			FieldMeta filterFieldMeta = getFieldMeta(clasz,
					filter.fieldName());
			FilterMeta filterMeta = new FilterMeta();
			filterMeta.setFieldMeta(filterFieldMeta);
			filterMeta.setType(filter.type());
			result.addFilterField(filterMeta);
		}
		return result;
	}

	@SuppressWarnings({ "unchecked" })
	private FieldMeta getFieldMeta(Class clasz, String fieldName) {
		// The array holds one Field for each level of the path, and the last one is the property
		// itself, so the annotations below are read from that leaf.
		Field[] fields = PropertyUtil.getField(clasz, fieldName);
		if (fields == null || fields.length == 0)
			throw new IllegalArgumentException("在" + clasz.getSimpleName()
					+ "没有找到" + fieldName);
		Field f = fields[fields.length - 1];
		Class<? extends IInputPrototype> prototypeClass = InputPrototypeRegister
				.getPrototype(f);
		FieldMeta fieldMeta = new FieldMeta();
		Prototype prototype = f.getAnnotation(Prototype.class);
		if (prototype != null) {
			// A fresh prototype instance turns the @Prototype params into the stored parameter,
			// and another fresh instance supplies the render function name. Either reflection
			// failure is rethrown unchecked.
			try {
				fieldMeta.setPrototypeParam(prototypeClass.newInstance()
						.dealParam(prototype.params(), f));
			} catch (InstantiationException e) {
				throw new RuntimeException(e);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		fieldMeta.setPrototypeName(prototypeClass.getSimpleName());
		try {
			fieldMeta.setPrototypeJsObjName(prototypeClass.newInstance()
					.getRenderFunctionName());
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		//字段路径上每一级字段的标签拼接在一起
		StringBuilder captions = new StringBuilder();
		// The levels are joined with dots, so a path such as a.b gives "CaptionA.CaptionB"; the dot
		// after the last level is cut off below.
		for (Field ft : fields) {
			Caption caption = ft.getAnnotation(Caption.class);
			if (caption != null) {
				captions.append(caption.value()).append(".");
			} else {
				captions.append(ft.getName()).append(".");
			}
		}
		// The earlier throw guarantees at least one level, so there is always a trailing dot to
		// cut.
		fieldMeta.setCaption(captions.substring(0, captions.length() - 1));
		HelpInfo helpInfo = f.getAnnotation(HelpInfo.class);
		if (helpInfo != null) {
			fieldMeta.setHelpInfo(helpInfo.value());
		}
		// 处理显示为只读的方式
		ReadOnly readOnly = f.getAnnotation(ReadOnly.class);
		if (readOnly != null) {
			fieldMeta.setReadOnly(true);
		}
		// A path that reaches into another object, such as "a.b" whose leaf is named b, is always
		// shown as read-only.
		if(!fieldName.equals(f.getName())){
			fieldMeta.setReadOnly(true);
		}

		// 处理显示为必填的方式
		NotNull notNull = f.getAnnotation(NotNull.class);
		if (notNull != null) {
			fieldMeta.setRequired(true);
		}

		// 类上的MetaOverride调整同名属性的标签与必填
		MetaOverrides overrides = (MetaOverrides) clasz.getAnnotation(MetaOverrides.class);
		if (overrides != null) {
			for (MetaOverride override : overrides.values()) {
				// The match is on the full requested path. A matching override replaces the
				// caption built above and marks the field required even without @NotNull.
				if (override.name().equals(fieldName)) {
					fieldMeta.setCaption(override.caption().value());
					fieldMeta.setRequired(true);
				}
			}
		}

		// 处理显示为输入框（单行文本、多行文本）的长度
		Length lengthAn = f.getAnnotation(Length.class);
		if (lengthAn != null) {
			fieldMeta.setMinLength(lengthAn.min());
			fieldMeta.setMaxLength(lengthAn.max());
		}
		
		// 处理显示的最小、最大值
		Size sizeAn = f.getAnnotation(Size.class);
		if (sizeAn != null) {
			fieldMeta.setMin(sizeAn.min());
			fieldMeta.setMax(sizeAn.max());
		}

		Column column = f.getAnnotation(Column.class);
		if (column != null) {
			int length = column.length();
			if (length != 0) {
				// Keeps the smaller of the current max length and the column length. For example,
				// @Length(max=50) with @Column(length=20) ends at 20. A column length of 0 is
				// ignored.
				fieldMeta.setMaxLength(fieldMeta.getMaxLength() < length ? fieldMeta
						.getMaxLength() : length);
			}
		}

		fieldMeta.setName(PropertyUtil.encodeFieldName(fieldName));
		return fieldMeta;
	}

	/**
	 * Prints the list-view metadata for NormalStudent as JSON through the Jackson ObjectMapper.
	 */
	public static void main(String[] args) throws Throwable, JsonMappingException, IOException {
		MetaDataReader m=new MetaDataReader();
		ObjectMapper map=new ObjectMapper();
		
		System.out.println(map.writeValueAsString(m.getMetaInfo(NormalStudent.class, Constants.ModeListView)));
	}
}
