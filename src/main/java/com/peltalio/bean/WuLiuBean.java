/*
 * Serializable holder of one tracking record: id, order number, tracking info, tracking time and
 * an apply name. All are Strings with plain accessors.
 */
package com.peltalio.bean;

import java.io.Serializable;

public class WuLiuBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String orderno;
	private String trackinginfo;
	/**
	 * trackingtime is a String, so ordering records by time depends on its text format rather than
	 * on a parsed date.
	 */
	private String trackingtime;
	private String applyname;
	/**
	 * There is no toString override, so printing a record shows only the class name and hash code.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOrderno() {
		return orderno;
	}
	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}
	public String getTrackinginfo() {
		return trackinginfo;
	}
	public void setTrackinginfo(String trackinginfo) {
		this.trackinginfo = trackinginfo;
	}
	public String getTrackingtime() {
		return trackingtime;
	}
	public void setTrackingtime(String trackingtime) {
		this.trackingtime = trackingtime;
	}
	public String getApplyname() {
		return applyname;
	}
	public void setApplyname(String applyname) {
		this.applyname = applyname;
	}
	
}
