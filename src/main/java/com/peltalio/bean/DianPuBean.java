/*
 * Serializable holder of one record's address, distance, contact, text, image, type, rating and
 * group fields. Every field is a String with a plain getter and setter. toString prints every
 * field in declaration order.
 */
package com.peltalio.bean;

import java.io.Serializable;

public class DianPuBean implements Serializable {
	/**
	 * Keep this at 1 while older serialized copies must still load. Java refuses to deserialize
	 * when the ids differ.
	 */
	private static final long serialVersionUID = 1L;
	private String address;
	private String ownaddress;

	
	/**
	 * Distance is a String, so any sorting or arithmetic must parse it first. Compared as text,
	 * "10" sorts before "9".
	 */
	private String distance;
	private String name;
	private String id;
	private String tel;
	private String sostel;
	private String email;
	private String info;
	private String imgurl;
	private String owntype;
	
	/**
	 * These rating values are Strings like every other field, so counts, ratio and page numbers
	 * must be parsed before any numeric use.
	 */
	private  String evaluateCount;//评价数
	private  String ratio;//评价率
	private  String allpage;//评价页数
	private  String cuslevel;//会员级别

	private String cgNo;
	private String customergroup;
	/**
	 * owntypeid sits beside owntype, but each is set on its own and nothing here keeps them
	 * consistent.
	 */
	private String owntypeid;
	
	
	public String getOwnaddress() {
		return ownaddress;
	}

	public void setOwnaddress(String ownaddress) {
		this.ownaddress = ownaddress;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getSostel() {
		return sostel;
	}

	public void setSostel(String sostel) {
		this.sostel = sostel;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getOwntype() {
		return owntype;
	}

	public void setOwntype(String owntype) {
		this.owntype = owntype;
	}

	public String getCgNo() {
		return cgNo;
	}

	public void setCgNo(String cgNo) {
		this.cgNo = cgNo;
	}

	public String getCustomergroup() {
		return customergroup;
	}

	public void setCustomergroup(String customergroup) {
		this.customergroup = customergroup;
	}

	public String getOwntypeid() {
		return owntypeid;
	}

	public void setOwntypeid(String owntypeid) {
		this.owntypeid = owntypeid;
	}

	public String getEvaluateCount() {
		return evaluateCount;
	}

	public void setEvaluateCount(String evaluateCount) {
		this.evaluateCount = evaluateCount;
	}

	public String getRatio() {
		return ratio;
	}

	public void setRatio(String ratio) {
		this.ratio = ratio;
	}

	public String getAllpage() {
		return allpage;
	}

	public void setAllpage(String allpage) {
		this.allpage = allpage;
	}

	public String getCuslevel() {
		return cuslevel;
	}

	public void setCuslevel(String cuslevel) {
		this.cuslevel = cuslevel;
	}

	/**
	 * Concatenates every field in declaration order, and a null field prints as the text null. A
	 * new field appears here only if it is added by hand.
	 */
	@Override
	public String toString() {
		return "DianPuBean [address=" + address + ", ownaddress=" + ownaddress
				+ ", distance=" + distance + ", name=" + name + ", id=" + id
				+ ", tel=" + tel + ", sostel=" + sostel + ", email=" + email
				+ ", info=" + info + ", imgurl=" + imgurl + ", owntype="
				+ owntype + ", evaluateCount=" + evaluateCount + ", ratio="
				+ ratio + ", allpage=" + allpage + ", cuslevel=" + cuslevel
				+ ", cgNo=" + cgNo + ", customergroup=" + customergroup
				+ ", owntypeid=" + owntypeid + "]";
	}

}
