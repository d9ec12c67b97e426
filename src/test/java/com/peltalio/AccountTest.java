/*
 * Drives the account screens end to end under Robolectric, against the inherited fake server and
 * shared preferences. Each test types into fields, clicks, waits for the asynchronous reply, then
 * checks the toast, the stored preference keys and the server's user rows. Flows that span several
 * screens are chained by taking the intent one activity started with next and opening it with
 * open, so they follow the same intents the app fires. signIn seeds preferences from a server user
 * row to skip the login screen, and weChat installs a fake WeChat profile that signOutOfWeChat
 * clears after every test.
 */
package com.peltalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peltalio.fragment.WoDeActivity;
import com.peltalio.mycenter.AboutUsActivity;
import com.peltalio.mycenter.BindTelPhoneActivity;
import com.peltalio.mycenter.ForgetPasswordActivity;
import com.peltalio.mycenter.GetPhoneCodeActivity;
import com.peltalio.mycenter.JiBenXinXiActivity;
import com.peltalio.mycenter.LoginActivity;
import com.peltalio.mycenter.NickNameActivity;
import com.peltalio.mycenter.RegistActivity;
import com.peltalio.mycenter.SettingActivity;
import com.peltalio.mycenter.UpdataPwdActivity;
import com.peltalio.mycenter.WalletActivity;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Login, registration, passwords, phone and WeChat binding, the profile, logout and the "me" page. */
public class AccountTest extends ShopTestBase {

	/**
	 * The fake WeChat account is static state on UMShareAPI, so it outlives a test. Clearing it
	 * here keeps one test's profile out of the next, such as signedOutUserIsSentToLogin, which
	 * needs authorisation to fail.
	 */
	@After
	public void signOutOfWeChat() {
		UMShareAPI.setAccount(null);
	}

