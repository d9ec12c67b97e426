// Stand-in for the support library's DrawerLayout (not in support-v4 r7): the app only casts its chat
// screen's root to this type, so a frame that shows its content is all it needs.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
