// Stand-in for the Umeng update SDK: the callback of an update check (status 0 update, 1 no update, 3 time-out).
package com.umeng.update;

public interface UmengUpdateListener {

	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
