package com.peltalio.utils;

/**
 * Mainland China mobile numbers: 11 digits starting with 1.
 */
public class CheckMobile {

	public static boolean isMobile(String mobile) {
		// matches must fit the whole string. A null mobile throws NullPointerException.
		return mobile.matches("1\\d{10}");
	}

}
