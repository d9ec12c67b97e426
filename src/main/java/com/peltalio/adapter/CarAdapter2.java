/*
 * Draws the goods of one cart store, chosen by index pos into the static CarActivity.carListBeans,
 * and reads that shared model live on every call. Ticking a goods checkbox updates that item's
 * flag and then recomputes the store flag from all its items. The plus and minus buttons share one
 * listener class that updates the count in the model and on the label, then posts the new count to
 * the server through updateNumber. Every selection or count change sends the
 * com.xyx.android.UNREADLABEL broadcast.
 */
package com.peltalio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.Goods;
import com.peltalio.fragment.CarActivity;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.goods.GoodsDetailsActivity;
import com.peltalio.utils.ProgressDialogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 购物车适配器
 * 
 * 
 */
public class CarAdapter2 extends BaseAdapter {
	TextView car_sum;
	/** 上下文 */
	private Context context;
	/** listview数据 */
	private List<Goods> listData = new ArrayList<Goods>();
	/** LayoutInflater */
	private LayoutInflater inflater;
	/**
	 * Index of the store in CarActivity.carListBeans; every lookup goes through it, so it must
	 * still point to the same store whenever the list is drawn or clicked.
	 */
	private int pos;

	/**
	 * 初始化
	 * 
	 * @param context
	 *            上下文
	 * @param car_sum
	 *            合计显示控件
	 * @param pos
	 *            店铺位置
	 */
	public CarAdapter2(Context context, TextView car_sum, int pos) {
		super();
		this.car_sum = car_sum;
		this.context = context;
		this.pos = pos;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return CarActivity.carListBeans.get(pos).getGoodslist().size();
	}

