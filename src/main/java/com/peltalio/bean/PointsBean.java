/*
 * Serializable record of one points entry: an order number, a time and a points value. All three
 * are Strings, with plain accessors and a toString of all three.
 */
package com.peltalio.bean;

import java.io.Serializable;

public class PointsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String orderno;
	private String optime;
	/**
	 * points is a String, so totals need parsing first. Concatenating "10" and "5" gives "105",
	 * not 15.
	 */
	private String points;

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public String getOptime() {
		return optime;
	}

	public void setOptime(String optime) {
		this.optime = optime;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	@Override
	public String toString() {
		return "PointsBean [orderno=" + orderno + ", optime=" + optime
				+ ", points=" + points + "]";
	}

}
