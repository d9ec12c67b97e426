/*
 * TABS and SCREENS work as parallel arrays: showTab(i) marks only TABS[i] as selected and starts
 * SCREENS[i] as a new activity. A tab click finds its index by matching the view id. On a fresh
 * create with the address still equal to WineApplication.LOCATING, opening tab 0 waits for the
 * one-shot AMap fix.
 */
package com.peltalio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.peltalio.application.WineApplication;
import com.peltalio.base.BaseActivity;
import com.peltalio.fragment.CarActivity;
import com.peltalio.fragment.KeHuActivity;
import com.peltalio.fragment.LunJiuActivity;
import com.peltalio.fragment.ShiChangActivity;
import com.peltalio.fragment.WoDeActivity;

/**
 * 主界面：底部五个标签（市场、论酒、购物车、客户、我的），每个标签打开各自的界面，首先显示市场；
 * 启动时地址还是占位地址，就先定位一次再显示市场
 */
public class homeActivity extends BaseActivity implements OnClickListener, AMapLocationListener {

	/**
	 * Must stay the same length and order as SCREENS, since index i of one pairs with index i of
	 * the other.
	 */
	private static final int[] TABS = { R.id.main_tab_shichang, R.id.main_tab_lunjiu, R.id.main_tab_car,
			R.id.main_tab_kehu, R.id.main_tab_wode };
	private static final Class<?>[] SCREENS = { ShiChangActivity.class, LunJiuActivity.class, CarActivity.class,
			KeHuActivity.class, WoDeActivity.class };

	/**
	 * Created only when a location run starts; otherwise it stays null.
	 */
	private AMapLocationClient locationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_main);
		for (int id : TABS) {
			findViewById(id).setOnClickListener(this);
		}
		// Skipped when the activity is rebuilt from saved state, so no tab screen is started again
		// then.
		if (savedInstanceState == null) {
			if (WineApplication.LOCATING.equals(WineApplication.appli.getAddress())) {
				locationClient = new AMapLocationClient(getApplicationContext());
				AMapLocationClientOption option = new AMapLocationClientOption();
				option.setNeedAddress(true);
				// A one-shot client reports a single fix and stops, so onLocationChanged runs once
				// per start.
				option.setOnceLocation(true);
				locationClient.setLocationOption(option);
				locationClient.setLocationListener(this);
				locationClient.startLocation();
			} else {
				showTab(0);
			}
		}
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// 与定位界面一样存为"地址,纬度,经度"；定位失败时保留占位地址
		if (amapLocation != null && amapLocation.getErrorCode() == 0) {
			// For example, an address A at latitude 31.23 and longitude 121.47 is stored as
			// "A,31.23,121.47".
			WineApplication.appli.setAddress(amapLocation.getAddress() + "," + amapLocation.getLatitude() + "," + amapLocation.getLongitude());
		}
		// Runs whether or not the fix succeeded, so the client is released and tab 0 opens in both
		// cases.
		locationClient.onDestroy();
		showTab(0);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TABS.length; i++) {
			// Tab ids are distinct resource ids, so at most one index matches a click.
			if (TABS[i] == v.getId()) {
				showTab(i);
			}
		}
	}

	private void showTab(int index) {
		for (int i = 0; i < TABS.length; i++) {
			findViewById(TABS[i]).setSelected(i == index);
		}
		// Each call starts a new instance of the screen; this activity itself is not finished.
		startActivity(new Intent(this, SCREENS[index]));
	}
}
