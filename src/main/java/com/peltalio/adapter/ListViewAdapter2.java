/*
 * Binds shop beans into rows of the item02 layout, each showing name, optional distance, picture,
 * type, review count, positive-review percentage and a star rating. Rows are recycled through a
 * ViewHolder kept in the view tag. Each bind therefore has to set every field, including hiding or
 * clearing the ones the current shop lacks.
 */
package com.peltalio.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.DianPuBean;

import java.text.NumberFormat;
import java.util.List;

public class ListViewAdapter2 extends BaseAdapter {

	/**
	 * Held by reference, so callers that change this list must call notifyDataSetChanged for the
	 * rows to catch up.
	 */
	private List<DianPuBean> list;
	private LayoutInflater inflater;
	private Context act;

	public ListViewAdapter2(List<DianPuBean> list, Context act) {
		this.list = list;
		this.act = act;
		inflater = LayoutInflater.from(act);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		ViewHolder holder = null;
		// A null view means no recycled row is offered; inflating and looking up children once
		// here lets later binds reuse them from the tag.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item02, null);
			holder.image = (ImageView) view.findViewById(R.id.item02_image);
			holder.ratingBar = (RatingBar) view
					.findViewById(R.id.item_pingjia_rating);
			holder.name = (TextView) view.findViewById(R.id.item02_name);
			holder.juli = (TextView) view.findViewById(R.id.item02_juli);
			holder.num = (TextView) view.findViewById(R.id.shichang_commentsNum_tv);
			holder.rate = (TextView) view.findViewById(R.id.shichang_rate_tv);
			holder.type = (TextView) view.findViewById(R.id.item02_name_leibie);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		try {
			holder.name.setText(list.get(pos).getName());
			
			if (list.get(pos).getDistance() == null) {
				// INVISIBLE keeps the slot's space, so names line up whether or not a distance
				// exists; a distance of 500 shows as <500.
				holder.juli.setVisibility(View.INVISIBLE);
			} else {
				holder.juli.setVisibility(View.VISIBLE);
				holder.juli
						.setText("<" + list.get(pos).getDistance());
			}
			// The image is loaded only for a non-empty URL; otherwise a recycled row drops the
			// previous shop's picture.
			if (list.get(pos).getImgurl()!=null&&!list.get(pos).getImgurl().equals("")) {
				BaseActivity.bitmapUtils.display(holder.image, list.get(pos).getImgurl());
			} else {
				holder.image.setImageDrawable(null);
			}
			holder.type.setText(list.get(pos).getOwntype());
			Log.i("info", "num===" + list.get(pos).getEvaluateCount());
			Log.i("info", "ratio===" + list.get(pos).getRatio());
			holder.num.setText(list.get(pos).getEvaluateCount()+"条评论");
			// The percent format multiplies by 100, so a ratio of 0.95 shows as 好评率95%; a null or
			// unparseable ratio or cuslevel throws, is only printed, and leaves the rating bar as
			// the recycled row had it.
			holder.rate.setText("好评率"+NumberFormat.getPercentInstance().format(Double.parseDouble(list.get(pos).getRatio())));
			holder.ratingBar.setRating(Float.parseFloat(list.get(pos).getCuslevel()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;

	}

	/**
	 * Static nested, so a holder keeps no link to the adapter instance.
	 */
	static class ViewHolder {
		ImageView image;
		RatingBar ratingBar;
		TextView quan, tuan, title,juli,name,type,num,rate;
	}

}
