/*
 * Message center screen with rows for system, order and customer-service messages. All three rows
 * use this activity as their click listener, and the back button closes the screen.
 */
package com.peltalio.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;

import io.rong.imkit.RongIM;

/**
 * 消息
 * */
public class MessageActivity1 extends BaseActivity implements View.OnClickListener {
	
	private ImageView back;
	private LinearLayout contentLayout;
	private LinearLayout systemLl;// 系统
	private LinearLayout orderLl;// 订单
	private LinearLayout serviceLl;// 客服
	private TextView tv_1;
	private TextView tv_2;
	private TextView tv_3;
	private TextView text_1;
	private TextView text_2;
	private TextView text_3;
	private String tokens="YOUR_RONG_TOKEN";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message1);
		initViews();
		initViewOpers();
	}

	private void initViews() {
		systemLl = linearById(R.id.message_system_ll);
		orderLl = linearById(R.id.message_order_ll);
		serviceLl = linearById(R.id.message_service_ll);
		back = imageViewById(R.id.back);// 返回按钮
	}

	private void initViewOpers() {
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {	
				finish();
			}
		});
		
		systemLl.setOnClickListener(this);// 点击系统消息
		orderLl.setOnClickListener(this);// 点击订单消息
		serviceLl.setOnClickListener(this);// 点击客服消息
	}

	@Override
	public void onClick(View view) {
		// Only the service row's id has a case: it opens RongIM's conversation list, skipped when
		// getInstance returns null; other ids match no case and nothing happens.
		switch (view.getId()) {
		case R.id.message_service_ll:
				// 打开会话列表
				if (RongIM.getInstance() != null) {
					RongIM.getInstance().startConversationList(this);
				}
			break;
		}
	}
}
