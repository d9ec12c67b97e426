/*
 * Lets a user change the password. The update button checks that the old and new password fields
 * are not empty, then updataPwd posts the stored username and both passwords to the password
 * endpoint, and the screen closes when the server's errormsg reports success. A Handler and a
 * one-shot TimerTask together form a one-second countdown: startTime schedules a task that lowers
 * countdown and posts it to the handler, and handleMessage updates getCode's label and calls
 * startTime again. initView must run before initViewOpers, because the listeners are attached to
 * the views it looks up.
 */
package com.peltalio.mycenter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.utils.ProgressDialogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 修改密码界面
 * 
 */
public class UpdataPwdActivity extends BaseActivity{

	private ImageView back;
	private EditText phone,code,oldpwd,newpwd,tel;
	private String phonecode;
	private TextView updataBtn,getCode;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Seconds left in the countdown; each tick lowers it by one before posting it, so the first
	 * label shows 59.
	 */
	int countdown = 60;
	/**
	 * Created on the main thread, so its messages are handled there and the label can be changed
	 * from values posted by the timer's background thread.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// A positive count shows the seconds left; at 0 or below the label resets to "重新获取"
			// and getCode becomes clickable again.
			if (msg.arg1>0) {
				getCode.setText(msg.arg1+"秒后重新获取");
			}else {
				getCode.setText("重新获取");
				getCode.setClickable(true);
			}
			// Chains the next one-second tick, since each TimerTask fires only once.
			startTime();
		}
		
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_updata_pwd);
		initView();
		initData();
		initViewOpers();
	}
	private void initView() {
		back = imageViewById(R.id.back);
		phone = editTextById(R.id.updata_tel_et);
		code = editTextById(R.id.updata_code_et);
		oldpwd = editTextById(R.id.updata_oldpwd_et);
		newpwd = editTextById(R.id.updata_newpwd_et);
		updataBtn = textViewById(R.id.updata_ok_tv);
	}

	private void initData() {
		
	}

	
	private void initViewOpers() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		/**
		 * 修改buttion
		 */
		updataBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input is trimmed first, so a field of only spaces counts as empty; the old
				// password is checked before the new one, so only one toast shows per click.
				if (TextUtils.isEmpty(oldpwd.getText().toString().trim())) {
					toastS("请填写旧密码");
				}else if (TextUtils.isEmpty(newpwd.getText().toString().trim())) {
					toastS("请填写新密码");
				}else{
					updataPwd();
				}
			}
		});
	}
	private void startTime(){
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				countdown--;
				Message message = handler.obtainMessage();
				message.arg1 = countdown;
				handler.sendMessage(message);	
			}
		};
		// A single delay with no period: the task runs once, 1000 ms after scheduling.
		timer.schedule(timerTask, 1000);
	}
	/**
	 * 修改密码
	 */
	protected void updataPwd() {
		// The username is read from the "test" preferences and is sent as an empty string when
		// none is stored.
		SharedPreferences preferences = getSharedPreferences("test", MODE_PRIVATE);
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", preferences.getString("username", ""));
		params.addBodyParameter("oldPassword", oldpwd.getText().toString().trim());
		params.addBodyParameter("password", newpwd.getText().toString().trim());

		ProgressDialogUtils.setProgressMsg(this, "加载中...");
		Log.i("info", "username===" + preferences.getString("username", ""));
		
		httpRequest(HttpConstant.UPDATA_PWD, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ProgressDialogUtils.cancelDialog();
				try {
					
					JSONObject jo = new JSONObject(responseInfo.result);
					// Success requires errormsg to match the success text exactly; any other
					// message is shown to the user, and a body with no errormsg or that is not
					// JSON falls to the catch and shows "修改失败！".
					if (jo.getString("errormsg").equals("修改成功！")) {
						toastS("修改成功！");
						UpdataPwdActivity.this.finish();
					}else{
						toastS(jo.getString("errormsg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					toastS("修改失败！");
				}
			}

			@Override
			public void onFailure(HttpException exception, String errorMsg) {
				// On a network failure the dialog closes and the error is logged; the screen stays
				// open and no toast is shown.
				ProgressDialogUtils.cancelDialog();
				Log.i("info", "error = " + errorMsg);
			}
		});
	}

}
