/*
 * Lists the user's delivery addresses from the server and lets the user add and delete them, and
 * pick one when the activity is opened with int extra flag 0. The list is fetched in onResume, so
 * it loads on first show and again after returning from NewAddressActivity. Picking writes the
 * chosen address into the "test" preferences and finishes. Deleting posts the id, clears that
 * stored choice if it matches, and refetches. addressListBeans is replaced on each fetch, and both
 * row handlers index into it.
 */
package com.peltalio;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.peltalio.adapter.ShouHuoListAdapter;
import com.peltalio.base.BaseActivity;
import com.peltalio.base.BaseInterface;
import com.peltalio.bean.AddressListBean;
import com.peltalio.fragment.CustomDialogs;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.utils.ProgressDialogUtils;
import com.peltalio.utils.jsonUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收货地址列表: flag 0 (int, from DingDanActivity) picks an address for the order
 */
public class ShouHuoListActivity extends BaseActivity implements BaseInterface {

	private ImageView back;
	private ListView listview;
	private Button addBt;
	/**
	 * Replaced, not refilled, on every successful fetch; each new adapter gets the new list, so a
	 * ListView position matches an index here.
	 */
	private List<AddressListBean> addressListBeans;
	private ShouHuoListAdapter adapter;
	private SharedPreferences sharedPreferences;
	/**
	 * getIntExtra gives -1 when the extra is absent; only 0 turns a row click into a selection,
	 * and any other value makes a row click do nothing.
	 */
	private int flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_shouhuolist);
		initViews();
		initViewOpers();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 新建、编辑后回到这里时重新加载
		initDatas();
	}

	@Override
	public void initViews() {
		sharedPreferences = getSharedPreferences("test", MODE_PRIVATE);
		flag = getIntent().getIntExtra("flag", -1);
		back = imageViewById(R.id.back);
		listview = (ListView) findViewById(R.id.act_shouhuolist_list);
		addBt = buttonById(R.id.act_shouhuolist_add);
		addressListBeans = new ArrayList<AddressListBean>();
	}

	@Override
	public void initDatas() {
		RequestParams params = new RequestParams();
		// userid comes from the private "test" preferences, and is "" when the key is missing.
		params.addBodyParameter("userid", sharedPreferences.getString("userid", ""));
		ProgressDialogUtils.setProgressMsg(this, "加载中...");
		httpRequest(HttpConstant.SHOUHUO_ADDRESS, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ProgressDialogUtils.cancelDialog();
				try {
					// The body must be a JSON array; an object or malformed text throws here and
					// is only printed, and the previous list and adapter stay on screen.
					JSONArray jo = new JSONArray(responseInfo.result);
					addressListBeans = jsonUtil.getObjects(jo.toString(), AddressListBean.class);
					adapter = new ShouHuoListAdapter(addressListBeans, ShouHuoListActivity.this);
					listview.setAdapter(adapter);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ProgressDialogUtils.cancelDialog();
				Log.i("info", "error = " + arg1);
				toastS("网络连接失败，请稍后重试");
			}
		});
	}

	@Override
	public void initViewOpers() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		addBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShouHuoListActivity.this, NewAddressActivity.class);
				intent.putExtra("flag", "0");
				startActivity(intent);
			}
		});
		// 选择收货地址，确认订单页在onResume里读取
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The order page reads the four keys written below as the selection; commit writes
				// synchronously, so the values are stored before finish returns to that page.
				// shouhuorenaddress joins area and address with no separator: area "Area1" and
				// address "Road 5" give "Area1Road 5".
				if (flag == 0) {
					AddressListBean bean = addressListBeans.get(position);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("addressid", bean.getId());
					editor.putString("shouhuorenname", bean.getReceivername());
					editor.putString("shouhuorenphone", bean.getTelphone());
					editor.putString("shouhuorenaddress", bean.getArea() + bean.getAddress());
					editor.commit();
					finish();
				}
			}
		});
		// 长按删除
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				CustomDialogs.Builder cBuilder = new CustomDialogs.Builder(ShouHuoListActivity.this);
				cBuilder.setTitle("温馨提示:");
				cBuilder.setMessage("是否删除该收货地址 ？");
				cBuilder.setPositiveButton("是", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						delete(position);
						dialog.dismiss();
					}
				});
				cBuilder.setNegativeButton("否", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				cBuilder.create().show();
				return true;
			}
		});
	}

	/**
	 * 删除收货地址；删掉的是订单所选的地址时清空所选
	 */
	private void delete(int position) {
		// The id is captured before the request is sent; the success callback compares it with the
		// stored selection.
		final String addressid = addressListBeans.get(position).getId();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", addressid);
		ProgressDialogUtils.setProgressMsg(this, "加载中...");
		httpRequest(HttpConstant.DELETE_ADDRESS, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ProgressDialogUtils.cancelDialog();
				try {
					JSONObject jo = new JSONObject(responseInfo.result);
					if (jo.getString("result").equals("success")) {
						toastS("删除成功");
						// The four keys are reset only when the deleted address is the one stored
						// as the order's selection; they are set to "" rather than removed, so
						// readers see empty strings.
						if (addressid.equals(sharedPreferences.getString("addressid", ""))) {
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putString("addressid", "");
							editor.putString("shouhuorenname", "");
							editor.putString("shouhuorenphone", "");
							editor.putString("shouhuorenaddress", "");
							editor.commit();
						}
						// Refetches the whole list instead of removing the row locally, so the
						// screen shows the server's state.
						initDatas();
					} else {
						toastS("删除失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ProgressDialogUtils.cancelDialog();
				Log.i("info", "error = " + arg1);
				toastS("网络连接失败，请稍后重试");
			}
		});
	}
}
