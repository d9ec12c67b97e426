/*
 * Request and result codes for single- and multi-choice city screens, and the key that carries the
 * city.
 */
package com.peltalio.bean;

public class CityConstant {
	// 单选 跳转
	public static final int REQUEST_CITY = 10000;
	public static final int RESULT_CITY = 10010;
	// 多选跳转
	public static final int REQUEST_CITY_MULTY = 10001;
	public static final int RESULT_CITY_MULTY = 10011;
	public static final String CITY_CODE = "city";
}
