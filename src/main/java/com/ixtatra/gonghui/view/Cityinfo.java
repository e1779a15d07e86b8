/*
 * An immutable code-and-name pair for one province, city or county.
 */
package com.ixtatra.gonghui.view;

/**
 * 省、市或区县的一项：行政区划代码与名称。
 */
public class Cityinfo {
	private String id;
	private String city_name;

	public Cityinfo(String id, String city_name) {
		this.id = id;
		this.city_name = city_name;
	}

	public String getId() {
		return id;
	}

	public String getCity_name() {
		return city_name;
	}
}
