/*
 * Shows YouHuiBean entries for YouHuiActivity as item_youhui rows, each with a background image
 * and four text fields. The views are looked up once per inflated row and kept in a ViewHolder
 * tag. Every getView call then rebinds all five views, so nothing from a recycled row's earlier
 * item is left showing.
 */
package com.peltalio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.bean.YouHuiBean;
import com.peltalio.goods.YouHuiActivity;

import java.util.List;

public class YouHuiAdapter extends BaseAdapter{

	/**
	 * Kept by reference, so the rows follow the caller's list.
	 */
	private List<YouHuiBean> lists;
	private YouHuiActivity act;
	
	public YouHuiAdapter(List<YouHuiBean> lists, YouHuiActivity act) {
		this.lists=lists;
		this.act=act;
	}
	
	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh=new ViewHolder();
			convertView=act.getLayoutInflater().inflate(R.layout.item_youhui, null);
			vh.relative=(ImageView) convertView.findViewById(R.id.item_youhui_image);
			vh.price=(TextView) convertView.findViewById(R.id.item_youhui_price);
			vh.newdata=(TextView) convertView.findViewById(R.id.item_youhui_newdata);
			vh.rule=(TextView) convertView.findViewById(R.id.item_youhui_rule);
			vh.datails=(TextView) convertView.findViewById(R.id.item_youhui_datails);
			convertView.setTag(vh);
		}else {
			vh=(ViewHolder) convertView.getTag();
		}
		
		// getBackground is passed to setImageResource, so each bean carries an int drawable
		// resource id rather than an image address.
		vh.relative.setImageResource(lists.get(position).getBackground());
		vh.newdata.setText(lists.get(position).getNewdata());
		vh.rule.setText(lists.get(position).getRule());
		vh.datails.setText(lists.get(position).getDatails());
		vh.price.setText(lists.get(position).getPrice());
		return convertView;
	}
	
	static class ViewHolder {
		ImageView relative;
		TextView price,newdata,rule,datails;
	}

}
