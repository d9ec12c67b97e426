// Stand-in for the AMap search SDK's input tips. There is no map service here: the typed text is
// matched (contained in the name) against a small list of places held below, and the tips are
// answered with rCode 0, posted on the main looper. Empty text matches nothing.
package com.amap.api.services.help;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

public class Inputtips {

	/** 成功 */
	private static final int CODE_SUCCESS = 0;

	/** 地名、所在区 */
	private static final String[][] PLACES = {
			{ "人民广场", "上海市黄浦区" },
			{ "南京东路", "上海市黄浦区" },
			{ "外滩", "上海市黄浦区" },
			{ "南京西路", "上海市静安区" },
			{ "静安寺", "上海市静安区" },
			{ "陆家嘴", "上海市浦东新区" },
			{ "世纪公园", "上海市浦东新区" },
			{ "徐家汇", "上海市徐汇区" },
			{ "中山公园", "上海市长宁区" },
			{ "五角场", "上海市杨浦区" },
			{ "虹桥火车站", "上海市闵行区" },
			{ "七宝古镇", "上海市闵行区" } };

	public interface InputtipsListener {

		void onGetInputtips(List<Tip> tipList, int rCode);
	}

	private final InputtipsListener listener;

	public Inputtips(Context context, InputtipsListener listener) {
		this.listener = listener;
	}

	public void requestInputtips(String keyword, String city) throws AMapException {
		final List<Tip> tips = new ArrayList<Tip>();
		if (keyword.length() > 0) {
			for (String[] place : PLACES) {
				if (place[0].contains(keyword)) {
					tips.add(new Tip(place[0], place[1]));
				}
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onGetInputtips(tips, CODE_SUCCESS);
			}
		});
	}
}
