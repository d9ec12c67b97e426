/*
 * Lists the user's delivery addresses with name, phone, area plus address, an edit link and a
 * checkbox marking the default. Edit opens NewAddressActivity with the row's fields as extras.
 * Checking a box posts the address id to the default-address endpoint; on a success answer the
 * list is updated so only the chosen row is default and the rows are redrawn. Unchecking is undone
 * at once, so the default can move but cannot be cleared from this list.
 */
package com.peltalio.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.peltalio.NewAddressActivity;
import com.peltalio.R;
import com.peltalio.ShouHuoListActivity;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.AddressListBean;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.utils.ProgressDialogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ShouHuoListAdapter extends BaseAdapter {

	/**
	 * Shared by reference, so setDefault's flag changes are seen by whoever owns this list.
	 */
	private List<AddressListBean> list;
	private ShouHuoListActivity act;
	HashMap<String, Boolean> states = new HashMap<String, Boolean>();

	public ShouHuoListAdapter(List<AddressListBean> addressListBeans, ShouHuoListActivity act) {
		list = addressListBeans;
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
		CheckBox flag;
		TextView name, telephone, address, edit;

	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The inflater is fetched on each call, and the layout is inflated only when no row is
		// offered for reuse.
		LayoutInflater inflater = LayoutInflater.from(act);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shouhuolist, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.item_shouhuolist_name);
			holder.telephone = (TextView) convertView.findViewById(R.id.item_shouhuolist_tel);
			holder.address = (TextView) convertView.findViewById(R.id.item_shouhuolist_address);
			holder.edit = (TextView) convertView.findViewById(R.id.item_shouhuolist_edit);
			holder.flag = (CheckBox) convertView.findViewById(R.id.item_shouhuolist_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(list.get(position).getReceivername());
		holder.telephone.setText(list.get(position).getTelphone());
		// Area and address are joined with no separator, so area A and address B show as AB.
		holder.address.setText(list.get(position).getArea()+list.get(position).getAddress());
		holder.edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The extras carry flag 1 and the row's id, name, phone, area and address, read
				// through the position captured when this row was bound.
				Intent intent = new Intent(act, NewAddressActivity.class);
				intent.putExtra("flag", "1");
				intent.putExtra("id", list.get(position).getId());
				intent.putExtra("name", list.get(position).getReceivername());
				intent.putExtra("phone", list.get(position).getTelphone());
				intent.putExtra("area", list.get(position).getArea());
				intent.putExtra("address", list.get(position).getAddress());
				act.startActivity(intent);
			}
		});
		// The flag is compared as the string true and must not be null, since equals is called on
		// it; any other value leaves the box unchecked.
		if (list.get(position).getIsdefault().equals("true")) {
			holder.flag.setChecked(true);
		}else {
			holder.flag.setChecked(false);
		}
		// The CheckBox has already toggled when onClick runs, so isChecked gives the new state:
		// true means the user just checked it, false means they tried to uncheck the current
		// default.
		holder.flag.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckBox checkBox = (CheckBox) v;
				if (checkBox.isChecked()) {
					setDefault(position, checkBox);
				}else {
					// Re-checking undoes the tap, so tapping the current default sends no request.
					checkBox.setChecked(true);
				}
				
			}
		});
		return convertView;
	}

	
	/**
	 * The checkbox shows checked before the server answers; on a network failure the list is redrawn
	 * with the default unchanged.
	 */
	private void setDefault(int position, final CheckBox cb) {
		// A final copy lets the callback below read the position.
		final int pos = position;
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("id", list.get(position).getId());
		ProgressDialogUtils.setProgressMsg(act, "加载中...");
		BaseActivity.httpRequest(HttpConstant.DEFAULT_ADDRESS, requestParams, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ProgressDialogUtils.cancelDialog();
				try {
					JSONObject jo = new JSONObject(responseInfo.result);
					Log.i("info", "result===="+responseInfo.result);
					// Here the answer field is msginfo; a missing field throws and is only
					// printed, with no toast.
					if (jo.getString("msginfo").equals("success")) {
						Toast.makeText(act, "修改成功", Toast.LENGTH_LONG).show();
						list.get(pos).setIsdefault("true");
						// Only pos becomes true and every other row false, so one box is checked
						// after the redraw; for four rows with pos 2 the flags become false,
						// false, true, false.
						for (int i = 0; i < list.size(); i++) {
							if (i == pos) {
								list.get(i).setIsdefault("true");
							}else {
								list.get(i).setIsdefault("false");
							}
						}
						// Rebinding makes each checkbox follow the updated flags.
						notifyDataSetChanged();
					}else {
						Toast.makeText(act, "修改失败", Toast.LENGTH_LONG).show();	
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String arg1) {
				ProgressDialogUtils.cancelDialog();
				Log.i("info", "error = " + arg1);
				Toast.makeText(act, "网络连接失败，请稍后重试", Toast.LENGTH_LONG).show();
				notifyDataSetChanged();
			}
		});
	}

}
