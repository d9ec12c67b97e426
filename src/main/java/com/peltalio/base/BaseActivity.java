/*
 * Base class for the app's activities. One static HttpUtils serves httpRequest for every screen,
 * WineApplication fills in the static bitmapUtils, and the typed lookup helpers wrap findViewById
 * with a cast.
 */
package com.peltalio.base;

import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.HttpUtils.HttpMethod;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * activity基类
 * 
 */
public class BaseActivity extends FragmentActivity {

	/** 图片加载，应用启动时创建 */
	public static BitmapUtils bitmapUtils;

	/**
	 * A single static instance shared by all activities and by static callers of httpRequest.
	 */
	private static final HttpUtils httpUtils = new HttpUtils();

	/**
	 * 网络请求：以表单POST提交参数，结果在主线程回调
	 */
	public static void httpRequest(String url, RequestParams params, RequestCallBack<String> callBack) {
		// Callers in these activities show a progress dialog before calling and cancel it in both
		// onSuccess and onFailure.
		httpUtils.send(HttpMethod.POST, url, params, callBack);
	}

	public void toastS(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void toastL(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * 按钮
	 */
	public Button buttonById(int id) {
		// Each lookup helper returns null when the id is not in the current layout and throws
		// ClassCastException when the view found is another type, so call them after
		// setContentView.
		return (Button) findViewById(id);
	}

	/**
	 * 图片控件
	 */
	public ImageView imageViewById(int id) {
		return (ImageView) findViewById(id);
	}

	/**
	 * 输入框
	 */
	public EditText editTextById(int id) {
		return (EditText) findViewById(id);
	}

	/**
	 * 文本框
	 */
	public TextView textViewById(int id) {
		return (TextView) findViewById(id);
	}

	/**
	 * 布局控件
	 */
	public LinearLayout linearById(int id) {
		return (LinearLayout) findViewById(id);
	}

	public RelativeLayout relativeById(int id) {
		return (RelativeLayout) findViewById(id);
	}
}
