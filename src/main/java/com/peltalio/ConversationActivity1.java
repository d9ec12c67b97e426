/*
 * Shows a conversation screen whose title comes from the "title" query parameter of the launching
 * intent's data URI, and wires up a pop-up menu. onCreate registers this activity as the user info
 * provider, inflates the layout, then runs initViews, initDatas and initViewOpers in that order,
 * because the listeners set in initViewOpers use the views found by initViews. The menu button
 * shows an overlay image and the menu panel; tapping the overlay or the call entry hides both.
 */
package com.peltalio;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltalio.base.BaseActivity;
import com.peltalio.base.BaseInterface;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class ConversationActivity1 extends BaseActivity implements BaseInterface,RongIM.UserInfoProvider{
	
	private TextView title;
	private LinearLayout titleBack;
	private ImageView caidang;
	private ImageView img;
	private DrawerLayout drawer;
	private LinearLayout lin;
	private LinearLayout call;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RongIM.setUserInfoProvider(this, true);
		setContentView(R.layout.act_goutong);
		initViews();
		initDatas();
		initViewOpers();
	}

	@Override
	public void initViews() {
		title  = textViewById(R.id.act_gt_title_tv);
		titleBack = (LinearLayout) findViewById(R.id.act_gt_title_back);
		caidang = (ImageView) findViewById(R.id.act_gt_caidan);
		img = (ImageView) findViewById(R.id.act_gt_caidang_img);
		drawer = (DrawerLayout) findViewById(R.id.act_gt_drawer);
		lin = (LinearLayout) findViewById(R.id.act_gt_caidang_lin);
		call = (LinearLayout) findViewById(R.id.act_gt_caidang_lin_call);

	}

	@Override
	public void initDatas() {
	}

	@Override
	public void initViewOpers() {
		titleBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The launching intent must carry a data URI or this line throws; without a title
		// parameter, getQueryParameter returns null and the title stays blank.
		title.setText(getIntent().getData().getQueryParameter("title"));
		caidang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				img.setVisibility(View.VISIBLE);
				img.setClickable(true);
				// Every menu tap sets a new listener that replaces the overlay's previous one; the
				// overlay is made clickable so a tap on it closes the menu.
				img.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						img.setVisibility(View.INVISIBLE);
						img.setClickable(false);
						lin.setVisibility(View.INVISIBLE);
					}
				});
				lin.setVisibility(View.VISIBLE);
			}
		});
		call.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Shows a short toast, then closes the menu the same way the overlay does.
				toastS("志向远大，我要吐司");
				img.setVisibility(View.INVISIBLE);
				img.setClickable(false);
				lin.setVisibility(View.INVISIBLE);
			}
		});
	}

	@Override
	public UserInfo getUserInfo(String arg0) {
		return null;
	}


}
