/*
 * Mutable holder for one voucher row: four display strings and an int background, each with a
 * getter and setter. Nothing here checks values, so a date not in the stated format is stored as
 * given.
 */
package com.peltalio.bean;

/**
 * One voucher on the order's voucher screen; background is a drawable resource id.
 */
public class YouHuiBean {
	private String price;
	private String newdata;	//到期日期 yyyy-MM-dd
	private String rule;	//使用条件
	private String datails;	//说明
	private int background;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getNewdata() {
		return newdata;
	}

	public void setNewdata(String newdata) {
		this.newdata = newdata;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public String getDatails() {
		return datails;
	}

	public void setDatails(String datails) {
		this.datails = datails;
	}

	public int getBackground() {
		return background;
	}

	public void setBackground(int background) {
		this.background = background;
	}

	/**
	 * Lists all five fields in declaration order; background shows as its raw int, not as a
	 * resource name.
	 */
	@Override
	public String toString() {
		return "YouHuiBean [price=" + price + ", newdata=" + newdata
				+ ", rule=" + rule + ", datails=" + datails + ", background="
				+ background + "]";
	}

}
