// Stand-in for a type of JPush's internal Gson copy, compile-only: the base that
// com.google.gson.jpush.b.PromoteNameAdapter extends. Nothing here is decoded or used at run time.
package com.google.gson.jpush.internal;

public abstract class u_2 {

	public abstract void a(com.google.gson.jpush.b.a reader);
}
