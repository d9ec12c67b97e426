// Stand-in for the JPush SDK: the device's push registration id, made on the device from its
// ANDROID_ID (19 hex digits, the same for the same device), without any network.
package cn.jpush.android.api;

import java.util.UUID;

import android.content.Context;
import android.provider.Settings;

public class JPushInterface {

	public static String getRegistrationID(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		UUID uuid = UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes());
		return String.format("1a0%016x", uuid.getMostSignificantBits());
	}
}
