/*
 * Starts a Baidu location client as soon as an instance is built and, for each result the listener
 * accepts, keeps the point in a field and saves longitude and latitude as strings in shared
 * preferences. The constructor registers the inner listener, applies the options and only then
 * starts requests. The listener calls back into showLocation, which needs the stored context.
 */
package com.ixtatra.gonghui.utils;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;

/**
 * 定位类,获取地理经纬度
 */
public class LocationMySelf {
	public LocationClient mLocationClient = null;
	/**
	 * Built during field initialisation, so it already exists when the constructor registers it.
	 */
	public BDLocationListener myListener = new MyLocationListener();
	private LatLng mLatLngMySelf;
	private Context context;

	public LocationMySelf(Context context) {
		this.context = context;
		mLocationClient = new LocationClient(context); // 声明LocationClient类
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		// Options must be set before start so that the first request already uses them.
		initLocation();
		mLocationClient.start(); // 发起定位请求
	}

	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
		option.setCoorType("bd09ll");// 设置返回经纬度坐标类型：bd09ll百度经纬度坐标
		// 1000 * 100 ms gives a request interval of 100 seconds.
		option.setScanSpan(1000 * 100);// 设置发起定位请求的间隔，单位ms
		option.setIsNeedAddress(true);// 设置需要地址信息
		option.setOpenGps(false);// 设置不使用gps
		option.setLocationNotify(false);// 设置gps有效时不按照1S1次频率输出GPS结果
		option.setIsNeedLocationDescribe(true);// 设置需要位置描述信息
		option.setIsNeedLocationPoiList(true);// 设置需要POI结果，可以在BDLocation.getPoiList获取
		option.setIgnoreKillProcess(true);// 设置stop的时候不杀死定位服务进程
		option.SetIgnoreCacheException(false);// 设置收集CRASH信息
		option.setEnableSimulateGps(true);// 设置gps仿真结果选项
		mLocationClient.setLocOption(option);
	}

	/**
	 * 保存经纬度并返回经纬度字符串
	 * 
	 * @param location
	 * @return 经度,纬度
	 */
	private String showLocation(BDLocation location) {
		// Both values are stored as strings under "Longitude" and "Latitude", so readers must
		// parse them back.
		SharedPreferenceUtil.saveString(context, "Longitude", location.getLongitude() + "");
		SharedPreferenceUtil.saveString(context, "Latitude", location.getLatitude() + "");
		return location.getLongitude() + "," + location.getLatitude();
	}

	/**
	 * 实现定位回调监听
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// 仅网络定位结果视为定位成功
			if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				Log.e("定位", "定位成功");
				// LatLng takes latitude first, while the saved string puts longitude first.
				mLatLngMySelf = new LatLng(location.getLatitude(), location.getLongitude());
				showLocation(location);
			} else {
				// Any other result type is logged as a failure, and neither the field nor the
				// preferences change.
				Log.e("定位", "定位失败");
			}

		}
	}
}
