/*
 * Shows evaluation entries in a list, binding time, user id, content and star level into recycled
 * item_pingjia_list rows held by a ViewHolder tag. It also holds a request that tells the server
 * to cancel a follow for the entry at a given index. On a success reply, that request removes the
 * entry and refreshes the goodsAdapter shared by AttentionGoodsActivity. The Activity passed in
 * supplies the inflater and SharedPreferences, and it must be a BaseActivity because toasts are
 * shown through it.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.EvaluateList;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.mycenter.AttentionGoodsActivity;
import com.peltalio.utils.ProgressDialogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

import org.json.JSONObject;

public class EvaluateAdapter extends BaseAdapter{
	
	private List<EvaluateList> list;
    private Activity act;
    private LayoutInflater inflater;

	public EvaluateAdapter(List<EvaluateList> listData,Activity act) {
		this.list = listData;
        this.act=act;
        // The inflater is taken once from the Activity and reused for every new row.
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
			convertView = inflater.inflate(R.layout.item_pingjia_list, null);
			holder.time=(TextView) convertView.findViewById(R.id.item_pingjia_time);
			holder.name=(TextView) convertView.findViewById(R.id.item_pingjia_name);
			holder.content=(TextView) convertView.findViewById(R.id.item_content_tv);
			holder.rating=(RatingBar) convertView.findViewById(R.id.item_pingjia_rating);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
    	// Any exception while binding is printed and stops the bind at that field, so fields after
    	// it keep what the view showed before. A non-numeric starlevel throwing
    	// NumberFormatException is one such case.
    	try {
    		holder.time.setText(list.get(position).getOptime());
			holder.name.setText(list.get(position).getUserid());
			holder.content.setText(list.get(position).getContent());
	        // starlevel is parsed as an int and used as the number of stars, so "4" draws four
	        // stars.
	        holder.rating.setNumStars(Integer.parseInt(list.get(position).getStarlevel()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	class ViewHolder {
		TextView cancel;
		TextView time;
		TextView content;
		TextView name;
		RatingBar rating;
	}
	
	/**
	 * Builds the request from the stored userid, or an empty string if none is saved, and the
	 * entry's cusid, with iffocus set to false. It also shows a progress dialog that both
	 * callbacks close first.
	 */
	private void guanzhuCancel (final int pos){
    	SharedPreferences sharedPreferences = act.getSharedPreferences("test", Context.MODE_PRIVATE); 
    	RequestParams params=new RequestParams();
    	params.addBodyParameter("userid", sharedPreferences.getString("userid", ""));
    	params.addBodyParameter("cusid", list.get(pos).getCusid());
    	params.addBodyParameter("iffocus", "false");
     	Log.i("info", "flag==="+pos);

    	ProgressDialogUtils.setProgressMsg(act, "加载中...");
    	BaseActivity.httpRequest(HttpConstant.ADD_GUANZHU, params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
            	ProgressDialogUtils.cancelDialog();
            	try {
            		JSONObject obj=new JSONObject(responseInfo.result);
            		String result=obj.getString("result");
            		// pos is the index captured when the request was sent. On success that same
            		// index is removed from the list, and the shared adapter held by
            		// AttentionGoodsActivity is then told to redraw.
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
