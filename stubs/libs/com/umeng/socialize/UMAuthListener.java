// Stand-in for the Umeng social SDK: the answer to an authorisation or a profile request.
package com.umeng.socialize;

import java.util.Map;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMAuthListener {

	void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

	void onError(SHARE_MEDIA platform, int action, Throwable t);

	void onCancel(SHARE_MEDIA platform, int action);
}
