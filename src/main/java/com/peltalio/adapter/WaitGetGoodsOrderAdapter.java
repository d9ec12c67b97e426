/*
 * Shows orders awaiting receipt. Each row names the store, is labelled 待收货, totals the item
 * quantities and amount, and nests a WaitPayOrderGoodsAdapter over the order's goods. Taps on a
 * row open goods details, the store list, or the logistics screen for the order number. The
 * confirm button calls getGoods, which posts the order number to CONFIRM_ORDER. On a success
 * result it removes the order from the list and refreshes through WaitGetGoodsOrderActivity's
 * static orderAdapter. The progress dialog opened before the request is cancelled in both
 * callbacks.
 */
package com.peltalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.OrderBean;
import com.peltalio.bean.OrderListBean;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.goods.GoodsDetailsActivity;
import com.peltalio.goods.StoreListActivity;
import com.peltalio.mycenter.LookwuliuActivity;
import com.peltalio.mycenter.WaitGetGoodsOrderActivity;
import com.peltalio.utils.ProgressDialogUtils;
import com.peltalio.view.MyListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

import org.json.JSONObject;

public class WaitGetGoodsOrderAdapter extends BaseAdapter {
	private List<OrderBean> list;
	private LayoutInflater mInflater;
	private Activity act;
	private WaitPayOrderGoodsAdapter adapter;

	/**
	 * Only a WaitGetGoodsOrderActivity can be passed in, but it is stored as a plain Activity.
	 */
	public WaitGetGoodsOrderAdapter(List<OrderBean> list,
			WaitGetGoodsOrderActivity act) {
		this.list = list;
		this.act = act;
		mInflater = LayoutInflater.from(act);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		// A fresh row is inflated on every call and convertView is ignored, so all listeners are
		// attached to new views each time.
		view = act.getLayoutInflater()
				.inflate(R.layout.item_order_getgoods, null);
		TextView name = (TextView) view.findViewById(R.id.store_name);
		TextView state = (TextView) view.findViewById(R.id.order_state);
		TextView wuliu = (TextView) view.findViewById(R.id.tv_wuliu);
		TextView num = (TextView) view.findViewById(R.id.tv_num);
		TextView goPay = (TextView) view.findViewById(R.id.tv_buy);
		TextView payprice = (TextView) view.findViewById(R.id.tv_order_total);
		MyListView listview = (MyListView) view.findViewById(R.id.goods_list);
		name.setText(list.get(position).getCustomername());
		state.setText("待收货");
		payprice.setText(list.get(position).getTotalamount());
		int count = 0;
		// Adds up the detail entries' quantity strings. Counts "1", "1" and "4" give 6, shown as
		// 共6件商品. A non-numeric count throws NumberFormatException from getView.
		for (int i = 0; i < list.get(position).getDetailInfoList().size(); i++) {
			count += Integer.parseInt(list.get(position).getDetailInfoList()
					.get(i).getCount());
		}
		num.setText("共" + count + "件商品  ");
		// The goods rows use WaitPayOrderGoodsAdapter, and this field keeps only the instance
		// created for the last bound row.
		adapter = new WaitPayOrderGoodsAdapter(list.get(position)
				.getDetailInfoList(), act);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				Intent intent = new Intent(act, GoodsDetailsActivity.class);
				// index picks the tapped goods inside this order's detail list, and position picks
				// the order.
				intent.putExtra("goodsid", list.get(position).getDetailInfoList().get(index).getGoodsid());
				intent.putExtra("storeid", list.get(position).getCusid());
				intent.putExtra("activityid", "0");
				intent.putExtra("typeid", "0");
				act.startActivity(intent);
			}
		});
		name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(act, StoreListActivity.class);
				intent.putExtra("storeid", list.get(position).getCusid());
				intent.putExtra("cusname", list.get(position).getCustomername());
				intent.putExtra("flag", "");
				intent.putExtra("id", position+"");
				act.startActivity(intent);
			}
		});
		
		wuliu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the logistics screen keyed only by this order's number.
				act.startActivity(new Intent(act,LookwuliuActivity.class).putExtra("orderno", list.get(position).getOrderno()));
			}
		});
		goPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is captured when the row is bound, and it is the index getGoods later
				// removes from the list.
				getGoods(position);
			}

		});

		return view;
	}

	/**
	 * Confirms receipt of the order at position with an asynchronous POST. The list changes only
	 * after the server answers success.
	 */
	protected void getGoods(final int position) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("orderno", list.get(position).getOrderno());
		// A progress dialog is shown until a callback runs, and both onSuccess and onFailure begin
		// by cancelling it.
		ProgressDialogUtils.setProgressMsg(act, "加载中...");
		BaseActivity.httpRequest(HttpConstant.CONFIRM_ORDER, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						ProgressDialogUtils.cancelDialog();
						try {
							JSONObject jo = new JSONObject(responseInfo.result);
							// Only a result field equal to "success" removes the order. Any other
							// value is shown as a toast. A body that is not JSON, or that has no
							// result key, is caught and printed.
							if (jo.get("result").equals("success")) {
								Toast.makeText(act, "收货成功", Toast.LENGTH_SHORT)
										.show();
								// The order is removed by the captured position, then
								// notifyDataSetChanged is called on the activity's static adapter.
								// That refresh shows the removal only if that adapter is backed by
								// this same list.
								list.remove(position);
								WaitGetGoodsOrderActivity.orderAdapter
										.notifyDataSetChanged();
							} else {
								Toast.makeText(act, jo.get("result").toString(),
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// A network failure only closes the dialog and logs the message, and the
						// list is left unchanged.
						ProgressDialogUtils.cancelDialog();
						Log.i("info", "error = " + arg1);
					}
				});
	}

}
