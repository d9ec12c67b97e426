// Stand-in for a type of JPush's internal Gson copy, compile-only: the reader subtype that
// PromoteNameAdapter checks for and calls o() on. Minimal body.
package com.google.gson.jpush.internal.a;

public class h extends com.google.gson.jpush.b.a {

	public void o() {
	}
}
