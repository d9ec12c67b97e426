package com.peltalio.bean;

import java.util.List;

/**
 * The referral overview: how many users at each of the three levels, and the records grouped by
 * time.
 */
public class FenXiaoBean {
	/**
	 * Counts as strings; all three null means no referral data.
	 */
	private String total1;
	private String total2;
	private String total3;
	/**
	 * Each element is one time group. Its amountlist holds that group's FenXiaoDetail records.
	 */
	private List<FenXiaoListBean> userlistinfo;

	public String getTotal1() {
		return total1;
	}

	public String getTotal2() {
		return total2;
	}

	public String getTotal3() {
		return total3;
	}

	public List<FenXiaoListBean> getUserlistinfo() {
		return userlistinfo;
	}

	@Override
	public String toString() {
		return "FenXiaoBean [total1=" + total1 + ", total2=" + total2
				+ ", total3=" + total3 + ", userlistinfo=" + userlistinfo + "]";
	}

}
