/*
 * Lists distribution earnings per user, binding a user name, a level label and a level amount into
 * recycled item_earnings_list rows. Rows are reused through a ViewHolder kept as the view tag, and
 * each bind refills all three fields from the entry at that position.
 */
package com.peltalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.bean.FenXiaoEarnings;

import java.util.List;

public class FenxiaoEarningsAdapter extends BaseAdapter{
	
	private List<FenXiaoEarnings> listDatas;
    private Context context;
    private LayoutInflater inflater;
    public FenXiaoAdapter2 adapter;
    TextView car_sum;

	public FenxiaoEarningsAdapter(List<FenXiaoEarnings> listEarnings,Context context) {
		this.context=context;
		this.listDatas=listEarnings;
        inflater=LayoutInflater.from(context);
    }
    
	@Override
	public int getCount() {
		return listDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return listDatas.get(position);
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
			convertView = inflater.inflate(R.layout.item_earnings_list, null);
			holder.name=(TextView) convertView.findViewById(R.id.item_earnings_name);
			holder.level=(TextView) convertView.findViewById(R.id.item_earnings_level);
			holder.sum=(TextView) convertView.findViewById(R.id.item_earnings_sum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}	
		
		holder.name.setText(listDatas.get(position).getUsername());
		
		// Only the strings "1", "2" and "3" set a label, and any other value sets none, so the
		// view keeps the text it held before. A null level throws at the first equals.
		if (listDatas.get(position).getLevel().equals("1")) {
			holder.level.setText("一级");
		}else if (listDatas.get(position).getLevel().equals("2")) {
			holder.level.setText("二级");
		}else if (listDatas.get(position).getLevel().equals("3")) {
			holder.level.setText("三级");
		}
		
		// levelamount is parsed as a double and shown with two decimals in the default locale, so
		// "12" becomes 12.00. A non-numeric value throws NumberFormatException out of getView.
		double sum = Double.parseDouble(listDatas.get(position).getLevelamount());
		holder.sum.setText(String.format("%.2f", sum));
		
		return convertView;
	}

	
	
	class ViewHolder {
		TextView name;
		TextView level;
		TextView sum;
	}
}
