/*
 * Shows the tracking steps of a shipment, one row per WuLiuBean, each with its tracking text and a
 * formatted time. Rows from item_wuliumingxi_list are recycled through a ViewHolder tag. The row
 * at position 0 is painted green and every other row grey, so the order of the list decides which
 * entry is highlighted.
 */
package com.peltalio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.bean.WuLiuBean;
import com.peltalio.utils.DateUtils;

import java.util.List;

public class WuliuAdapter2 extends BaseAdapter{

	private DisplayMetrics dm;
	private LayoutInflater inflater;
	private Context context;
	private List<WuLiuBean> listData;

	public WuliuAdapter2(List<WuLiuBean> listDatas, Context context) {
		this.context=context;
		this.listData=listDatas;
		this.inflater=LayoutInflater.from(context);
		// Display metrics are read once here from the context's resources, not on each getView
		// call.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh=new ViewHolder();
			convertView=inflater.inflate(R.layout.item_wuliumingxi_list, null);
			vh.address=(TextView) convertView.findViewById(R.id.item_address);
			vh.date=(TextView) convertView.findViewById(R.id.item_date);
			convertView.setTag(vh);
		}else {
			vh=(ViewHolder) convertView.getTag();
		}
		
		int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
		
		vh.address.setText(listData.get(position).getTrackinginfo());
		// getTrackingtime must hold a numeric string. It is parsed as a long and passed to
		// DateUtils.getDateToString, and a null or non-numeric value throws NumberFormatException
		// out of getView.
		vh.date.setText(DateUtils.getDateToString(Long.parseLong(listData.get(position).getTrackingtime())));
        // The colours are set in both branches because a recycled row that once showed position 0
        // would otherwise stay green.
        if (position == 0) {//first item
            vh.address.setTextColor(Color.parseColor("#2e8e2b"));
            vh.date.setTextColor(Color.parseColor("#2e8e2b"));
        } else {
            vh.address.setTextColor(Color.parseColor("#666666"));
            vh.date.setTextColor(Color.parseColor("#666666"));
        }
		
		return convertView;
	}

	class ViewHolder {
		TextView address,date;
	}
}
