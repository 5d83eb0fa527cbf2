package com.valvitec.wzframe.location.utils;

import java.math.BigDecimal;

/**
 * 地理信息工具类
 */
public class GisUtil {
	public static final double PI = 3.14159265358979324; // 圆周率
	private static double EARTH_RADIUS = 6378137; // 地球半径

	/***
	 * 格式化距离(米/公里)
	 **/
	public static String formatDistance(double iDistance) {
		String strDistance = "0km";
		double iDistanceKm = 0;
		if (String.valueOf(iDistance) != null) { // 距离保留四舍五入
			// Once the rounded metres reach four characters, the value switches to km with one
			// decimal. For example, 999.6 rounds to "1000" and shows as "1.0km", while 523.4 shows
			// as "523m".
			strDistance = new BigDecimal(iDistance).setScale(0, BigDecimal.ROUND_HALF_UP) + "";
			if (strDistance.length() > 3) {
				iDistanceKm = iDistance / 1000;
				strDistance = new BigDecimal(iDistanceKm).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "km";
			} else {
				strDistance = strDistance + "m";
			}
		}

		return strDistance;
	}


	private static double rad(double fDegree) {
		return Math.toRadians(fDegree);
	}

	/**
	 * 计算地球上任意两点(经纬度)距离
	 *  lng1 第一点经度
	 *  lat1 第一点纬度
	 *  lng2 第二点经度
	 *  lat2 第二点纬度
	 *  return 返回距离 单位：米
	 */
	public static double distance(double lng1, double lat1, double lng2, double lat2) {
		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double b = rad(lng1 - lng2);
		// Spherical law of cosines with the radius in metres, so the result is in metres.
		return EARTH_RADIUS * Math.acos(Math.min(1.0, Math.max(-1.0, Math.sin(radLat1) * Math.sin(radLat2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(b))));
	}

	/**
	 * 计算给定纬度跨度对应的地表距离(米)
	 */
	public static double distance(double degrees) {
		// One degree of latitude at the equator is 6378137 * PI / 180, about 111319 m, so 2
		// degrees gives about 222639 m.
		return degrees * distance(0, 0, 0, 1);
	}

	/**
	 *  计算方位角
	 *  lng1 第一点经度
	 *  lat1 第一点纬度
	 *  lng2 第二点经度
	 *  lat2 第二点纬度
	 *  return 返回方位角(度)
	 */
	public static long azimuth(double lng1, double lat1, double lng2, double lat2) {
		// Whole degrees clockwise from north, using plain lng/lat differences: east is 90, south
		// 180, west 270. Identical points, or the same longitude heading north, give 0.
		long fAngle = 0;
		double dRad = 0;
		double fLng = lng2 - lng1;
		double fLat = lat2 - lat1;
		if (lng1 == lng2) {
			if (lat1 == lat2) {
				fAngle = 0;
			} else if (lat1 > lat2) {
				fAngle = 180;
			}
		} else if (lat1 == lat2) {
			if (lng1 < lng2) {
				fAngle = 90;
			} else if (lng1 > lng2) {
				fAngle = 270;
			}
		} else {
			if (lng1 < lng2) {
				if (lat1 < lat2) {
					// Steps of 1 in both lng and lat toward the north-east give atan(1), so 45
					// degrees.
					dRad += Math.atan(Math.abs(fLng) / Math.abs(fLat));
				} else {
					dRad += Math.atan(Math.abs(fLat) / Math.abs(fLng));
					dRad += Math.PI / 2;
				}

			} else {
				if (lat1 > lat2) {
					dRad += Math.atan(Math.abs(fLng) / Math.abs(fLat));
					dRad += Math.PI;
				} else {
					dRad += Math.atan(Math.abs(fLat) / Math.abs(fLng));
					dRad += Math.PI * 3 / 2;
				}
			}
			fAngle = Math.round(dRad * 180 / Math.PI);
		}
		return fAngle;
	}

	/**
	 * @param lng1
	 *            第一点经度
	 * @param lat1
	 *            第一点纬度
	 * @param lng2
	 *            第二点经度
	 * @param lat2
	 *            第二点纬度
	 * @return 返回方位文字描述
	 */
	public static String getDirection(double lng1, double lat1, double lng2, double lat2) {
		long fAngle = azimuth(lng1, lat1, lng2, lat2);
		return getDirection(fAngle);

	}

	/**
	 * 获取方向文字描述
	 */
	private static String getDirection(long iAngle) {
		double fAngle = iAngle;
		// Eight 45-degree sectors centred on the compass points. For example, 22 gives north and
		// 23 gives north-east.
		if (fAngle < 22.5 || (iAngle < 360 && fAngle > 337.5)) {
			return "北";
		} else if (fAngle < (45 + 22.5)) {
			return "东北";
		} else if (fAngle < (90 + 22.5)) {
			return "东";
		} else if (fAngle < (135 + 22.5)) {
			return "东南";
		} else if (fAngle < (180 + 22.5)) {
			return "南";
		} else if (fAngle < (225 + 22.5)) {
			return "西南";
		} else if (fAngle < (270 + 22.5)) {
			return "西";
		} else {
			return "西北";
		}
	}

}
