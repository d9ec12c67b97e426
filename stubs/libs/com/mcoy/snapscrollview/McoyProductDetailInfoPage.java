// Stand-in for the mcoy snap-scroll-view widget: the top (product information) page, a wrapper
// around the given view. The layout snaps down from it when it is scrolled to its end.
package com.mcoy.snapscrollview;

import android.content.Context;
import android.view.View;

public class McoyProductDetailInfoPage {

	private final View view;

	public McoyProductDetailInfoPage(Context context, View view) {
		this.view = view;
	}

	View getView() {
		return view;
	}

	/** 已滚到页尾 */
	boolean isAtBottom() {
		return !McoySnapPageLayout.scrollingView(view).canScrollVertically(1);
	}
}
