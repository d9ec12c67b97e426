/*
 * Binds a phone number and password to the account identified by the stored openid, after an SMS
 * code check. The get-code button validates the number and asks the server to send a code. It
 * keeps the returned code and the number it was sent to, then starts a 60-second countdown that a
 * Timer and the handler drive one tick at a time. The register button runs initDatas, which checks
 * the inputs against those saved values and posts the bind request. On success it stores the phone
 * as the username and closes.
 */
package com.peltalio.mycenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalio.AgreemenActivity;
import com.peltalio.R;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.UserInfoBean;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.utils.CheckMobile;
import com.peltalio.utils.ProgressDialogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class BindTelPhoneActivity extends BaseActivity {

	private ImageView back;
	private EditText phone;
	private EditText code;
	private EditText pwd;
	private TextView getCode;
	private TextView register;
	private TextView xieyi;
	private UserInfoBean userInfoBean;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Code returned by the send request; null until a send succeeds in this instance.
	 */
	private String phonecode;
	/**
	 * The number the code was sent to, so a code only matches if the phone field still holds that
	 * number.
	 */
	private String codephone;
	/**
	 * Countdown value shared by the timer thread, which decrements it, and the handler, which
	 * resets it to 60 once it reaches zero.
	 */
	int seconds = 60;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_bind_tel);
		initViews();
		initViewOpers();
	}

	/**
	 * 初始化View视图
	 */
	private void initViews() {
		back = imageViewById(R.id.back);
		phone = editTextById(R.id.register_tel);
		code = editTextById(R.id.register_code);
		pwd = editTextById(R.id.register_pwd1);
		getCode = textViewById(R.id.register_getCode);
		register = textViewById(R.id.register_register);
		xieyi = textViewById(R.id.register_xieyi_tv);
	}

	private void initDatas() {

		// 用户名不能为空
		if (TextUtils.isEmpty(phone.getText().toString().trim())) {
			toastS("请输入手机号");
		} else if (TextUtils.isEmpty(code.getText().toString().trim())) {
			toastS("请输入验证码");
		} else if (phonecode == null) {
			toastS("验证码错误");
		} else if (!code.getText().toString().trim().equals(phonecode) || !phone.getText().toString().trim().equals(codephone)) {
			toastS("验证码错误");
		} else if (TextUtils.isEmpty(pwd.getText().toString().trim())) {
			toastS("请输入密码");
		} 
		else {
			SharedPreferences mySharedPreferences = getSharedPreferences(
					"test", Activity.MODE_PRIVATE);
			//给绑定手机号和微信登录
			RequestParams perameters = new RequestParams();
			perameters.addBodyParameter("username", phone.getText().toString().trim());
			perameters.addBodyParameter("password", pwd.getText().toString().trim());
			perameters.addBodyParameter("openid", mySharedPreferences.getString("openid", ""));
			perameters.addBodyParameter("phonecode", phonecode);
			ProgressDialogUtils.setProgressMsg(this, "加载中...");
			httpRequest(HttpConstant.BINDTEL, perameters,
						
					new RequestCallBack<String>() {
				
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
					ProgressDialogUtils.cancelDialog();
					try {
						JSONObject jo = new JSONObject(responseInfo.result);
						Log.i("info", "jo===" + jo.toString());
						Log.i("reslt", "reslt===" + responseInfo.result.toString());
						if (jo.getString("result").equals("success")) {
									// finish() only schedules the close, so the preference write
									// and toast below still run.
									finish();
									SharedPreferences mySharedPreferences = getSharedPreferences("test", Activity.MODE_PRIVATE);
									SharedPreferences.Editor editor = mySharedPreferences.edit();
									editor.putString("username", phone.getText().toString().trim());
									editor.commit();
									toastS("绑定成功！");
						}else{
								// Any result other than success is shown to the user as the toast
								// text.
								toastS(jo.getString("result").toString());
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
	}

	/**
	 * 初始化ViwOper操作事件
	*/
	private void initViewOpers() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initDatas();
			}
		});
		xieyi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(BindTelPhoneActivity.this,AgreemenActivity.class));
			}
		});
		getCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 电话号码不能为空
				if (TextUtils.isEmpty(phone.getText().toString().trim())) {
					toastS("请输入手机号");
				} else if (!CheckMobile.isMobile(phone.getText().toString()
						.trim())) {
					toastS("请输入正确的手机号");
				} else {
					RequestParams queryList = new RequestParams();
					queryList.addBodyParameter("telphone", phone.getText()
							.toString().trim());

					ProgressDialogUtils.setProgressMsg(BindTelPhoneActivity.this, "加载中...");
					BindTelPhoneActivity.this.httpRequest(
							HttpConstant.SEND_MESSAGE, queryList,
							new RequestCallBack<String>() {
								@Override
								public void onSuccess(
										ResponseInfo<String> responseInfo) {
									ProgressDialogUtils.cancelDialog();
									try {
										JSONObject jo = new JSONObject(
												responseInfo.result);
										if (jo.getString("msg").equals("提交成功")) {
											toastS("验证码发送成功，请注意查收");
											phonecode = jo.getString("phonecode");
											codephone = phone.getText().toString().trim();
											// The button stays unclickable until the handler's
											// countdown reaches zero.
											getCode.setClickable(false);
											startTime();
										} else {
											toastS(jo.getString("msg")
													.toString());
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									ProgressDialogUtils.cancelDialog();
									Log.i("info", "error = " + msg);
									toastS("网络请求失败，请检查网络后重试");
								}
							});
				}
			}
		});
	}

	// 按返回键直接关闭页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event finishes the screen; repeated events from a held key go to
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			BindTelPhoneActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void startTime() {
		// Each tick uses a new Timer that runs its task once after one second and cancels itself,
		// so only one tick is pending at a time.
		timer = new Timer();
		timerTask = new TimerTask() {

			@Override
			public void run() {
				timer.cancel();
				seconds--;
				Message message = handler.obtainMessage();
				// The value is passed in arg1 so the button update happens on the main thread
				// through the handler, not on the timer thread.
				message.arg1 = seconds;
				handler.sendMessage(message);
			}
		};
		timer.schedule(timerTask, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the timer and clearing queued messages keeps a pending tick from updating the
		// button after the screen is gone.
		if (timer != null) {
			timer.cancel();
		}
		handler.removeCallbacksAndMessages(null);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Example: the first tick sends 59, showing 59秒后重新获取 and scheduling the next tick.
			// When a tick sends 0, the button text resets, the button becomes clickable again and
			// seconds returns to 60.
			if (msg.arg1 > 0) {
				getCode.setText(msg.arg1 + "秒后重新获取");
				startTime();
			} else {
				getCode.setText("重新获取");
				getCode.setClickable(true);
				seconds = 60;
			}
		};
	};
}
