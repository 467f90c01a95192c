/*
 * Persistent entity holding one game name, on top of the key, soft-delete flag, remark and audit
 * columns it inherits.
 */
package com.cyvolio.plat.admin.entity.test;

import com.cyvolio.plat.admin.entity.AbstractEntity;

import javax.persistence.Entity;

@Entity
public class GameEntity extends AbstractEntity {

	private static final long serialVersionUID = 1L;

	private String gameName;

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

}
