/*
 * Holds process-wide state set up when the application starts. onCreate publishes the instance in
 * the static appli field and creates the BitmapUtils that adapters reach through
 * BaseActivity.bitmapUtils. It also keeps the current address string and a token that callers set.
 */
package com.peltalio.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.lidroid.xutils.BitmapUtils;
import com.peltalio.base.BaseActivity;

/**
 * 应用对象：保存当前地址（"地名,纬度,经度"）和融云token
 */
public class WineApplication extends Application {

	public static WineApplication appli;

	/** 定位前的占位地址 */
	public static final String LOCATING = "正在定位. . .,0,0";
	/**
	 * Starts as LOCATING, whose coordinates are 0,0, until setAddress replaces it.
	 */
	private String address = LOCATING;
	private String token;

	@Override
	public void onCreate() {
		super.onCreate();
		appli = this;
		BaseActivity.bitmapUtils = new BitmapUtils(this);
	}

	public static WineApplication getInstance() {
		return appli;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * 当前进程名
	 */
	public static String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager.getRunningAppProcesses() != null) {
			for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		// Returns null when the process list is unavailable or has no entry with this pid.
		return null;
	}
}
