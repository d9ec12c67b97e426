// Stand-in for the AMap location SDK: one location fix. A fix knows its address and coordinates
// (error code 0); a failed fix has a non-zero error code, its reason and no address.
package com.amap.api.location;

public class AMapLocation {

	/** 定位失败的错误码 */
	static final int ERROR_FAILURE = 4;

	private final int errorCode;
	private final String errorInfo;
	private final String address;
	private final double latitude;
	private final double longitude;
	private final long time = System.currentTimeMillis();

	AMapLocation(String address, double latitude, double longitude) {
		this.errorCode = 0;
		this.errorInfo = "success";
		this.address = address;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	AMapLocation(int errorCode, String errorInfo) {
		this.errorCode = errorCode;
		this.errorInfo = errorInfo;
		this.address = null;
		this.latitude = 0;
		this.longitude = 0;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	/** 定位类型：1 卫星定位 */
	public int getLocationType() {
		return errorCode == 0 ? 1 : 0;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** 精度（米） */
	public float getAccuracy() {
		return errorCode == 0 ? 30f : 0f;
	}

	public long getTime() {
		return time;
	}

	public String getAddress() {
		return address;
	}

	/** 行政区划不随定位给出 */
	public String getCountry() {
		return null;
	}

	public String getProvince() {
		return null;
	}

	public String getCity() {
		return null;
	}

	public String getDistrict() {
		return null;
	}

	public String getStreet() {
		return null;
	}

	public String getStreetNum() {
		return null;
	}

	public String getCityCode() {
		return null;
	}

	public String getAdCode() {
		return null;
	}
}
