/*
 * A two-column province and district picker, filled from a WorkAddressProvinceBean list only when
 * onFinishInflate(list) is called; the constructors just call the superclass. That call inflates
 * the layout and builds per-province name-to-code maps. It shows every province with the first
 * province's districts and attaches end-of-scroll listeners. A province change refills the
 * district column from that province's children. Both listeners post REFRESH_VIEW, and the handler
 * then calls the registered OnSelectingListener with true. getCity_code_string turns the two
 * selected names back into codes through those maps.
 */
package com.ixtatra.gonghui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.bean.myself.WorkAddressCountyBean;
import com.ixtatra.gonghui.bean.myself.WorkAddressProvinceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityPicker_2 extends LinearLayout {
	private Context context;
	private ScrollerNumberPicker provincePicker;
	private ScrollerNumberPicker counyPicker;
	private static final int REFRESH_VIEW = 0x001;
	private OnSelectingListener onSelectingListener;
	private ArrayList<String> provincename;
	private ArrayList<String> countyname;
	private List<WorkAddressCountyBean> countylist;

	private static ArrayList<String> province_list_code = new ArrayList<String>();
	private static ArrayList<String> city_list_code = new ArrayList<String>();
	private static ArrayList<String> couny_list_code = new ArrayList<String>();

	private CitycodeUtil citycodeUtil;
	private ArrayList<String> provincecode;
	private ArrayList<String> countycode;
	/**
	 * District names of province index 0 only, used as the district column's initial data.
	 */
	private ArrayList<String> countynamefirst;

	private ArrayList<String> countyitemname;
	private int num = 0;

	public CityPicker_2(Context context) {
		super(context);
	}

	public CityPicker_2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CityPicker_2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Flattens provinces and their districts into name lists and per-province name-to-code maps. A
	 * null list leaves both pickers without data or listeners.
	 */
	public void onFinishInflate(final List<WorkAddressProvinceBean> list) {
		province_code_name = new ArrayList<Map<String, String>>();
		county_code_name = new ArrayList<Map<String, String>>();
		countynamefirst = new ArrayList<String>();

		LayoutInflater.from(getContext()).inflate(R.layout.city_picker_2, this);
		provincePicker = (ScrollerNumberPicker) findViewById(R.id.province_2);
		counyPicker = (ScrollerNumberPicker) findViewById(R.id.couny_2);

		provincename = new ArrayList<String>();

		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				// One map per province is appended even when it has no districts, keeping
				// province_code_name and county_code_name aligned by province index for
				// getCity_code_string.
				Map<String, String> map = new HashMap<String, String>();
				map.put(list.get(i).getName(), list.get(i).getCode());
				list.get(i).getName();
				provincename.add(list.get(i).getName());
				province_code_name.add(map);
				List<WorkAddressCountyBean> listCountyBean = list.get(i)
						.getChildren();
				// A new list is made for each province, so after the loop countyname holds only
				// the last province's districts; the province listener shows that list when the
				// chosen province has none.
				countyname = new ArrayList<String>();
				Map<String, String> countymap = new HashMap<String, String>();
				county_code_name.add(countymap);
				if (listCountyBean != null && listCountyBean.size() > 0) {
					for (int j = 0; j < listCountyBean.size(); j++) {
						if (i == 0) {
							countynamefirst.add(listCountyBean.get(j).getName());
						}
						countyname.add(listCountyBean.get(j).getName());
						// A district name repeated within one province keeps the last code put.
						countymap.put(listCountyBean.get(j).getName(),
								listCountyBean.get(j).getCode());
						num++;
					}
				}
			}
			provincePicker.setData(provincename);
			provincePicker.setDefault(0);
			counyPicker.setData(countynamefirst);
			counyPicker.setDefault(0);
			provincePicker
					.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
						@Override
						public void endSelect(int id, String text) {
							if (text.equals("") || text == null) {
								return;
							}
							// Reselecting the same province index skips the rebuild but still
							// posts a refresh below.
							if (tempProvinceIndex == id) {
							} else {
								// An empty district text returns before any rebuild or refresh.
								String str = counyPicker.getSelectedText();
								if (str == null || str.equals("")) {
									return;
								}
								// Looks up the province by column index, so the list must keep the
								// order in which its names were added to the column.
								List<WorkAddressCountyBean> listcountyBean = list
										.get(id).getChildren();
								// A fresh list is built on each change rather than clearing a
								// shared buffer.
								countyitemname = new ArrayList<String>();
								if (listcountyBean != null
										&& listcountyBean.size() > 0) {
									for (int i = 0; i < listcountyBean.size(); i++) {
										countyitemname.add(listcountyBean
												.get(i).getName());
									}
									counyPicker.setData(countyitemname);
									counyPicker.setDefault(0);
								} else {
									// For example, if the chosen province has no districts, this
									// shows the districts of the last province in the input list.
									counyPicker.setData(countyname);
									counyPicker.setDefault(0);
								}

								int xx = provincePicker
										.getListSize();
								if (id > xx) {
									provincePicker.setDefault(xx - 1);
								}
							}
							temCityIndex = id;
							Message m = new Message();
							m.what = REFRESH_VIEW;
							handler.sendMessage(m);
						}

						@Override
						public void selecting(int id, String text) {
						}

					});
			counyPicker
					.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
						@Override
						public void endSelect(int id, String text) {
							if (text.equals("") || text == null) {
								return;
							}
							// The same district index skips the province-text check but still
							// posts a refresh.
							if (tempCounyIndex == id) {
							} else {
								// A blank province text returns before the index is recorded or a
								// refresh is posted.
								String str = provincePicker.getSelectedText();
								if (str == null || str.equals("")) {
									return;
								}
								int xx = counyPicker
										.getListSize();
								if (id > xx) {
									counyPicker.setDefault(xx - 1);
								}

							}
							tempCounyIndex = id;
							Message m = new Message();
							m.what = REFRESH_VIEW;
							handler.sendMessage(m);
						}

						@Override
						public void selecting(int id, String text) {

						}
					});
		}

	}

	public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
		this.onSelectingListener = onSelectingListener;
	}

	private int tempProvinceIndex = -1;
	private int temCityIndex = -1;
	private int tempCounyIndex = -1;

	/**
	 * The handler binds to the Looper of the thread that constructs the view and delivers each
	 * REFRESH_VIEW as selected(true).
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			case REFRESH_VIEW:
				if (onSelectingListener != null)
					onSelectingListener.selected(true);
				break;
			default:
				break;

			}
		}
	};

	private List<Cityinfo> province_list = new ArrayList<Cityinfo>();
	private HashMap<String, List<Cityinfo>> city_map = new HashMap<String, List<Cityinfo>>();
	private HashMap<String, List<Cityinfo>> couny_map = new HashMap<String, List<Cityinfo>>();
	private List<Map<String, String>> province_code_name;
	private List<Map<String, String>> county_code_name;
	private String city_code_string;
	private String city_string;
	private String proCode;
	private String couCode;

	/**
	 * The last province map containing the selected name sets proCode and proIndex. The district
	 * code is read only from the map at that index. Both codes are fields, so a failed lookup
	 * keeps an earlier value, or concatenates as "null" before any match. Example: province "P"
	 * with code "11" and district "D" with code "1101" returns "11-1101".
	 */
	public String getCity_code_string() {
		// pro - couny

		int proIndex = -1;
		for (int i = 0; i < province_code_name.size(); i++) {
			if (province_code_name.get(i).get(provincePicker.getSelectedText()) != null) {
				proCode = province_code_name.get(i).get(
						provincePicker.getSelectedText());
				proIndex = i;
			}
		}

		// Matched by name within the selected province only.
		for (int i = 0; i < county_code_name.size(); i++) {
			// Keys here are bare district names, not city-district pairs, because this picker has
			// no city column.
			if (i == proIndex && county_code_name.get(i).get(counyPicker.getSelectedText()) != null) {
				couCode = county_code_name.get(i).get(
						counyPicker.getSelectedText());
			}
		}

		city_code_string = proCode + "-" + couCode;
		return city_code_string;
	}

	/**
	 * Joins the two display names with "-", e.g. "P-D", without consulting the code maps.
	 */
	public String getCity_string() {
		city_string = provincePicker.getSelectedText() + "-"
				+ counyPicker.getSelectedText();
		return city_string;
	}

	/**
	 * The same names with no separator, e.g. "PD".
	 */
	public String getCity_string2() {
		city_string = provincePicker.getSelectedText()
				+ counyPicker.getSelectedText();
		return city_string;
	}

	public interface OnSelectingListener {
		public void selected(boolean selected);
	}
}