	@Test
	public void loginStoresTheUserAndOpensWhatTheFlagAsks() {
		// Flag "2" makes the login screen go on to the profile screen after success, which the
		// started-intent check below relies on.
		LoginActivity act = open(LoginActivity.class, new Intent().putExtra("loginflag", "2"));
		type(act, R.id.login_name_et, "13800000000");
		type(act, R.id.login_pwd_et, "123456");
		act.findViewById(R.id.login_ok_tv).performClick();
		// The login reply is asynchronous and the screen finishes only once it is handled, so the
		// toast and preferences are read after this wait.
		waitUntil(act::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// Seeded user 1 logs in by phone 13800000000 with password 123456, and its userid and
		// nickname are written to preferences.
		assertEquals("1", prefs().getString("userid", ""));
		assertEquals("老酒客", prefs().getString("nickname", ""));
		assertEquals(JiBenXinXiActivity.class.getName(), next(act).getComponent().getClassName());

		// opened without a flag, a login just closes the screen
		LoginActivity plain = open(LoginActivity.class, new Intent());
		type(plain, R.id.login_name_et, "13800000000");
		type(plain, R.id.login_pwd_et, "123456");
		plain.findViewById(R.id.login_ok_tv).performClick();
		waitUntil(plain::isFinishing);
	}

	/**
	 * Registration needs a phone, a password and the code the server issued for that phone. On
	 * success the new user row holds the typed password, and its generated userid lands in
	 * preferences, so the new user is signed in at once.
	 */
	@Test
	public void registerWithAnSmsCode() {
		RegistActivity act = open(RegistActivity.class, new Intent());
		type(act, R.id.register_tel, "13700000007");
		type(act, R.id.register_pwd1, "abc123");
		// sendCode looks the code up under the phone passed in, so the phone field must already
		// hold that number when it clicks.
		type(act, R.id.register_code, sendCode(act, "13700000007"));
		act.findViewById(R.id.register_register).performClick();
		waitUntil(act::isFinishing);
		assertEquals("恭喜您注册成功！", ShadowToast.getTextOfLatestToast());
		JsonObject user = server.find("users", "username", "13700000007");
		assertEquals("abc123", user.get("password").getAsString());
		assertEquals(user.get("userid").getAsString(), prefs().getString("userid", ""));
	}

	/**
	 * A forgotten password is reset across three screens. The login link starts the code screen,
	 * which checks the code and finishes as it starts the new-password screen. That screen needs
	 * both entries to match, then updates user 1's password on the server.
	 */
	@Test
	public void forgottenPasswordIsSetAfterTheCode() {
		LoginActivity login = open(LoginActivity.class, new Intent().putExtra("loginflag", "0"));
		login.findViewById(R.id.login_wangjimima_tv).performClick();
		GetPhoneCodeActivity codes = open(GetPhoneCodeActivity.class, next(login));
		type(codes, R.id.register_tel, "13800000000");
		type(codes, R.id.register_code, sendCode(codes, "13800000000"));
		codes.findViewById(R.id.forgetpwd_next_tv).performClick();
		// No wait is needed: the code check and the hand-off to the next screen finish within the
		// click.
		assertTrue(codes.isFinishing());
		ForgetPasswordActivity act = open(ForgetPasswordActivity.class, next(codes));
		type(act, R.id.register_pwd1, "654321");
		type(act, R.id.register_pwd2, "654321");
		act.findViewById(R.id.submit_pwd).performClick();
		waitUntil(act::isFinishing);
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("654321", server.find("users", "userid", "1").get("password").getAsString());
	}

	/**
	 * Changing the password needs the old one; seeded user 1's is 123456, and the server replaces
	 * it with 777777.
	 */
	@Test
	public void changePasswordFromTheProfile() {
		signIn("1");
		JiBenXinXiActivity profile = open(JiBenXinXiActivity.class, new Intent());
		profile.findViewById(R.id.jb_update_psd_ll).performClick();
		UpdataPwdActivity act = open(UpdataPwdActivity.class, next(profile));
		type(act, R.id.updata_oldpwd_et, "123456");
		type(act, R.id.updata_newpwd_et, "777777");
		act.findViewById(R.id.updata_ok_tv).performClick();
		waitUntil(act::isFinishing);
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("777777", server.find("users", "userid", "1").get("password").getAsString());
	}

	/**
	 * User 3 is a WeChat account with no phone, so the profile's binding row is labelled for
	 * binding a phone and opens the phone-binding form. Binding writes the phone as username and
	 * the typed password into the user row, and stores the username in preferences.
	 */
	@Test
	public void weChatUserBindsAPhone() {
		signIn("3");
		JiBenXinXiActivity profile = open(JiBenXinXiActivity.class, new Intent());
		assertEquals("绑定手机号", text(profile, R.id.jb_bangding_tv));
		profile.findViewById(R.id.jb_bangdingwx_ll).performClick();
		BindTelPhoneActivity act = open(BindTelPhoneActivity.class, next(profile));
		type(act, R.id.register_tel, "13600000003");
		type(act, R.id.register_pwd1, "pw3333");
		type(act, R.id.register_code, sendCode(act, "13600000003"));
		act.findViewById(R.id.register_register).performClick();
		waitUntil(act::isFinishing);
		assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("13600000003", prefs().getString("username", ""));
		JsonObject user = server.find("users", "userid", "3");
		assertEquals("13600000003", user.get("username").getAsString());
		assertEquals("pw3333", user.get("password").getAsString());
	}

	/**
	 * User 1 already has a phone, so the same row is labelled for binding WeChat. With a fake
	 * profile present, the click binds in place without another screen, and the unionid becomes
	 * the openid in both preferences and the server row.
	 */
	@Test
	public void phoneUserBindsWeChat() {
		signIn("1");
		weChat("wx-union-9", "1");
		JiBenXinXiActivity act = open(JiBenXinXiActivity.class, new Intent());
		assertEquals("绑定微信", text(act, R.id.jb_bangding_tv));
		act.findViewById(R.id.jb_bangdingwx_ll).performClick();
		waitUntil(act::isFinishing);
		assertEquals("微信绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals("wx-union-9", prefs().getString("openid", ""));
		assertEquals("wx-union-9", server.find("users", "userid", "1").get("openid").getAsString());
	}

	/**
	 * An unknown unionid makes the WeChat login create a user row keyed by that openid. The WeChat
	 * nickname is copied, sex "2" is stored as gender "0", and ifbind becomes "true".
	 */
	@Test
	public void weChatSignInMakesAnAccount() {
		weChat("wx-union-new", "2");
		LoginActivity act = open(LoginActivity.class, new Intent().putExtra("loginflag", "0"));
		act.findViewById(R.id.wx_login).performClick();
		waitUntil(act::isFinishing);
		JsonObject user = server.find("users", "openid", "wx-union-new");
		assertEquals(user.get("userid").getAsString(), prefs().getString("userid", ""));
		assertEquals("微信用户", prefs().getString("nickname", ""));
		assertEquals("0", prefs().getString("gender", ""));
		assertEquals("true", prefs().getString("ifbind", ""));
	}

	/**
	 * The profile is built through a controller rather than open, so it can be paused and resumed
	 * after the nickname screen closes; only after that resume is the new name expected on its
	 * label.
	 */
	@Test
	public void nicknameChangeShowsOnTheProfile() {
		signIn("1");
		ActivityController<JiBenXinXiActivity> profile = Robolectric.buildActivity(JiBenXinXiActivity.class).setup();
		profile.get().findViewById(R.id.ll_nickName).performClick();
		NickNameActivity act = open(NickNameActivity.class, next(profile.get()));
		type(act, R.id.et_nickname, "新名字");
		act.findViewById(R.id.tv_save).performClick();
		waitUntil(act::isFinishing);
		assertEquals("新名字", server.find("users", "userid", "1").get("nickname").getAsString());
		profile.pause().resume();
		assertEquals("新名字", text(profile.get(), R.id.tv_name));
	}

	/**
	 * Gender is shown as text but stored as a code: in these checks 女 pairs with "0" and 男 with
	 * "1", and user 2 starts as 女.
	 */
	@Test
	public void genderIsPickedAndSaved() {
		signIn("2");
		JiBenXinXiActivity act = open(JiBenXinXiActivity.class, new Intent());
		assertEquals("女", text(act, R.id.tv_sex));
		act.findViewById(R.id.ll_gender).performClick();
		assertEquals(View.VISIBLE, act.findViewById(R.id.picker_rel).getVisibility());
		View picker = act.findViewById(R.id.pickerscrlllview);
		// The three events share one timestamp and drag the picker upward from y 300 to y 0,
		// moving the selection from 女 to 男. The label follows the picker before anything is saved.
		long t = SystemClock.uptimeMillis();
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 0, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 0, 0));
		assertEquals("男", text(act, R.id.tv_sex));
		act.findViewById(R.id.button_save).performClick();
		// Saving replies asynchronously, so the test waits for the stored code to reach "1" before
		// reading the toast and the server row.
		waitUntil(() -> "1".equals(prefs().getString("gender", "")));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", server.find("users", "userid", "2").get("gender").getAsString());

		// with no gender stored, saving the picker's first entry saves 女
		prefs().edit().remove("gender").commit();
		JiBenXinXiActivity none = open(JiBenXinXiActivity.class, new Intent());
		none.findViewById(R.id.ll_gender).performClick();
		none.findViewById(R.id.button_save).performClick();
		waitUntil(() -> "0".equals(prefs().getString("gender", "")));
		assertEquals("女", text(none, R.id.tv_sex));
		assertEquals("0", server.find("users", "userid", "2").get("gender").getAsString());
	}

