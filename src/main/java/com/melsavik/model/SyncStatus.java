/*
 * Holds one sync-progress record: a local counter, a server counter kept as a String, and a type
 * chosen from the three constants. It is a plain serializable bean with no logic.
 */
package com.melsavik.model;

import java.io.Serializable;

public class SyncStatus implements Serializable {

	/**
	 * Kept at 1 so serialized instances still deserialize after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private Long									id;

	private Integer									counterLastsync;
	private String									serverCounterLastsync;
	private Integer									type;

	/**
	 * Values for type; setType accepts any Integer and does not check it against these.
	 */
	public static final int							DATA_TYPE				= 0;
	public static final int							PICTURES_TYPE			= 1;
	public static final int							FILE_RESOURCES_TYPE		= 2;

	public SyncStatus() {
	}

	public SyncStatus(Long id) {
		this.id = id;
	}

	/**
	 * Takes type before the two counters, unlike the field declaration order.
	 */
	public SyncStatus(Long id, Integer type, Integer counterLastsync, String serverCounterLastsync) {
		this.id = id;
		this.type = type;
		this.counterLastsync = counterLastsync;
		this.serverCounterLastsync = serverCounterLastsync;
	}

	public Integer getCounterLastsync() {
		return counterLastsync;
	}

	public Long getId() {
		return id;
	}

	public String getServerCounterLastsync() {
		return serverCounterLastsync;
	}

	public Integer getType() {
		return type;
	}

	public void setCounterLastsync(Integer counterLastsync) {
		this.counterLastsync = counterLastsync;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setServerCounterLastsync(String serverCounterLastsync) {
		this.serverCounterLastsync = serverCounterLastsync;
	}

	public void setType(Integer type) {
		this.type = type;
	}
}
