package com.peltalio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): places the stand-in device at 人民广场, launches the launcher activity against the
 * stand-in server, follows it to the first screen it opens, prints the texts that screen shows and saves a
 * screenshot to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ShopTestBase {

	@Test
	public void start() throws Exception {
		AMapLocationClient.setMockLocation("人民广场", 31.2304, 121.4737); // where the device is
		Activity home = Robolectric.buildActivity(homeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle(); // the launcher's one location fix
		// The launcher only records the intent it starts. The screen is built from that intent's
		// class name because it isn't known ahead of time.
		Intent first = shadowOf(home).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(Class.forName(first.getComponent().getClassName()).asSubclass(Activity.class), first).setup().get();
		ListView lv = (ListView) screen.findViewById(R.id.lv);
		// At least one row past the headers has to be listed before the screen is printed.
		waitUntil(() -> lv.getAdapter().getCount() > lv.getHeaderViewsCount());
		View root = screen.getWindow().getDecorView();
		// Under Robolectric the window is never given a real size. Measuring and laying out at
		// 1080 x 1920 gives the views sizes to print and draw.
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		System.out.println("== " + screen.getClass().getSimpleName());
		print(root);
		// ARGB_8888 takes 4 bytes a pixel: 1080 × 1920 × 4 = 8,294,400 bytes.
		Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory. FileOutputStream throws if target/ does
		// not exist there.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality value 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screen.png");
	}

	private static void print(View v) {
		// A hidden view is skipped together with all its children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out of the printout.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
