/*
 * Shows three fixed vouchers and marks each as expired or usable by comparing its date string with
 * today's date. onCreate sets the layout and then calls initViews, which finds the ListView that
 * initDatas fills through YouHuiAdapter, so initViews must run first. Each bean gets a price, a
 * date, a rule, a detail text and a background drawable chosen from the number of days between
 * today and its date. initViewOpers adds no behaviour.
 */
package com.peltalio.goods;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.peltalio.R;
import com.peltalio.adapter.YouHuiAdapter;
import com.peltalio.base.BaseActivity;
import com.peltalio.base.BaseInterface;
import com.peltalio.bean.YouHuiBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YouHuiActivity extends BaseActivity implements BaseInterface {

	private ListView list;
	private List<YouHuiBean> beans;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.act_youhui);
		initViews();
		initDatas();
		initViewOpers();
	}

	@Override
	public void initViews() {
		list = (ListView) findViewById(R.id.act_youhui_list);
	}

	@Override
	public void initDatas() {
		beans = new ArrayList<YouHuiBean>();
		YouHuiBean bean = new YouHuiBean();
		YouHuiBean bean1 = new YouHuiBean();
		YouHuiBean bean2 = new YouHuiBean();

		bean.setPrice("30");
		bean1.setPrice("20");
		bean2.setPrice("10");

		bean.setNewdata("2015-12-30");
		bean1.setNewdata("2015-11-11");
		bean2.setNewdata("2015-11-11");

		bean.setRule("无门槛使用");
		bean1.setRule("满200.00使用");
		bean2.setRule("满100.00使用");

		bean.setDatails("30元抵用券");
		bean1.setDatails("20元双十一狂欢券");
		bean2.setDatails("10元双十一狂欢券");

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
		DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Formatting the current time and parsing it back drops the time of day. Today and
			// each voucher date are then both midnight in the default time zone, so their
			// difference is a whole number of days.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			String time = formatter.format(curDate);
			Date d1 = df.parse(time);
			Date d2 = df.parse(bean.getNewdata());
			Date d3 = df1.parse(bean1.getNewdata());
			Date d4 = df2.parse(bean2.getNewdata());
			long diff = (d1.getTime() - d2.getTime());
			long diff1 = (d1.getTime() - d3.getTime());
			long diff2 = (d1.getTime() - d4.getTime());
			// The divisor 1000 * 60 * 60 * 24 is 86,400,000 ms and fits in an int. Integer
			// division truncates, so a date two days in the past gives a diff of 172,800,000 and
			// days of 2, while today or any later date gives 0 or less.
			long days = diff / (1000 * 60 * 60 * 24);
			long days1 = diff1 / (1000 * 60 * 60 * 24);
			long days2 = diff2 / (1000 * 60 * 60 * 24);

			// Only a date strictly before today picks no_diyingquan; a voucher on its own date
			// still gets yes_diyongquan.
			if (days > 0) {
				bean.setBackground(R.drawable.no_diyingquan);
			} else {
				bean.setBackground(R.drawable.yes_diyongquan);
			}

			if (days1 > 0) {
				bean1.setBackground(R.drawable.no_diyingquan);
			} else {
				bean1.setBackground(R.drawable.yes_diyongquan);
			}

			if (days2 > 0) {
				bean2.setBackground(R.drawable.no_diyingquan);
			} else {
				bean2.setBackground(R.drawable.yes_diyongquan);
			}

			// The beans are added inside the try, so if any parse throws, the list stays empty and
			// the adapter below shows no rows.
			beans.add(bean);
			beans.add(bean1);
			beans.add(bean2);
			Log.i("abc", bean.toString());

		} catch (Exception e) {
		}

		// The adapter is built after the try, so it is set whether or not parsing succeeded.
		YouHuiAdapter adapterYH = new YouHuiAdapter(beans, YouHuiActivity.this);
		list.setAdapter(adapterYH);
	}

	@Override
	public void initViewOpers() {

	}

}
