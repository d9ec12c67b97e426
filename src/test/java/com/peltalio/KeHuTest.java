/*
 * Tests the distribution page KeHuActivity and the screens it leads to; each test writes a user
 * into the shared preferences through open and then builds the page. The share API's account is
 * set only by shareFirstBindsWeChat and reset to null after every test, so other tests meet a
 * refused authorisation. Results are read from the page's views, toasts and started intents and
 * from the test server's distributors and users tables. The QR code test decodes the shown bitmap
 * with ZXing to check the text it holds.
 */
package com.peltalio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.peltalio.fragment.KeHuActivity;
import com.peltalio.fragment.WoDeActivity;
import com.peltalio.mycenter.BindTelPhoneActivity;
import com.peltalio.mycenter.LoginActivity;
import com.peltalio.mycenter.QRCodeActivity;
import com.peltalio.view.PinChart;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The distribution page: the referral tree and its records, the help pictures, sharing the link and its QR code. */
public class KeHuTest extends ShopTestBase {

	@After
	public void noWeChatAccount() {
		// Without this reset the account set in shareFirstBindsWeChat could carry into later tests
		// and let their authorisation succeed.
		UMShareAPI.setAccount(null);
	}

	@Test
	public void showsReferralLevelsAndRecords() {
		// User 1: not WeChat-bound, with a phone.
		KeHuActivity act = open("1", "false", "13800000000", "");
		PinChart chart = (PinChart) act.findViewById(R.id.geomark_view4);
		// The chart only becomes visible once the referral data is shown, so its visibility marks
		// the load.
		waitUntil(() -> chart.getVisibility() == View.VISIBLE);
		assertArrayEquals(new String[] {"一级分销：2人", "二级分销：1人", "三级分销：1人"}, chart.title);
		// The slices share 360 degrees by count: 2, 1 and 1 of 4 people give 180, 90 and 90.
		assertArrayEquals(new float[] {180, 90, 90}, chart.humidity, 0.01f);
		ListView list = (ListView) act.findViewById(R.id.kehu_list);
		assertEquals(3, list.getAdapter().getCount());
		// WalletTest.row reads a text view of one list row.
		assertEquals("2016-06-01", WalletTest.row(list, 0, R.id.item_fenxiao_date));
		// Row 2 has its own nested list of entries, reached by calling getView directly.
		ListView day = (ListView) list.getAdapter().getView(2, null, list).findViewById(R.id.item_fenxiao_mingxilist);
		assertEquals(2, day.getAdapter().getCount());
		assertEquals("张三", WalletTest.row(day, 0, R.id.item_fenxiaomingxi_name));
	}

	@Test
	public void helpOverlayOnlyOnFirstVisit() {
		KeHuActivity act = open("1", "false", "13800000000", "");
		View overlay = act.findViewById(R.id.kehu_motai_image);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		overlay.performClick();
		assertEquals(View.GONE, overlay.getVisibility());
		// A second page built later keeps the overlay hidden, so the first dismissal outlives the
		// page instance.
		KeHuActivity again = Robolectric.buildActivity(KeHuActivity.class).setup().get();
		assertEquals(View.GONE, again.findViewById(R.id.kehu_motai_image).getVisibility());
	}

	@Test
	public void titleOpensHelpPicture() {
		KeHuActivity act = open("1", "false", "13800000000", "");
		// The title starts HelpImageActivity, which finishes on a click on its frame.
		act.findViewById(R.id.act_kehu_title_fenxiao).performClick();
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(HelpImageActivity.class.getName(), next.getComponent().getClassName());
		HelpImageActivity help = Robolectric.buildActivity(HelpImageActivity.class, next).setup().get();
		help.findViewById(R.id.help_image_fl).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void shareJoinsTheReferralTree() {
		// User 2 is bound and has a phone, so share goes straight to the dialog, where item 1 is
		// picked.
		KeHuActivity act = open("2", "true", "13900000002", "wx-union-2");
		act.findViewById(R.id.tv_title_share).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// Sharing adds user 2 to distributors with parentid 0, confirmed by the success toast.
		waitUntil(() -> server.find("distributors", "userid", "2") != null);
		assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());
		assertEquals("0", server.find("distributors", "userid", "2").get("parentid").getAsString());
	}

