package com.peltalio.bean;

/**
 * One earlier prize result: the winner's portrait and name and the goods won.
 */
public class ZJBean {
	/**
	 * There are no setters, so the three values never change once the object exists.
	 */
	private String portraiturl;
	private String goodsname;
	private String username;

	public String getPortraiturl() {
		return portraiturl;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public String getUsername() {
		return username;
	}

}
