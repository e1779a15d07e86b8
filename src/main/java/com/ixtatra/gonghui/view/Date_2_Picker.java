/*
 * Year and month variant of the wheel picker, with labels from 1970 to 2999 and 01月 to 12月. The
 * owner's onFinishInflate call inflates two wheels, seeds them from the TextView's text or from
 * index 1, and writes each finished year or month selection into the shared TimeSelect.
 * getDate_string only reads that TimeSelect, so onFinishInflate has to run before it.
 */
package com.ixtatra.gonghui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.bean.myself.TimeSelect;
import com.ixtatra.gonghui.utils.TextUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class Date_2_Picker extends LinearLayout {
	private ArrayList<String> yearList;
	private ArrayList<String> monthList;
	private ScrollerNumberPicker year;
	private ScrollerNumberPicker month;
	private TextView time;
	private TextView date;
	private TextView btn;
	private String date_string;
	private DatePicker.OnSelectingListener onSelectingListener;
	private TimeSelect timeSelect;
	
	private Context context;

	public Date_2_Picker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		getData();
	}

	public Date_2_Picker(Context context, AttributeSet attrs) {
		super(context, attrs);

		getData();
	}

	public Date_2_Picker(Context context) {
		super(context);

		getData();
	}

	private void getData() {
		yearList = new ArrayList<String>();
		monthList = new ArrayList<String>();

		// 1030 year labels; a year's index is the year minus 1970, so 2020年 sits at 50.
		for (int i = 1970; i < 3000; i++) {
			yearList.add(i + "年");
		}

		for (int i = 0; i < 12; i++) {
			if (i < 9)
				monthList.add("0" + (i + 1) + "月");
			else
				monthList.add((i + 1) + "月");
		}

	}

	/**
	 * An overload the owner calls itself, not the framework hook. It stores timeSelect and needs
	 * the date_2_select layout to contain year and month ids.
	 */
	public void onFinishInflate(final TimeSelect timeSelect, TextView textView) {
		super.onFinishInflate();
		this.timeSelect = timeSelect;
		date=textView;
		LayoutInflater.from(getContext()).inflate(R.layout.date_2_select, this);
		year = (ScrollerNumberPicker) findViewById(R.id.year);
		month = (ScrollerNumberPicker) findViewById(R.id.month);
		
		year.setData(yearList);
		month.setData(monthList);

		String text = (String) textView.getText();
		if (TextUtil.stringIsNotNull(text)) {
			// Seed text such as 2020年03月 becomes 2020-03- and splits into 2020 and 03, because
			// split drops trailing empty strings. Both parts must equal padded labels, or indexOf
			// yields -1.
			text = text.replace("年", "-").replace("月", "-");
			String[] subString = text.split("\\-");
			year.setDefault(yearList.indexOf(subString[0] + "年"));
			month.setDefault(monthList.indexOf(subString[1] + "月"));
			timeSelect.setYear(subString[0]+"年");
			timeSelect.setMonth(subString[1]+"月");
		}else {
			// With no seed text, the wheels start at index 1 (1971 and 02月) and timeSelect takes
			// what they show.
			year.setDefault(1);
			month.setDefault(1);
			timeSelect.setYear(year.getSelectedText());
			timeSelect.setMonth(month.getSelectedText());
		}
		
		// A year change stores the new label in the TimeSelect, then strips the stored year and
		// month labels down to their digits, for example 2020年 to 2020.
		year.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			public void endSelect(int id, String text) {
				timeSelect.setYear(text);
				String temp_year = timeSelect.getYear();
				String temp_iyear = "";
				if (temp_year != null && !"".equals(temp_year)) {
					for (int i = 0; i < temp_year.length(); i++) {
						if (temp_year.charAt(i) >= '0' && temp_year.charAt(i) <= '9') {
							temp_iyear += temp_year.charAt(i);
						}
					}
				}
				String temp_moth = timeSelect.getMonth();
				String temp_imoth = "";
				if (temp_moth != null && !"".equals(temp_moth)) {
					for (int i = 0; i < temp_moth.length(); i++) {
						if (temp_moth.charAt(i) >= '0' && temp_moth.charAt(i) <= '9') {
							temp_imoth += temp_moth.charAt(i);
						}
					}
				}
			}

			public void selecting(int id, String text) {
			}
		});
		
		// A month change stores the new label the same way and strips both labels to digits.
		month.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			public void endSelect(int id, String text) {
				timeSelect.setMonth(text);
				String temp_year = timeSelect.getYear();
				String temp_iyear = "";
				if (temp_year != null && !"".equals(temp_year)) {
					for (int i = 0; i < temp_year.length(); i++) {
						if (temp_year.charAt(i) >= '0' && temp_year.charAt(i) <= '9') {
							temp_iyear += temp_year.charAt(i);
						}
					}
				}
				String temp_moth = timeSelect.getMonth();
				String temp_imoth = "";
				if (temp_moth != null && !"".equals(temp_moth)) {
					for (int i = 0; i < temp_moth.length(); i++) {
						if (temp_moth.charAt(i) >= '0' && temp_moth.charAt(i) <= '9') {
							temp_imoth += temp_moth.charAt(i);
						}
					}
				}

			}

			public void selecting(int id, String text) {
			}
		});
		
		
		
	}
	
	
	
	
	/**
	 * Joins the year and month labels, padding only a one-character month. So 2020年 and 03月 give
	 * 2020年03月.
	 */
	public String getDate_string() {
		String m=timeSelect.getMonth();
		if(m.length()==1){
			m="0"+m;
		}
		return timeSelect.getYear()+m;
	}

	/**
	 * Last day of a 1-based month. Calendar's 0-based month makes set land on the first of the
	 * next month, and one day back is the answer; for example, (2023, 4) sets 1 May and returns
	 * 30.
	 */
	private int getMaxDay(int year, int month) {

		Calendar cal = Calendar.getInstance();
		cal.set(year, month, 1);
		cal.add(Calendar.DAY_OF_YEAR, -1);
		int day = cal.get(Calendar.DAY_OF_MONTH);

		return day;

	}
}
