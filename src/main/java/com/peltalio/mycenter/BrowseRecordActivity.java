/*
 * Shows the signed-in user's browsing records in a list and lets the user clear them. onCreate
 * binds the views, then initDatas posts the stored userid and builds the adapter from the JSON
 * array it gets back. Only after that callback do the item click handler and clean() have data to
 * read. A row click opens GoodsDetailsActivity with that row's ids. Clearing asks the server to
 * wipe the records, then empties listData in place so the existing adapter redraws an empty list.
 */
package com.peltalio.mycenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.adapter.RecordAdapter;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.GoodsBean;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.goods.GoodsDetailsActivity;
import com.peltalio.utils.ProgressDialogUtils;
import com.peltalio.utils.jsonUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 浏览记录
 */
public class BrowseRecordActivity extends BaseActivity implements View.OnClickListener {
	private ListView lv_record;
	private ImageView back;
	private LinearLayout ll_tishi;
	private TextView tv_clean;

	/**
	 * Set by the load callback and read by the item click handler and clean(); it is null until
	 * the first successful load. clean() empties it in place rather than replacing it, so the
	 * adapter built on it sees the change.
	 */
	private List<GoodsBean> listData;

	private RecordAdapter recordAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browse_record);
		initView();
		initDatas();
		initViewOpers();
	}

	private void initView() {
		back = imageViewById(R.id.back);
		lv_record = (ListView) findViewById(R.id.lv_record);
		ll_tishi = linearById(R.id.ll_tishi);
		tv_clean = textViewById(R.id.tv_clean);

		back.setOnClickListener(this);
		tv_clean.setOnClickListener(this);
	}

	private void initDatas() {
		// 请求数据
		SharedPreferences sharedPreferences = getSharedPreferences("test", Context.MODE_PRIVATE);
		ProgressDialogUtils.showProgressDialog(this, "加载中...");
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", sharedPreferences.getString("userid", ""));
		params.addBodyParameter("iffocus", "false");
		httpRequest(HttpConstant.GUANZHUDESHANGPING, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				ProgressDialogUtils.cancelDialog();
				try {
					// The body must parse as a JSON array; any other shape throws, and the
					// exception is only printed. The dialog is already cancelled, but the list
					// gets no adapter and the hint keeps its current visibility.
					JSONArray jo = new JSONArray(arg0.result);

					listData = jsonUtil.getObjects(jo.toString(), GoodsBean.class);

					// An empty result shows the ll_tishi hint layout, and one or more rows hide
					// it.
					if (listData.size() < 1) {
						ll_tishi.setVisibility(View.VISIBLE);
					}else {
						ll_tishi.setVisibility(View.GONE);
					}

					recordAdapter = new RecordAdapter(listData, BrowseRecordActivity.this);
					lv_record.setAdapter(recordAdapter);

					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("info", "error = " + arg1);
				// A failed load shows the same hint layout as an empty result.
				ll_tishi.setVisibility(View.VISIBLE);
				ProgressDialogUtils.cancelDialog();
			}
		});
	}

	private void initViewOpers() {
		lv_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent(BrowseRecordActivity.this, GoodsDetailsActivity.class);
				// arg2 is the clicked row's position, and it indexes listData directly because the
				// adapter was built on that same list.
				intent.putExtra("goodsid", listData.get(arg2).getId());
				intent.putExtra("storeid", listData.get(arg2).getCusid());
				intent.putExtra("activityid", listData.get(arg2).getActivityid());
				intent.putExtra("typeid", listData.get(arg2).getTypeid());
				startActivity(intent);

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_clean:
			clean();
			break;
		}
	}

	/**
	 * 清空浏览记录
	 */
	private void clean() {
		// 请求数据
		SharedPreferences sharedPreferences = getSharedPreferences("test", Context.MODE_PRIVATE);
		ProgressDialogUtils.showProgressDialog(this, "加载中...");
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", sharedPreferences.getString("userid", ""));

		httpRequest(HttpConstant.CLEAN_BROWSE, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				ProgressDialogUtils.cancelDialog();
				try {
					// Parsing only checks that the reply is a JSON object; its content is not
					// read. A reply that is not an object throws before the list is touched.
					new JSONObject(arg0.result);

					ll_tishi.setVisibility(View.VISIBLE);
					// Clearing in place and notifying the adapter redraws the list empty without
					// building a new adapter. This depends on an earlier load having set both
					// listData and recordAdapter.
					listData.clear();
					recordAdapter.notifyDataSetChanged();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("info", "error = " + arg1);
				ll_tishi.setVisibility(View.VISIBLE);
				ProgressDialogUtils.cancelDialog();
				ll_tishi.setVisibility(View.GONE);
			}
		});

	}
}
