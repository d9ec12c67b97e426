/*
 * Serializable holder for one goods item. It carries prices, units, codes, images, one GuigeBean
 * specification and a ShuxingBean attribute list, plus fields used only by crowdfunding,
 * limited-time and activity items. Every value apart from the two nested objects is a String, and
 * every field has a plain getter and setter. toString covers only the base product fields and the
 * two nested objects, so activity, crowdfunding, limited-time, focus, points, thumbnail and
 * subunit values never appear in its output.
 */
package com.peltalio.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsBean implements Serializable{

	/**
	 * Keep this at 1 while older serialized copies must still load, since Java rejects a
	 * mismatched id.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * All prices here are Strings that stay null until set. Parse them before comparing or
	 * summing: as text, "9.5" sorts after "10".
	 */
	private String inprice;  //进货价

	private String unitchange;

	private String baseprice;

	private String des;

	private String outprice; //	整件出货价
	
	private String suboutprice;//零散出货价   

	private String unitname;

	private String name;

	private String skuno;

	private String commission;

	private String id;

	private String barcode;

	/**
	 * A single GuigeBean, not a list. Serializing a GoodsBean requires GuigeBean to be
	 * Serializable too.
	 */
	private GuigeBean specifications; //规格

	/**
	 * ShuxingBean implements Serializable, so the elements serialize with this bean, provided the
	 * list itself is serializable.
	 */
	private List<ShuxingBean> attributes;//	属性

	private String imgedetail;	//详情图片文件

	private String imgemain;	//商品主图文件
	
	private String activityid;	//	(对应秒杀、众筹，限时购商品)活动id
	
	private String typeid;//类型

	private String imgthumb; // 商品小图

	/**
	 * Each declaration in this block is split over two lines, with the field name on the second
	 * line.
	 */
	private String  
	zhongchouend    ;	//众筹商品： 众筹结束时间'
	
	private String 
	zhongchoustart  ;	//	(众筹商品)：开始时间
	
	private String  
	zhongchouprice	;	//(众筹商品)：众筹单价
	
	private String  
	zhongchoutotalprice;	//	(众筹商品)：众筹总价
	
	private String 
	 totalcount    ;	//	(众筹商品)：购买总数
	
	/**
	 * Pairs with totalcount, and both are Strings. A progress figure such as 30 of 100 bought
	 * needs both parsed before dividing.
	 */
	private String  
	boughtcount   ;
	
	private String cusid;//	public？ :0 ，private：非0，用户id
    private String iffocus;//	关注标识， 0未关注， 1已关注
    private String limitedstart;	//限时购商品 限时开始时间
    private String limitedend;	//	限时购商品 限时结束时间 
    private String limitedcount	;//	限时购商品 购买上限
    /**
     * limitedcount and limitedtotalcount are Strings. A per-buyer cap of 2 out of 50 must be
     * parsed from both before any quantity is checked against them.
     */
    private String limitedtotalcount;//	限时购商品 总个数
    private String limitedprice ;//	限时购商品 限时价格
    private String subunit;//		(秒杀)：零散购买单位
    
    /**
     * points has a getter and setter like the rest but is left out of toString.
     */
    private String points;//积分

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getInprice() {
		return inprice;
	}

	public void setInprice(String inprice) {
		this.inprice = inprice;
	}

	public String getUnitchange() {
		return unitchange;
	}

	public void setUnitchange(String unitchange) {
		this.unitchange = unitchange;
	}

	public String getBaseprice() {
		return baseprice;
	}

	public void setBaseprice(String baseprice) {
		this.baseprice = baseprice;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getOutprice() {
		return outprice;
	}

	public void setOutprice(String outprice) {
		this.outprice = outprice;
	}

	public String getUnitname() {
		return unitname;
	}

	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSkuno() {
		return skuno;
	}

	public void setSkuno(String skuno) {
		this.skuno = skuno;
	}

	public String getCommission() {
		return commission;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public GuigeBean getSpecifications() {
		return specifications;
	}

	public void setSpecifications(GuigeBean specifications) {
		this.specifications = specifications;
	}

	public List<ShuxingBean> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<ShuxingBean> attributes) {
		this.attributes = attributes;
	}

	public String getImgedetail() {
		return imgedetail;
	}

	public void setImgedetail(String imgedetail) {
		this.imgedetail = imgedetail;
	}

	public String getImgemain() {
		return imgemain;
	}

	public void setImgemain(String imgemain) {
		this.imgemain = imgemain;
	}

	public String getActivityid() {
		return activityid;
	}

	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getImgthumb() {
		return imgthumb;
	}

	public void setImgthumb(String imgthumb) {
		this.imgthumb = imgthumb;
	}

	public String getZhongchoustart() {
		return zhongchoustart;
	}

	public void setZhongchoustart(String zhongchoustart) {
		this.zhongchoustart = zhongchoustart;
	}

	public String getZhongchoutotalprice() {
		return zhongchoutotalprice;
	}

	public void setZhongchoutotalprice(String zhongchoutotalprice) {
		this.zhongchoutotalprice = zhongchoutotalprice;
	}

	public String getZhongchouend() {
		return zhongchouend;
	}

	public void setZhongchouend(String zhongchouend) {
		this.zhongchouend = zhongchouend;
	}

	public String getLimitedcount() {
		return limitedcount;
	}

	public void setLimitedcount(String limitedcount) {
		this.limitedcount = limitedcount;
	}

	public String getLimitedend() {
		return limitedend;
	}

	public void setLimitedend(String limitedend) {
		this.limitedend = limitedend;
	}

	public String getSuboutprice() {
		return suboutprice;
	}

	public void setSuboutprice(String suboutprice) {
		this.suboutprice = suboutprice;
	}

	public String getLimitedprice() {
		return limitedprice;
	}

	public void setLimitedprice(String limitedprice) {
		this.limitedprice = limitedprice;
	}

	public String getBoughtcount() {
		return boughtcount;
	}

	public void setBoughtcount(String boughtcount) {
		this.boughtcount = boughtcount;
	}

	public String getTotalcount() {
		return totalcount;
	}

	public void setTotalcount(String totalcount) {
		this.totalcount = totalcount;
	}

	public String getLimitedstart() {
		return limitedstart;
	}

	public void setLimitedstart(String limitedstart) {
		this.limitedstart = limitedstart;
	}

	public String getSubunit() {
		return subunit;
	}

	public void setSubunit(String subunit) {
		this.subunit = subunit;
	}

	public String getLimitedtotalcount() {
		return limitedtotalcount;
	}

	public void setLimitedtotalcount(String limitedtotalcount) {
		this.limitedtotalcount = limitedtotalcount;
	}

	public String getZhongchouprice() {
		return zhongchouprice;
	}

	public void setZhongchouprice(String zhongchouprice) {
		this.zhongchouprice = zhongchouprice;
	}

	public String getIffocus() {
		return iffocus;
	}

	public void setIffocus(String iffocus) {
		this.iffocus = iffocus;
	}

	public String getCusid() {
		return cusid;
	}

	public void setCusid(String cusid) {
		this.cusid = cusid;
	}

	/**
	 * Nested specifications and attributes print through GuigeBean's toString and the list's own
	 * toString, and a null nested value prints as null.
	 */
	@Override
	public String toString() {
		return "GoodsBean [inprice=" + inprice + ", unitchange=" + unitchange
				+ ", baseprice=" + baseprice + ", des=" + des + ", outprice="
				+ outprice + ", unitname=" + unitname + ", name=" + name
				+ ", skuno=" + skuno + ", commission=" + commission + ", id="
				+ id + ", barcode=" + barcode + ", imgedetail=" + imgedetail
				+ ", imgemain=" + imgemain + ", specifications="
				+ specifications + ", attributes=" + attributes + "]";
	}

	

}
