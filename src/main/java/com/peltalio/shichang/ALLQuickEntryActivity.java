/*
 * Shows a grid of square tiles and opens QuickEntryActivity with the tapped tile's label as its
 * "title" extra. onCreate sets the layout and then calls initView, which finds the tiles, sizes
 * each one to a third of the screen width and registers this activity as the single click handler.
 * onClick then routes each tile id to its label. initDatas is empty.
 */
package com.peltalio.shichang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;
import com.peltalio.utils.ScreenUtils;

public class ALLQuickEntryActivity extends BaseActivity implements View.OnClickListener{
	private ImageView back;
	/**
	 * Seven tiles open the entry screen; the two default tiles are sized like the others but get
	 * no click listener.
	 */
	private LinearLayout pijiu , hongjiu , hunyan , lipin ,shangwu ,yinliao , putaojiu ,default1,default2;
	private int llWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_all_quick_entry);
		initView();
		initDatas();
	}

	private void initView() {
		back = imageViewById(R.id.back);
		pijiu = linearById(R.id.shichang_pijiu_ll);
		hongjiu = linearById(R.id.shichang_hongjiu_ll);
		hunyan = linearById(R.id.shichang_hunyan_ll);
		lipin = linearById(R.id.shichang_lipin_ll);
		shangwu = linearById(R.id.shichang_shangwu_ll);
		yinliao = linearById(R.id.shichang_yinliao_ll);
		putaojiu = linearById(R.id.shichang_putaojiu_ll);
		
		//适配问题
		default1 = linearById(R.id.shichang_default_ll1);
		default2 = linearById(R.id.shichang_default_ll2);
		
		// Integer division drops any remainder: a 1080-pixel-wide screen gives 360-pixel tiles,
		// and so does a 1081-pixel screen, which leaves one pixel unused.
		llWidth = ScreenUtils.getScreenWidth(this) / 3;

		// The params object is taken from the first tile and changed to an llWidth square. It is
		// then set on all nine tiles, so every tile ends up the same size.
		ViewGroup.LayoutParams params = pijiu.getLayoutParams();
		params.width = llWidth;
		params.height = llWidth;
		pijiu.setLayoutParams(params);
		hongjiu.setLayoutParams(params);
		hunyan.setLayoutParams(params);
		lipin.setLayoutParams(params);
		shangwu.setLayoutParams(params);
		yinliao.setLayoutParams(params);
		putaojiu.setLayoutParams(params);
		default1.setLayoutParams(params);
		default2.setLayoutParams(params);
		// Only the back button and the seven content tiles get this listener, and onClick handles
		// exactly those ids.
		back.setOnClickListener(this);
		pijiu.setOnClickListener(this);
		hongjiu.setOnClickListener(this);
		hunyan.setOnClickListener(this);
		lipin.setOnClickListener(this);
		shangwu.setOnClickListener(this);
		yinliao.setOnClickListener(this);
		putaojiu.setOnClickListener(this);
	}

	public void initDatas() {

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.shichang_hongjiu_ll:
			// The intent declared here stays in scope for the later cases because the whole switch
			// body is one block. Each case assigns a new Intent before using it.
			Intent intent = new Intent(this, QuickEntryActivity.class);
			intent.putExtra("title", "红酒");
			startActivity(intent);
			break;
		case R.id.shichang_putaojiu_ll:
			intent = new Intent(this, QuickEntryActivity.class);
			intent.putExtra("title", "葡萄酒");
			startActivity(intent);
			break;
		case R.id.shichang_pijiu_ll:
			Intent it = new Intent(this, QuickEntryActivity.class);
			it.putExtra("title", "啤酒");
			startActivity(it);
			break;
		case R.id.shichang_shangwu_ll:
			intent = new Intent(this, QuickEntryActivity.class);
			intent.putExtra("title", "商务");
			startActivity(intent);
			break;
		case R.id.shichang_hunyan_ll:
			intent = new Intent(this, QuickEntryActivity.class);
			intent.putExtra("title", "婚宴");
			startActivity(intent);
			break;
		case R.id.shichang_lipin_ll:
			intent = new Intent(this, QuickEntryActivity.class);
			intent.putExtra("title", "礼品");
			startActivity(intent);
			break;
		case R.id.shichang_yinliao_ll:
			intent = new Intent(this, QuickEntryActivity.class);
			intent.putExtra("title", "饮料");
			startActivity(intent);
			break;
		}
	}
}
