/*
 * Shows the activity_help_image layout and listens for clicks on the help_image_fl view; any click
 * on that view finishes the activity, so the view's size decides where a tap closes the page.
 */
package com.peltalio;

import android.os.Bundle;
import android.view.View;

import com.peltalio.base.BaseActivity;

/**
 * 分销帮助图，点击任意处关闭
 */
public class HelpImageActivity extends BaseActivity {
	private View helpLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_image);
		helpLayout = findViewById(R.id.help_image_fl);
		helpLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
