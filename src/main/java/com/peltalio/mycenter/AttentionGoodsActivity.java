/*
 * Fetches the goods the user follows and lists them, opening a goods detail screen when one is
 * tapped. initView binds views and seeds an empty list. initDatas posts the request and on success
 * swaps in the parsed list with a fresh adapter. initViewOpers reads the tapped item's ids from
 * that same list to build the detail intent. The empty-state hint shows when the result is empty
 * or the request fails.
 */
package com.peltalio.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.peltalio.R;
import com.peltalio.adapter.GoodsAdapter;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 项目名:PeltaLio 类名：AttentionGoodsActivity
 * 
 */
public class AttentionGoodsActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView back;
	private ListView lv_goods;
	/**
	 * Public and static, so it holds the adapter of the most recently loaded instance and can be
	 * reached without a reference to the activity.
	 */
	public static GoodsAdapter goodsAdapter;
	/**
	 * Item positions from the list view index into this list, which is the one passed to the
	 * adapter, so the two must be replaced together.
	 */
	private List<GoodsBean> listDatas;
	private LinearLayout ll_tishi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention_goods);
		initView();
		initDatas();
		initViewOpers();

	}

	private void initDatas() {
		SharedPreferences mySharedPreferences = getSharedPreferences("test",
				Activity.MODE_PRIVATE);
		ProgressDialogUtils.showProgressDialog(this, "加载中...");

		RequestParams params = new RequestParams();
		params.addBodyParameter("userid",
				mySharedPreferences.getString("userid", ""));
		// iffocus is sent as the literal string true, together with the user id from the private
		// preferences file named test.
		params.addBodyParameter("iffocus", "true");
		httpRequest(HttpConstant.GUANZHUDESHANGPING, params,

				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The dialog closes first so any parse failure below still dismisses it;
						// the exception is only printed.
						ProgressDialogUtils.cancelDialog();
						try {
							JSONArray jo = new JSONArray(responseInfo.result);
							listDatas = jsonUtil.getObjects(jo.toString(),GoodsBean.class);
							if(listDatas.size()<1){
								ll_tishi.setVisibility(View.VISIBLE);
							}else{
								ll_tishi.setVisibility(View.GONE);
							}
							goodsAdapter = new GoodsAdapter(listDatas,
									AttentionGoodsActivity.this);
							lv_goods.setAdapter(goodsAdapter);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failed request shows the same hint as an empty result, then logs the
						// message and closes the dialog.
						ll_tishi.setVisibility(View.VISIBLE);
						Log.i("info", "error = " + msg);
						ProgressDialogUtils.cancelDialog();
					}
				});
	}

	private void initView() {
		back = imageViewById(R.id.back);
		lv_goods = (ListView) findViewById(R.id.lv_goods);
		back.setOnClickListener(this);
		ll_tishi = linearById(R.id.ll_tishi);
		listDatas = new ArrayList<GoodsBean>();
	}

	private void initViewOpers() {
		lv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(AttentionGoodsActivity.this,
						GoodsDetailsActivity.class);
				// Four values from the tapped bean travel as extras: goods id, store id (taken
				// from getCusid), activity id and type id.
				intent.putExtra("goodsid", listDatas.get(position).getId());
				intent.putExtra("storeid",listDatas.get(position).getCusid());
				intent.putExtra("activityid", listDatas.get(position).getActivityid());
				intent.putExtra("typeid", listDatas.get(position).getTypeid());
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

		default:
			break;
		}
	}

}
