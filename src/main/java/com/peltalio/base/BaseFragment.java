/*
 * Base fragment that reports each resume and pause to Umeng analytics for the host activity. It
 * also offers typed lookups of child views inside the fragment's own view. Subclasses should call
 * these lookups only after the view exists.
 */
package com.peltalio.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

/**
 * fragment基类
 * 
 */
public class BaseFragment extends Fragment {

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}

	/**
	 * 根据id查找控件
	 *@param id 控件id
	 */
	public View findViewById(int id) {
		// getView() returns null until onCreateView has produced a view, so calling this earlier
		// throws NullPointerException. An unknown id returns null.
		return getView().findViewById(id);
	}

	/**
	 * 按钮
	 */
	public Button buttonById(int id) {
		// The cast throws ClassCastException if the id belongs to another view type, and a null
		// lookup passes through as null. The same holds for each typed helper below.
		return (Button) findViewById(id);
	}

	/**
	 * 图片控件
	 */
	public ImageView imageViewById(int id) {
		return (ImageView) findViewById(id);
	}

	/**
	 * 输入框
	 */
	public EditText editTextById(int id) {
		return (EditText) findViewById(id);
	}

	/**
	 * 文本框
	 */
	public TextView textViewById(int id) {
		return (TextView) findViewById(id);
	}
	
	/**
	 * 布局控件
	 */
	public LinearLayout linearById(int id){
		return (LinearLayout)findViewById(id);
	}

}
