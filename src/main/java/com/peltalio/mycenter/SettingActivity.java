/*
 * Settings screen with two actions. Back closes it. Logout deletes the user's keys from the "test"
 * preferences in one edit, shows a toast and finishes, which returns to whatever screen opened
 * settings.
 */
package com.peltalio.mycenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {
	private ImageView back;
	private TextView logout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_shezhi);
		initViews();
		initDatas();
		initViewOpers();
	}
	/**
	 * 初始化View视图
	 */
	private void initViews() {
		back = imageViewById(R.id.back);
		logout = textViewById(R.id.shezhi_logout_tv);
	}
	/**
	 * 初始化数据
	 */
	private void initDatas() {
		
	}
	/**
	 * 初始化Viw操作事件
	 */
	private void initViewOpers() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// 退出登录：清除登录/注册时保存的用户信息
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences mySharedPreferences = getSharedPreferences("test", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				// These are the eight keys named after the UserInfoBean fields; other keys in the
				// same file are left untouched.
				editor.remove("userid");
				editor.remove("openid");
				editor.remove("username");
				editor.remove("nickname");
				editor.remove("token");
				editor.remove("portraiturl");
				editor.remove("ifbind");
				editor.remove("gender");
				// commit writes synchronously before finish, so the next screen to read the
				// preferences already sees the keys gone.
				editor.commit();
				toastS("已退出登录");
				finish();
			}
		});
	}
}
