/*
 * Shows the activity_agreemen layout as a static page whose only control is the back image;
 * tapping it calls finish and returns to the previous activity on the back stack.
 */
package com.peltalio;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.peltalio.base.BaseActivity;

/**
 * 用户协议
 */
public class AgreemenActivity extends BaseActivity {
	private ImageView back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreemen);
		back = imageViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
