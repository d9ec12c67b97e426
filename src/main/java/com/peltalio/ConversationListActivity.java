/*
 * Shows the conversation list with a back button that finishes the activity. initDatas creates the
 * Friend held in f before it registers this activity as the RongIM user info provider. getUserInfo
 * ignores the requested id and builds a UserInfo from f's portrait URI, and f is never null by the
 * time it can be called.
 */
package com.peltalio;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.peltalio.base.BaseActivity;
import com.peltalio.bean.Friend;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class ConversationListActivity extends BaseActivity implements RongIM.UserInfoProvider {

	private ImageView back;

	private Friend f;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_conversationlist);
		initViews();
		initDatas();
		initViewOpers();
	}
	
	private void initViews() {
		back = imageViewById(R.id.back);
	}

	private void initDatas() {
		f = new Friend("","","");
		RongIM.setUserInfoProvider(this, true);
	}
	
	private void initViewOpers() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	public UserInfo getUserInfo(String userId) {
		return new UserInfo("","",Uri.parse(f.getPortraitUri()));
	}

	

}
