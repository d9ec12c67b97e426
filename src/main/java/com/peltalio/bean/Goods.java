package com.peltalio.bean;

import java.io.Serializable;

/**
 * One cart line (or the single line bought from an activity page); Serializable because a
 * List<Goods> is passed to DingDanActivity as the "datas" extra.
 */
public class Goods implements Serializable {
	/**
	 * Fixed at 1. Changing it breaks reading Goods serialized under the old value.
	 */
	private static final long serialVersionUID = 1L;
	private String id;	//购物车行id
	private String goodsid;
	private String goodsname;
	private String outprice;
	private String imgList;
	/**
	 * A string; callers parse it with Integer.parseInt / Integer.valueOf.
	 */
	private String count;
	/**
	 * Selected in the cart; not part of the server JSON.
	 */
	private boolean flag;

	public String getId() {
		return id;
	}

	/**
	 * The setters let an activity page build a single line without server JSON.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getGoodsid() {
		return goodsid;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getOutprice() {
		return outprice;
	}

	public void setOutprice(String outprice) {
		this.outprice = outprice;
	}

	public String getImgList() {
		return imgList;
	}

	public void setImgList(String imgList) {
		this.imgList = imgList;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	@Override
	public String toString() {
		return "Goods [id=" + id + ", goodsid=" + goodsid + ", goodsname="
				+ goodsname + ", outprice=" + outprice + ", imgList=" + imgList
				+ ", count=" + count + ", flag=" + flag + "]";
	}

}
