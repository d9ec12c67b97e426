/*
 * Backs an autocomplete address box: a Filter builds a result list, and the adapter methods draw
 * rows. getFilter creates one ArrayFilter lazily and reuses it. The filter's results go into
 * mObjects, while getCount, getItem and getView all read listAddress directly, so the rows drawn
 * come from listAddress. getAllItems hands out that same list instance.
 */
package com.peltalio.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteAdapter extends BaseAdapter implements Filterable {
	/**
	 * Android runs performFiltering on a worker thread and publishResults on the UI thread; mLock
	 * guards the copy taken for an empty prefix.
	 */
	private class ArrayFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			Log.i("abc", listAddress.toString());
			// With no prefix, the result is a copy of the whole address list taken under the lock,
			// so later changes to listAddress do not alter that result.
			if (prefix == null || prefix.length() == 0) {

				synchronized (mLock) {
					Log.i("tag", "mOriginalValues.size=" + listAddress.size());
					List<AddressBean> list = new ArrayList<>(listAddress);
					results.values = list;
					results.count = list.size();

					Log.i("abc", "sbsbsbsbsbsbs");
				}
			} else {
				// With a prefix, addresses are added in list order without comparing them to the
				// text, stopping once maxMatch entries are collected: with maxMatch 10 and 25
				// addresses, 10 are returned; with 0, all 25.
				String prefixString = prefix.toString().toLowerCase();
				Log.i("abc", "##########");
				final List<AddressBean> values = listAddress;
				final int count = values.size();

				final List<AddressBean> newValues = new ArrayList<AddressBean>(count);

				for (int i = 0; i < count; i++) {
					final AddressBean value = values.get(i);

					newValues.add(value);
					if (maxMatch > 0) {
						if (newValues.size() > maxMatch - 1) {

							break;
						}
					}
				}

				results.values = newValues;
				results.count = newValues.size();
			}

			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// A non-empty result notifies observers of a change; an empty one marks the data
			// invalid.
			mObjects = (List<AddressBean>) results.values;
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}

	}

	private ArrayFilter mFilter;

	private Context context;

	private List<AddressBean> listAddress;

	private List<AddressBean> mObjects;

	private final Object mLock = new Object();

	/**
	 * The limit only applies when the value is above zero, so a negative value also shows all
	 * entries.
	 */
	private int maxMatch = 10;// 最多显示几个供选择，，如果是0，则全部显示

	public AutoCompleteAdapter(Context context, List<AddressBean> listAddress, int maxMatch) {
		super();
		this.context = context;
		this.listAddress = listAddress;
		this.maxMatch = maxMatch;
	}

	@Override
	public Filter getFilter() {
		// Built on first request; every later call returns the same filter instance.
		if (mFilter == null) {
			mFilter = new ArrayFilter();
		}
		return mFilter;
	}

	@Override
	public int getCount() {
		return listAddress.size();
	}

	@Override
	public Object getItem(int position) {
		return listAddress.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates with the context's inflater service and caches both text views in a holder tag
		// for reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.location_auto, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.location_auto_name);
			holder.tvDistrict = (TextView) convertView.findViewById(R.id.location_auto_district);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvName.setText(listAddress.get(position).getName());
		holder.tvDistrict.setText(listAddress.get(position).getDistrict());
		return convertView;
	}

	class ViewHolder {
		TextView tvName;
		TextView tvDistrict;
	}

	/**
	 * Returns the adapter's own list, not a copy, so changes through it show in the adapter.
	 */
	public List<AddressBean> getAllItems() {
		return listAddress;
	}

}
