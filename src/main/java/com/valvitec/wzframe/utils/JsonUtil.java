/*
 * Turns Java values into JSON text fragments and turns boxed numbers into long, short or int.
 * castToJson writes numbers, booleans and strings as plain text, with strings left unquoted, and
 * writes dates as quoted strings. The three cast methods drop any fraction and return 0 for null
 * or non-numeric input. No state is shared.
 */
package com.valvitec.wzframe.utils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

/**
 * 
 * Json处理类
 * 
 * 
 */
public class JsonUtil {

	/**
	 * 对象转换Json格式并去掉双引号 通用
	 */
	public static String castToJson(Object obj) {
		// Types matched by no branch, such as Byte or Character, return this empty string.
		String result = "";
		if (obj == null) {
			result = "null";
		} else if (obj instanceof Boolean) {
			result = obj.toString();
		} else if (obj instanceof Integer || obj instanceof Long || obj instanceof Float || obj instanceof Double
				|| obj instanceof Short || obj instanceof BigInteger || obj instanceof BigDecimal) {
			result = obj.toString();
		} else if (obj instanceof String) {
			// The string comes back as-is, with no quotes or escaping, so "a" yields a.
			result = (String) obj;
		} else if (obj instanceof Date) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = (Date) obj;
			String da = sdf.format(new java.util.Date(date.getTime()));
			result = "\"" + da + "\"";
		} else if (obj instanceof java.util.Date && !(obj instanceof Timestamp)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			java.util.Date da = (java.util.Date) obj;
			String date = sdf.format(da);
			result = "\"" + date + "\"";
		} else if (obj instanceof java.sql.Timestamp) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Timestamp timestamp = (Timestamp) obj;
			String date = sdf.format(new java.util.Date(timestamp.getTime()));
			result = "\"" + date + "\"";
		}
		return result;
	}

	/**
	 * 对象转换成long型
	 */
	public static Long castToJsonLong(Object obj) {
		Long result = 0l;
		if (obj == null) {
			// 长度判断的时候为0
			return result;
		}
		if (obj instanceof Integer || obj instanceof Long || obj instanceof Float || obj instanceof Double
				|| obj instanceof Short || obj instanceof BigInteger || obj instanceof BigDecimal) {
			// toBigInteger drops the fraction toward zero: 3.9 gives 3 and -3.9 gives -3. NaN,
			// infinite or out-of-range values throw NumberFormatException.
			result = Long.valueOf(new BigDecimal(obj.toString()).toBigInteger().toString());
		}

		return result;
	}

	/**
	 * 对象转换成short型
	 */
	public static Short castToJsonShort(Object obj) {
		Short result = 0;
		if (obj == null) {
			// 长度判断的时候为0
			return result;
		}
		if (obj instanceof Integer || obj instanceof Long || obj instanceof Float || obj instanceof Double
				|| obj instanceof Short || obj instanceof BigInteger || obj instanceof BigDecimal) {
			// Throws NumberFormatException when the whole part is outside -32768..32767, for
			// example 40000.
			result = Short.valueOf(new BigDecimal(obj.toString()).toBigInteger().toString());
		}
		return result;
	}

	/**
	 * 对象转换成int型
	 */
	public static int castToJsonInt(Object obj) {
		int result = 0;
		if (obj == null) {
			// 长度判断的时候为0
			return result;
		}
		if (obj instanceof Integer || obj instanceof Long || obj instanceof Float || obj instanceof Double
				|| obj instanceof Short || obj instanceof BigInteger || obj instanceof BigDecimal) {
			// Values beyond int range throw NumberFormatException.
			result = Integer.valueOf(new BigDecimal(obj.toString()).toBigInteger().toString());
		}
		return result;
	}


}
