/*
 * Adds, subtracts and multiplies doubles through BigDecimal and converts the exact result back to
 * double.
 */
package com.peltalio.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on doubles for prices: 0.1 + 0.2 gives 0.3, not 0.30000000000000004.
 */
public class Arith {

	public static double add(double v1, double v2) {
		// Double.toString gives 0.1 as "0.1", so the BigDecimal holds the printed digits; new
		// BigDecimal(0.1) would keep the full binary expansion instead.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.add(b2).doubleValue();
	}

	public static double sub(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.subtract(b2).doubleValue();
	}

	public static double mul(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.multiply(b2).doubleValue();
	}

}
