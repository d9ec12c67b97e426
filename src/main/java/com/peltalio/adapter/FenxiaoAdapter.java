/*
 * Shows distribution records grouped by time. Each row displays the record's time, a coloured pair
 * of marker images and a nested MyListView, filled by a new FenXiaoAdapter2 built over that
 * record's amount list. Colours cycle through blue, green and red by row position.
 */
package com.peltalio.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.bean.FenXiaoListBean;
import com.peltalio.view.MyListView;

import java.util.List;

public class FenxiaoAdapter extends BaseAdapter{
	
	private List<FenXiaoListBean> listDatas;
    private Context context;
    private LayoutInflater inflater;
    private DisplayMetrics dm;
    /**
     * Holds the nested adapter created by the most recent getView call, so it refers to whichever
     * row was bound last.
     */
    public FenXiaoAdapter2 adapter;
    TextView car_sum;

	public FenxiaoAdapter(List<FenXiaoListBean> listDatas,Context context) {
		this.context=context;
		this.listDatas=listDatas;
        inflater=LayoutInflater.from(context);
        dm=context.getResources().getDisplayMetrics();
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
			convertView = inflater.inflate(R.layout.item_fenxiao_list, null);
			holder.date=(TextView) convertView.findViewById(R.id.item_fenxiao_date);
			holder.iv1=(ImageView) convertView.findViewById(R.id.iv1);
			holder.iv2=(ImageView) convertView.findViewById(R.id.iv2);
			holder.fenxiaolist=(MyListView) convertView.findViewById(R.id.item_fenxiao_mingxilist);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.date.setText(listDatas.get(position).getTime());
		// A new nested adapter is built on every bind, recycled rows included, so the inner list
		// shows this position's record rather than the one the view showed before.
		adapter=new FenXiaoAdapter2(listDatas.get(position).getAmountlist(), context);
		holder.fenxiaolist.setAdapter(adapter);	
		
		// position % 3 picks the colour: positions 0, 3 and 6 are blue, 1 and 4 are green, and 2
		// and 5 are red. Every remainder is covered, so each bind sets both images.
		if (position % 3 == 0) {
			holder.iv1.setImageResource(R.drawable.fenxiao_yuan_blue);
			holder.iv2.setImageResource(R.drawable.fenxiao_tiao_blue);
			
		}else if (position % 3 == 1) {
			holder.iv1.setImageResource(R.drawable.fenxiao_yuan_green);
			holder.iv2.setImageResource(R.drawable.fenxiao_tiao_green);
		}else if (position % 3 == 2) {
			holder.iv1.setImageResource(R.drawable.fenxiao_yuan_red);
			holder.iv2.setImageResource(R.drawable.fenxiao_tiao_red);
		}
		
		return convertView;
	}
	
	
	
	class ViewHolder {
		TextView date;
		ImageView iv1;
		ImageView iv2;
		MyListView fenxiaolist;
	}
}
