/*
 * Holds one delivery address from the address list response; ShouHuoListActivity stores getId as
 * the selected addressid and joins getArea and getAddress with no separator.
 */
package com.peltalio.bean;

/**
 * One delivery address of the user.
 */
public class AddressListBean {
	private String id;
	private String receivername;	//收货人
	private String telphone;
	private String area;	//省市区
	private String address;	//详细地址
	/**
	 * "true" for the default address, else "false".
	 */
	private String isdefault;

	public String getId() {
		return id;
	}

	public String getReceivername() {
		return receivername;
	}

	public String getTelphone() {
		return telphone;
	}

	public String getArea() {
		return area;
	}

	public String getAddress() {
		return address;
	}

	public String getIsdefault() {
		return isdefault;
	}

	/**
	 * isdefault is the only field with a setter here; the other fields have getters only.
	 */
	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}

	@Override
	public String toString() {
		return "AddressListBean [id=" + id + ", receivername=" + receivername
				+ ", telphone=" + telphone + ", area=" + area + ", address="
				+ address + ", isdefault=" + isdefault + "]";
	}

}
