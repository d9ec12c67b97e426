/*
 * Shows the extended-functions layout with no data or requests. Its only action is the back image,
 * which finishes the activity and returns to the previous screen.
 */
package com.peltalio.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;

/**
 * 扩展功能（敬请期待）
 */
public class ExtendedFunctionActivity extends BaseActivity {
	private ImageView back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extend_function);
		back = imageViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
