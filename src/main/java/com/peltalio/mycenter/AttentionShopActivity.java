/*
 * Fetches the shops the user follows, lists them, and opens a shop's goods list when one is
 * tapped. onCreate binds views, starts the request, then sets the item listener. The callback
 * parses the JSON array into beans, toggles the empty hint and installs a new adapter over the
 * same list the listener reads from.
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
import com.peltalio.adapter.ListViewShopAdapte;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.DianPuBean;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.goods.StoreListActivity;
import com.peltalio.utils.ProgressDialogUtils;
import com.peltalio.utils.jsonUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

import org.json.JSONArray;

/**
 * 项目名:PeltaLio 类名：AttentionShopActivity
 * 
 */
public class AttentionShopActivity extends BaseActivity implements View.OnClickListener{
	private ImageView back;
	private ListView lv_shop;
	/**
	 * Null until a response is parsed; the list view has no adapter before then, so no item click
	 * can read it early.
	 */
	private List<DianPuBean> dianPuBeans;
	private LinearLayout ll_tishi;
	/**
	 * Public and static, holding the adapter of the most recently loaded instance.
	 */
	public static ListViewShopAdapte shopAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention_shop);
		initView();
		initDatas();
		initViewOpers();
		
	}
	private void initViewOpers() {
		lv_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The shop's id and name go as storeid and cusname, and flag is sent as an empty
				// string.
				Intent s=new Intent(AttentionShopActivity.this,StoreListActivity.class);
				s.putExtra("storeid", dianPuBeans.get(position).getId());
				s.putExtra("cusname", dianPuBeans.get(position).getName());
				s.putExtra("flag","");
				startActivity(s);
			}
		});
	}
	private void initView() {
		back = imageViewById(R.id.back);
		lv_shop = (ListView) findViewById(R.id.lv_shop);
		ll_tishi=linearById(R.id.ll_tishi);
		back.setOnClickListener(this);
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

	private void initDatas() {
		SharedPreferences mySharedPreferences = getSharedPreferences("test",
				Activity.MODE_PRIVATE);
		ProgressDialogUtils.showProgressDialog(this, "加载中...");

		RequestParams params = new RequestParams();
		// Only the stored user id is sent; it is read from the private preferences file named
		// test.
		params.addBodyParameter("userid",
				mySharedPreferences.getString("userid", ""));
		httpRequest(HttpConstant.GUANZHUDEDIANPU, params,

				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						ProgressDialogUtils.cancelDialog();
						try {
							JSONArray jo = new JSONArray(responseInfo.result);
							dianPuBeans = jsonUtil.getObjects(jo.toString(),DianPuBean.class);
							// Example: a response of [] yields size 0 and shows the hint; a
							// non-array body throws and is only printed, leaving the hint as it
							// was.
							if(dianPuBeans.size()<1){
								ll_tishi.setVisibility(View.VISIBLE);
							}else{
								ll_tishi.setVisibility(View.GONE);
							}
							shopAdapter = new ListViewShopAdapte(dianPuBeans, AttentionShopActivity.this);
							lv_shop.setAdapter(shopAdapter);
						}  catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i("info", "error = " + msg);
						// Failure shows the hint and closes the dialog; nothing is retried.
						ll_tishi.setVisibility(View.VISIBLE);
						ProgressDialogUtils.cancelDialog();
					}
				});
	
	}

}
