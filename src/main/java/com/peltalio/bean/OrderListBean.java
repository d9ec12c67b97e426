package com.peltalio.bean;

import java.io.Serializable;

/**
 * One goods line of an order (an element of OrderBean.detailInfoList); Serializable because
 * OrderBean is.
 */
public class OrderListBean implements Serializable {
	/**
	 * Fixed UID, so a serialized OrderBean keeps reading its goods lines after fields are added.
	 */
	private static final long serialVersionUID = 1L;
	private String goodsid;
	private String goodsname;
	/**
	 * A string; the order adapters parse it with Integer.parseInt to total the pieces.
	 */
	private String count;
	/**
	 * Kept as the server's string; nothing in this class parses or formats it.
	 */
	private String amount;
	/**
	 * Image address as the server sends it, possibly in the form ["url"].
	 */
	private String imgList;
	/**
	 * Compared as text, so any other spelling matches neither state.
	 */
	private String ifevaluate;	//已评价 / 待评价
	private String cusid;	//店铺id

	public String getGoodsid() {
		return goodsid;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public String getCount() {
		return count;
	}

	public String getAmount() {
		return amount;
	}

	public String getImgList() {
		return imgList;
	}

	public String getIfevaluate() {
		return ifevaluate;
	}

	public String getCusid() {
		return cusid;
	}

}
