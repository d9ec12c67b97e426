package com.peltalio.bean;

import java.util.List;

/**
 * One shop group of the cart with its goods lines.
 */
public class CarBean {
	private String cusid;	//店铺id
	private String customername;	//店铺名
	private List<Goods> goodslist;
	/**
	 * Shop selected in the cart; not part of the server JSON. Read as getFlag(), unlike
	 * Goods.isFlag().
	 */
	private boolean flag;

	public String getCusid() {
		return cusid;
	}

	public String getCustomername() {
		return customername;
	}

	public List<Goods> getGoodslist() {
		return goodslist;
	}

	/**
	 * Only flag can be changed through this class; the other fields have getters only.
	 */
	public boolean getFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	@Override
	public String toString() {
		return "CarBean [cusid=" + cusid + ", customername=" + customername
				+ ", goodslist=" + goodslist + ", flag=" + flag + "]";
	}

}
