// Stand-in for the WeChat payment service that PayActivity asks to pay an order. No payment is made:
// it answers not paid, unless a test's own call setPaid(true) said the next payments succeed.
package com.tencent.mm.opensdk;

public class WXPayService {

	private static boolean paid;

	/** Set by a test: whether pay() answers paid. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	/** Pays the order; true when the payment completed. */
	public static boolean pay(String orderno, String price) {
		return paid;
	}
}
