/*
 * Serializable holder for one order: order and union order numbers, time, receiver, delivery mode,
 * payment way, source, type, customer id and name, operator id, total amount, and a list of
 * OrderListBean detail lines. Each scalar is a String with a plain getter and setter. toString
 * covers every field except unionOrderno and customername.
 */
package com.peltalio.bean;

import java.io.Serializable;
import java.util.List;

public class OrderBean implements Serializable{
	/**
	 * Keep this at 1 while older serialized copies must still load.
	 */
	private static final long serialVersionUID = 1L;
	private String orderno;
	private String unionOrderno;
	private String optime;
	private String receiver;
	private String deliverymode;
	private String payway;
	private String orderfrom;
	private String type;
	private String fs;
	private String wl;
	
	private String cusid;
	
	/**
	 * totalamount is stored as given and is not recomputed from detailInfoList. The two can
	 * disagree if only one of them is changed.
	 */
	private String totalamount;
	
	/**
	 * Serializing an order also serializes this list, so OrderListBean must be Serializable.
	 * toString prints each element through its own toString.
	 */
	private List<OrderListBean> detailInfoList;
	private String id;
	private String opuserid;
	private String customername;
	
	public String getOpuserid() {
		return opuserid;
	}

	public void setOpuserid(String opuserid) {
		this.opuserid = opuserid;
	}

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public String getUnionOrderno() {
		return unionOrderno;
	}

	public void setUnionOrderno(String unionOrderno) {
		this.unionOrderno = unionOrderno;
	}

	public String getOptime() {
		return optime;
	}

	public void setOptime(String optime) {
		this.optime = optime;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getDeliverymode() {
		return deliverymode;
	}

	public void setDeliverymode(String deliverymode) {
		this.deliverymode = deliverymode;
	}

	public String getPayway() {
		return payway;
	}

	public void setPayway(String payway) {
		this.payway = payway;
	}

	public String getOrderfrom() {
		return orderfrom;
	}

	public void setOrderfrom(String orderfrom) {
		this.orderfrom = orderfrom;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFs() {
		return fs;
	}

	public void setFs(String fs) {
		this.fs = fs;
	}

	public String getWl() {
		return wl;
	}

	public void setWl(String wl) {
		this.wl = wl;
	}

	public String getCusid() {
		return cusid;
	}

	public void setCusid(String cusid) {
		this.cusid = cusid;
	}

	public List<OrderListBean> getDetailInfoList() {
		return detailInfoList;
	}

	public void setDetailInfoList(List<OrderListBean> detailInfoList) {
		this.detailInfoList = detailInfoList;
	}

	
	public String getTotalamount() {
		return totalamount;
	}

	public void setTotalamount(String totalamount) {
		this.totalamount = totalamount;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCustomername() {
		return customername;
	}

	public void setCustomername(String customername) {
		this.customername = customername;
	}

	@Override
	public String toString() {
		// The separator before totalamount yields two spaces and the one before id yields none, as
		// in ",  totalamount=12.50,id=7]". Anything parsing this text should not rely on uniform
		// spacing.
		return "OrderBean [opuserid=" + opuserid + ", orderno=" + orderno
				+ ", optime=" + optime + ", receiver=" + receiver
				+ ", deliverymode=" + deliverymode + ", payway=" + payway
				+ ", orderfrom=" + orderfrom + ", type=" + type
				+ ", fs=" + fs + ", wl=" + wl + ", cusid=" + cusid
				+ ", detailInfoList=" + detailInfoList + ", " + " totalamount=" + totalamount+",id="+id 
				+ "]";
	}
	
}
