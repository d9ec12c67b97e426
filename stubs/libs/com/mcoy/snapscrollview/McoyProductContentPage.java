// Stand-in for the mcoy snap-scroll-view widget: the bottom (detail content) page, a wrapper
// around the given view. The layout snaps back up from it when it is scrolled to its start.
package com.mcoy.snapscrollview;

import android.content.Context;
import android.view.View;

public class McoyProductContentPage {

	private final View view;

	public McoyProductContentPage(Context context, View view) {
		this.view = view;
	}

	View getView() {
		return view;
	}

	/** 已在页首 */
	boolean isAtTop() {
		return !McoySnapPageLayout.scrollingView(view).canScrollVertically(-1);
	}
}
