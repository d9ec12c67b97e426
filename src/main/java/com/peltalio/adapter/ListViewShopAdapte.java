/*
 * Shows the user's followed shops, one row per shop bean, with picture, name, type, review stats,
 * star rating and a cancel button. Tapping cancel posts the stored user id and the shop id to the
 * unfollow endpoint while a progress dialog shows. On a success result the shop is removed from
 * the list and the adapter held statically by AttentionShopActivity is told to refresh. The
 * activity passed in must be a BaseActivity, since the callback casts it to show toasts.
 */
package com.peltalio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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
import com.peltalio.fragment.HttpConstant;
import com.peltalio.mycenter.AttentionShopActivity;
import com.peltalio.utils.ProgressDialogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.NumberFormat;
import java.util.List;

import org.json.JSONObject;

public class ListViewShopAdapte extends BaseAdapter {

	private List<DianPuBean> list;
	private LayoutInflater inflater;
	/**
	 * Kept as an Activity because cancel needs its preferences and casts it to BaseActivity for
	 * toasts.
	 */
	private Activity act;

	public ListViewShopAdapte(List<DianPuBean> dianPuBeans, Activity act) {
		list = dianPuBeans;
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
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.listview_shop, null);
			holder.image = (ImageView) view.findViewById(R.id.item02_image);
			holder.ratingBar = (RatingBar) view
					.findViewById(R.id.item_pingjia_rating);
			holder.name = (TextView) view.findViewById(R.id.tv_name);
			holder.num = (TextView) view
					.findViewById(R.id.shichang_commentsNum_tv);
			holder.rate = (TextView) view.findViewById(R.id.shichang_rate_tv);
			holder.cancel = (TextView) view.findViewById(R.id.tv_cancel);
			holder.type = (TextView) view.findViewById(R.id.item02_name_leibie);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		try {
			// Every field is set again on each bind, so a recycled row keeps nothing of its
			// earlier shop unless an exception stops the bind part way.
			BaseActivity.bitmapUtils.display(holder.image, list.get(position)
					.getImgurl());
			holder.name.setText(list.get(position).getName());
			holder.type.setText(list.get(position).getOwntype());
			// A new listener replaces the one on a recycled row, so the captured position matches
			// the shop now shown.
			holder.cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancel(position);
				}
			});
			holder.num.setText(list.get(position).getEvaluateCount() + "条评论");
			// A ratio of 0.5 shows as 好评率50%; a ratio or cuslevel that does not parse throws into
			// the catch below, which only prints it.
			holder.rate.setText("好评率"
					+ NumberFormat.getPercentInstance().format(
							Double.parseDouble(list.get(position).getRatio())));
			holder.ratingBar.setRating(Float.parseFloat(list.get(position)
					.getCuslevel()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;

	}

	/**
	 * The user id comes from the test preferences file and is sent as an empty string when none is
	 * stored.
	 */
	private void cancel(final int pos) {
		SharedPreferences sharedPreferences = act.getSharedPreferences("test",
				Context.MODE_PRIVATE);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("userid",
				sharedPreferences.getString("userid", ""));
		requestParams.addBodyParameter("customerid", list.get(pos).getId());
		// The dialog is closed first in both callbacks, so it goes away whether the request
		// succeeds or fails.
		ProgressDialogUtils.setProgressMsg(act, "加载中...");
		BaseActivity.httpRequest(HttpConstant.CANCEL_SHOUCANGDIANPU, requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						ProgressDialogUtils.cancelDialog();
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							// Only a result field equal to success counts; a missing field throws
							// JSONException, which is printed with no toast.
							if (jsonObject.getString("result")
									.equals("success")) {
								((BaseActivity) act).toastS("已取消收藏");
								// Removal uses the position captured at bind time, so it relies on
								// the list not changing between the tap and the response.
								list.remove(pos);
								// The refresh goes through the static adapter on
								// AttentionShopActivity, so that field must be the adapter showing
								// this list.
								AttentionShopActivity.shopAdapter
										.notifyDataSetChanged();
							} else {
								((BaseActivity) act).toastS("请求失败");
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String arg1) {
						ProgressDialogUtils.cancelDialog();
						// On a network failure the row stays and the user gets no message; only
						// the error is logged.
						Log.i("info", "error = " + arg1);
					}
				});
	}

	class ViewHolder {
		ImageView image;
		RatingBar ratingBar;
		TextView quan, tuan, title, juli, name, type, num, rate, cancel;
	}

}
