/*
 * Year, month and day wheel picker. The constructors build the label lists. The owner then calls
 * onFinishInflate with a TimeSelect and a TextView, which inflates three ScrollerNumberPicker
 * wheels, seeds them from the TextView's text or from index 1, and copies each finished selection
 * into the TimeSelect. A change of year or month rebuilds the day wheel to that month's length via
 * getMaxDay. getDate_string only reads the TimeSelect, so onFinishInflate must have run first.
 */
package com.ixtatra.gonghui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.bean.myself.TimeSelect;
import com.ixtatra.gonghui.utils.TextUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class DatePicker extends LinearLayout {
	private ArrayList<String> yearList;
	private ArrayList<String> monthList;
	private ArrayList<String> dateList;
	private ScrollerNumberPicker year;
	private ScrollerNumberPicker month;
	private ScrollerNumberPicker day;
	private TextView time;
	private TextView date;
	private TextView btn;
	private String date_string;
	/**
	 * Year, month and day parts of the seed text after splitting; only filled when the TextView
	 * had text.
	 */
	private String[] subString;

	private static final int REFRESH_VIEW = 0x001;
	private OnSelectingListener onSelectingListener;
	private TimeSelect timeSelect;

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

	private Context context;

	public DatePicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getData();
	}

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		getData();
	}

	public DatePicker(Context context) {
		super(context);
		getData();

	}

	// 获取数据
	private void getData() {
		yearList = new ArrayList<String>();
		monthList = new ArrayList<String>();
		dateList = new ArrayList<String>();

		// 1082 year labels from 1918 to 2999, so a year's index is the year minus 1918; for
		// example 2020年 sits at 102.
		for (int i = 1918; i < 3000; i++) {
			yearList.add(i + "年");
		}

		// Months are zero-padded, 01月 to 12月, and the seed parsing below looks labels up in
		// exactly that form.
		for (int i = 0; i < 12; i++) {
			if (i < 9)
				monthList.add("0" + (i + 1) + "月");
			else
				monthList.add((i + 1) + "月");
		}

		// A full 31-day list, used until a seed date or a wheel change rebuilds it for the real
		// month length.
		for (int i = 0; i < 31; i++) {
			if (i < 9)
				dateList.add("0" + (i + 1) + "日");
			else
				dateList.add((i + 1) + "日");
		}

	}

	/**
	 * An overload the owner calls itself, not the framework's no-argument hook. It stores
	 * timeSelect, and it needs the wedding_dataselect layout to contain year, month and day ids.
	 */
	public void onFinishInflate(final TimeSelect timeSelect, TextView textView) {
		super.onFinishInflate();
		this.timeSelect = timeSelect;
		date = textView;
		LayoutInflater.from(getContext()).inflate(R.layout.wedding_dataselect, this);
		year = (ScrollerNumberPicker) findViewById(R.id.year);
		month = (ScrollerNumberPicker) findViewById(R.id.month);
		day = (ScrollerNumberPicker) findViewById(R.id.day);

		year.setData(yearList);
		month.setData(monthList);
		day.setData(dateList);

		String text = (String) textView.getText();
		if (TextUtil.stringIsNotNull(text)) {
			// Seed text such as 2020年03月05日 becomes 2020-03-05 and splits into 2020, 03 and 05.
			// Each part must equal a padded label, otherwise indexOf returns -1.
			text = text.replace("年", "-").replace("月", "-").replace("日", "");
			subString = text.split("\\-");
			year.setDefault(yearList.indexOf(subString[0] + "年"));
			month.setDefault(monthList.indexOf(subString[1] + "月"));
			timeSelect.setYear(subString[0]+"年");
			timeSelect.setMonth(subString[1]+"月");
			timeSelect.setData(subString[2]+"日");
			// The day list is rebuilt for the seeded month before its default is set. So 2023年02月
			// gives 28 entries, and 05日 lands at index 4.
			dateList.clear();
			int dateNum = getMaxDay(Integer.parseInt(subString[0]), Integer.parseInt(subString[1]));
			for (int i = 0; i < dateNum; i++) {
				if (i < 9)
					dateList.add("0" + (i + 1) + "日");
				else
					dateList.add((i + 1) + "日");
			}
			day.setData(dateList);
			day.setDefault(dateList.indexOf(subString[2]+"日"));
		}else {
			// With no seed text, every wheel starts at index 1, i.e. 1919, 02月 and 02日, and
			// timeSelect takes what they show.
			year.setDefault(1);
			month.setDefault(1);
			day.setDefault(1);
			timeSelect.setYear(year.getSelectedText());
			timeSelect.setMonth(month.getSelectedText());
			timeSelect.setData(day.getSelectedText());
		}

		// On a year change the new label is stored first, then digits are pulled from the stored
		// year and month labels. For example, 2024年 and 02月 give 2024 and 2, so the day wheel is
		// refilled with 29 entries and reset to 01日.
		year.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			public void endSelect(int id, String text) {
				timeSelect.setYear(text);
				dateList.clear();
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

				// parseInt throws on a label with no digits, so both TimeSelect fields must
				// already hold labels, as the seeding above ensures.
				int dateNum = getMaxDay(Integer.parseInt(temp_iyear), Integer.parseInt(temp_imoth));
				for (int i = 0; i < dateNum; i++) {
					if (i < 9)
						dateList.add("0" + (i + 1) + "日");
					else
						dateList.add((i + 1) + "日");
				}
				day.setData(dateList);
				day.setDefault(0);
			}

			public void selecting(int id, String text) {
			}
		});

		// Month change mirrors the year handler, pairing the new month with the stored year.
		month.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			public void endSelect(int id, String text) {
				timeSelect.setMonth(text);
				dateList.clear();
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

				int dateNum = getMaxDay(Integer.parseInt(temp_iyear), Integer.parseInt(temp_imoth));
				for (int i = 0; i < dateNum; i++) {
					if (i < 9)
						dateList.add("0" + (i + 1) + "日");
					else
						dateList.add((i + 1) + "日");
				}
				day.setData(dateList);
				day.setDefault(0);
			}

			public void selecting(int id, String text) {
			}
		});
		day.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			public void endSelect(int id, String text) {
				timeSelect.setData(text);
			}

			public void selecting(int id, String text) {
			}
		});

	}
	
	/**
	 * Joins the three stored labels, and only a one-character month or day gets a leading zero. So
	 * 2020年, 03月 and 05日 give 2020年03月05日.
	 */
	public String getDate_string() {
		String m=timeSelect.getMonth();
		String d=timeSelect.getData();
		if(m.length()==1){
			m="0"+m;
		}
		if(d.length()==1){
			d="0"+d;
		}
		return timeSelect.getYear()+m+d;
	}

	/**
	 * Calendar months count from 0, so setting the 1-based month lands on the first of the next
	 * month, and one day back is the last day of the requested month. For example, (2024, 2) sets
	 * 1 March and returns 29, while (2023, 12) rolls over to 1 January 2024 and returns 31.
	 */
	private int getMaxDay(int year, int month) {

		Calendar cal = Calendar.getInstance();
		cal.set(year, month, 1);
		cal.add(Calendar.DAY_OF_YEAR, -1);
		int day = cal.get(Calendar.DAY_OF_MONTH);

		return day;

	}

	public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
		this.onSelectingListener = onSelectingListener;
	}

	/**
	 * 滚轮控件的手势的监听
	 */
	public interface OnSelectingListener {

		void selected(boolean selected);
	}

}
