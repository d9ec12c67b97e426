/*
 * Builds the account page: each time it resumes it re-reads the "test" SharedPreferences and, when
 * "userid" is empty, resets the name, avatar and counters to defaults; otherwise it shows the
 * stored nickname and portrait and asks the server for badge counts through loadNum. initViews
 * binds the layout's views and registers this activity as the click listener for most rows, while
 * initViewOpers gives the jibenLin row and the setting icon their own listeners. onClick routes
 * each row by view id: most rows need a non-empty "userid" and otherwise open LoginActivity with a
 * row-specific "loginflag" extra, while a few rows open without that check. onCreate must call
 * initViews before initViewOpers, because the latter uses fields the former assigns.
 */
package com.peltalio.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;
import com.peltalio.base.BaseInterface;
import com.peltalio.credits.CreditsStoreActivity;
import com.peltalio.mycenter.AboutUsActivity;
import com.peltalio.mycenter.AllOrderActivity;
import com.peltalio.mycenter.AttentionGoodsActivity;
import com.peltalio.mycenter.AttentionShopActivity;
import com.peltalio.mycenter.BrowseRecordActivity;
import com.peltalio.mycenter.ExtendedFunctionActivity;
import com.peltalio.mycenter.JiBenXinXiActivity;
import com.peltalio.mycenter.LoginActivity;
import com.peltalio.mycenter.MessageActivity1;
import com.peltalio.mycenter.QRCodeActivity;
import com.peltalio.mycenter.SettingActivity;
import com.peltalio.mycenter.ShouHouOrderActivity;
import com.peltalio.mycenter.WaitGetGoodsOrderActivity;
import com.peltalio.mycenter.WaitPayOrderActivity;
import com.peltalio.mycenter.WaitPingJiaOrderActivity;
import com.peltalio.mycenter.WalletActivity;
import com.peltalio.utils.ProgressDialogUtils;
import com.peltalio.view.CircleImageView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

public class WoDeActivity extends BaseActivity implements BaseInterface ,View.OnClickListener{
	
