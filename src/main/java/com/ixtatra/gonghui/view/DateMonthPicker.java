/*
 * A single-column month picker. Its entries are built at construction: a leading "全部" entry
 * followed by twelve two-digit month labels. onFinishInflate(timeSelect, date) inflates the
 * layout, fills the column, and writes the initial and each later selected month text into the
 * given TimeSelect. getDate_string reads the month back from that TimeSelect, so it needs
 * onFinishInflate to have run first.
 */
package com.ixtatra.gonghui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.bean.myself.TimeSelect;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 月份选择器
 */
public class DateMonthPicker extends LinearLayout {
	private ScrollerPicker month;
	private TextView date;
	private Context context;
	private ArrayList<String> monthList;
	private TimeSelect timeSelect;

	public DateMonthPicker(Context context) {
		super(context);
		getData();
	}

	public DateMonthPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		getData();
	}

	public DateMonthPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getData();
	}

	/**
	 * Index 0 is "全部", and indices 1 to 12 hold the months; i < 9 adds a leading zero, so i = 8
	 * gives "09月" and i = 9 gives "10月".
	 */
	private void getData() {
		monthList = new ArrayList<String>();
		monthList.add(0, "全部");
		for (int i = 0; i < 12; i++) {
			if (i<9) {
				monthList.add("0"+(i+1) +"月");
			}else {

				monthList.add((i + 1) + "月");
			}
		}
	}

	public void onFinishInflate(final TimeSelect timeSelect,final TextView date) {
		// This overload is a separate method from the framework's no-argument callback, so the
		// superclass version is invoked explicitly here.
		super.onFinishInflate();
		this.timeSelect = timeSelect;
		this.date = date;
		LayoutInflater.from(getContext()).inflate(R.layout.date_month_select,
				this);
		month = (ScrollerPicker) findViewById(R.id.month_date_picker);
		month.setData(monthList);
		// Stores the initially selected label so TimeSelect holds a month before the user scrolls.
		timeSelect.setMonth(month.getSelectedText());
		month.setOnSelectListener(new ScrollerPicker.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				timeSelect.setMonth(text);
				String year = timeSelect.getYear();
				String intYear = "";
				if (year==null||"".equals(year)) {
					
				}else {
					// Keeps only ASCII digit characters, e.g. a month of "03月" yields "03" and
					// "全部" yields an empty string.
					for (int i = 0; i < year.length(); i++) {
						if (year.charAt(i)>='0'&&year.charAt(i)<='9') {
							intYear += year.charAt(i);
						}
					}
				}
				String month =timeSelect.getMonth();
				String intMonth = "";
				if (month==null||"".equals(month)) {
					
				}else {
					for (int i = 0; i < month.length(); i++) {
						if (month.charAt(i)>='0'&&month.charAt(i)<='9') {
							intMonth += month.charAt(i);
						}
					}
				}
				
			}
			@Override
			public void selecting(int id, String text) {

			}

		});
	}

	/**
	 * Prefixes "0" only when the stored month is exactly one character, e.g. "3" becomes "03";
	 * labels from this picker such as "03月" are returned unchanged.
	 */
	public String getDate_string() {
		String month =timeSelect.getMonth();
		if (month.length()==1) {
			month = "0"+month;
		}
		return month;
	}
	
	/**
	 * 得到指定月的天数
	 * */
	private int getMaxDay(int year, int month) {
		// Calendar months are zero-based, so passing the one-based month sets the first day of the
		// following month. Stepping back one day then lands on the last day of the requested
		// month: month 2 of a non-leap year goes from March 1 back to February 28, returning 28.
		Calendar a = Calendar.getInstance();
		a.set(year, month, 1);// 把日期设置为当月第一天
		a.add(Calendar.DAY_OF_YEAR, -1);// 日期回滚一天，也就是最后一天
		int maxDate = a.get(Calendar.DATE);
		return maxDate;
	}
}
