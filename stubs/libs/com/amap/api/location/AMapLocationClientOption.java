// Stand-in for the AMap location SDK: the options of a location request. The stand-in's one fix
// does not depend on them, so they are not kept.
package com.amap.api.location;

public class AMapLocationClientOption {

	public enum AMapLocationMode {
		/** 高精度 */
		Hight_Accuracy
	}

	public void setLocationMode(AMapLocationMode mode) {
	}

	public void setNeedAddress(boolean need) {
	}

	public void setOnceLocation(boolean once) {
	}

	public void setWifiActiveScan(boolean scan) {
	}

	public void setMockEnable(boolean enable) {
	}

	public void setInterval(long millis) {
	}
}
