/*
 * Keeps a history of chosen addresses and lets the user pick a new one, which it hands to the home
 * screen. initDatas adds the current application address to the SQLite "address" table and reads
 * every row back, newest first. It removes duplicates from that list, shows it, and starts a
 * one-shot AMap location fix whose result overwrites the application address. Typed text asks AMap
 * input tips for suggestions; picking one resolves coordinates over HTTP in getData. Each path
 * that completes stores a "name,lat,lng" string on WineApplication.appli and opens homeActivity.
 */
package com.peltalio.shichang;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.peltalio.R;
import com.peltalio.adapter.AutoCompleteAdapter;
import com.peltalio.application.WineApplication;
import com.peltalio.base.BaseActivity;
import com.peltalio.base.BaseInterface;
import com.peltalio.bean.AddressBean;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.homeActivity;
import com.peltalio.sql.Constants;
import com.peltalio.sql.MySQLite;
import com.peltalio.utils.ProgressDialogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class LocationActivity extends BaseActivity implements BaseInterface, AMapLocationListener,Constants {
	private AutoCompleteTextView searchText; // 自动补全，搜索目的地
	private LinearLayout location;
	private TextView locationText;
	private ListView history;
	private ImageView back;
	private ProgressDialog progDialog = null;// 进度条对话框
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	/**
	 * Opened in initDatas and closed in its finally block, so getItems and addItem work only while
	 * that try block runs.
	 */
	private static MySQLite mySqlite;
	private StringBuilder builder;
	/**
	 * Column order matters: showItems reads the district text from index 1.
	 */
	private static String[] FROM = { "_id", "district", };
	private static String ORDER_BY = "_id DESC";
	/**
	 * Parallel to the history ListView: after deduplication, row position n shows the first comma
	 * field of historyadd entry n, so the click listener can index this list directly.
	 */
	List<String> historyadd = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_location);
		initViews();
		initDatas();
		initViewOpers();
	}

	@Override
	public void initViews() {
		searchText = (AutoCompleteTextView) findViewById(R.id.act_location_address);
		location = (LinearLayout) findViewById(R.id.act_location_position);
		locationText = (TextView) findViewById(R.id.act_location_position_text);
		history = (ListView) findViewById(R.id.act_location_history);
		back = imageViewById(R.id.back);
	}

	/**
	 * Runs once per onCreate; the address written here is inserted before the query, so it comes
	 * back first under "_id DESC".
	 */
	@SuppressWarnings("deprecation")
	public void initDatas() {
		// Opens the "address" table; SQLiteOpenHelper needs a version of at least 1.
		mySqlite = new MySQLite(this, "address", null, 1);
		try {
			// 添加
			addItem(WineApplication.appli.getAddress());
			//获取
			Cursor cursor=getItems();
			showItems(cursor);
			// the database closes below, so the activity must not requery this cursor on restart
			stopManagingCursor(cursor);
			cursor.close();
		} finally {

			mySqlite.close();
		}
		// 去除重复记录和"正在定位"占位记录
		for (int i = 0; i < historyadd.size() - 1; i++) {
			for (int j = historyadd.size() - 1; j > i; j--) {
				// Each stored entry ends with the "," appended in showItems, so the placeholder comes
				// back as "正在定位. . .,0,0,". Index 0 is never compared against it.
				if (historyadd.get(j).equals(historyadd.get(i))||historyadd.get(j).equals("正在定位. . .,0,0,")) {
					historyadd.remove(j);
				}
			}
		}
		// An entry "Shop,31.2,121.4," splits to "Shop" for display, while historyadd keeps the
		// full string with its coordinates.
		List<String> datas = new ArrayList<String>();
		for (int i = 0; i < historyadd.size(); i++) {
			datas.add(historyadd.get(i).split(",")[0]);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(LocationActivity.this, R.layout.item_address_list, R.id.textView1, datas);
		history.setAdapter(adapter);
		// The client is created here only and destroyed in onPause, so the fix is requested once
		// per onCreate; setOnceLocation(true) makes it stop after the first result.
		locationClient = new AMapLocationClient(getApplicationContext());
		locationOption = new AMapLocationClientOption();
		// 设置定位监听
		locationClient.setLocationListener(this);
		// 设置为高精度定位模式
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 设置定位参数
		locationOption.setNeedAddress(true);
		locationOption.setOnceLocation(true);
		locationOption.setWifiActiveScan(true);
		locationOption.setMockEnable(false);
		locationOption.setInterval(2000);
		locationClient.setLocationOption(locationOption);
		// 启动定位
		locationClient.startLocation();
	}

	@Override
	public void initViewOpers() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LocationActivity.this.finish();
			}
		});
		// Leaves without setting an address, so home gets whatever onLocationChanged (or an
		// earlier choice) last stored on WineApplication.appli.
		location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LocationActivity.this, homeActivity.class);
				startActivity(intent);
				finish();
			}
		});

		// Each changed character starts a fresh Inputtips request with the trimmed text; results
		// can arrive in any order, and the latest to arrive replaces the dropdown adapter.
		searchText.addTextChangedListener(new TextWatcher() {
			List<AddressBean> listAddress = new ArrayList<AddressBean>();
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				final String newText = s.toString().trim();
				@SuppressWarnings("resource")
				Inputtips inputTips = new Inputtips(LocationActivity.this, new Inputtips.InputtipsListener() {

					@Override
					public void onGetInputtips(List<Tip> tipList, int rCode) {

						// Only result code 0 is handled; any other code leaves the previous
						// suggestions and click listener in place.
						if (rCode == 0) {
							listAddress.clear();
							for (int i = 0; i < tipList.size(); i++) {
								AddressBean addressBean = new AddressBean();
								addressBean.setName(tipList.get(i).getName());
								addressBean.setDistrict(tipList.get(i).getDistrict());
								listAddress.add(addressBean);
								Log.i("abc", addressBean.toString());

							}
							// listAddress belongs to the TextWatcher; it holds only this keystroke's
							// tips, reversed.
							Collections.reverse(listAddress);
							AutoCompleteAdapter aAdapter = new AutoCompleteAdapter(LocationActivity.this, listAddress,10);
							searchText.setAdapter(aAdapter);
							aAdapter.notifyDataSetChanged();
							// Set again with every result so that position indexes the same
							// listAddress the new adapter was built from.
							searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									AddressBean ab=listAddress.get(position);
									getData(ab.getName());
									Log.i("123", ab.getName());
								}
							});
						}
					}
				});
				try {
					inputTips.requestInputtips(newText, "");
				} catch (AMapException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		history.setOnItemClickListener(new AdapterView.OnItemClickListener() {


			@SuppressWarnings("rawtypes")
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				// Stores the whole history entry, including the trailing comma added by showItems,
				// as the current address.
				WineApplication.appli.setAddress(historyadd.get(position));
				startActivity(new Intent(LocationActivity.this, homeActivity.class));
				finish();
			}
		});
	}

	/**
	 * Sends the place name appended directly to the JINGWEIDU URL, then stores
	 * "name,dimensionality,longitude". This puts the value read from the response's
	 * "dimensionality" field in the second slot, where onLocationChanged puts latitude.
	 */
	private void getData(final String name) {
		RequestParams params = new RequestParams();
		ProgressDialogUtils.setProgressMsg(LocationActivity.this, "加载中...");
		Log.i("info", "url=======" + HttpConstant.JINGWEIDU + name);
		// The progress dialog shown above is dismissed first in both callbacks, so it cannot
		// outlive the request.
		httpRequest(HttpConstant.JINGWEIDU + name, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ProgressDialogUtils.cancelDialog();
				try {
					JSONObject jo = new JSONObject(responseInfo.result);
					WineApplication.appli.setAddress(name + "," + jo.getString("dimensionality") + "," +jo.getString("longitude"));
					// The market reloads around the new address when the home screen opens; a parse
					// error leaves this activity open with the dialog already dismissed.
					startActivity(new Intent(LocationActivity.this, homeActivity.class));
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException exception, String message) {
				// On failure the user stays on this screen and can pick another suggestion or
				// history entry.
				ProgressDialogUtils.cancelDialog();
				Log.i("info", "error = " + message);
				toastS("网络异常，请检查后重新操作");
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		if (null != locationClient) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		locationClient = null;
	}

	/**
	 * On an error-free fix, stores "address,latitude,longitude" on the application, e.g. "X
	 * Road,31.2,121.4". A null location or a non-zero error code shows a failure toast instead and
	 * keeps the previous address.
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			if (amapLocation.getErrorCode() == 0) {
				amapLocation.getLocationType();// 定位类型
				amapLocation.getLatitude();// 获取纬度
				amapLocation.getLongitude();// 获取经度
				amapLocation.getAccuracy();// 获取精度信息
				SimpleDateFormat df = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
				Date date = new Date(amapLocation.getTime());
				df.format(date);// 定位时间
				amapLocation.getAddress();// 地址
				amapLocation.getCountry();// 国家信息
				amapLocation.getProvince();// 省信息
				amapLocation.getCity();// 城市信息
				amapLocation.getDistrict();// 城区信息
				amapLocation.getStreet();// 街道信息
				amapLocation.getStreetNum();// 街道门牌号信息
				amapLocation.getCityCode();// 城市编码
				amapLocation.getAdCode();// 地区编码
				Log.i("info", "address====" + amapLocation.getAddress());
			} else {
				Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
			}
		}
		// Only a fix without an error code gives an address to store.
		String desc = amapLocation != null && amapLocation.getErrorCode() == 0 ? amapLocation.getAddress() : null;

		// A successful fix only updates the stored address; the screen stays open, and the new
		// value is used when the current-position row is tapped.
		if (desc != null) {
			WineApplication.appli.setAddress(desc + "," + amapLocation.getLatitude()+ "," + amapLocation.getLongitude());
			Log.i("123", desc);
		} else {
			toastS("定位失败！请检查网络");
		}
	}

	/**
	 * 显示进度框
	 */
	private void showProgressDialog() {
		// Creates the dialog lazily once and reuses it; because it is not cancelable, only
		// dissmissProgressDialog can hide it.
		if (progDialog == null)
			progDialog = new ProgressDialog(LocationActivity.this);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(false);
		progDialog.show();
	}

	/**
	 * 隐藏进度框
	 */
	private void dissmissProgressDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}
	
	/**
	 * Walks the cursor from its start and appends each row's district text plus a trailing comma
	 * to historyadd, in the cursor's newest-first order; an empty table adds nothing.
	 */
	private void showItems(Cursor cursor) {
		builder = null;
		while (cursor.moveToNext()) {
			builder = new StringBuilder();
			cursor.getLong(0);
			String district = cursor.getString(1);
			builder.append(district + ",");
			Log.i("info", "builder====" + builder.toString());
			Log.i("info", "district====" + district);
			historyadd.add(builder.toString());
		}
	}

	/**
	 * Queries the "address" table for _id and district only, sorted by descending _id, so the most
	 * recently inserted row comes first.
	 */
	private Cursor getItems() {
		@SuppressWarnings("deprecation")
		SQLiteDatabase db = mySqlite.getReadableDatabase();
		Cursor cursor = db.query("address", FROM, null, null, null, null, ORDER_BY);
		// The activity manages this cursor until initDatas has read it and closes it.
		startManagingCursor(cursor);
		Log.i("info", "cursor====" + cursor.toString());
		return cursor;
	}
	
	/**
	 * Inserts a new row on every call, without checking for an existing equal value; duplicates
	 * are removed only from the in-memory list in initDatas.
	 */
	private void addItem( String address) {
		SQLiteDatabase db = mySqlite.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("district", address);
		db.insert("address", null, values);
	}
}
