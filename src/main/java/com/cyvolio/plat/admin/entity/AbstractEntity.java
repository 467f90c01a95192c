/*
 * Base mapped superclass giving each entity a generated key, a soft-delete flag, a remark and
 * audit columns. JPA calls prePersist before an insert and preUpdate before an update. Both read
 * the login user from LoginUserFinder and stamp the current time. prePersist also calls preUpdate,
 * so a new row has its edit fields filled as well as its input fields.
 */
package com.cyvolio.plat.admin.entity;

import com.cyvolio.plat.admin.web.LoginUserFinder;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

/**
 * 所有实体的基类，提供主键、软删除标记、备注以及创建/修改记录
 */
@MappedSuperclass
public abstract class AbstractEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * IDENTITY inserts the row at persist, so a rule violation fails the call that caused it.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long seqId;

	// 软删除标记
	private boolean alreadyDelete;

	private String remark;

	/**
	 * Set by prePersist at insert, which overwrites any value passed to the setter beforehand.
	 */
	private String inputBy;

	private Date inputTime;

	private String editBy;

	private Date editTime;

	/**
	 * Runs once, just before the entity is inserted, and records who created the row and when.
	 */
	@PrePersist
	public void prePersist() {
		inputBy = LoginUserFinder.getLoginUserId();
		inputTime = new Date();
		// JPA does not fire PreUpdate on a persist, so this call is what fills editBy and editTime
		// for a new row.
		preUpdate();
	}

	@PreUpdate
	public void preUpdate() {
		editBy = LoginUserFinder.getLoginUserId();
		editTime = new Date();
	}

	public long getSeqId() {
		return seqId;
	}

	public void setSeqId(long seqId) {
		this.seqId = seqId;
	}

	public boolean isAlreadyDelete() {
		return alreadyDelete;
	}

	public void setAlreadyDelete(boolean alreadyDelete) {
		this.alreadyDelete = alreadyDelete;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getInputBy() {
		return inputBy;
	}

	public void setInputBy(String inputBy) {
		this.inputBy = inputBy;
	}

	public Date getInputTime() {
		return inputTime;
	}

	public void setInputTime(Date inputTime) {
		this.inputTime = inputTime;
	}

	public String getEditBy() {
		return editBy;
	}

	public void setEditBy(String editBy) {
		this.editBy = editBy;
	}

	public Date getEditTime() {
		return editTime;
	}

	public void setEditTime(Date editTime) {
		this.editTime = editTime;
	}

}
