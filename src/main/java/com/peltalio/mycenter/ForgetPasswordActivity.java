/*
 * Lets the user set a new password, using the "phone" and "phonecode" extras of the starting
 * Intent. The submit button checks that both fields are filled and equal after trimming, and only
 * then calls updataPwd. updataPwd posts the new password with an empty old password. It closes the
 * screen when the server's errormsg reports success.
 */
package com.peltalio.mycenter;

import android.content.Context;
import android.os.Bundle;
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

import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity {
	private ImageView back;
	private EditText pwd1;
	private EditText pwd2;
	private TextView submit;
	private String phonecode;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.act_forgetpassword);
		phonecode = getIntent().getStringExtra("phonecode");
		initViews();
		initViewOpers();
	}

	private void initViews() {
		back = imageViewById(R.id.back);
		pwd1 = editTextById(R.id.register_pwd1);
		pwd2 = editTextById(R.id.register_pwd2);
		submit = textViewById(R.id.submit_pwd);
	}

	private void initViewOpers() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in order: an empty first field asks for a password, and an empty
				// second field gets the mismatch message. Only two equal, non-empty trimmed values
				// reach the request; for example "abc " and "abc" count as equal.
				if(TextUtils.isEmpty(pwd1.getText().toString().trim())){
					toastS("请填写密码");
				}else if (TextUtils.isEmpty(pwd2.getText().toString().trim())) {
					toastS("密码不一致，请重新填写");
				}else if(pwd1.getText().toString().trim().equals(pwd2.getText().toString().trim())){
					updataPwd();
				}else {
					toastS("密码不一致，请重新填写");
				}

			}
		});

	}

	/**
	 * 更改密码
	 */
	protected void updataPwd() {
		getSharedPreferences("test", Context.MODE_PRIVATE);

		RequestParams params = new RequestParams();
		// The "phone" and "phonecode" extras are read from the starting Intent at this point, not
		// from the phonecode field.
		params.addBodyParameter("username", getIntent().getExtras().getString("phone"));
		params.addBodyParameter("oldPassword","");
		// The submit check required both fields to be equal after trimming, so sending pwd2 sends
		// the same value as pwd1.
		params.addBodyParameter("password", pwd2.getText().toString().trim());
		params.addBodyParameter("phonecode", getIntent().getExtras().getString("phonecode"));
		ProgressDialogUtils.setProgressMsg(this, "加载中...");
		httpRequest(HttpConstant.UPDATA_PWD, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				ProgressDialogUtils.cancelDialog();
				try {
					JSONObject jo = new JSONObject(arg0.result);
					// Success is detected by matching the errormsg text exactly. An empty errormsg
					// shows a failure toast, and any other text shows nothing and leaves the
					// screen open. A reply without an errormsg key throws and is only printed.
					if (jo.getString("errormsg").equals("密码设置成功！")) {
						toastS("修改成功！");
						finish();
					} else if (jo.getString("errormsg").equals("")) {
						toastS("修改失败！");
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

}
