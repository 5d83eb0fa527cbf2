/*
 * BigDecimal arithmetic helpers; the string variants keep exact decimal input, and mul and div
 * round half up to a scale the caller chooses.
 */
package com.valvitec.wzframe.utils;

import java.math.BigDecimal;

/**
 * 精确的加减乘除运算（四舍五入）
 */
public class ArithmeticUtils {

	public static double add(double v1, double v2) {
		// Double.toString gives the shortest decimal form, so 0.1 plus 0.2 gives 0.3 rather than
		// 0.30000000000000004.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.add(b2).doubleValue();
	}

	public static BigDecimal add(String v1, String v2) {
		return new BigDecimal(v1).add(new BigDecimal(v2));
	}

	public static BigDecimal sub(String v1, String v2) {
		return new BigDecimal(v1).subtract(new BigDecimal(v2));
	}

	/**
	 * 乘法，结果保留scale位小数
	 */
	public static String mul(String v1, String v2, int scale) {
		return new BigDecimal(v1).multiply(new BigDecimal(v2)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/**
	 * 除法，结果保留scale位小数
	 */
	public static String div(String v1, String v2, int scale) {
		// A zero divisor throws ArithmeticException; for example div("10", "3", 2) gives "3.33".
		return new BigDecimal(v1).divide(new BigDecimal(v2), scale, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}
