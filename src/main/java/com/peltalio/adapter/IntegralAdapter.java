/*
 * Lists goods that can be redeemed with points, reusing the listview_goods row. The price field
 * shows the required points, and the cancel text is relabelled as a redeem button whose click only
 * shows a toast through the Activity, which must therefore be a BaseActivity. The class also
 * carries the same unfollow request as GoodsAdapter: it posts user id, goods id, cusid and iffocus
 * set to false. On success it removes the item and refreshes AttentionGoodsActivity.goodsAdapter.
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

public class IntegralAdapter extends BaseAdapter{
	
	private List<GoodsBean> list;
    private Activity act;
    private LayoutInflater inflater;
	public IntegralAdapter(List<GoodsBean> listData,Activity act) {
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
		// Exceptions while binding are printed and leave the row partly filled; a null imgthumb
		// loads no image.
		try {
			if (list.get(position).getImgthumb() != null) {
				BaseActivity.bitmapUtils.display(holder.image, list.get(position).getImgthumb().replace("[", "").replace("\"", "").replace("]",""));
			}
			holder.name.setText(list.get(position).getName());
			// The points value is appended to a fixed prefix by string concatenation, so a null
			// points value appears as the text null.
			holder.price.setText("需要积分"+list.get(position).getPoints());
			// The label and listener are reset on each bind, so a recycled row never keeps text or
			// a click action left from the row it showed before.
			holder.cancel.setText("去兑换");
			holder.cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((BaseActivity) act).toastS("你的积分不够");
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
    	// userid comes from the "test" preferences, with an empty string used when none is stored.
    	SharedPreferences sharedPreferences = act.getSharedPreferences("test", Context.MODE_PRIVATE); 
    	RequestParams params=new RequestParams();
    	params.addBodyParameter("userid", sharedPreferences.getString("userid", ""));
    	params.addBodyParameter("goodsid", list.get(pos).getId());
    	params.addBodyParameter("cusid", list.get(pos).getCusid());
    	params.addBodyParameter("iffocus", "false");
    	Log.i("info", "flag==="+pos);
    	// The dialog shown before the request is closed first in each callback.
    	ProgressDialogUtils.setProgressMsg(act, "加载中...");
    	BaseActivity.httpRequest(HttpConstant.ADD_GUANZHU, params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
            	ProgressDialogUtils.cancelDialog();
            	try {
            		JSONObject obj=new JSONObject(responseInfo.result);
            		String result=obj.getString("result");
            		// A result of "success" removes the entry at pos, the index captured when the
            		// request was made, and asks AttentionGoodsActivity's static goodsAdapter to
            		// redraw. Any other result shows an error toast. A reply that cannot be parsed
            		// is only printed.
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
