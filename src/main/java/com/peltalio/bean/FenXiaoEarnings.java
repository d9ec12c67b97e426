package com.peltalio.bean;

/**
 * One referral earnings record: the user, the referral level and the amount earned.
 */
public class FenXiaoEarnings {
	private String username;
	private String level;	//"1", "2" or "3" 级分销
	/**
	 * A string; the adapter parses it with Double.parseDouble.
	 */
	private String levelamount;

	public String getUsername() {
		return username;
	}

	public String getLevel() {
		return level;
	}

	public String getLevelamount() {
		return levelamount;
	}

}
