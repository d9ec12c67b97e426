package com.peltalio.bean;

import java.io.Serializable;

/**
 * One referred user's purchase and the commission from it (an element of
 * FenXiaoListBean.amountlist); Serializable because FenXiaoListBean is.
 */
public class FenXiaoDetail implements Serializable {
	/**
	 * Fixed at 1 so serialized data stays readable across changes. Change it only when old data
	 * must be rejected.
	 */
	private static final long serialVersionUID = 1L;
	private String username;
	/**
	 * Commission; a string that the adapter parses with Double.parseDouble.
	 */
	private String distributeamount;
	private String amount;	//消费金额

	public String getUsername() {
		return username;
	}

	public String getDistributeamount() {
		return distributeamount;
	}

	public String getAmount() {
		return amount;
	}

	@Override
	public String toString() {
		return "FenXiaoDetail [username=" + username + ", distributeamount="
				+ distributeamount + ", amount=" + amount + "]";
	}

}
