/*
 * A compound view of three linked wheels for province, city and county, filled from CitycodeUtil
 * once the layout has inflated. Choosing a province refills the city wheel at its first entry,
 * which refills the county wheel. Choosing a city refills only the county wheel. Wheel indexes are
 * turned back into codes through CitycodeUtil's lists of last-returned codes, so each wheel must
 * be filled before the next one is driven from it.
 */
package com.ixtatra.gonghui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ixtatra.gonghui.R;

/**
 * 省市区三级滚轮，数据由 CitycodeUtil 从随应用发布的数据文件读出，
 * 从布局填充后即可用（不像 CityPicker2 要调用方传入列表）。
 */
public class CityPicker extends LinearLayout {
	private ScrollerNumberPicker provincePicker;
	private ScrollerNumberPicker cityPicker;
	private ScrollerNumberPicker counyPicker;
	private CitycodeUtil citycodeUtil;

	public CityPicker(Context context) {
		super(context);
	}

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(R.layout.city_picker, this);
		provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
		cityPicker = (ScrollerNumberPicker) findViewById(R.id.city);
		counyPicker = (ScrollerNumberPicker) findViewById(R.id.couny);

		// getProvince must run before showCities, because it fills the province code list that
		// showCities indexes.
		citycodeUtil = new CitycodeUtil(getContext());
		provincePicker.setData(citycodeUtil.getProvince());
		provincePicker.setDefault(0);
		showCities(0);

		provincePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				showCities(id);
			}

			@Override
			public void selecting(int id, String text) {
			}
		});
		cityPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				showCounties(id);
			}

			@Override
			public void selecting(int id, String text) {
			}
		});
	}

	/** 市列换成第 provinceIndex 个省的市，区县列换成其第一个市的区县 */
	private void showCities(int provinceIndex) {
		// An index past the province codes, for example with an empty data file, leaves the city
		// and county wheels as they were.
		if (provinceIndex >= citycodeUtil.getProvince_list_code().size()) {
			return;
		}
		cityPicker.setData(citycodeUtil.getCity(citycodeUtil.getProvince_list_code().get(provinceIndex)));
		cityPicker.setDefault(0);
		showCounties(0);
	}

	private void showCounties(int cityIndex) {
		if (cityIndex < citycodeUtil.getCity_list_code().size()) {
			// This indexes city_list_code, which the last getCity call filled with the codes of
			// the cities now on the city wheel.
			counyPicker.setData(citycodeUtil.getCouny(citycodeUtil.getCity_list_code().get(cityIndex)));
		} else {
			// With no city at this index, the county wheel is handed null data.
			counyPicker.setData(null);
		}
		counyPicker.setDefault(0);
	}

	/** "省-市-区县" */
	public String getCity_string() {
		return provincePicker.getSelectedText() + "-" + cityPicker.getSelectedText() + "-"
				+ counyPicker.getSelectedText();
	}
}
