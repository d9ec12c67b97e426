package com.peltalio.bean;

/**
 * One item of the points mall (CREDITS_LIST), shown in the CreditsStoreActivity grid.
 */
public class CreditsBean {
	private String name;
	/**
	 * GridViewAdapter shows it after the 需要积分 label, for example "需要积分200".
	 */
	private String points;	//所需积分
	private String imgurl;

	public String getName() {
		return name;
	}

	public String getPoints() {
		return points;
	}

	public String getImgurl() {
		return imgurl;
	}

}
