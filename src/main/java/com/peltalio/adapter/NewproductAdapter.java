/*
 * Fills new-product rows from local beans, each with a drawable image, a title and a badge shown
 * only when the bean's newmark is nonzero. Rows are recycled through a ViewHolder, and inflation
 * uses the LunJiuActivity's own inflater.
 */
package com.peltalio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.bean.NewproductBean;
import com.peltalio.fragment.LunJiuActivity;

import java.util.List;

public class NewproductAdapter extends BaseAdapter {

	private List<NewproductBean> list;
	/**
	 * Typed as LunJiuActivity because getView calls its getLayoutInflater.
	 */
	private LunJiuActivity act;

	public NewproductAdapter(List<NewproductBean> list,	LunJiuActivity act) {
		this.list = list;
		this.act = act;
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
		return position;
	}

	static class ViewHolder {
		ImageView image, newmark;
		TextView title;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = act.getLayoutInflater().inflate(R.layout.item_view_newproduct, null);
			holder.image = (ImageView) view.findViewById(R.id.item_view_image);
			holder.newmark = (ImageView) view.findViewById(R.id.item_view_newmark);
			holder.title = (TextView) view.findViewById(R.id.item_view_text);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
	
			NewproductBean bean = list.get(pos);
			// Both branches set visibility, so a recycled row that showed the badge hides it for a
			// bean with newmark 0; INVISIBLE keeps the badge's space.
			if(bean.getNewmark()==0) {
				holder.newmark.setVisibility(View.INVISIBLE);
			}else {
				holder.newmark.setVisibility(View.VISIBLE);
				holder.newmark.setImageResource(R.drawable.newmark);
			}
			// getImage must return a drawable resource id, since it goes straight to
			// setImageResource.
			holder.image.setImageResource(bean.getImage());
			holder.title.setText(bean.getTitle());
		

		return view;

	}

}
