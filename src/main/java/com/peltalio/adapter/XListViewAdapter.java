/*
 * Supplies item_home_list rows, one for each WineBean, to ShiChangActivity's list. Each newly
 * inflated row has its image and seven text views looked up once and kept in a ViewHolder set as
 * the view's tag. When the list view offers a recycled row, getView reads that holder back instead
 * of repeating the lookups, and returns the row.
 */
package com.peltalio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.bean.WineBean;
import com.peltalio.fragment.ShiChangActivity;

import java.util.ArrayList;
import java.util.List;

public class XListViewAdapter extends BaseAdapter {
	
	private List<WineBean> wines;
	private ShiChangActivity act;
	
	public XListViewAdapter(List<WineBean> wines, ShiChangActivity act) {
		this.wines = wines;
		this.act = act;
	}

	@Override
	public int getCount() {
		// A null list is replaced by an empty ArrayList the first time the count is read, so the
		// adapter reports zero rows instead of throwing. Later getItem calls then use that empty
		// list.
		if(wines==null){
			wines=new ArrayList<WineBean>();
		}
		return wines.size();
	}
	
	

	@Override
	public Object getItem(int position) {
		return wines.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Inflation and the eight findViewById lookups run only for a new row; rows reused by the
		// list view skip straight to the tag.
		if (convertView == null) {
			convertView=act.getLayoutInflater().inflate(R.layout.item_home_list, null);
			vh=new ViewHolder();
			vh.image=(ImageView) convertView.findViewById(R.id.item_home_image);
			vh.name=(TextView) convertView.findViewById(R.id.item_home_name);
			vh.price=(TextView) convertView.findViewById(R.id.item_home_price);
			vh.personbuy=(TextView) convertView.findViewById(R.id.item_home_personbuy);
			vh.discount=(TextView) convertView.findViewById(R.id.item_home_discount);
			vh.head=(TextView) convertView.findViewById(R.id.item_home_head);
			vh.company=(TextView) convertView.findViewById(R.id.item_home_company);
			vh.position=(TextView) convertView.findViewById(R.id.item_home_position);
			
			convertView.setTag(vh);
		}else {
			vh=(ViewHolder) convertView.getTag();
		}
		return convertView;
	}
	
	static class ViewHolder {
		ImageView image;
		TextView name,price;
		TextView head,company,position;
		TextView personbuy,discount;
	}
}
