/*
 * Shows followed goods, binding image, name and price into recycled listview_goods rows, and lets
 * each row's cancel text send an unfollow request for that item. A click calls guanzhuCancel with
 * the row's position, which posts the saved user id, the item's goods id and cusid, and iffocus
 * set to false. A success reply removes the item from the list and refreshes
 * AttentionGoodsActivity.goodsAdapter. The Activity passed in must be a BaseActivity, because
 * toasts are shown through it.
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
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.GoodsBean;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.mycenter.AttentionGoodsActivity;
import com.peltalio.utils.ProgressDialogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

import org.json.JSONObject;

public class GoodsAdapter extends BaseAdapter{
	
	private List<GoodsBean> list;
    private Activity act;
    private LayoutInflater inflater;
	public GoodsAdapter(List<GoodsBean> listData,Activity act) {
		this.list = listData;
        this.act=act;
        inflater=LayoutInflater.from(act);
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_goods, null);
			holder.image=(ImageView) convertView.findViewById(R.id.item02_image);
			holder.name=(TextView) convertView.findViewById(R.id.tv_name);
			holder.price=(TextView) convertView.findViewById(R.id.tv_price);
			holder.cancel=(TextView) convertView.findViewById(R.id.tv_cancel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any exception while binding is printed and ends the bind early, so later fields keep
		// what the view showed before.
		try {
			// Strips JSON array brackets and quotes from imgthumb to get the image path; a null
			// imgthumb loads no image.
			if (list.get(position).getImgthumb() != null) {
				BaseActivity.bitmapUtils.display(holder.image, list.get(position).getImgthumb().replace("[", "").replace("\"", "").replace("]",""));
			}
			holder.name.setText(list.get(position).getName());
			holder.price.setText(list.get(position).getOutprice());
			// A new listener is set on every bind, so a recycled row's cancel view always uses the
			// position it currently shows, not the one it was built for.
			holder.cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					guanzhuCancel(position);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	class ViewHolder {
		ImageView image;
		TextView title;
		TextView cancel;
		TextView name;
		TextView price;
	}
	
	
	private void guanzhuCancel (final int pos){
    	// userid is read from the "test" preferences and falls back to an empty string when none
    	// is saved.
    	SharedPreferences sharedPreferences = act.getSharedPreferences("test", Context.MODE_PRIVATE); 
    	RequestParams params=new RequestParams();
    	params.addBodyParameter("userid", sharedPreferences.getString("userid", ""));
    	params.addBodyParameter("goodsid", list.get(pos).getId());
    	params.addBodyParameter("cusid", list.get(pos).getCusid());
    	params.addBodyParameter("iffocus", "false");
    	Log.i("info", "flag==="+pos);
    	// The progress dialog opened here is closed at the start of both onSuccess and onFailure.
    	ProgressDialogUtils.setProgressMsg(act, "加载中...");
    	BaseActivity.httpRequest(HttpConstant.ADD_GUANZHU, params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
            	ProgressDialogUtils.cancelDialog();
            	try {
            		JSONObject obj=new JSONObject(responseInfo.result);
            		String result=obj.getString("result");
            		// Only a result field equal to "success" removes the item. pos is the index
            		// from the time of the click, and that same index is removed when the reply
            		// arrives. A reply that is not JSON or lacks a result field is printed and
            		// changes nothing.
            		if(result.equals("success")){
            			((BaseActivity) act).toastS("已取消");
            			list.remove(pos);
            			AttentionGoodsActivity.goodsAdapter.notifyDataSetChanged();
            		}else {
            			((BaseActivity) act).toastS("请求错误");
            		}
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
            @Override
            public void onFailure(HttpException error, String msg) {
            	ProgressDialogUtils.cancelDialog();
            	Log.i("info", "error = " + msg);
            }
        });
    }

}
