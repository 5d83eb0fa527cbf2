/*
 * Runs one location fix through the AMap location client and posts the result to the caller's
 * Handler. The constructor creates the client and option objects. getMyAddress or getPointAddress
 * sets high-accuracy mode with a 2000 ms interval and starts the client. The listener stops the
 * client after its first callback, whether it succeeds or fails.
 */
package com.valvitec.wzframe.location.amap;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.valvitec.wzframe.location.GetMyLocationBase;
import com.valvitec.wzframe.location.MyLoc;
import com.valvitec.wzframe.wzlog.MyLogUtil;

public class GetAmapLocation extends GetMyLocationBase {

	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;

	public GetAmapLocation(Context _Context, Handler handler) {
		this.context = _Context;
		this.handler = handler;
		locationClient = new AMapLocationClient(context);
		locationOption = new AMapLocationClientOption();
	}

	@Override
	public void getMyAddress() {
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

		locationOption.setInterval(2000); // 定位间隔
		locationClient.setLocationOption(locationOption);

		locationClient.setLocationListener(listener);
		locationClient.startLocation();
	}

	@Override
	public void getPointAddress(double lat, double lon) {
		// Requests reverse-geocoded fields, which the listener reads as province, address, city
		// and district.
		locationOption.setNeedAddress(true); //逆地理定位
		locationClient.setLocationListener(listener);
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

		locationOption.setInterval(2000); // 定位间隔
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();
	}


	public void onDestroy() {
		// Client and option are released and nulled together, so a second onDestroy skips this
		// block.
		if (locationClient != null && locationOption != null) {
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
		if (handler != null) {
			// A null token removes every pending callback and message queued on this handler.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	private AMapLocationListener listener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {  // 定位回调
			MyLogUtil.i("======onLocationChanged=========" + amapLocation.getErrorCode());
			// Error code 0 takes the success path; any other code posts what = 0 with no obj.
			if (amapLocation.getErrorCode() == 0) {
				String Lat = String.valueOf(amapLocation.getLatitude()); // 纬度
				String Lng = String.valueOf(amapLocation.getLongitude()); // 经度
				String strProvince = amapLocation.getProvince();
				String strCity = amapLocation.getAddress();
				// 地址从省份开始截取
				if (!TextUtils.isEmpty(strProvince) && strCity != null) {
					// Trims the address to start at the province name: with province "P" and
					// address "Country P City Street", the kept text is "P City Street"; if the
					// province is not found, the full address stays.
					int index = strCity.indexOf(strProvince);
					if (index >= 0) {
						strCity = strCity.substring(index);
					}
				}

				MyLoc mLoc = new MyLoc();
				mLoc.setnLocType(0);
				mLoc.setLat(Lat);
				mLoc.setLon(Lng);
				// The city field receives the city value.
				mLoc.setCity(amapLocation.getCity());
				mLoc.setAddr(strCity);
				mLoc.setDistrict(amapLocation.getDistrict());
				// Success posts what = 1 with the MyLoc as obj, its latitude and longitude held as
				// String.valueOf text.
				Message msg = handler.obtainMessage();
				msg.obj = mLoc;
				msg.what = 1;
				handler.sendMessage(msg);
				// Stopping here turns the periodic 2000 ms client into a one-shot lookup.
				locationClient.stopLocation();
			} else {
				Message msg = handler.obtainMessage();
				msg.what = 0;
				handler.sendMessage(msg);
				locationClient.stopLocation();
			}
		}
	};

}
