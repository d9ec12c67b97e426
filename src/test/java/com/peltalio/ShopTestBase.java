package com.peltalio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.peltalio.server.ShopServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in shop server, puts its store back to the seed data and clears the stand-in device location
 * before each test, and waits for replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

	protected ShopServer server;

	@Before
	public void startServer() throws Exception {
		// The store is reset before every test, so orders cancelled or follows removed by one test
		// are back for the next.
		server = ShopServer.start();
		server.reset();
		AMapLocationClient.setMockLocation(null, 0, 0);
	}

	/** Runs the main looper until the condition holds (replies arrive from a background thread). */
	protected static void waitUntil(BooleanSupplier done) {
		// Gives up after 10 seconds.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// Replies run on a background thread and post their results to the main looper. idle
			// runs those posted tasks.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// One last idle runs anything posted right after the condition became true, so the asserts
		// that follow see a settled screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The app's user store ("test"), where LoginActivity keeps the signed-in user. */
	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE);
	}

	protected static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
