/*
 * A three-column province, city and district picker, filled from a caller-supplied
 * ResidenceProvince tree only when onFinishInflate(list, province) is called; the constructors
 * just call the superclass. That method inflates the layout and flattens the tree into name lists
 * and per-province name-to-code maps. It shows every province with the first province's cities and
 * first city's districts, and attaches end-of-scroll listeners. A province change rebuilds the
 * city and district columns, and a city change rebuilds the district column using the province
 * index held in kk. Changes that pass the listeners' guards post REFRESH_VIEW to the handler,
 * which calls the registered OnSelectingListener with true. The getters read the columns' current
 * text, and getCity_code_string also needs the maps that onFinishInflate builds.
 */
package com.ixtatra.gonghui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.bean.myself.ResidenceCity;
import com.ixtatra.gonghui.bean.myself.ResidenceDistrict;
import com.ixtatra.gonghui.bean.myself.ResidenceProvince;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityPicker2 extends LinearLayout {
	private Context context;
	private ScrollerNumberPicker provincePicker;
	private ScrollerNumberPicker cityPicker;
	private ScrollerNumberPicker counyPicker;
	private static final int REFRESH_VIEW = 0x001;
	private OnSelectingListener onSelectingListener;
	private List<ResidenceProvince> list = null;
	private List<ResidenceCity> citylist = null;
	private List<ResidenceDistrict> counylist = null;
	private ResidenceCity citybean;
	private ResidenceDistrict districtbean;
	private ArrayList<String> provinceAlist;
	private ArrayList<String> counyname1;

	private static ArrayList<String> province_list_code = new ArrayList<String>();
	private static ArrayList<String> city_list_code = new ArrayList<String>();
	private static ArrayList<String> couny_list_code = new ArrayList<String>();

	private CitycodeUtil citycodeUtil;
	private ArrayList<String> provincecode;
	private ArrayList<String> citycode;
	private ArrayList<String> countycode;
	/**
	 * Reused buffers for the chosen province's cities and its first city's districts, cleared and
	 * refilled by the province listener; counyAlist is also refilled by the city listener.
	 */
	private ArrayList<String> cityAlist;
	private ArrayList<String> counyAlist;

	/**
	 * Every city and district name across all provinces, shown as fallback column contents when
	 * the chosen province or city yields none.
	 */
	private ArrayList<String> cityallname;
	private ArrayList<String> countyallname;
	// index of the currently selected province
	private int kk = 0;

	public CityPicker2(Context context) {
		super(context);
	}

	public CityPicker2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CityPicker2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Must be called explicitly after construction with the data. Listeners later call
	 * listResidenceProvince.get(id) with the province column index, so the list's order must match
	 * the order in which names were added to that column.
	 */
	public void onFinishInflate(
			final List<ResidenceProvince> listResidenceProvince, String province) {
		counyname1 = new ArrayList<String>();
		city_code_name = new ArrayList<Map<String, String>>();
		province_code_name = new ArrayList<Map<String, String>>();
		county_code_name = new ArrayList<Map<String, String>>();

		provincecode = new ArrayList<String>();
		citycode = new ArrayList<String>();
		countycode = new ArrayList<String>();

		provinceAlist = new ArrayList<String>();
		cityAlist = new ArrayList<String>();
		counyAlist = new ArrayList<String>();

		citylist = new ArrayList<ResidenceCity>();
		counylist = new ArrayList<ResidenceDistrict>();

		cityallname = new ArrayList<String>();
		countyallname = new ArrayList<String>();

		LayoutInflater.from(getContext()).inflate(R.layout.city_picker, this);
		provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
		cityPicker = (ScrollerNumberPicker) findViewById(R.id.city);
		counyPicker = (ScrollerNumberPicker) findViewById(R.id.couny);

		// Each province name-to-code pair goes into its own single-entry map, each province's
		// cities into one map, and its districts into one map keyed by city and district name, so
		// a repeated name is told apart by its province and city.
		if (listResidenceProvince != null && listResidenceProvince.size() > 0) {
			// Collects the cities of province index 0 only, through the i == 0 check below, to
			// seed the city column.
			ArrayList<String> cityname1 = new ArrayList<String>();
			for (int i = 0; i < listResidenceProvince.size(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put(listResidenceProvince.get(i).getName(),
						listResidenceProvince.get(i).getCode());
				provinceAlist.add(listResidenceProvince.get(i).getName());
				provincecode.add(listResidenceProvince.get(i).getCode());
				province_code_name.add(map);
				// A map is appended at index i for every province, even one with no cities, so
				// province_code_name, city_code_name and county_code_name stay aligned by province
				// index; getCity_code_string relies on this.
				Map<String, String> countymap = new HashMap<String, String>();
				county_code_name.add(countymap);
				Map<String, String> citymap = new HashMap<String, String>();
				city_code_name.add(citymap);
				List<ResidenceCity> listCitybean = listResidenceProvince.get(i)
						.getChildren();
				if (listCitybean != null && listCitybean.size() > 0) {
					for (int j = 0; j < listCitybean.size(); j++) {
						citybean = listCitybean.get(j);
						cityallname.add(citybean.getName());
						if (i == 0) {
							cityname1.add(citybean.getName());
						}
						// A city name repeated within one province overwrites the earlier code,
						// because HashMap.put keeps the last value.
						citymap.put(citybean.getName(), citybean.getCode());
						citylist.add(citybean);
						List<ResidenceDistrict> listDistrictBean = citybean
								.getChildren();
						if (listDistrictBean != null) {
							for (int k = 0; k < listDistrictBean.size(); k++) {
								districtbean = listDistrictBean.get(k);
								// Only districts of the first province's first city are kept for
								// the initial district column.
								if (i == 0 && j == 0) {
									counyname1.add(districtbean.getName());
								}
								
								counylist.add(districtbean);
								countyallname.add(districtbean.getName());
								// For city "C" and district "D" the key is "C-D"; a repeated pair
								// within one province keeps the last district's code.
								countymap
										.put(citybean.getName() + "-" + districtbean.getName(),
												districtbean.getCode());
							}
						}
					}
				}

			}
			// At start the city column shows the first province's cities.
			provincePicker.setData(provinceAlist);
			cityPicker.setData(cityname1);
			counyPicker.setData(counyname1);
			// Index 0 selects the first entry of each column, which matches the first-province and
			// first-city data loaded above.
			provincePicker.setDefault(0);
			cityPicker.setDefault(0);
			counyPicker.setDefault(0);
			provincePicker
					.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
						@Override
						public void endSelect(int id, String text) {
							// Reselecting the province that was last handled returns at once, so
							// neither column is rebuilt and no refresh is posted.
							if (text.equals("") || text == null
									|| tempProvinceIndex == id) {
								return;
							} else {
								// An empty city text aborts the change. An empty district text
								// aborts only while the district column still has items, so a
								// province with no districts does not block later changes.
								String str1= cityPicker.getSelectedText();
								if(str1 == null || str1.equals("")){
									return;
								}
								String str2= counyPicker.getSelectedText();
								if((str2 == null || str2.equals("")) && counyPicker.getListSize() > 0){
									return;
								}
								// kk is recorded only once the guards above pass, together with
								// the city column refresh below.
								kk = id;
								// Resetting to -1 makes the next city selection count as a change
								// even at index 0, so the district column is rebuilt for the new
								// province.
								temCityIndex = -1;
								citycode.clear();
								countycode.clear();
								cityAlist.clear();
								counyAlist.clear();
								if (listResidenceProvince.get(id).getChildren() != null) {
									for (int i = 0; i < listResidenceProvince
											.get(id).getChildren().size(); i++) {
										cityAlist
												.add(listResidenceProvince
														.get(id).getChildren()
														.get(i).getName());
										citycode.add(listResidenceProvince
												.get(id).getChildren().get(i)
												.getCode());
										// Only the first city's districts (and codes) fill the
										// district column; a null getChildren() leaves it empty.
										for (int j = 0; i == 0 && listResidenceProvince
												.get(id).getChildren().get(i).getChildren() != null
												&& j < listResidenceProvince
												.get(id).getChildren().get(i)
												.getChildren().size(); j++) {
											counyAlist
													.add(listResidenceProvince
															.get(id)
															.getChildren()
															.get(i)
															.getChildren()
															.get(j).getName());
											countycode
													.add(listResidenceProvince
															.get(id)
															.getChildren()
															.get(i)
															.getChildren()
															.get(j).getCode());
										}
									}
									// A province whose children list is non-null but empty leaves
									// cityAlist empty, so the column falls back to every city of
									// every province.
									if (cityAlist != null && cityAlist.size() > 0) {
										cityPicker.setData(cityAlist);
										cityPicker.setDefault(0);
									} else {
										cityPicker.setData(cityallname);
										cityPicker.setDefault(0);
									}
									// If the new province's first city has no districts, the
									// district column shows every district of every province
									// instead.
									if (counyAlist != null
											&& counyAlist.size() > 0) {
										counyPicker.setData(counyAlist);
										counyPicker.setDefault(0);
									} else {
										counyPicker.setData(countyallname);
										counyPicker.setDefault(0);
									}

									int xx = provincePicker.getListSize();
									if(id > xx){
										provincePicker.setDefault(xx-1);
									}
								
									// Recorded only on this path. When the province's children are
									// null, the else branch below leaves the old index in place
									// and posts no refresh, although kk already holds the new id.
									tempProvinceIndex = id;

									// sendMessage queues the refresh, so the OnSelectingListener
									// runs later on the handler's looper rather than inside this
									// scroll callback.
									Message m = new Message();
									m.what = REFRESH_VIEW;
									handler.sendMessage(m);
									
								} else{
									// Only the city column is replaced here; the district column
									// keeps its previous contents.
									cityPicker.setData(cityallname);
	                                cityPicker.setDefault(0);
								}
							}
						}

						@Override
						public void selecting(int id, String text) {
						}

					});

			// Rebuilds only the district column, looking up the city at index id inside province
			// kk.
			cityPicker
					.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
						@Override
						public void endSelect(int id, String text) {
							if (text.equals("") || text == null) {
								return;
							} else {
								// Selecting the same city again skips the rebuild but still
								// records the index and posts a refresh below, unlike the province
								// listener.
								if (temCityIndex == id) {
								} else{
									String str1= provincePicker.getSelectedText();
									if(str1 == null || str1.equals("")){
										return;
									}
									String str2= counyPicker.getSelectedText();
									// As in the province listener, an empty district text blocks
									// the change only while that column has items.
									if((str2 == null || str2.equals("")) && counyPicker.getListSize() > 0){
										return;
									}
									counyAlist.clear();
									// Uses kk, the last province index seen, to find the city.
									// Cities outside kk's children, as in the all-cities fallback, are skipped.
									if (listResidenceProvince.get(kk).getChildren() != null && id < listResidenceProvince.get(kk).getChildren().size() && listResidenceProvince.get(kk).getChildren().get(id).getChildren() != null && listResidenceProvince.get(kk).getChildren().get(id).getChildren().size() > 0) {
										for (int j = 0; j < listResidenceProvince
												.get(kk).getChildren().get(id)
												.getChildren().size(); j++) {
											counyAlist
													.add(listResidenceProvince
															.get(kk)
															.getChildren()
															.get(id)
															.getChildren()
															.get(j).getName());
										}
										counyPicker.setData(counyAlist);
										counyPicker.setDefault(0);
										int xx = cityPicker.getListSize();
										if(id > xx){
											cityPicker.setDefault(xx-1);
										}
									}

								}
								// Stored even when the rebuild condition below was false, so a
								// second scroll to the same city will not retry it.
								temCityIndex = id;
								Message m = new Message();
								m.what = REFRESH_VIEW;
								handler.sendMessage(m);
							}

						}

						@Override
						public void selecting(int id, String text) {

						}
					});

			// Changes no other column; apart from its guards, it only records the index and posts
			// a refresh.
			counyPicker
					.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
						@Override
						public void endSelect(int id, String text) {
							if (text.equals("") || text == null) {
								return;
							} else if (tempCounyIndex == id) {
								return;
							} else {
								if (text.equals("") || text == null) {
									return;
								} else{
									if (tempCounyIndex == id) {
									} else{
										
										// A blank province or city text returns before
										// tempCounyIndex is updated and before any refresh is
										// posted.
										String str1= provincePicker.getSelectedText();
										if(str1 == null || str1.equals("")){
											return;
										}
										String str2= cityPicker.getSelectedText();
										if(str2 == null || str2.equals("")){
											return;
										}
										int xx = counyPicker.getListSize();
										if(id > xx){
											counyPicker.setDefault(xx-1);
										}

									}

								}
								 tempCounyIndex = id;
								Message m = new Message();
								m.what = REFRESH_VIEW;
								handler.sendMessage(m);
							}
						}

						@Override
						public void selecting(int id, String text) {

						}
					});
		} else {
			Log.i("===========", "为空");
		}

	}

	public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
		this.onSelectingListener = onSelectingListener;
	}

	/**
	 * Last index handled by each column's listener; -1 means none yet, so the first selection of
	 * any index counts as a change.
	 */
	private int tempProvinceIndex = -1;
	private int temCityIndex = -1;
	private int tempCounyIndex = -1;

	/**
	 * The handler is created when the view is constructed and binds to that thread's Looper;
	 * REFRESH_VIEW is the only message it acts on.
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
	private List<Map<String, String>> city_code_name;
	private List<Map<String, String>> province_code_name;
	private List<Map<String, String>> county_code_name;
	private String city_code_string;
	private String city_string;
	private String proCode;
	private String cityCode;
	private String couCode;

	/**
	 * Every province map is scanned for the selected province name without breaking, so for
	 * duplicate names the last match sets proCode and proIndex. proCode, cityCode and couCode are
	 * fields: a lookup that finds nothing keeps the value from an earlier call, or concatenates as
	 * "null" before any match. Example: province "P" with code "11", city "C" with code "1101",
	 * district "D" with code "110101" returns "11-1101-110101".
	 */
	public String getCity_code_string() {
		// pro - city - couny

		int proIndex = -1;
		for (int i = 0; i < province_code_name.size(); i++) {
			if (province_code_name.get(i).get(provincePicker.getSelectedText()) != null) {
				proCode = province_code_name.get(i).get(
						provincePicker.getSelectedText());
				proIndex = i;
			}
		}

		// Cities are matched by name within the selected province only, and districts within
		// the selected city.
		for (int i = 0; i < county_code_name.size(); i++) {
			// The key is built the same way as when the map was filled, e.g. "C-D", and is looked
			// up only in the selected province's map.
			if (i == proIndex && county_code_name.get(i).get(cityPicker.getSelectedText() + "-" + counyPicker.getSelectedText()) != null) {
				couCode = county_code_name.get(i).get(
						cityPicker.getSelectedText() + "-" + counyPicker.getSelectedText());
			}
		}

		for (int i = 0; i < city_code_name.size(); i++) {
			if (i == proIndex && city_code_name.get(i).get(cityPicker.getSelectedText()) != null) {
				cityCode = city_code_name.get(i).get(
						cityPicker.getSelectedText());
			}
		}

		city_code_string = proCode + "-" + cityCode + "-" + couCode;
		return city_code_string;
	}

	/**
	 * Joins the three display names with "-", e.g. "P-C-D", straight from the columns without
	 * using the code maps.
	 */
	public String getCity_string() {
		city_string = provincePicker.getSelectedText() + "-"
				+ cityPicker.getSelectedText() + "-"
				+ counyPicker.getSelectedText();
		return city_string;
	}
	
	/**
	 * The same names with no separator, e.g. "PCD".
	 */
	public String getCity_string2() {
		city_string = provincePicker.getSelectedText()
				+ cityPicker.getSelectedText()
				+ counyPicker.getSelectedText();
		return city_string;
	}

	/**
	 * The handler always calls selected with true, once for each posted REFRESH_VIEW.
	 */
	public interface OnSelectingListener {
		public void selected(boolean selected);
	}
}
