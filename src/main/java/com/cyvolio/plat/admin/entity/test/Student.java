/*
 * Base student entity mapped to the Student table with JPA's default single-table inheritance.
 * Every subtype row lives there, told apart by a studentType string column of up to 32 characters.
 * Fields carry captions, bean-validation limits and input prototypes with JSON parameters.
 * Implementing ISortAbility makes displayOrder the default list order.
 */
package com.cyvolio.plat.admin.entity.test;

import com.cyvolio.plat.admin.entity.AbstractEntity;
import com.cyvolio.plat.admin.entity.ISortAbility;
import com.cyvolio.plat.admin.meta.Caption;
import com.cyvolio.plat.admin.meta.annonation.Prototype;
import com.cyvolio.plat.admin.meta.annonation.ReadOnly;
import com.cyvolio.plat.admin.meta.annonation.prototype.impl.ComboBoxInputPrototype;
import com.cyvolio.plat.admin.meta.annonation.prototype.impl.ImageUploadInputPrototype;
import com.cyvolio.plat.admin.meta.annonation.prototype.impl.TextAreaInputPrototype;
import com.cyvolio.plat.admin.meta.annonation.prototype.impl.URLInputPrototype;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;

@Entity
@Table(name = "Student")
@Inheritance
@DiscriminatorColumn(name = "studentType", length = 32, discriminatorType = DiscriminatorType.STRING)
public class Student extends AbstractEntity implements ISortAbility {

	private static final long serialVersionUID = 1L;

	/**
	 * Sort key that EntityRepository uses when a list request names no sort column.
	 */
	private int displayOrder;

	@Column
	@Caption(value = "姓名")
	@Length(min = 4, max = 5)
	@NotNull
	private String name;

	@Column
	@Caption(value = "性别")
	@Prototype(type = ComboBoxInputPrototype.class, params = "{\"type\":\"static\",\"items\":[{\"id\":\"M\",\"text\":\"男\"},{\"id\":\"F\",\"text\":\"女\"}]}")
	private String sex;
	/**
	 * Many students point to one SchoolClass through the ClassFK column, and a school is required.
	 */
	@ManyToOne
	@JoinColumn(name = "ClassFK")
	@Caption(value = "班级")
	@Prototype(type = ComboBoxInputPrototype.class, params = "{\"type\":\"dya_db\",\"textField\":\"name\"}")
	@NotNull
	private SchoolClass school;

	@Column
	@Caption(value = "年龄")
	private int age;

	/**
	 * Like url, onlySuper and t, this field has no Column annotation but is still mapped, because
	 * JPA persists fields by default.
	 */
	@Caption(value = "头像")
	@NotNull
	@Prototype(type = ImageUploadInputPrototype.class, params = "{\"Resolution\":[{\"width\":100,\"height\":100},{\"width\":100,\"height\":100}]}")
	private String headImg;

	@Caption(value = "URL")
	@Prototype(type = URLInputPrototype.class)
	@NotNull
	@Length(min = 4, max = 10)
	private String url;

	/**
	 * Required by validation, and NormalStudent overrides its accessors to force Def.
	 */
	@NotNull
	private String onlySuper;

	@Prototype(type = TextAreaInputPrototype.class)
	@ReadOnly
	private String t;

	public int getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}

	public String getT() {
		return t;
	}

	public void setT(String t) {
		this.t = t;
	}

	public String getOnlySuper() {
		return onlySuper;
	}

	public void setOnlySuper(String onlySuper) {
		this.onlySuper = onlySuper;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public SchoolClass getSchool() {
		return school;
	}

	public void setSchool(SchoolClass school) {
		this.school = school;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	@Override
	public String toString() {
		// Leaves out displayOrder, url, onlySuper and t, and appends the parent's toString.
		return "Student [name=" + name + ", sex=" + sex + ", school=" + school + ", age=" + age + ", headImg=" + headImg + ", toString()=" + super.toString()
				+ "]";
	}

}
