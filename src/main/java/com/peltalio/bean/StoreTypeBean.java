package com.peltalio.bean;

/**
 * One goods category of a shop; StoreListActivity reads the shop's follow flag from the first
 * entry.
 */
public class StoreTypeBean {
	private String categoryname;
	private String categoryid;
	private String type;	//商品类型id (typeid)
	private String iffocus;	//"true" 已关注, "false" 未关注

	public String getCategoryname() {
		return categoryname;
	}

	public String getCategoryid() {
		return categoryid;
	}

	public String getType() {
		return type;
	}

	public String getIffocus() {
		return iffocus;
	}

	/**
	 * The only setter, so iffocus is the one field that can change after parsing; keep it "true"
	 * or "false".
	 */
	public void setIffocus(String iffocus) {
		this.iffocus = iffocus;
	}

}
