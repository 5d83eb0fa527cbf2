/*
 * Mutable holder of one location result: a type code, latitude and longitude as strings, and city,
 * district and address, with plain getters and setters.
 */
package com.valvitec.wzframe.location;

/**
 * 定位结果
 */
public class MyLoc {
	/**
	 * Starts at 0, which the field note marks as automatic location, until a caller sets another
	 * code.
	 */
	private int nLocType = 0;	// 定位类型 0为自动定位
	private String lat;			// 纬度
	private String lon;			// 经度
	private String city;		// 城市
	private String district;	// 区域
	private String addr;		// 详细地址

	public int getnLocType() {
		return nLocType;
	}

	public void setnLocType(int nLocType) {
		this.nLocType = nLocType;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}
}
