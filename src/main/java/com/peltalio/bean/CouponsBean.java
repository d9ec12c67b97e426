package com.peltalio.bean;

/**
 * One coupon of the user's wallet.
 */
public class CouponsBean {
	private String id;
	/**
	 * Kept as strings exactly as sent.
	 */
	private String amount;	//面额
	private String dateend;	//截止日期

	public String getId() {
		return id;
	}

	public String getAmount() {
		return amount;
	}

	public String getDateend() {
		return dateend;
	}

}
