/*
 * Serializable group that pairs a time string with a list of FenXiaoDetail entries.
 */
package com.peltalio.bean;

import java.io.Serializable;
import java.util.List;

public class FenXiaoListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String time;
	/**
	 * Null until set, and toString then prints null. Serializing the bean also needs FenXiaoDetail
	 * to be Serializable, or writing fails with NotSerializableException.
	 */
	private List<FenXiaoDetail> amountlist;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public List<FenXiaoDetail> getAmountlist() {
		return amountlist;
	}

	public void setAmountlist(List<FenXiaoDetail> amountlist) {
		this.amountlist = amountlist;
	}

	@Override
	public String toString() {
		return "FenXiaoListBean [time=" + time + ", amountlist=" + amountlist
				+ "]";
	}

}