	/**
	 * The avatar is changed in four steps: popup, gallery pick, crop and upload. Each result is
	 * handed back with receiveResult against the intent the screen started, and the uploaded
	 * image's URL ends up both in the server row and in preferences.
	 */
	@Test
	public void pickedPictureBecomesTheAvatar() {
		signIn("1");
		JiBenXinXiActivity act = open(JiBenXinXiActivity.class, new Intent());
		act.findViewById(R.id.header_image_ll).performClick();
		// The popup is not in the activity's view tree, so it is reached through the application
		// shadow's latest popup window.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btn_pick_photo).performClick();
		Intent pick = next(act);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Returning the picked image's URI as the pick result makes the screen start the crop
		// request, which the next call takes.
		shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = next(act);
		// The crop result carries a 150 by 150 bitmap in the "data" extra. The upload that follows
		// is asynchronous, hence the wait on its toast.
		shadowOf(act).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
		waitUntil(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
		String url = server.find("users", "userid", "1").get("portraiturl").getAsString();
		assertTrue(url.contains("/img/upload"));
		assertEquals(url, prefs().getString("portraiturl", ""));
	}

	/**
	 * Logout finishes the settings screen within the click and removes the user keys from
	 * preferences. The "me" page, resumed afterwards, falls back to the sign-in prompt.
	 */
	@Test
	public void logoutClearsTheUser() {
		signIn("1");
		ActivityController<WoDeActivity> me = Robolectric.buildActivity(WoDeActivity.class).setup();
		me.get().findViewById(R.id.act_wode_shezhi).performClick();
		SettingActivity act = open(SettingActivity.class, next(me.get()));
		act.findViewById(R.id.shezhi_logout_tv).performClick();
		assertTrue(act.isFinishing());
		assertFalse(prefs().contains("userid"));
		assertFalse(prefs().contains("nickname"));
		me.pause().resume();
		assertEquals("请登录", text(me.get(), R.id.fragment_mine_username));
	}

	/**
	 * The "me" page shows the signed-in name, loads two counts (both 2 for user 1) and an
	 * unpaid-order badge asynchronously, and queries them again on resume.
	 */
	@Test
	public void myPageShowsTheUserAndOpensItsEntries() {
		signIn("1");
		ActivityController<WoDeActivity> me = Robolectric.buildActivity(WoDeActivity.class).setup();
		WoDeActivity act = me.get();
		assertEquals("老酒客", text(act, R.id.fragment_mine_username));
		waitUntil(() -> text(act, R.id.num_att_goods).equals("2"));
		assertEquals("2", text(act, R.id.num_att_store));
		assertEquals(View.VISIBLE, act.findViewById(R.id.num_waitpay_tv).getVisibility());
		// the only unpaid order is paid meanwhile: back on the page its badge is gone
		server.find("orders", "orderno", "201603010001").addProperty("state", "2");
		me.pause().resume();
		waitUntil(() -> act.findViewById(R.id.num_waitpay_tv).getVisibility() == View.GONE);
		// These entries only start activities. Profile and wallet are checked by class name, while
		// the about screen is opened to check its version text and its update check.
		act.findViewById(R.id.fragment_mine_ll).performClick();
		assertEquals(JiBenXinXiActivity.class.getName(), next(act).getComponent().getClassName());
		act.findViewById(R.id.ll_wallet_function).performClick();
		assertEquals(WalletActivity.class.getName(), next(act).getComponent().getClassName());
		act.findViewById(R.id.mycenter_aboutus_ll).performClick();
		AboutUsActivity about = open(AboutUsActivity.class, next(act));
		assertEquals("版本号：1.0", text(about, R.id.verCode));
		about.findViewById(R.id.update).performClick();
		waitUntil(() -> "已经是最新版本了".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * The two empty-field refusals show their toasts within the click, before any request, so they
	 * need no wait. Only the wrong password needs a server reply.
	 */
	@Test
	public void loginRejectsEmptyFieldsAndAWrongPassword() {
		LoginActivity act = open(LoginActivity.class, new Intent().putExtra("loginflag", "0"));
		act.findViewById(R.id.login_ok_tv).performClick();
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		type(act, R.id.login_name_et, "13800000000");
		act.findViewById(R.id.login_ok_tv).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(act, R.id.login_pwd_et, "000000");
		act.findViewById(R.id.login_ok_tv).performClick();
		waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused login leaves the screen open and writes no userid.
		assertFalse(act.isFinishing());
		assertFalse(prefs().contains("userid"));
	}

	/**
	 * Each refusal leaves server data unchanged. A code counts only for the phone in the field at
	 * submit time.
	 */
	@Test
	public void wrongCodesAndPasswordsAreRefused() {
		RegistActivity reg = open(RegistActivity.class, new Intent());
		type(reg, R.id.register_tel, "13700000007");
		type(reg, R.id.register_pwd1, "abc123");
		// The wrong code is typed before the real one is requested, so a valid code exists on the
		// server but does not match the field.
		type(reg, R.id.register_code, "1234567");
		sendCode(reg, "13700000007");
		reg.findViewById(R.id.register_register).performClick();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(null, server.find("users", "username", "13700000007"));
		// a code is good only for the phone it was sent to
		type(reg, R.id.register_code, server.find("smscodes", "telphone", "13700000007").get("code").getAsString());
		// After the right code is entered, the phone is swapped to 13700000008, for which no code
		// was sent, so the code is refused.
		type(reg, R.id.register_tel, "13700000008");
		reg.findViewById(R.id.register_register).performClick();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		GetPhoneCodeActivity codes = open(GetPhoneCodeActivity.class, new Intent());
		type(codes, R.id.register_tel, "13700000007");
		type(codes, R.id.register_code, sendCode(codes, "13700000007"));
		// The forgotten-password code screen keeps the same rule and stays open on failure.
		type(codes, R.id.register_tel, "13800000000");
		codes.findViewById(R.id.forgetpwd_next_tv).performClick();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(codes.isFinishing());

		// This screen is opened directly with phone and code extras, skipping the code screen. The
		// mismatch of 654321 against 654320 is caught without waiting for a reply.
		ForgetPasswordActivity forget = open(ForgetPasswordActivity.class,
				new Intent().putExtra("phone", "13800000000").putExtra("phonecode", "1"));
		type(forget, R.id.register_pwd1, "654321");
		type(forget, R.id.register_pwd2, "654320");
		forget.findViewById(R.id.submit_pwd).performClick();
		assertEquals("密码不一致，请重新填写", ShadowToast.getTextOfLatestToast());

		// A wrong old password (111111 against 123456) is refused and leaves the stored password
		// as it was.
		signIn("1");
		UpdataPwdActivity pwd = open(UpdataPwdActivity.class, new Intent());
		type(pwd, R.id.updata_oldpwd_et, "111111");
		type(pwd, R.id.updata_newpwd_et, "777777");
		pwd.findViewById(R.id.updata_ok_tv).performClick();
		waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("123456", server.find("users", "userid", "1").get("password").getAsString());
	}

	/**
	 * Signed out, the "me" page shows the sign-in prompt and sends each protected entry to the
	 * login screen with its own flag: "2" from the profile row and "13" from the wallet.
	 */
	@Test
	public void signedOutUserIsSentToLogin() {
		WoDeActivity act = open(WoDeActivity.class, new Intent());
		assertEquals("请登录", text(act, R.id.fragment_mine_username));
		act.findViewById(R.id.act_wode_jiben_lin).performClick();
		assertEquals("2", next(act).getStringExtra("loginflag"));
		act.findViewById(R.id.ll_wallet_function).performClick();
		Intent login = next(act);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("13", login.getStringExtra("loginflag"));

		// With no fake WeChat profile set, the WeChat login reports that authorisation failed and
		// the screen stays open.
		LoginActivity wx = open(LoginActivity.class, login);
		wx.findViewById(R.id.wx_login).performClick();
		waitUntil(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(wx.isFinishing());
	}

	// ---- helpers ----

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setClass rewrites the component on the given intent, so an intent taken from next can be
		// passed straight in. setup runs the activity through create, start and resume before it
		// is returned.
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	/**
	 * Removes and returns a started intent not yet taken, or null when there is none. The tests
	 * call it right after the click that started a screen.
	 */
	private static Intent next(Activity act) {
		return shadowOf(act).getNextStartedActivity();
	}

	/**
	 * Sets the text directly, with no key events; tests fill every field this way before clicking
	 * the button that submits them.
	 */
	private static void type(Activity act, int id, String text) {
		((TextView) act.findViewById(id)).setText(text);
	}

	/** Taps "get code" and returns the code the server keeps for the phone. */
	private String sendCode(Activity act, String phone) {
		// The success toast marks the end of the request, so the lookup after the wait finds the
		// code the server stored under the phone.
		act.findViewById(R.id.register_getCode).performClick();
		waitUntil(() -> "验证码发送成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
		return server.find("smscodes", "telphone", phone).get("code").getAsString();
	}

	/** Stores the seeded user's keys as the login screen does. */
	private void signIn(String userid) {
		// Each seeded user row must hold all eight keys; a missing one makes get return null and
		// the loop throws.
		JsonObject u = server.find("users", "userid", userid);
		SharedPreferences.Editor e = prefs().edit();
		for (String key : new String[] {"userid", "openid", "username", "nickname", "token", "portraiturl", "ifbind", "gender"}) {
			e.putString(key, u.get(key).getAsString());
		}
		// commit writes synchronously, so the activity opened next already sees the user.
		e.commit();
	}

	/**
	 * The map is the profile WeChat authorisation returns. Its unionid becomes the openid, its sex
	 * maps to a stored gender and its nickname is copied; it is set statically and cleared after
	 * each test.
	 */
	private static void weChat(String unionid, String sex) {
		Map<String, String> profile = new HashMap<String, String>();
		profile.put("unionid", unionid);
		profile.put("sex", sex);
		profile.put("nickname", "微信用户");
		profile.put("headimgurl", "http://img.shop-api.example/img/wx.png");
		UMShareAPI.setAccount(profile);
	}
}
