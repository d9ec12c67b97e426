/*
 * Signs a user in with a typed name and password or through WeChat authorization, then stores the
 * returned profile and connects to RongIM before leaving. Both paths post to the server with the
 * device's ANDROID_ID and its JPush registration id. An "ok" errormessage leads to the same steps:
 * parse the userInfo object into userInfoBean, write it to the "test" SharedPreferences, then call
 * connect. The "loginflag" intent extra is read in three places: the back button, the back key and
 * the RongIM success callback, where it picks which screen to open after closing this one.
 */
package com.peltalio.mycenter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.peltalio.R;
import com.peltalio.application.WineApplication;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.UserInfoBean;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.homeActivity;
import com.peltalio.utils.ProgressDialogUtils;
import com.peltalio.utils.jsonUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.Map;

import org.json.JSONObject;

/**
 * 登录界面
 * */
public class LoginActivity extends BaseActivity {
	
	private ImageView back;
	private EditText name;
	private EditText pwd;
	private TextView loginBt;
	private TextView registBt;
	private TextView forgetPwd;
	private TextView wxLogin;
	/**
	 * Token passed to WineApplication.setToken and to connect after login; the per-user token from
	 * the server response is saved to preferences but is not the one used for the RongIM
	 * connection.
	 */
	private String tokens="YOUR_RONG_TOKEN";
	/**
	 * Holds the profile parsed from the most recent successful login response; each success
	 * overwrites it.
	 */
	private UserInfoBean userInfoBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_login);
		// Views must be bound before initViewOpers attaches listeners, otherwise the fields are
		// still null when setOnClickListener is called.
		initViews();
		initDatas();
		initViewOpers();
	}

	private void initViews() {
		back = imageViewById(R.id.back);
		name = editTextById(R.id.login_name_et);
		pwd = editTextById(R.id.login_pwd_et);
		loginBt = textViewById(R.id.login_ok_tv);
		registBt = textViewById(R.id.login_regist_tv);
		forgetPwd = textViewById(R.id.login_wangjimima_tv);
		wxLogin = textViewById(R.id.wx_login);
	}
	
	private void initDatas() {
		
	}
	
	private void initViewOpers() {
		registBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Closes the login screen before opening registration, so leaving registration
				// does not return here.
				finish();
				startActivity(new Intent(LoginActivity.this, RegistActivity.class));
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A flag of "8" opens the home screen without finishing; a missing, empty or any
				// other flag just closes this screen. onKeyDown repeats this branching so the
				// hardware back key behaves the same way.
				if(getIntent().getStringExtra("loginflag")!=null&&!getIntent().getStringExtra("loginflag").equals("")){
					if(getIntent().getStringExtra("loginflag").equals("8")){
						startActivity(new Intent(LoginActivity.this, homeActivity.class));
					}else{
						finish();
					}
				}else{
					finish();
				}
			}
		});
		loginBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			//点击登录
			public void onClick(View arg0) {
				// Both fields are trimmed for the emptiness check and again before sending, so
				// whitespace-only input is rejected and surrounding spaces never reach the server.
				if(TextUtils.isEmpty(name.getText().toString().trim())){
					toastS("请输入姓名");
				}else if(TextUtils.isEmpty(pwd.getText().toString().trim())){
					toastS("请输入密码");
				}else{
					loginData(name.getText().toString().trim(), pwd.getText().toString().trim());
				}
				
			}
		});
		forgetPwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(LoginActivity.this,GetPhoneCodeActivity.class));
			}
		});
		wxLogin.setOnClickListener(new View.OnClickListener() {// 微信登录
			
			@Override
			public void onClick(View arg0) {
				// Starts WeChat OAuth; the result arrives in umAuthListener, which fetches the
				// profile and hands it to wxLogin.
				toastL("加载中……");
				SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
				UMShareAPI.get(LoginActivity.this).doOauthVerify(LoginActivity.this, platform, umAuthListener);
			}
		});
	}
	
	/**
	 * 授权回调
	 * */
	private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        	// After authorization succeeds, a second request fetches the WeChat profile; only that
        	// request's onComplete continues the login, while its error and cancel callbacks do
        	// nothing.
        	UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, platform,new UMAuthListener() {
				
				@Override
				public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {
					
				}
				
				@Override
				public void onComplete(SHARE_MEDIA arg0, int arg1,Map<String, String> map) {
					Log.i("info", "map==="+map);
					wxLogin(map);
				}
				
				@Override
				public void onCancel(SHARE_MEDIA arg0, int arg1) {
					
				}
			});
        }
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "取消授权", Toast.LENGTH_SHORT).show();
        }
    };
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {   
        // Only the first press is handled, since repeats have a nonzero count; returning true
        // consumes the event, so the default back handling does not also finish the activity, and
        // with flag "8" this screen stays beneath the home screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {   
        	if(getIntent().getStringExtra("loginflag")!=null&&!getIntent().getStringExtra("loginflag").equals("")){
				if(getIntent().getStringExtra("loginflag").equals("8")){
					startActivity(new Intent(LoginActivity.this, homeActivity.class));
				}else{
					finish();
				}
			}else{
				finish();
			}
            return true;   
        }   
  
        return super.onKeyDown(keyCode, event);   
    } 
	
    /**
     * 登录
     * */
	protected void loginData(String name,String psd) {
		// The device id sent is "and" followed by ANDROID_ID, so an id of abc123 is sent as
		// "andabc123".
		String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		RequestParams params = new RequestParams();
		params.addBodyParameter("username",name);
		params.addBodyParameter("password",psd);
		params.addBodyParameter("deviceid", "and"+android_id);
		params.addBodyParameter("registrationid",JPushInterface.getRegistrationID(this));
		ProgressDialogUtils.setProgressMsg(this, "加载中...");
		httpRequest(HttpConstant.LOGIN, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// The dialog is dismissed before parsing, so a malformed reply or a missing
				// errormessage or userInfo key ends in the catch with no message to the user.
				ProgressDialogUtils.cancelDialog();
				try {
					JSONObject jo = new JSONObject(arg0.result);
					// Only an errormessage of exactly "ok" counts as success; any other value is
					// reported as a wrong name or password.
					if(jo.getString("errormessage").equals("ok")){
						userInfoBean = jsonUtil.getObject(jo.getJSONObject("userInfo").toString(), UserInfoBean.class);
						WineApplication.getInstance().setToken(tokens);
						// 保存用户信息
						SharedPreferences mySharedPreferences = getSharedPreferences("test",MODE_PRIVATE);
						SharedPreferences.Editor editor = mySharedPreferences.edit();
						editor.putString("userid", userInfoBean.getUserid());
						editor.putString("openid", userInfoBean.getOpenid());
						editor.putString("username", userInfoBean.getUsername());
						editor.putString("nickname", userInfoBean.getNickname());
						editor.putString("token", userInfoBean.getToken());
						editor.putString("portraiturl", userInfoBean.getPortraiturl());
						editor.putString("ifbind", userInfoBean.getIfbind());
						editor.putString("gender", userInfoBean.getGender());
						editor.commit();
						connect(tokens);
					}else{
						toastS("用户名或密码错误");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// A network failure only dismisses the dialog and shows a toast, leaving the user
				// on this screen to retry.
				ProgressDialogUtils.cancelDialog();
				Log.i("info", "error = " + arg1);
				toastS("网络请求失败，请检查网络后重试");
			}
		});
	}
	
	/**
	 * 微信登录
	 * */
	private void wxLogin(Map<String, String> map) {
		String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// The WeChat unionid, not its openid, is sent to the server under the name openid.
		String openid = map.get("unionid");
		int gender;
		// WeChat sex "2" becomes gender 0; every other value, "1" included, becomes 1.
		if(map.get("sex").equals("2")){
			gender = 0;
		}else{
			gender = 1;
		}
		String nickname = map.get("nickname");
		String headimgurl = map.get("headimgurl");
		RequestParams params = new RequestParams();
		params.addBodyParameter("openid",openid);
		params.addBodyParameter("deviceid", "and"+android_id);
		params.addBodyParameter("nickname",nickname);
		params.addBodyParameter("portrailurl",headimgurl);
		params.addBodyParameter("gender",gender+"");
		params.addBodyParameter("registrationid",JPushInterface.getRegistrationID(this));
		ProgressDialogUtils.setProgressMsg(this, "加载中...");
		httpRequest(HttpConstant.WX_LOGIN, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				ProgressDialogUtils.cancelDialog();
				try {
					JSONObject jo = new JSONObject(arg0.result);
					if(jo.getString("errormessage").equals("ok")){
						userInfoBean = jsonUtil.getObject(jo.getJSONObject("userInfo").toString(), UserInfoBean.class);
						Log.i("info", "result==="+userInfoBean.toString());
						// 保存用户信息
						SharedPreferences mySharedPreferences = getSharedPreferences("test",MODE_PRIVATE);
						SharedPreferences.Editor editor = mySharedPreferences.edit();
						editor.putString("userid", userInfoBean.getUserid());
						editor.putString("openid", userInfoBean.getOpenid());
						editor.putString("username", userInfoBean.getUsername());
						editor.putString("nickname", userInfoBean.getNickname());
						editor.putString("token", userInfoBean.getToken());
						editor.putString("portraiturl", userInfoBean.getPortraiturl());
						// Unlike the password path, ifbind is stored as the literal "true" instead
						// of the value from the response.
						editor.putString("ifbind", "true");
						editor.putString("gender", userInfoBean.getGender());
						editor.commit();
						connect(tokens);
					}else{
						toastS("微信授权失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ProgressDialogUtils.cancelDialog();
				Log.i("info", "error = " + arg1);
				toastS("网络请求失败，请检查网络后重试");
			}
		});
	}
	
	/**
	 * 判断是否绑定手机
	 * */
	private void isBinding(Map<String, String> map) {
		String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		final String openid = map.get("unionid");
		RequestParams params = new RequestParams();
		params.addBodyParameter("openid",openid);
		params.addBodyParameter("deviceid", android_id);
		ProgressDialogUtils.setProgressMsg(this, "加载中...");
		httpRequest(HttpConstant.WX_LOGIN, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				ProgressDialogUtils.cancelDialog();
				try {
					JSONObject object = new JSONObject(arg0.result);
					if(object.getString("msg").equals("true")){
						userInfoBean = jsonUtil.getObject(object.getJSONObject("userInfo").toString(), UserInfoBean.class);
						// 保存用户信息
						SharedPreferences mySharedPreferences = getSharedPreferences("test", MODE_PRIVATE);  
						SharedPreferences.Editor editor = mySharedPreferences.edit();
						editor.putString("userid", userInfoBean.getUserid());
						editor.putString("username", userInfoBean.getUsername());
						editor.putString("nickname", userInfoBean.getNickname());
						editor.putString("token", userInfoBean.getToken());
						editor.putString("portraiturl", userInfoBean.getPortraiturl());
						editor.putString("openid", userInfoBean.getOpenid());
						editor.putString("ifbind", userInfoBean.getIfbind());
						editor.putString("gender", userInfoBean.getGender());
						editor.commit();
						finish();
					}else{//绑定手机号
						startActivity(new Intent(LoginActivity.this,	RegistActivity.class).putExtra("openid", openid));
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

	/**
	 * 融云连接
	 * */
	private void connect(String token) {
		// RongIM.connect runs only when the process name from WineApplication.getCurProcessName
		// equals the package name; in any other process nothing happens and the screen stays open.
		if (getApplicationInfo().packageName.equals(WineApplication.getCurProcessName(getApplicationContext()))) {
			RongIM.connect(token, new RongIMClient.ConnectCallback() {
				@Override
				public void onTokenIncorrect() {
					// Token rejection here and connection errors in onError are only logged, so
					// the login screen stays open with its progress dialog already dismissed.
					Log.d("LoginActivity", "--onTokenIncorrect");
				}
				@Override
				public void onSuccess(String userid) {
					Log.d("LoginActivity", "--onSuccess" + userid);
					toastS("登录成功");
					// 按 loginflag 跳转到对应页面
					if(getIntent().getStringExtra("loginflag") == null){
						finish();
					}else if(getIntent().getStringExtra("loginflag").equals("0")){
						finish();
					}else if(getIntent().getStringExtra("loginflag").equals("1")){
						finish();
					}else if(getIntent().getStringExtra("loginflag").equals("2")){
						finish();
						// Starting another activity after finish still works, because finish only
						// schedules this one to close.
						startActivity(new Intent(LoginActivity.this, JiBenXinXiActivity.class));
					}else if(getIntent().getStringExtra("loginflag").equals("3")){
						finish();
						startActivity(new Intent(LoginActivity.this,AllOrderActivity.class));
					}else if(getIntent().getStringExtra("loginflag").equals("4")){
						finish();
						startActivity(new Intent(LoginActivity.this,WaitPayOrderActivity.class));
					}else if(getIntent().getStringExtra("loginflag").equals("5")){
						finish();
						startActivity(new Intent(LoginActivity.this,WaitGetGoodsOrderActivity.class));
					}else if(getIntent().getStringExtra("loginflag").equals("6")){
						finish();
						startActivity(new Intent(LoginActivity.this,WaitPingJiaOrderActivity.class));
					}else if(getIntent().getStringExtra("loginflag").equals("7")){
						finish();
						startActivity(new Intent(LoginActivity.this,ShouHouOrderActivity.class));
					}else if(getIntent().getStringExtra("loginflag").equals("8")){
						finish();
					}else if(getIntent().getStringExtra("loginflag").equals("9")){
						finish();
					}else if(getIntent().getStringExtra("loginflag").equals("10")){
						finish();
						startActivity(new Intent(LoginActivity.this,AttentionGoodsActivity.class));
					}else if(getIntent().getStringExtra("loginflag").equals("11")){
						finish();
						startActivity(new Intent(LoginActivity.this,AttentionShopActivity.class));
					}else if(getIntent().getStringExtra("loginflag").equals("12")){
						finish();
						startActivity(new Intent(LoginActivity.this,BrowseRecordActivity.class));
					}else if(getIntent().getStringExtra("loginflag").equals("13")){
						finish();
						startActivity(new Intent(LoginActivity.this,WalletActivity.class));
					}else if(getIntent().getStringExtra("loginflag").equals("14")){
						finish();
						startActivity(new Intent(LoginActivity.this,MessageActivity1.class));
					}else{
						finish();
					}
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
					Log.d("LoginActivity", "--onError" + errorCode);
				}
			});
		}
	}
}
