/*
 * Shows the installed app version and lets the user run a manual update check. initViews reads the
 * version name from the package manager into the label. initViewOpers wires the back button to the
 * normal back action, and wires the update button to a Umeng check whose result goes to a listener
 * instead of an automatic popup.
 */
package com.peltalio.mycenter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class AboutUsActivity extends BaseActivity {
	private LinearLayout titleBack;
	private TextView code;
	private TextView update;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_about_us);
		initViews();
		initDatas();
		initViewOpers();
		
	}
	/**
	 * 初始化View视图
	 */
	private void initViews() {
		titleBack=linearById(R.id.title_back);
		code=(TextView) findViewById(R.id.verCode);
		update=(TextView) findViewById(R.id.update);
		PackageManager packageManager = this.getPackageManager();
		PackageInfo packageInfo;
		  try {
			  // Looks up this package's own info with no extra flags; if the lookup throws, the
			  // label keeps whatever text the layout gives it.
			  packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
			  String versionName = packageInfo.versionName; 
			  code.setText("版本号："+versionName);
		  } catch (PackageManager.NameNotFoundException e) {
			  e.printStackTrace();
		  }   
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
		titleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 不自动弹窗，由回调决定如何提示
				UmengUpdateAgent.setUpdateAutoPopup(false);
				// The listener must be registered before update() is called so that the check's
				// result is delivered to it.
				UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
					@Override
					public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
						// Statuses other than 0, 1 and 3 fall through with no dialog or toast.
						switch (updateStatus) {
						// 有更新
						case 0:
							UmengUpdateAgent.showUpdateDialog(AboutUsActivity.this, updateInfo);
							break;
						// 无更新
						case 1:
							Toast.makeText(AboutUsActivity.this, "已经是最新版本了",
									Toast.LENGTH_SHORT).show();
							break;
						// 连接超时
						case 3:
							Toast.makeText(AboutUsActivity.this, "网络超时",
									Toast.LENGTH_SHORT).show();
							break;
						}
					}

				});
				UmengUpdateAgent.update(AboutUsActivity.this);
			}
		});
	}
}