	@Test
	public void shareFirstBindsWeChat() {
		// With an account set, the authorisation succeeds and binds its unionid.
		UMShareAPI.setAccount(Map.of("openid", "wx-open-9", "unionid", "wx-union-9"));
		KeHuActivity act = open("1", "false", "13800000000", "");
		act.findViewById(R.id.tv_title_share).performClick();
		// The unbound toast shows first; once binding succeeds the page finishes.
		assertEquals("你还没有绑定微信", ShadowToast.getTextOfLatestToast());
		waitUntil(act::isFinishing);
		assertEquals("微信绑定成功", ShadowToast.getTextOfLatestToast());
		// The stored openid is the account's unionid, both in the preferences and in the users
		// table.
		assertEquals("wx-union-9", prefs().getString("openid", ""));
		assertEquals("true", prefs().getString("ifbind", ""));
		assertEquals("wx-union-9", server.find("users", "userid", "1").get("openid").getAsString());
	}

	@Test
	public void shareNeedsWeChatAndPhone() {
		// WeChat refuses the authorisation: nothing is bound
		KeHuActivity act = open("1", "false", "13800000000", "");
		act.findViewById(R.id.tv_title_share).performClick();
		waitUntil(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("false", prefs().getString("ifbind", ""));
		// WeChat bound but no phone: off to bind one
		act = open("3", "true", "", "wx-union-3");
		act.findViewById(R.id.tv_title_share).performClick();
		assertEquals("你还没有绑定手机号", ShadowToast.getTextOfLatestToast());
		assertEquals(BindTelPhoneActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		// the QR code entry of the "me" tab asks for the same
		WoDeActivity me = Robolectric.buildActivity(WoDeActivity.class).setup().get();
		me.findViewById(R.id.mycenter_qrcode_ll).performClick();
		assertEquals("你还没有绑定手机号", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void networkNeedsLoginAndMayBeEmpty() {
		// An empty userid counts as logged out: a toast, then LoginActivity with loginflag 8.
		KeHuActivity act = open("", "false", "", "");
		assertEquals("你还没有登录，暂时不能查看你的分销记录", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("8", next.getStringExtra("loginflag"));
		// nobody joined under user 2 yet
		KeHuActivity empty = open("2", "true", "13900000002", "wx-union-2");
		// An empty network shows the empty view and keeps the chart gone.
		waitUntil(() -> empty.findViewById(R.id.fenxiao_null_ll).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, empty.findViewById(R.id.geomark_view4).getVisibility());
	}

	@Test
	public void qrCodeHoldsTheShareLink() throws Exception {
		// open only stores user 2 here; the page it builds is not used.
		open("2", "true", "13900000002", "wx-union-2");
		WoDeActivity me = Robolectric.buildActivity(WoDeActivity.class).setup().get();
		me.findViewById(R.id.mycenter_qrcode_ll).performClick();
		Intent next = shadowOf(me).getNextStartedActivity();
		assertEquals(QRCodeActivity.class.getName(), next.getComponent().getClassName());
		// The click creates user 2's distributors row, and the test waits for it before building
		// the QR screen.
		waitUntil(() -> server.find("distributors", "userid", "2") != null);
		QRCodeActivity act = Robolectric.buildActivity(QRCodeActivity.class, next).setup().get();
		Bitmap bm = ((BitmapDrawable) ((ImageView) act.findViewById(R.id.qrcode_image)).getDrawable()).getBitmap();
		// Copies the bitmap's ARGB pixels into an int array so ZXing can binarise and decode them;
		// the link must end with parentopenid set to the stored openid.
		int[] px = new int[bm.getWidth() * bm.getHeight()];
		bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bm.getWidth(), bm.getHeight(), px)));
		assertEquals("http://store.example/index.php/home/index/index?parentopenid=wx-union-2",
				new QRCodeReader().decode(image).getText());
	}

	/** The user as LoginActivity stores it, then the distribution page. */
	private static KeHuActivity open(String userid, String ifbind, String username, String openid) {
		// commit writes at once, so the page built next reads these values.
		prefs().edit().putString("userid", userid).putString("ifbind", ifbind).putString("username", username)
				.putString("openid", openid).commit();
		return Robolectric.buildActivity(KeHuActivity.class).setup().get();
	}
}
