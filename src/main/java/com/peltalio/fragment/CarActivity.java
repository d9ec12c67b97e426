/*
 * Shows the shopping cart. On each resume it either shows the empty-cart panel (no stored user id)
 * or fetches the cart, marks every group and item selected, and computes the total and selected
 * count. Selection state lives in public static fields, so other classes can read and change it.
 * Any com.xyx.android.UNREADLABEL broadcast, including the one sent by the select-all checkbox,
 * makes MyReceiver rebuild the selected list and total from the item flags. The edit label
 * switches between paying and deleting; deleting posts the selected ids and then reloads.
 */
package com.peltalio.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peltalio.DingDanActivity;
import com.peltalio.R;
import com.peltalio.adapter.CarAdapter;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.CarBean;
import com.peltalio.bean.Goods;
import com.peltalio.utils.Arith;
import com.peltalio.utils.ProgressDialogUtils;
import com.peltalio.utils.jsonUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//购物车
public class CarActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Holds this activity so anonymous callbacks can use it as the Context for the adapter, the
	 * dialog and intents.
	 */
	private BaseActivity act;

	private ListView lv_car_main;
	private LinearLayout totalLl;
	public static CarAdapter carAdapter;
	private CheckBox cb;
	private LinearLayout frame;
	private TextView car_sum,selectNum,editTv,goPay,delete,yixuannum;
	private ImageView back;
	
	private LinearLayout car_null_ll;
	/**
	 * Item count across all groups from the last load. MyReceiver compares the selected count
	 * against it to decide whether select-all stays ticked.
	 */
	private int allSize=0;

	/**
	 * Sum of count times outprice over the selected items. It is recomputed on every load and
	 * every broadcast.
	 */
	public static double zongjia;
	public static List<CarBean> carListBeans;
	private List<CarBean> carList;
	/**
	 * The currently selected items. It stays null until the first successful load, which the pay
	 * button checks for.
	 */
	private List<Goods> listData;
	public static List<Goods> listGoods;

	private MyReceiver myReceiver;
	private IntentFilter xyxintentFilter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_car);
		act = this;
		act=this;
		
		initViews();
		initViewOpers();

	}
	
	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences sharedPreferences = getSharedPreferences("test",
				Context.MODE_PRIVATE);
		// With no stored user id, no request is made and only the empty-cart panel is left
		// visible.
		if (sharedPreferences.getString("userid", "").equals("")) {
			car_null_ll.setVisibility(View.VISIBLE);
			editTv.setVisibility(View.GONE);
			frame.setVisibility(View.GONE);
		} else {
			initDatas();
		}
	}
	

	private void initViews() {
		back = imageViewById(R.id.back);
		try {
			// The back button is shown only when the launching intent carries a non-empty "flag"
			// extra.
			if(getIntent().getStringExtra("flag")!=null&&!getIntent().getStringExtra("flag").equals("")){
				back.setVisibility(View.VISIBLE);
			}else{
				back.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		lv_car_main = (ListView) findViewById(R.id.lv_car_main);
		car_sum = (TextView) findViewById(R.id.car_sum);
		selectNum = (TextView) findViewById(R.id.car_select_tv);
		editTv = (TextView) findViewById(R.id.car_edit_tv);
		goPay = textViewById(R.id.car_goto_pay);
		delete = textViewById(R.id.car_delete_tv);
		cb = (CheckBox) findViewById(R.id.cb_select);
		yixuannum = textViewById(R.id.cb_select);
		frame = linearById(R.id.car_framelayout);
		totalLl = linearById(R.id.car_total_ll);
		car_null_ll = linearById(R.id.car_null_ll);
		car_null_ll.setVisibility(View.GONE);
		
		goPay.setOnClickListener(this);
		cb.setOnClickListener(this);
		editTv.setOnClickListener(this);
		delete.setOnClickListener(this);
		
		myReceiver = new MyReceiver();
		xyxintentFilter = new IntentFilter("com.xyx.android.UNREADLABEL");
		// Registered here and unregistered in onDestroy, so the receiver is active for the
		// activity's whole lifetime.
		registerReceiver(myReceiver, xyxintentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myReceiver);
	}
	
	
	private void initDatas() {
		SharedPreferences sharedPreferences = getSharedPreferences("test",
				Context.MODE_PRIVATE);
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid",
				sharedPreferences.getString("userid", ""));
		httpRequest(HttpConstant.CAR_LIST, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONArray jo = new JSONArray(responseInfo.result);
							carListBeans = jsonUtil.getObjects(jo.toString(),
									CarBean.class);
							Log.i("info", "result====" + carListBeans);
							int size=carListBeans.size();

							// First pass: mark every group and item selected and flatten all items
							// into listGoods, so each load starts with everything selected.
							listGoods = new ArrayList<Goods>();
							for (int i = 0; i < size; i++) {
								carListBeans.get(i).setFlag(true);
								for (int j = 0; j < carListBeans.get(i).getGoodslist().size(); j++) {
									carListBeans.get(i).getGoodslist().get(j)
											.setFlag(true);
									listGoods.add(carListBeans.get(i)
											.getGoodslist().get(j));
								}
							}

							// Second pass: every flag is now true, so every item is added. For
							// example, count "2" at outprice "3.5" plus count "1" at "10" gives
							// 17.0. A count or price that is not numeric throws into the catch and
							// skips the rest of this update.
							zongjia = 0;
							listData = new ArrayList<Goods>();
							for (int i = 0; i < size; i++) {
								for (int j = 0; j < carListBeans.get(i)
										.getGoodslist().size(); j++) {
									if (carListBeans.get(i).getGoodslist()
											.get(j).isFlag()) {
										zongjia = Arith
												.add(zongjia,
														Arith.mul(
																Integer.valueOf(carListBeans
																		.get(i)
																		.getGoodslist()
																		.get(j)
																		.getCount()),
																Double.valueOf(carListBeans
																		.get(i)
																		.getGoodslist()
																		.get(j)
																		.getOutprice())));
										listData.add(carListBeans.get(i)
												.getGoodslist().get(j));
									}
								}
							}
							// A cart with no items shows the empty panel and hides the bottom bar
							// and the edit label.
							if (listGoods.size()<1) {
								car_null_ll.setVisibility(View.VISIBLE);
								frame.setVisibility(View.GONE);
								editTv.setVisibility(View.GONE);
								
								
							} else {
								car_null_ll.setVisibility(View.GONE);
								frame.setVisibility(View.VISIBLE);
								editTv.setVisibility(View.VISIBLE);
							}

							// The double is shown through string concatenation, for example
							// "17.0". The pay button later parses this text back.
							car_sum.setText(zongjia + "");
							selectNum.setText("已选商品 " + listData.size() + " 件");
							cb.setChecked(true);
							allSize=listGoods.size();
							// A new adapter is built on every load.
							carAdapter = new CarAdapter(act, car_sum);
							lv_car_main.setAdapter(carAdapter);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i("info", "error = " + msg);
						// A failed request shows the cart as empty.
						car_null_ll.setVisibility(View.VISIBLE);
						frame.setVisibility(View.GONE);
						editTv.setVisibility(View.GONE);
					}
				});
	}
	
	
	private void initViewOpers() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.car_edit_tv:
			// The mode is read from the label text. Edit mode hides pay and shows delete. Both
			// modes keep the total and the selected count visible.
			if (editTv.getText().toString().equals("编辑")) {
				editTv.setText("完成");
				goPay.setVisibility(View.GONE);
				totalLl.setVisibility(View.VISIBLE);
				delete.setVisibility(View.VISIBLE);
				selectNum.setVisibility(View.VISIBLE);
			} else {
				editTv.setText("编辑");
				delete.setVisibility(View.GONE);
				goPay.setVisibility(View.VISIBLE);
				totalLl.setVisibility(View.VISIBLE);
				selectNum.setVisibility(View.VISIBLE);
			}
			break;
		// By the time the click arrives, the checkbox already holds its new state. Every group and
		// item flag is set to match it, and then the broadcast makes MyReceiver recompute the
		// total and count.
		case R.id.cb_select://全选，全不选
			
			Intent intent = new Intent();
			intent.setAction("com.xyx.android.UNREADLABEL");
			if(cb.isChecked()){
				for(int i =0;i<carListBeans.size();i++){
					carListBeans.get(i).setFlag(true);
					for(int j = 0;j<carListBeans.get(i).getGoodslist().size();j++){
						carListBeans.get(i).getGoodslist().get(j).setFlag(true);
					}
				}
				carAdapter.notifyDataSetChanged();
			}else{
				for(int i =0;i<carListBeans.size();i++){
					carListBeans.get(i).setFlag(false);
					for(int j = 0;j<carListBeans.get(i).getGoodslist().size();j++){
						carListBeans.get(i).getGoodslist().get(j).setFlag(false);
					}
				}
				carAdapter.notifyDataSetChanged();
			}
			sendBroadcast(intent);
			break;
		case R.id.car_goto_pay:
			if(listData==null){
				
				toastS("你还没有选择商品哦");
			}else if (listData.size() > 0&&Double.parseDouble(car_sum.getText().toString())>0) {
				Intent intents = new Intent(act,DingDanActivity.class);
				intents.putExtra("datas", (Serializable) listData);
				intents.putExtra("price", car_sum.getText().toString());
				intents.putExtra("flag", "0");//0:是从购物车去结算
				startActivity(intents);
			} else {
				toastS("你还没有选择商品哦");
			}
			break;
		case R.id.car_delete_tv:
			// Deleting asks for confirmation first. Answering "否" leaves edit mode without
			// deleting.
			if(listData==null || listData.size()==0){
				
				toastS("你还没有选择商品哦");
			}else{
				CustomDialogs.Builder cBuilder = new CustomDialogs.Builder(act);
				
				cBuilder.setTitle("温馨提示:");
				cBuilder.setMessage("是否删除购物车商品 ？");
				cBuilder.setPositiveButton("是", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						delete();
						dialog.dismiss();
					}
				});
				cBuilder.setNegativeButton("否", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						editTv.setText("编辑");
						delete.setVisibility(View.GONE);
						goPay.setVisibility(View.VISIBLE);
						totalLl.setVisibility(View.VISIBLE);
						selectNum.setVisibility(View.VISIBLE);
						dialog.dismiss();
					}
				});
				cBuilder.create().show();
			}
			
			
		
			break;
		}

	}

	private void delete() {
		
		// Selected ids are joined by commas with no trailing comma; ids 5, 8 and 13 give "5,8,13".
		String ids="";
		RequestParams params=new RequestParams();
		for(int i =0;i<listData.size();i++){
			if(i==listData.size()-1){
				ids+=listData.get(i).getId();
			}else{
				ids+=listData.get(i).getId()+",";
			}
		}
		params.addBodyParameter("id", ids);
		// The progress dialog is cancelled in both callbacks.
		ProgressDialogUtils.setProgressMsg(act, "加载中...");
		httpRequest(HttpConstant.DELETE_CAR, params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ProgressDialogUtils.cancelDialog();
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					// The reply is a JSON object. A "result" of "success" clears the selection and
					// reloads, which selects everything again.
					if(jsonObject.getString("result").equals("success")){
						toastS("删除成功");
						listData.clear();
						initDatas();
					}else{
						toastS("删除失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				ProgressDialogUtils.cancelDialog();
				Log.i("info", "error = " + msg);
			}
		});
	}
	
	
	/**
	 * Recomputes the selection from the current flags whenever the cart broadcast arrives.
	 */
	class MyReceiver extends BroadcastReceiver{
		 
		   @Override
		   public void onReceive(Context context, Intent intent) {
		    System.out.println("++++++++++++++++++++++++==================");
		    intent.getExtras();
		   
		    zongjia = 0;
	        listData = new ArrayList<Goods>();
			 int size1=carListBeans.size();
	        
			for(int i=0;i<size1;i++){
				for(int j =0;j<carListBeans.get(i).getGoodslist().size();j++){
					if(carListBeans.get(i).getGoodslist().get(j).isFlag()){
						zongjia = Arith.add(zongjia, Arith.mul(Integer.valueOf(carListBeans.get(i).getGoodslist().get(j).getCount()), Double.valueOf(carListBeans.get(i).getGoodslist().get(j).getOutprice())));
						listData.add(carListBeans.get(i).getGoodslist().get(j));
					}
				}
			}
			
			carAdapter.notifyDataSetChanged();
			
			// Select-all is ticked only when every item is selected; for example, 3 selected out
			// of allSize 4 unticks it.
			if(listData.size()==allSize){
				cb.setChecked(true);
			}else{
				cb.setChecked(false);
			}
			System.out.println("zongjia = "+zongjia);
			
			car_sum.setText(zongjia+"");
			selectNum.setText("已选商品 "+ listData.size() + " 件");
		    
		    
		   }
	  }
	
}
