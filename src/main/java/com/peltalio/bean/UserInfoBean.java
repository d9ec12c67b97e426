/*
 * Plain holder for the user record returned by login and register: eight string fields with
 * getters only and no setters or value constructor, so only reflection can fill them; an unset
 * field stays null.
 */
package com.peltalio.bean;

/**
 * The "userInfo" object returned by login and register; its values are kept in the "test"
 * preferences.
 */
public class UserInfoBean {
	private String userid;
	private String openid;
	private String username;
	private String nickname;
	private String token;
	private String portraiturl;
	private String ifbind;	//"true" 已绑定手机
	private String gender;

	public String getUserid() {
		return userid;
	}

	public String getOpenid() {
		return openid;
	}

	public String getUsername() {
		return username;
	}

	public String getNickname() {
		return nickname;
	}

	public String getToken() {
		return token;
	}

	public String getPortraiturl() {
		return portraiturl;
	}

	public String getIfbind() {
		return ifbind;
	}

	public String getGender() {
		return gender;
	}

	/**
	 * Prints all eight fields, token included, in declaration order; a null field prints as
	 * "null".
	 */
	@Override
	public String toString() {
		return "UserInfoBean [userid=" + userid + ", openid=" + openid
				+ ", username=" + username + ", nickname=" + nickname
				+ ", token=" + token + ", portraiturl=" + portraiturl
				+ ", ifbind=" + ifbind + ", gender=" + gender + "]";
	}

}
