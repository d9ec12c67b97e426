// Stand-in for the Umeng social SDK: the platforms the app signs in with and shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	/** 微信 */
	WEIXIN,
	/** 微信朋友圈 */
	WEIXIN_CIRCLE
}