	@Override
	public Object getItem(int position) {
		return CarActivity.carListBeans.get(pos).getGoodslist().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call; convertView is not reused.
		convertView = inflater.inflate(R.layout.item_car, null);
		final CheckBox cb = (CheckBox) convertView.findViewById(R.id.cb_select);
		final LinearLayout goodsLl = (LinearLayout) convertView
				.findViewById(R.id.item_goods_ll);
		ImageView imageView_icon = (ImageView) convertView
				.findViewById(R.id.imageView_icon);
		final TextView item_name = (TextView) convertView
				.findViewById(R.id.item_name);
		final TextView textView_moneycontent = (TextView) convertView
				.findViewById(R.id.textView_moneycontent);
		Button btn_add = (Button) convertView.findViewById(R.id.btn_car_add_number);
		Button btn_subtract = (Button) convertView.findViewById(R.id.btn_car_subtract_number);
		final TextView tv_number = (TextView) convertView
				.findViewById(R.id.tv_car_number);
		// Any exception during binding is swallowed, and the row is returned with whatever was set
		// before the failure, possibly with no listeners attached.
		try {
			if (CarActivity.carListBeans.get(pos).getGoodslist().get(position)
					.isFlag()) {
				cb.setChecked(true);
			} else {
				cb.setChecked(false);
			}
			// Tapping the row body opens the goods detail page with the goods id and store id;
			// activity and type ids are always "0".
			goodsLl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(
							context, GoodsDetailsActivity.class);
					intent.putExtra("goodsid", CarActivity.carListBeans
							.get(pos).getGoodslist().get(position).getGoodsid());
					intent.putExtra("storeid", CarActivity.carListBeans.get(pos)
							.getCusid());
					intent.putExtra("activityid", "0");
					intent.putExtra("typeid", "0");
					context.startActivity(intent);

				}
			});
			// After writing this item's flag, the loop recomputes the store flag: it is set true
			// for each checked item and set false at the first unchecked one. For example, [true,
			// false, true] ends false, and all true ends true; an empty goods list leaves the
			// store flag as it was. The store checkbox itself is not redrawn here.
			cb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setAction("com.xyx.android.UNREADLABEL");
					CheckBox cb = (CheckBox) v;
					if (cb.isChecked()) {
						CarActivity.carListBeans.get(pos).getGoodslist()
								.get(position).setFlag(true);
					} else {
						CarActivity.carListBeans.get(pos).getGoodslist()
								.get(position).setFlag(false);
					}
					for (int i = 0; i < CarActivity.carListBeans.get(pos)
							.getGoodslist().size(); i++) {
						if (!CarActivity.carListBeans.get(pos).getGoodslist()
								.get(i).isFlag()) {
							CarActivity.carListBeans.get(pos).setFlag(false);
							break;
						}else{
							CarActivity.carListBeans.get(pos).setFlag(true);
						}
					}
					context.sendBroadcast(intent);
				}
			});

			item_name
					.setText(CarActivity.carListBeans.get(pos).getGoodslist().get(position).getGoodsname());
			textView_moneycontent.setText(CarActivity.carListBeans.get(pos)
					.getGoodslist().get(position).getOutprice());
			tv_number.setText(CarActivity.carListBeans.get(pos).getGoodslist()
					.get(position).getCount());
			// One listener class serves both buttons and picks the action by the clicked view's
			// id.
			btn_add.setOnClickListener(new isCheckListener(position,
					tv_number, textView_moneycontent, cb));
			btn_subtract.setOnClickListener(new isCheckListener(position,
					tv_number, textView_moneycontent, cb));
			// Loads the goods image through the shared bitmap loader.
			BaseActivity.bitmapUtils.display(imageView_icon,
					CarActivity.carListBeans.get(pos).getGoodslist().get(position)
							.getImgList());
		} catch (Exception e) {
		}
		return convertView;
	}

	/**
	 * 数量加减按钮监听
	 * 
	 */
	class isCheckListener implements View.OnClickListener {

		private int position;

		TextView tv_number, textView_moneycontent;

		/**
		 * Set from the model in the constructor, but each click reads the label again, so the
		 * displayed number is what gets incremented.
		 */
		int number;

		CheckBox cb;

		public isCheckListener(int position, TextView tv_number,
				TextView textView_moneycontent, CheckBox cb) {
			this.tv_number = tv_number;
			this.textView_moneycontent = textView_moneycontent;
			this.position = position;
			this.cb = cb;
			// A non-numeric count makes parseInt throw here; in getView that exception is
			// swallowed, so the buttons are left without listeners.
			number = Integer.parseInt(CarActivity.carListBeans.get(pos)
					.getGoodslist().get(position).getCount());
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_car_add_number:
				// For example, label "3" becomes 4, which is written to the model as "4", shown on
				// the label and sent to the server.
				number = Integer.parseInt(tv_number.getText().toString());
				number = number + 1;
				CarActivity.carListBeans.get(pos).getGoodslist().get(position)
						.setCount("" + number);
				// The local model and the label are updated before the server request, and nothing
				// restores them on failure.
				tv_number.setText("" + number);
				updateNumber(number + "", position, tv_number);
				Intent intent = new Intent();
				intent.setAction("com.xyx.android.UNREADLABEL");
				context.sendBroadcast(intent);
				break;

			case R.id.btn_car_subtract_number:
				number = Integer.parseInt(tv_number.getText().toString());
				// The count never drops below 1: 2 goes to 1, and at 1 only a toast is shown and
				// nothing changes.
				if (number > 1) {
					number = number - 1;
					CarActivity.carListBeans.get(pos).getGoodslist()
							.get(position).setCount("" + number);
					tv_number.setText("" + number);
					updateNumber(number + "", position, tv_number);
					Intent intent2 = new Intent();
					intent2.setAction("com.xyx.android.UNREADLABEL");
					context.sendBroadcast(intent2);
				} else {
					Toast.makeText(context, "数量不能  < 1", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Posts the goods line's id and the new count string to UPDATE_CAR_NUM; positon indexes the
	 * goods within store pos.
	 */
	private void updateNumber(String num, int positon,
			final TextView tv_number) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", CarActivity.carListBeans.get(pos)
				.getGoodslist().get(positon).getId());
		params.addBodyParameter("count", num);
		BaseActivity.httpRequest(HttpConstant.UPDATE_CAR_NUM, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Closes any progress dialog once the server answers; a reply that is not
						// valid JSON only prints a stack trace.
						ProgressDialogUtils.cancelDialog();
						try {
							JSONObject jo = new JSONObject(
									responseInfo.result);
							if (jo.getString("result").equals("success")) {

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});

	}

}
