/*
 * Serializable holder of an id, an owntype label and an image URL string, with plain accessors and
 * a toString of all three fields.
 */
package com.peltalio.bean;

import java.io.Serializable;

public class FenLeiBean implements Serializable {
	/**
	 * Keep this at 1 while older serialized copies must still load.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String owntype;
	private String imgurl;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOwntype() {
		return owntype;
	}
	public void setOwntype(String owntype) {
		this.owntype = owntype;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	@Override
	public String toString() {
		return "FenLeiBean [id=" + id + ", owntype=" + owntype + ", imgurl="
				+ imgurl + "]";
	}
	
	
	
	
	
}
