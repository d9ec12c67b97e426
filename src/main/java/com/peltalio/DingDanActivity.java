/*
 * Confirms an order: lists the goods passed in the "datas" extra, shows the "price" extra as total
 * and amount due, and fetches the user's delivery addresses. The default address is shown and
 * cached in the "test" preferences under addressid, shouhuorenname, shouhuorenphone and
 * shouhuorenaddress. onResume shows that cache when addressid is set and refetches otherwise.
 * Submitting sends a cart order or a single-item order, depending on the "flag" extra. On success
 * it closes this screen and opens PayActivity with the returned total and order number. initViews
 * must run first, because it assigns sharedPreferences and listData, which all later steps read.
 */
package com.peltalio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peltalio.adapter.DingDanAdapter;
import com.peltalio.base.BaseActivity;
import com.peltalio.base.BaseInterface;
import com.peltalio.bean.AddressListBean;
import com.peltalio.bean.Goods;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.goods.YouHuiActivity;
import com.peltalio.pay.PayActivity;
import com.peltalio.utils.DateUtils;
import com.peltalio.utils.ProgressDialogUtils;
import com.peltalio.utils.jsonUtil;
import com.peltalio.view.ListViewForScrollView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DingDanActivity extends BaseActivity implements BaseInterface {

	private ImageView back;
	private ListViewForScrollView dingdanlist;
	/**
	 * Taken from the "datas" extra; it feeds the adapter, the item count and both order requests,
	 * so a missing extra fails in initViewOpers.
	 */
	private List<Goods> listData;
	/**
	 * The new-address row and the address panel are toggled together so that only one of them is
	 * visible at a time.
	 */
	private RelativeLayout xinjian;
	private RelativeLayout youhui;
	private RelativeLayout showaddress;
	private TextView shouhuoren;
	private TextView address;
	private TextView phone;
	private TextView orderNum;
	private TextView shifukuan;
	private TextView zongjia;
	private Button submitBt;
	private ScrollView sv;
	/**
	 * Also holds the logged-in "userid" that every request sends, with an empty string when it is
	 * absent.
	 */
	private SharedPreferences sharedPreferences;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_dingdanxiangqing);
		initViews();
		initDatas();
		initViewOpers();
	}

	/**
	 * On first display with nothing cached, onCreate's request and this call both run. On a later
	 * return, whatever addressid is stored at that moment decides between showing the cache and
	 * fetching.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// A non-empty cached id is shown straight from preferences, without a network call.
		if(sharedPreferences.getString("addressid", "")!=null&&!sharedPreferences.getString("addressid", "").equals("")){
			xinjian.setVisibility(View.GONE);
			showaddress.setVisibility(View.VISIBLE);
			String name = sharedPreferences.getString("shouhuorenname", "");
			String phonetel = sharedPreferences.getString("shouhuorenphone", "");
			String addressd = sharedPreferences.getString("shouhuorenaddress", "");
			shouhuoren.setText(name);
			address.setText(addressd);
			phone.setText(phonetel);
		}else{
			initDatas();
		}
	}

	@Override
	public void initViews() {
		sharedPreferences = getSharedPreferences("test", MODE_PRIVATE);
		back = imageViewById(R.id.back);
		// Unchecked cast: the extra has to be a serializable List of Goods.
		listData = (List<Goods>) getIntent().getSerializableExtra("datas");
		dingdanlist = (ListViewForScrollView) findViewById(R.id.act_dingdan_list);
		sv = (ScrollView) findViewById(R.id.act_dingdanxiangqing_scrollview);
		sv.smoothScrollTo(0, 0);
		xinjian = (RelativeLayout) findViewById(R.id.act_dingdan_xinjian);
		showaddress = (RelativeLayout) findViewById(R.id.act_dingdan_showaddress);
		youhui = (RelativeLayout) findViewById(R.id.act_dingdan_youhuiquan);
		submitBt = buttonById(R.id.dingdantijiao_tv_submit);
		shouhuoren = textViewById(R.id.act_dingdanxiangqing_shouhuoren);
		address = textViewById(R.id.act_dingdanxiangqing_dizhi);
		phone = textViewById(R.id.act_dingdanxiangqing_phone);
		orderNum = textViewById(R.id.act_dingdanxiangqing_shuliang);
		zongjia = textViewById(R.id.act_dingdanxiangqing_zongjia);
		shifukuan = textViewById(R.id.act_dingdanxiangqing_shifu);
		// Set before any request so the success callback always has a non-null list; the field is
		// declared further down.
		addressListBeans = new ArrayList<AddressListBean>();
		DingDanAdapter adapter = new DingDanAdapter(listData, DingDanActivity.this);
		dingdanlist.setAdapter(adapter);
	}

	@Override
	public void initDatas() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", sharedPreferences.getString("userid", ""));
		// The progress dialog opened here is closed first thing in both callbacks, so a parse
		// error in onSuccess still dismisses it.
		ProgressDialogUtils.setProgressMsg(this, "");
		httpRequest(HttpConstant.SHOUHUO_ADDRESS, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ProgressDialogUtils.cancelDialog();
				try {
					// The body must be a JSON array; any parse or mapping error is caught below
					// and only printed.
					JSONArray jo = new JSONArray(responseInfo.result);				
					addressListBeans = jsonUtil.getObjects(jo.toString(), AddressListBean.class);	
					Log.i("info", "result====="+String.valueOf(addressListBeans));
					// A non-empty list shows the panel, but only entries whose isdefault is "true"
					// fill it and update the cache. If none is default, the panel shows its
					// previous text. A null isdefault throws, and the catch skips the remaining
					// entries.
					if(addressListBeans.size()>0){
						xinjian.setVisibility(View.GONE);
						showaddress.setVisibility(View.VISIBLE);
						for(int i=0;i<addressListBeans.size();i++){
							if(addressListBeans.get(i).getIsdefault().equals("true")){
								shouhuoren.setText(addressListBeans.get(i).getReceivername());
								// Area and street are joined with no separator, and the cache
								// stores the same form.
								address.setText(addressListBeans.get(i).getArea()+addressListBeans.get(i).getAddress());
								phone.setText(addressListBeans.get(i).getTelphone());
								SharedPreferences.Editor editor = sharedPreferences.edit();
								editor.putString("addressid", addressListBeans.get(i).getId());
								// 收货人姓名
								editor.putString("shouhuorenname", addressListBeans.get(i).getReceivername());
								// 收货人电话
								editor.putString("shouhuorenphone", addressListBeans.get(i).getTelphone());
								// 具体收货地址
								editor.putString("shouhuorenaddress", addressListBeans.get(i).getArea()+addressListBeans.get(i).getAddress());
								// commit() writes at once, so onResume and the submit methods see
								// the new id.
								editor.commit();

								shouhuoren.setText(addressListBeans.get(i).getReceivername());
								address.setText(addressListBeans.get(i).getArea()+addressListBeans.get(i).getAddress());
								phone.setText(addressListBeans.get(i).getTelphone());
							}
						}
					}else{
						// With no addresses the cache is cleared, so both submit paths show the
						// no-address toast and onResume fetches again.
						xinjian.setVisibility(View.VISIBLE);
						showaddress.setVisibility(View.GONE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putString("addressid", "");
						// 收货人姓名
						editor.putString("shouhuorenname", "");
						// 收货人电话
						editor.putString("shouhuorenphone", "");
						// 具体收货地址
						editor.putString("shouhuorenaddress", "");
						editor.commit();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ProgressDialogUtils.cancelDialog();
				Log.i("info", "error = " + arg1);
			}
		});
	}

	@Override
	public void initViewOpers() {
		// Shows the number of goods entries, not the sum of their counts.
		orderNum.setText(listData.size()+"");
		// Shown as passed; a missing extra appears as the text "null".
		zongjia.setText(""+getIntent().getStringExtra("price"));
		shifukuan.setText(""+getIntent().getStringExtra("price"));
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DingDanActivity.this.finish();
			}
		});
		xinjian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DingDanActivity.this,NewAddressActivity.class);
				intent.putExtra("flag", "0");
				startActivity(intent);
			}
		});

		showaddress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DingDanActivity.this,ShouHuoListActivity.class);
				// Here flag is put as the int 0, whereas NewAddressActivity receives the String
				// "0".
				intent.putExtra("flag",0);
				startActivity(intent);
			}
		});
		youhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DingDanActivity.this, YouHuiActivity.class);
				startActivity(intent);
			}
		});
		submitBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The "flag" extra must be present or this throws. "0" sends the whole list as a
				// cart order, and any other value sends only the first item.
				if(getIntent().getStringExtra("flag").equals("0")){
					newOrder();
				}else{
					submit();
				}
			}
		});
	}
	
	private List<AddressListBean> addressListBeans;

	/**
	 * Runs only with a cached address id. It posts the first goods entry's id, count and outprice,
	 * plus activityid and cusid from the intent, fixed deliverymodeid and orderfrom values, and
	 * the current date.
	 */
	protected void submit() {
		if(sharedPreferences.getString("addressid", "")!=null
				&&!sharedPreferences.getString("addressid", "").equals("")){
			RequestParams params = new RequestParams();
			params.addBodyParameter("userid", sharedPreferences.getString("userid", ""));
			params.addBodyParameter("optime", DateUtils.getCurrentDate());
			params.addBodyParameter("activityid", getIntent().getStringExtra("activityid"));
			params.addBodyParameter("cusid", getIntent().getStringExtra("cusid"));
			params.addBodyParameter("goodsid", listData.get(0).getId());
			params.addBodyParameter("count", listData.get(0).getCount());
			params.addBodyParameter("deliverymodeid","1");
			params.addBodyParameter("orderfrom", "3");
			params.addBodyParameter("receiveraddressid", sharedPreferences.getString("addressid", ""));
			params.addBodyParameter("amount", listData.get(0).getOutprice());
			Log.i("info", "userid=="+sharedPreferences.getString("userid", ""));
			Log.i("info", "optime=="+DateUtils.getCurrentDate());
			Log.i("info", "activityid=="+getIntent().getStringExtra("activityid"));
			Log.i("info", "cusid=="+getIntent().getStringExtra("cusid"));
			Log.i("info", "goodsid=="+listData.get(0).getId());
			Log.i("info", "count=="+listData.get(0).getCount());
			Log.i("info", "receiveraddressid=="+sharedPreferences.getString("addressid", ""));
			ProgressDialogUtils.setProgressMsg(this, "");
			// A "success" result finishes this screen and opens PayActivity with flag "1". Any
			// other result shows the server's "des" text, and a missing key is caught and printed.
			httpRequest(HttpConstant.SAVE_HD_ORDER, params, new RequestCallBack<String>() {

				@SuppressWarnings("deprecation")
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					ProgressDialogUtils.cancelDialog();
					Log.i("info"," result11111===="+responseInfo);
					try {
						JSONObject jo = new JSONObject(responseInfo.result);
						Log.i("info"," result===="+jo.toString());
						if(jo.getString("result").equals("success")){
							toastS("订单保存成功");
							// finish() only schedules the close, so the startActivity call below
							// still runs from this activity.
							DingDanActivity.this.finish();
							Intent intent = new Intent(DingDanActivity.this,PayActivity.class);
							intent.putExtra("title", "");
							intent.putExtra("price", jo.getString("totalamount"));
							intent.putExtra("orderno", jo.getString("orderno"));
							intent.putExtra("flag", "1");
							startActivity(intent);
						}else{
							toastS(jo.getString("des"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					ProgressDialogUtils.cancelDialog();
					Log.i("info", "error = " + arg1);
					// A network failure closes the dialog and shows a toast; the screen stays open
					// so the user can retry.
					toastS("网络异常，请检查后重新操作");
				}
			});
		}else{
			// No request is sent without an address id.
			toastS("没有选择地址哦！");
		}
	}
	/**
	 * Sends every goods entry as a cart order; like submit, it needs a cached address id.
	 */
	private void newOrder() {
		if(sharedPreferences.getString("addressid", "")!=null
				&&!sharedPreferences.getString("addressid", "").equals("")){
			String shoppingcartid = "";
			// Joins the ids with commas and no trailing comma, e.g. ids 5 and 7 give "5,7"; an
			// empty list gives "".
			for(int i=0;i<listData.size();i++){
				if(i==listData.size()-1){
					shoppingcartid += listData.get(i).getId();
				}else{
					shoppingcartid += listData.get(i).getId()+",";
				}
			}
			String counts = "";
			// Built in the same order as the ids, so counts 2 and 1 give "2,1" and each position
			// pairs with the same id.
			for(int i=0;i<listData.size();i++){
				if(i==listData.size()-1){
					counts += listData.get(i).getCount();
				}else{
					counts += listData.get(i).getCount()+",";
				}
			}
			Log.i("info", "shoppingcartid===="+shoppingcartid);
			Log.i("info", "counts===="+counts);
			Log.i("info", "receiveraddressid===="+sharedPreferences.getString("addressid", ""));
			RequestParams params = new RequestParams();
			params.addBodyParameter("userid", sharedPreferences.getString("userid", ""));
			params.addBodyParameter("optime", DateUtils.getCurrentDate());
			params.addBodyParameter("orderfrom", "3");
			params.addBodyParameter("shoppingcartid", shoppingcartid);
			params.addBodyParameter("counts", counts);
			params.addBodyParameter("deliverymodeid","1");
			// rpid is always sent as "1", alongside the same fixed delivery mode and order source
			// as submit.
			params.addBodyParameter("rpid", "1");
			params.addBodyParameter("receiveraddressid", sharedPreferences.getString("addressid", ""));
			ProgressDialogUtils.setProgressMsg(this, "");
			httpRequest(HttpConstant.SAVE_ORDER, params, new RequestCallBack<String>() {

				@SuppressWarnings("deprecation")
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					ProgressDialogUtils.cancelDialog();
					try {
						JSONObject jo = new JSONObject(responseInfo.result);
						if(jo.getString("result").equals("success")){
							toastS("订单保存成功");
							DingDanActivity.this.finish();
							Intent intent = new Intent(DingDanActivity.this,PayActivity.class);
							intent.putExtra("title", "");
							intent.putExtra("price", jo.getString("totalamount"));
							intent.putExtra("orderno", jo.getString("orderno"));
							// Flag "0" tells PayActivity this came from the cart path, while
							// submit passes "1".
							intent.putExtra("flag", "0");
							startActivity(intent);
						}else{
							toastS(jo.getString("des"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					ProgressDialogUtils.cancelDialog();
					Log.i("info", "error = " + arg1);
					toastS("网络异常，请检查后重新操作");
				}
			});
		}else{
			toastS("没有选择地址哦！");
		}
	}

	/**
	 * No result is read here; address changes reach this screen through the preferences checked in
	 * onResume.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}
}
