/*
 * Dialog-styled screen that shows the fixed service number and offers two actions. The call action
 * opens the system dialer with that number filled in and then closes this screen; cancel only
 * closes it.
 */
package com.peltalio.goods;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;

/**
 * 联系客服（对话框样式）
 */
public class DialogActivity extends BaseActivity {
	// 客服电话，与"我的"页客服一致
	private static final String KEFU_TEL = "4000000000";
	private TextView tel, call, cancel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		initViews();
		initViewOpers();
	}
	/**
	 * 初始化View视图
	 */
	private void initViews() {
		tel = textViewById(R.id.dialog_tel_tv);
		call = textViewById(R.id.dialog_call_tv);
		cancel = textViewById(R.id.dialog_cancel_tv);
		// The number shown is the same constant the dial intent uses, so changing KEFU_TEL updates
		// both.
		tel.setText("客服电话：" + KEFU_TEL);
	}
	/**
	 * 初始化Viw操作事件
	 */
	private void initViewOpers() {
		call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 打开拨号界面，由用户确认拨打
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + KEFU_TEL));
				// ACTION_DIAL only fills in the dialer, so no call permission is needed.
				startActivity(intent);
				// Finishing here means returning from the dialer goes back to the screen before
				// this dialog.
				finish();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
