// Stand-in for a type of JPush's internal Gson copy, compile-only: the reader that
// PromoteNameAdapter reads (field i, access$5300, access$5400, f(), u(), q()). Minimal bodies.
package com.google.gson.jpush.b;

public class a {

	int i;

	public a() {
	}

	static int access$5300(a reader) {
		return 0;
	}

	static String access$5400(a reader) {
		return "";
	}

	String f() {
		return "";
	}

	String u() {
		return "";
	}

	String q() {
		return "";
	}
}
