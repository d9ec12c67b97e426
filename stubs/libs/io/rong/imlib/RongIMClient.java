// Stand-in for the RongCloud IM library: the callback of a connection and its error codes.
package io.rong.imlib;

public class RongIMClient {

	public interface ConnectCallback {

		void onTokenIncorrect();

		void onSuccess(String userId);

		void onError(ErrorCode errorCode);
	}

	public enum ErrorCode {
		/** 未知错误 */
		UNKNOWN
	}
}
