/*
 * Strips trailing zeros and then a leftover dot; input without a dot, such as "100", stays whole.
 */
package com.valvitec.wzframe.utils;

/**
 * 数量显示：去掉小数末尾的0，如 "12.500" 为 "12.5"，"12.000" 为 "12"
 */
public class NumUtils {

	public static String getNum(String num) {
		if (num == null || num.indexOf(".") < 0) {
			return num;
		}
		return num.replaceAll("0+$", "").replaceAll("\\.$", "");
	}
}
