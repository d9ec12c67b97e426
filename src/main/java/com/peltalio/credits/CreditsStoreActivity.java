/*
 * Builds the credits store screen: a grid with a header that holds a two-image carousel, filled
 * with items the server returns for the stored user id. onCreate runs initView, initDatas and
 * initViewOpers in that order. initView must create the empty creditslist and its adapter before
 * initDatas starts the request, because the response callback refills that same list in place and
 * then notifies the adapter. Clicking the back image closes the screen.
 */
package com.peltalio.credits;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peltalio.R;
import com.peltalio.adapter.GridViewAdapter;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.CreditsBean;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.utils.jsonUtil;
import com.peltalio.view.HeaderGridView;
import com.peltalio.view.MyImgScroll;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

//积分商城首页
public class CreditsStoreActivity extends BaseActivity implements View.OnClickListener{
	private ImageView back;
	private HeaderGridView credits_grid;
	 private LinearLayout ovalLayout;   // 轮播条上的点点点
	 private MyImgScroll myPager;             // 轮播条
	 private List<View> imgViews;
	 private GridViewAdapter adapter;
	 private List<CreditsBean> creditsBeans;
	 private List<CreditsBean> creditslist;
	 
	 
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credits_store);
		initView();
		initDatas();
		initViewOpers();  
	}
	private void initView() {
		back=imageViewById(R.id.back);
		credits_grid=(HeaderGridView)findViewById(R.id.credits_grid);
		View view = View.inflate(this,R.layout.layout_head,null);
		credits_grid.addHeaderView(view);
		myPager=(MyImgScroll)view.findViewById(R.id.main01);
		ovalLayout=(LinearLayout)view.findViewById(R.id.main_my02);
		// This fills imgViews, so it has to run before myPager.start receives that list.
		InitViewPager();
		myPager.start(this, imgViews, 4000, ovalLayout, R.layout.ad_bottom_item,R.id.ad_item_v, R.drawable.dot_focused,
				R.drawable.dot_normal);
		// The adapter keeps this list object. Later loads change its contents rather than
		// replacing it, so the adapter shows the new items after notifyDataSetChanged.
		creditslist=new ArrayList<CreditsBean>();
		adapter=new GridViewAdapter(creditslist,this);
		credits_grid.setAdapter(adapter);
	}
	
	
	private void initDatas() {
		//获取用户id
		SharedPreferences sp = getSharedPreferences("test", MODE_PRIVATE);
		RequestParams params=new RequestParams();
		params.addBodyParameter("userid", sp.getString("userid", ""));
		
		this.httpRequest(HttpConstant.CREDITS_LIST,params,  new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// The body must be a JSON array. A parse or conversion error goes to the catch
					// and leaves the grid as it was.
					JSONArray jo=new JSONArray(responseInfo.result);
					creditsBeans=jsonUtil.getObjects(jo.toString(),CreditsBean.class);
					// Clearing before addAll makes a repeated load replace the items instead of
					// appending to them.
					creditslist.clear();
					creditslist.addAll(creditsBeans);
					adapter.notifyDataSetChanged();
						
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}           
			@Override
            public void onFailure(HttpException error, String msg) {
				// A failed request is only logged, and the grid keeps its current items.
				Log.i("info", "error = " + msg);
            }
        });
		
	}
	 private void InitViewPager() {
		 imgViews = new ArrayList<View>();
				int[] imageResId = new int[] {
					R.drawable.jifenshangcguanggaowei,
					R.drawable.jfscguanggaowei
				};
				// One FIT_CENTER ImageView is built per drawable, in array order, so the carousel
				// gets exactly two pages.
				for (int i=0;i<imageResId.length;i++) {
					ImageView imageView = new ImageView(this);
					imageView.setOnClickListener(new View.OnClickListener() {
								
						@Override
						public void onClick(View v) {
						}
					});
					imageView.setImageResource(imageResId[i]);
					imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					imgViews.add(imageView);
			}
		}
	private void initViewOpers() {
		back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Only the back image is registered with this listener.
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		}
	}

	

}
