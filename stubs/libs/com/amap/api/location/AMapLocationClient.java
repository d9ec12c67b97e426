// Stand-in for the AMap location SDK's client. There is no positioning here: startLocation reports
// one fix, posted on the main looper, from the location a test set with
// setMockLocation(address, latitude, longitude), else from the system property
// "amap.location" = "address,latitude,longitude"; with neither it reports a failed fix
// (non-zero error code, null address). A client stopped before the fix arrives reports nothing.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

	private static String mockAddress;
	private static double mockLatitude;
	private static double mockLongitude;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private boolean started;

	public AMapLocationClient(Context context) {
	}

	/**
	 * 测试用：设置设备所在位置；address 为 null 时清除
	 */
	public static void setMockLocation(String address, double latitude, double longitude) {
		mockAddress = address;
		mockLatitude = latitude;
		mockLongitude = longitude;
	}

	public void setLocationListener(AMapLocationListener l) {
		listener = l;
	}

	public void setLocationOption(AMapLocationClientOption option) {
	}

	public void startLocation() {
		started = true;
		final AMapLocation location = currentLocation();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (started && listener != null) {
					started = false;
					listener.onLocationChanged(location);
				}
			}
		});
	}

	public void stopLocation() {
		started = false;
	}

	public void onDestroy() {
		started = false;
		listener = null;
	}

	private static AMapLocation currentLocation() {
		if (mockAddress != null) {
			return new AMapLocation(mockAddress, mockLatitude, mockLongitude);
		}
		String property = System.getProperty("amap.location");
		if (property != null) {
			String[] parts = property.split(",");
			return new AMapLocation(parts[0], Double.parseDouble(parts[1]), Double.parseDouble(parts[2]));
		}
		return new AMapLocation(AMapLocation.ERROR_FAILURE, "定位失败");
	}
}
