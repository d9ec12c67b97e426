/*
 * Login screen: it looks up the name, password and button views, then sends the register and
 * forgot-password texts to their own activities; onCreate runs the view lookup before wiring the
 * listeners that use those views.
 */
package com.peltalio.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;

/**
 * 登录界面
 * 
 */
public class WXLoginActivity extends BaseActivity {

	private EditText name,pwd;
	private TextView loginBt,registBt,forgetPwd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_login);
		initViews();
		initDatas();
		initViewOpers();
	}

	
	private void initViews() {
		name = editTextById(R.id.login_name_et);
		pwd = editTextById(R.id.login_pwd_et);
		loginBt = textViewById(R.id.login_ok_tv);
		registBt = textViewById(R.id.login_regist_tv);
		forgetPwd = textViewById(R.id.login_wangjimima_tv);
	}

	
	private void initDatas() {
	
	}

	
	private void initViewOpers() {
		registBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts registration on top of this screen without finishing it, so pressing back
				// returns here.
				startActivity(new Intent(WXLoginActivity.this, RegistActivity.class));
			}
		});
		
		forgetPwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Forgot-password opens the phone-code screen in the same way, leaving login on
				// the stack.
				startActivity(new Intent(WXLoginActivity.this, GetPhoneCodeActivity.class));
			}
		});
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
	}
}
