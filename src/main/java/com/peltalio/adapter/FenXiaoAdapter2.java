/*
 * Lists the detail lines of one distribution record, binding user name, distributed amount and
 * spending amount into recycled item_fenxiaomingxi_list rows. FenxiaoAdapter builds one of these
 * for each of its rows and sets it on that row's nested list.
 */
package com.peltalio.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.bean.FenXiaoDetail;

import java.util.List;

public class FenXiaoAdapter2 extends BaseAdapter{
	
	private List<FenXiaoDetail> listData;
    private Context context;
    private LayoutInflater inflater;
    private DisplayMetrics dm;

	public FenXiaoAdapter2(List<FenXiaoDetail> listDatas,Context context) {
		this.context=context;
		this.listData=listDatas;
        inflater=LayoutInflater.from(context);
        dm=context.getResources().getDisplayMetrics();
    }
    
	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_fenxiaomingxi_list, null);
			holder.item_name=(TextView) convertView.findViewById(R.id.item_fenxiaomingxi_name);
			holder.shouyi=(TextView) convertView.findViewById(R.id.item_fenxiaomingxi_shouyi);
			holder.xiaofei=(TextView) convertView.findViewById(R.id.item_fenxiaomingxi_xiaofei);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		int screenWidth = dm.widthPixels;
		final int screenHeight = dm.heightPixels;
		
		holder.item_name.setText(listData.get(position).getUsername());
		// distributeamount is parsed as a double and printed with two decimals, so "3.5" shows as
		// 3.50 and "7" as 7.00. A null or non-numeric value throws out of getView, since nothing
		// here catches it.
		double shouyi = Double.parseDouble(listData.get(position).getDistributeamount());
		// String.format uses the default locale, so the decimal separator follows the device
		// setting.
		holder.shouyi.setText(String.format("%.2f", shouyi));
		
		// amount is shown exactly as received, without the parsing and rounding applied to the
		// distributed amount.
		holder.xiaofei.setText(listData.get(position).getAmount());
		

		
		return convertView;
	}
	

	
	
	class ViewHolder {
		TextView item_name;
		TextView shouyi;
		TextView xiaofei;
	}
}
