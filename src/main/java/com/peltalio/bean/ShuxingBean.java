/*
 * Serializable attribute entry holding attributeid, id and attributename as Strings. GoodsBean
 * keeps a list of these.
 */
package com.peltalio.bean;

import java.io.Serializable;

public class ShuxingBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String attributeid;
	/**
	 * id and attributeid are separate values, and nothing here ties one to the other.
	 */
	private String id;

	private String attributename;

	public String getAttributeid() {
		return attributeid;
	}

	public void setAttributeid(String attributeid) {
		this.attributeid = attributeid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAttributename() {
		return attributename;
	}

	public void setAttributename(String attributename) {
		this.attributename = attributename;
	}

	/**
	 * Prints all three fields, with nulls shown as null.
	 */
	@Override
	public String toString() {
		return "ShuxingBean [attributeid=" + attributeid + ", id=" + id
				+ ", attributename=" + attributename + "]";
	}

}
