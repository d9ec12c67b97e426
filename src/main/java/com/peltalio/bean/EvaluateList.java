/*
 * Serializable holder for one evaluation entry: order number, time, customer and goods ids,
 * logistics, customer name, user id, content, star level and attitude. Each is a String with a
 * plain getter and setter.
 */
package com.peltalio.bean;

import java.io.Serializable;

public class EvaluateList implements Serializable {
	/**
	 * Keep this at 1 while older serialized copies must still load, since a changed id makes
	 * deserialization fail.
	 */
	private static final long serialVersionUID = 1L;
	private String orderno;
	private String optime;
	private String cusid;
	private String goodsid;
	private String logistics;
	private String customername;
	private String userid;
	private String content;
	/**
	 * starlevel, attitude and logistics are Strings, so a rating such as "4" must be parsed before
	 * it is averaged or compared.
	 */
	private String starlevel;
	private String attitude;
	
	public String getOrderno() {
		return orderno;
	}
	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}
	public String getOptime() {
		return optime;
	}
	public void setOptime(String optime) {
		this.optime = optime;
	}
	
	public String getCusid() {
		return cusid;
	}
	public void setCusid(String cusid) {
		this.cusid = cusid;
	}
	public String getGoodsid() {
		return goodsid;
	}
	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}
	public String getLogistics() {
		return logistics;
	}
	public void setLogistics(String logistics) {
		this.logistics = logistics;
	}
	public String getCustomername() {
		return customername;
	}
	public void setCustomername(String customername) {
		this.customername = customername;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getStarlevel() {
		return starlevel;
	}
	public void setStarlevel(String starlevel) {
		this.starlevel = starlevel;
	}
	public String getAttitude() {
		return attitude;
	}
	public void setAttitude(String attitude) {
		this.attitude = attitude;
	}
	
	/**
	 * Lists every field in declaration order, and nulls print as null.
	 */
	@Override
	public String toString() {
		return "EvaluateList [orderno=" + orderno + ", optime=" + optime
				+ ", cusid=" + cusid + ", goodsid=" + goodsid + ", logistics="
				+ logistics + ", customername=" + customername + ", userid="
				+ userid + ", content=" + content + ", starlevel=" + starlevel
				+ ", attitude=" + attitude + "]";
	}
	
	
}
