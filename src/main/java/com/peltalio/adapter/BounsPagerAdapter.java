/*
 * Pages through an array of image urls: instantiateItem creates one ImageView per page and loads
 * its image through the shared BaseActivity.bitmapUtils, and destroyItem removes it when ViewPager
 * drops the page.
 */
package com.peltalio.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peltalio.base.BaseActivity;

/**
 * 商品详情轮播图适配器: one page per image url; the count equals the dots drawn by the caller.
 */
public class BounsPagerAdapter extends PagerAdapter {

	private Context context;
	private String[] imageUrls;

	public BounsPagerAdapter(Context context, String[] imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		return imageUrls.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so an identity comparison
		// is all that is needed.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// bitmapUtils is static and is set in WineApplication.onCreate; it must be non-null before
		// any page is created.
		BaseActivity.bitmapUtils.display(image, imageUrls[position]);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
