/*
 * Parses the bundled province, city and county JSON once, in the constructor, into a province list
 * and two maps keyed by parent code. It then hands name lists to the wheels. Each getProvince or
 * getCity call also overwrites a shared code list, in the same order as the names, so a selected
 * index can be turned back into a code; getCouny records no codes. Malformed or unreadable data
 * makes construction throw IllegalStateException.
 */
package com.ixtatra.gonghui.view;

import android.content.Context;

import com.ixtatra.gonghui.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 读取随应用发布的省市区数据（res/raw/city_data.json：省数组，每项 code、name、children），
 * 给滚轮提供名称列表，并记住当前省、市两列名称对应的代码。
 */
public class CitycodeUtil {
	private List<Cityinfo> province_list = new ArrayList<Cityinfo>();
	/** 省代码 -> 市 */
	private HashMap<String, List<Cityinfo>> city_map = new HashMap<String, List<Cityinfo>>();
	/** 市代码 -> 区县 */
	private HashMap<String, List<Cityinfo>> couny_map = new HashMap<String, List<Cityinfo>>();

	/**
	 * Index i holds the code of name i in the latest getProvince or getCity result. The getters
	 * return these lists themselves, so their contents change on the next call.
	 */
	private ArrayList<String> province_list_code = new ArrayList<String>();
	private ArrayList<String> city_list_code = new ArrayList<String>();

	public CitycodeUtil(Context context) {
		try {
			JSONArray provinces = new JSONArray(readRaw(context, R.raw.city_data));
			for (int i = 0; i < provinces.length(); i++) {
				JSONObject province = provinces.getJSONObject(i);
				province_list.add(new Cityinfo(province.getString("code"), province.getString("name")));
				// Only two levels below a province are read: cities here, and each city's counties
				// into couny_map. A county's own children are ignored because the inner call
				// passes null. A repeated code replaces the earlier map entry.
				city_map.put(province.getString("code"), children(province, couny_map));
			}
		} catch (JSONException e) {
			throw new IllegalStateException("city_data.json 格式错误", e);
		} catch (IOException e) {
			throw new IllegalStateException("city_data.json 读取失败", e);
		}
	}

	/** 读出 parent 的 children；每个孩子若还有 children，放进 grandChildren（按孩子代码） */
	private static List<Cityinfo> children(JSONObject parent,
			HashMap<String, List<Cityinfo>> grandChildren) throws JSONException {
		List<Cityinfo> list = new ArrayList<Cityinfo>();
		// A missing children array gives an empty list rather than an error.
		JSONArray array = parent.optJSONArray("children");
		if (array == null) {
			return list;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject child = array.getJSONObject(i);
			list.add(new Cityinfo(child.getString("code"), child.getString("name")));
			if (grandChildren != null) {
				grandChildren.put(child.getString("code"), children(child, null));
			}
		}
		return list;
	}

	private static String readRaw(Context context, int id) throws IOException {
		InputStream in = context.getResources().openRawResource(id);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			// Decoding only after all bytes are collected keeps multi-byte UTF-8 characters whole,
			// even when one spans two 4096-byte reads.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	public ArrayList<String> getProvince() {
		return names(province_list, province_list_code);
	}

	public ArrayList<String> getCity(String provinceCode) {
		// An unknown province code gives an empty name list and leaves city_list_code empty.
		return names(city_map.get(provinceCode), city_list_code);
	}

	public ArrayList<String> getCouny(String cityCode) {
		return names(couny_map.get(cityCode), null);
	}

	/** codes 为 null 时只取名称，不记代码 */
	private static ArrayList<String> names(List<Cityinfo> list, ArrayList<String> codes) {
		ArrayList<String> names = new ArrayList<String>();
		if (codes != null) {
			codes.clear();
		}
		if (list != null) {
			for (Cityinfo info : list) {
				names.add(info.getCity_name());
				if (codes != null) {
					codes.add(info.getId());
				}
			}
		}
		return names;
	}

	public ArrayList<String> getProvince_list_code() {
		return province_list_code;
	}

	public ArrayList<String> getCity_list_code() {
		return city_list_code;
	}
}