	private TextView numAttGoods,numAttStore,numBrowe,numPayment,numReceive,numPingjia,numShouhou;
	private LinearLayout jibenLin,mineLl, qrcodeLl,ll_service,ll_extended_function,ll_browse_record,ll_attention_shop
	,ll_attention_goods,mycenter_jifen_ll;
	private LinearLayout aboutUs,wallet;
	private RelativeLayout message;
	private CircleImageView headicon;
	private TextView name,allOrder;
	private RelativeLayout waitPay,waitGetGoods,waitPingJia,waitShouhou;
	/**
	 * Holds this activity so that the anonymous listeners in initViewOpers can pass it as the
	 * Context for new intents, since `this` inside them is the listener.
	 */
	private BaseActivity act;
	private ImageView setting;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_wode);
		// Must be set before initViewOpers runs, because its listeners read act.
		act = this;
		initViews();
		initDatas();
		initViewOpers();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reading the login state here rather than in onCreate means a changed "userid" is picked
		// up whenever this activity returns to the front.
		SharedPreferences preferences = getSharedPreferences("test", MODE_PRIVATE);
		// A missing key returns the default "", so a user who never logged in takes this branch
		// just like one whose id is stored as empty.
		if(preferences.getString("userid", "").equals("")||preferences.getString("userid", "")==null){
			name.setText("请登录");
			headicon.setImageResource(R.drawable.icon_default);
			numAttGoods.setText("0");
			numAttStore.setText("0");
			numBrowe.setText("0");
			numPayment.setVisibility(View.GONE);
			numPingjia.setVisibility(View.GONE);
			numShouhou.setVisibility(View.GONE);
			numReceive.setVisibility(View.GONE);
			
		}else{
		// loadNum is asynchronous: the name and avatar below are set at once, and the counters
		// change only when the response arrives.
		loadNum(preferences.getString("userid", ""));
		name.setText(preferences.getString("nickname", ""));
		// A non-empty "portraiturl" is handed to bitmapUtils.display to fill headicon; an empty
		// one falls back to the default drawable, so an avatar from an earlier user does not
		// linger.
		if (preferences.getString("portraiturl", "")!=null&&!preferences.getString("portraiturl", "").equals("")) {
			bitmapUtils.display(headicon, preferences.getString("portraiturl", ""));
		}else {
			headicon.setImageResource(R.drawable.icon_default);
		}
		}
	}
	
	/**
	 * Posts the user id to HttpConstant.WODE_NUM and fills the seven counters from the JSON reply.
	 * The keys focusgoods, focuscustomer, browsegoods, payment, evaluated, receive and returngoods
	 * are read with getString. For example, {"payment":"3","evaluated":"0",...} shows numPayment
	 * with "3" and hides numPingjia.
	 */
	private  void loadNum(String id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", id);
		httpRequest(HttpConstant.WODE_NUM, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jo = new JSONObject(responseInfo.result);
					Log.i("info", "reslt===" + responseInfo.result);
					// These three counters are always written as text and never hidden, so a value
					// of "0" is displayed as "0".
					numAttGoods.setText(jo.getString("focusgoods"));
					numAttStore.setText(jo.getString("focuscustomer"));
					numBrowe.setText(jo.getString("browsegoods"));
					// A badge is shown for a non-"0" value and hidden for "0".
					if(!jo.getString("payment").equals("0")){
						numPayment.setVisibility(View.VISIBLE);
						numPayment.setText(jo.getString("payment"));
					}else{
						numPayment.setVisibility(View.GONE);
					}
					if(!jo.getString("evaluated").equals("0")){
						numPingjia.setVisibility(View.VISIBLE);
						numPingjia.setText(jo.getString("evaluated"));
					}else{
						numPingjia.setVisibility(View.GONE);
					}
					if(!jo.getString("receive").equals("0")){
						numReceive.setVisibility(View.VISIBLE);
						numReceive.setText(jo.getString("receive"));
					}else{
						numReceive.setVisibility(View.GONE);
					}
					if(!jo.getString("returngoods").equals("0")){
						numShouhou.setVisibility(View.VISIBLE);
						numShouhou.setText(jo.getString("returngoods"));
					}else{
						numShouhou.setVisibility(View.GONE);
					}
					
					
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.i("info", "error = " + msg);
			}
		});
	}

	@Override
	public void initViews() {
		numAttGoods = textViewById(R.id.num_att_goods);
		numAttStore = textViewById(R.id.num_att_store);
		numBrowe = textViewById(R.id.num_browe_tv);	
		numPayment = textViewById(R.id.num_waitpay_tv);
		numReceive=textViewById(R.id.num_receive_tv);
		numPingjia=textViewById(R.id.num_pingjia_tv);
		numShouhou=textViewById(R.id.num_shouhou_tv);
		jibenLin = linearById(R.id.act_wode_jiben_lin);
		setting = imageViewById(R.id.act_wode_shezhi);
		
		mineLl = linearById(R.id.fragment_mine_ll);
		// The avatar view is cast from findViewById because it is a CircleImageView, for which the
		// typed lookup helpers used around it are not applied.
		headicon = (CircleImageView) findViewById(R.id.fragment_mine_touxiang);
		name = textViewById(R.id.fragment_mine_username);
		allOrder = textViewById(R.id.fragment_mine_allorder_tv);
		mineLl = linearById(R.id.fragment_mine_ll);
		
		waitPay = relativeById(R.id.mine_rl_daifukuan);
		waitGetGoods = relativeById(R.id.mine_rl_daishouhuo);
		waitPingJia = relativeById(R.id.mine_rl_daipingjia);
		waitShouhou = relativeById(R.id.mine_rl_daituihuo);
		message = relativeById(R.id.fragment_mine_xiaoxi);
		
		ll_attention_goods = linearById(R.id.ll_attention_goods);
		ll_attention_shop= linearById(R.id.ll_attention_shop);
		ll_browse_record = linearById(R.id.ll_browse_record);
		ll_extended_function = linearById(R.id.ll_extended_function);
		mycenter_jifen_ll = linearById(R.id.mycenter_jifen_ll);
		ll_service = linearById(R.id.ll_service);
		qrcodeLl = linearById(R.id.mycenter_qrcode_ll);
		wallet = linearById(R.id.ll_wallet_function);
		aboutUs = linearById(R.id.mycenter_aboutus_ll);
		
	
		// Every view registered here is dispatched through onClick(View) below by its id. jibenLin
		// and setting are not in this list and get their own listeners in initViewOpers.
		mycenter_jifen_ll.setOnClickListener(this);
		ll_attention_goods.setOnClickListener(this);
		ll_attention_goods.setOnClickListener(this);
		ll_attention_shop.setOnClickListener(this);
		ll_browse_record.setOnClickListener(this);
		ll_extended_function.setOnClickListener(this);
		ll_service.setOnClickListener(this);
		qrcodeLl.setOnClickListener(this);
		allOrder.setOnClickListener(this);
		waitPay.setOnClickListener(this);
		waitGetGoods.setOnClickListener(this);
		waitPingJia.setOnClickListener(this);
		waitShouhou.setOnClickListener(this);
		mineLl.setOnClickListener(this);
		aboutUs.setOnClickListener(this);
		message.setOnClickListener(this);
		wallet.setOnClickListener(this);
	}
	@Override
	public void initDatas() {
		
	}
	@Override
	public void initViewOpers() {
		// With an empty "userid" this opens LoginActivity with loginflag "2", otherwise
		// JiBenXinXiActivity; each login-guarded entry point on this page passes its own loginflag
		// value.
		jibenLin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedPreferences preferences = getSharedPreferences("test", MODE_PRIVATE);
				if(preferences.getString("userid", "").equals("")){
					startActivity(new Intent(act,LoginActivity.class)
					.putExtra("loginflag", "2"));
				}else{
					startActivity(new Intent(act,JiBenXinXiActivity.class));
				}
			}
		});
		
		// Opens SettingActivity without checking the login state.
		setting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(act,SettingActivity.class));
				
			}
		});
		
	}
	
	
	@Override
	public void onClick(View v) {
		// The preferences are re-read on every click, so the login check reflects the current
		// state rather than the state at the last resume.
		SharedPreferences sharedPreferences = getSharedPreferences("test",MODE_PRIVATE);

		// Guarded rows follow one pattern: an empty "userid" leads to LoginActivity with a
		// row-specific loginflag, otherwise the row's own screen opens.
		switch (v.getId()) {

		case R.id.fragment_mine_xiaoxi:
			if (sharedPreferences.getString("userid", "").equals("")) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("loginflag", "14");
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, MessageActivity1.class);
				startActivity(intent);
			}
			break;
		case R.id.fragment_mine_ll:

			if (sharedPreferences.getString("userid", "").equals("")) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("loginflag", "0");
				startActivity(intent);
			} else {
				startActivity(new Intent(act, JiBenXinXiActivity.class));
			}
			break;
		case R.id.ll_attention_goods:
			if (sharedPreferences.getString("userid", "").equals("")) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("loginflag", "10");
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, AttentionGoodsActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_attention_shop:
			if (sharedPreferences.getString("userid", "").equals("")) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("loginflag", "11");
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, AttentionShopActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_browse_record:
			if (sharedPreferences.getString("userid", "").equals("")) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("loginflag", "12");
				startActivity(intent);
			} else {
				Intent intent = new Intent(this,BrowseRecordActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.fragment_mine_allorder_tv:
			if (sharedPreferences.getString("userid", "").equals("")) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("loginflag", "3");
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, AllOrderActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.mine_rl_daifukuan:
			if (sharedPreferences.getString("userid", "").equals("")) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("loginflag", "4");
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, WaitPayOrderActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.mine_rl_daishouhuo:
			if (sharedPreferences.getString("userid", "").equals("")) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("loginflag", "5");
				startActivity(intent);
			} else {
				Intent intent = new Intent(this,
						WaitGetGoodsOrderActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.mine_rl_daipingjia:
			if (sharedPreferences.getString("userid", "").equals("")) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("loginflag", "6");
				startActivity(intent);
			} else {
				Intent intent = new Intent(this,
						WaitPingJiaOrderActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.mine_rl_daituihuo:
			if (sharedPreferences.getString("userid", "").equals("")) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("loginflag", "7");
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, ShouHouOrderActivity.class);
				startActivity(intent);
			}
			break;
		
		case R.id.ll_wallet_function:
			if (sharedPreferences.getString("userid", "").equals("")) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("loginflag", "13");
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, WalletActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.mycenter_qrcode_ll:
			if (sharedPreferences.getString("userid", "").equals("")) {
				Intent intent = new Intent(this, LoginActivity.class);
				// The QR row passes an empty loginflag rather than a number.
				intent.putExtra("loginflag", "");
				startActivity(intent);
			} else {
				
				// The QR screen needs both "ifbind" equal to "true" and a non-empty "username". In
				// that case the stored openid is posted with parentopenid "0" to
				// HttpConstant.FENXIAO_BACK before the screen opens.
				if(sharedPreferences.getString("ifbind", "").equals("true")&&(!sharedPreferences.getString("username", "").equals(""))&&sharedPreferences.getString("username", "")!=null&&!(sharedPreferences.getString("username", "").equals(""))){
					RequestParams params=new RequestParams();
					params.addBodyParameter("openid", sharedPreferences.getString("openid", ""));
					params.addBodyParameter("parentopenid", "0");
					// The progress dialog is cancelled in both onSuccess and onFailure, so it
					// closes whichever way the request ends.
					ProgressDialogUtils.setProgressMsg(this, "加载中...");
			        httpRequest(HttpConstant.FENXIAO_BACK, params,   new RequestCallBack<String>(){
		                @Override
		                public void onSuccess(ResponseInfo<String> responseInfo) {
		                	ProgressDialogUtils.cancelDialog();
		                    try {
		                        JSONObject jo = new JSONObject(responseInfo.result);
		                        Log.i("info", "result==="+responseInfo.result);

		                    } catch (Exception e) {
	
								e.printStackTrace();
							}
		                }
		                @Override
		                public void onFailure(HttpException error, String msg) {
		                	ProgressDialogUtils.cancelDialog();
		                    Log.i("info", "error = "+msg);
		                }
			        });
			        // QRCodeActivity starts right after the request is queued, without waiting for
			        // its result, so the screen opens whether or not the request succeeds.
			        Intent intent = new Intent(this, QRCodeActivity.class);
					startActivity(intent);
				}else if(!sharedPreferences.getString("ifbind", "").equals("true")){
					toastS("你还没有绑定微信");
				}
				else if(sharedPreferences.getString("username", "").equals("")||sharedPreferences.getString("username", "")==null){
					toastS("你还没有绑定手机号");
				}
			}
			break;
		// Opens without a login check, as do the credits store, service call and about-us rows
		// below.
		case R.id.ll_extended_function:
			// Declared at switch-block scope, so the ll_service case below can assign `intent`
			// without declaring it. Moving that case above this one would stop the code compiling.
			Intent intent = new Intent(this, ExtendedFunctionActivity.class);
			startActivity(intent);
			break;
		case R.id.mycenter_jifen_ll:
			startActivity(new Intent(this,CreditsStoreActivity.class));
			break;
		case R.id.ll_service:
		    // ACTION_CALL with a tel: URI places the call directly instead of opening the dialer;
		    // Android requires the CALL_PHONE permission for this action.
		    intent = new Intent(Intent.ACTION_CALL);  
            Uri data = Uri.parse("tel:" + "4000000000");  
            intent.setData(data);  
            this.startActivity(intent);
			break;
		case R.id.mycenter_aboutus_ll:
			// Named intent2 because `intent` is already in scope from the ll_extended_function
			// case.
			Intent intent2 = new Intent(this, AboutUsActivity.class);
			startActivity(intent2);
			break;

		default:
			break;
		}
	}


}
