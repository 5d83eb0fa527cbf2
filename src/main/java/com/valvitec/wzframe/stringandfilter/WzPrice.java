/*
 * Converts amounts between fen strings and yuan values with BigDecimal, then formats them for
 * display with two decimals or thousands separators.
 */
package com.valvitec.wzframe.stringandfilter;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 价格处理：服务器金额以分为单位，显示以元为单位
 */
public class WzPrice {

	private static final BigDecimal HUNDRED = new BigDecimal(100);

	/**
	 * 分转元，空值为0
	 */
	public static double getDoublePrice(String fen) {
		if (TextUtils.isEmpty(fen)) {
			return 0;
		}
		// Division by 100 always terminates, so no scale is needed; for example "35050" gives
		// 350.5, and non-numeric input throws NumberFormatException.
		return new BigDecimal(fen.trim()).divide(HUNDRED).doubleValue();
	}

	/**
	 * 分转元，保留两位小数，如 "35050" 为 "350.50"
	 */
	public static String getTwoDecimalPlacesPrice(String fen) {
		// Rounding matters only for fractional fen, for example "0.5" gives 0.005 and then "0.01".
		return new BigDecimal(fen.trim()).divide(HUNDRED, 2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/**
	 * 元转分
	 */
	public static long getFen(String yuan) {
		// Rounds half up to whole fen, for example "12.345" gives 1234.5 and then 1235.
		return new BigDecimal(yuan.trim()).multiply(HUNDRED).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
	}

	/**
	 * 千位分隔，保留两位小数，如 12345.6 为 "12,345.60"
	 */
	public static String qianweifenge(double price) {
		// Locale.CHINA symbols fix ',' and '.' whatever the device locale is.
		DecimalFormat df = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.CHINA));
		df.setRoundingMode(RoundingMode.HALF_UP);
		return df.format(price);
	}

	/**
	 * 行情数值，保留两位小数
	 */
	public static String getOilcount(String count) {
		// For example "3.14159" gives "3.14" and "2" gives "2.00".
		return new BigDecimal(count.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}
