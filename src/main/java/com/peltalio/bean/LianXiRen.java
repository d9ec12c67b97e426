/*
 * Plain holder for one entry: a name, a number, two int flags, an icon URL string and the sort
 * letters used to group entries. It does not implement Serializable.
 */
package com.peltalio.bean;

public class LianXiRen {
	private String name;
	private String number;
	/**
	 * isUser and isFriend are ints that default to 0 until set. No other values are given a
	 * meaning here.
	 */
	private int isUser;
	private int isFriend;
	private String iconUrl;
	/**
	 * sortLetters is only stored here and is never derived from name inside this class.
	 */
	private String sortLetters;  //显示数据拼音的首字母

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public int getIsUser() {
		return isUser;
	}
	public void setIsUser(int isUser) {
		this.isUser = isUser;
	}
	public int getIsFriend() {
		return isFriend;
	}
	public void setIsFriend(int isFriend) {
		this.isFriend = isFriend;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	
}
