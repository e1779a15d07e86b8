/*
 * Shows wheel-picker dialogs that fill a date or time TextView and keep the choice in a shared
 * TimeSelect. selectData builds year, month and day wheels and presets them from the date view's
 * text. It rebuilds the day list through getMaxDay whenever the year or month changes, so the list
 * matches the month's length. selectTime and selectTime2 do the same for hour and minute, and
 * differ only in reading and writing time or btn. Each dialog writes its result back to its view
 * in a form the next call can parse again, and getSelectLongtime turns the stored fields into
 * epoch milliseconds.
 */
package com.ixtatra.gonghui.engine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.bean.myself.TimeSelect;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.view.ScrollerNumberPicker;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 选择日期的好东西
 */
public class SelectDialog {

	/**
	 * Shared with the caller; the picker listeners write the chosen labels here and
	 * getSelectLongtime reads them. Its minute field holds the hour and its seconds field holds
	 * the minute.
	 */
	private TimeSelect timeSelect;// 时间的选择类
	/**
	 * Day labels for the day picker; cleared and refilled in place whenever the month length
	 * changes.
	 */
	private ArrayList<String> dateList;// 日期列表
	private Context mContext;// 上下文对象
	private TextView time;// 选择时间的控件
	private TextView date;// 选择日期的控件
	private TextView btn;// 底下按钮（设置）

	/**
	 * For selectData and selectTime, which read and write date and time.
	 */
	public SelectDialog(Context context, TimeSelect timeSelect, TextView time,
			TextView date) {
		this.mContext = context;
		this.timeSelect = timeSelect;
		this.time = time;
		this.date = date;
	}

	/**
	 * Only selectTime2 reads btn.
	 */
	public SelectDialog(Context context, TimeSelect timeSelect, TextView btn) {
		this.mContext = context;
		this.timeSelect = timeSelect;
		this.btn = btn;
	}

	// 选择日期的对话框
	public void selectData() {
		View view = View.inflate(this.mContext, R.layout.wedding_dataselect, null);
		final ScrollerNumberPicker yearPicker = (ScrollerNumberPicker) view.findViewById(R.id.year);
		final ScrollerNumberPicker monthPicker = (ScrollerNumberPicker) view.findViewById(R.id.month);
		final ScrollerNumberPicker dayPicker = (ScrollerNumberPicker) view.findViewById(R.id.day);
		ArrayList<String> yearList = new ArrayList<String>();
		ArrayList<String> monthList = new ArrayList<String>();
		this.dateList = new ArrayList<String>();
		// 1100 labels, 1900年 to 2999年, so a year's picker index is the year minus 1900.
		for (int i = 1900; i < 3000; i++) {
			yearList.add(i + "年");
		}
		// Labels are zero-padded to two digits, so index 0 is 01月 and index 11 is 12月; the day
		// labels follow the same rule.
		for (int i = 0; i < 12; i++) {
			if (i < 9) {
				monthList.add("0" + (i + 1) + "月");
			} else {
				monthList.add((i + 1) + "月");
			}
		}
		for (int i = 0; i < 31; i++) {
			if (i < 9) {
				this.dateList.add("0" + (i + 1) + "日");
			} else {
				this.dateList.add((i + 1) + "日");
			}
		}
		yearPicker.setData(yearList);
		monthPicker.setData(monthList);
		dayPicker.setData(this.dateList);
		// Text in the form the cancel listener writes, such as 1901年02月02日, becomes 1901-02-02 and
		// splits into year, month and day.
		String dataStr = (String) this.date.getText();
		if (TextUtil.stringIsNotNull(dataStr)) {
			dataStr = dataStr.replace("年", "-").replace("月", "-").replace("日","");
			String[] timeArray = dataStr.split("\\-");
			yearPicker.setDefault(yearList.indexOf(timeArray[0] + "年"));
			monthPicker.setDefault(monthList.indexOf(timeArray[1] + "月"));
			timeSelect.setYear(timeArray[0] + "年");
			timeSelect.setMonth(timeArray[1] + "月");
			timeSelect.setData(timeArray[2] + "日");
			// The day list is cut to the stored month's real length before the day index is looked
			// up, so the picker offers only that month's days.
			this.dateList.clear();
			int days = getMaxDay(Integer.parseInt(timeArray[0]),
					Integer.parseInt(timeArray[1]));
			for (int i = 0; i < days; i++) {
				if (i < 9) {
					this.dateList.add("0" + (i + 1) + "日");
				} else {
					this.dateList.add((i + 1) +"日");
				}
			}
			dayPicker.setData(this.dateList);
			dayPicker.setDefault(this.dateList.indexOf(timeArray[2] + "日"));
		} else {
			// With no text, each picker starts at index 1: 1901, 02月, 02日, and timeSelect holds
			// the same.
			yearPicker.setDefault(1);
			monthPicker.setDefault(1);
			dayPicker.setDefault(1);
			timeSelect.setYear(yearList.get(1));
			timeSelect.setMonth(monthList.get(1));
			timeSelect.setData(dateList.get(1));
		}
		yearPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
					@Override
					public void selecting(int id, String text) {
					}

					@Override
					public void endSelect(int id, String text) {
						// Keeps only the digit characters of the labels, so "2020年" gives 2020.
						timeSelect.setYear(text);
						dateList.clear();
						String year = timeSelect.getYear();
						String yearNum = "";
						if ((year != null) && (!"".equals(year))) {
							for (int i = 0; i < year.length(); i++) {
								if ((year.charAt(i) >= '0')
										&& (year.charAt(i) <= '9')) {
									yearNum = yearNum + year.charAt(i);
								}
							}
						}
						// The month is read from timeSelect, where the month picker last stored
						// it.
						String month = timeSelect.getMonth();
						String monthNum = "";
						if ((month != null) && (!"".equals(month))) {
							for (int i = 0; i < month.length(); i++) {
								if ((month.charAt(i) >= '0')
										&& (month.charAt(i) <= '9')) {
									monthNum = monthNum + month.charAt(i);
								}
							}
						}
						int i = getMaxDay(Integer.parseInt(yearNum),
								Integer.parseInt(monthNum));
						for (int j = 0; j < i; j++) {
							if (j < 9) {
								dateList.add("0" + (j + 1) + "日");
							} else {
								SelectDialog.this.dateList.add((j + 1) + "日");
							}
						}
						dayPicker.setData(dateList);
						// Any earlier day choice is dropped: the day resets to 01日 in both the
						// picker and timeSelect.
						dayPicker.setDefault(0);
						timeSelect.setData(dateList.get(0));
					}
				});
		monthPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
					@Override
					public void selecting(int id, String text) {
					}

					@Override
					public void endSelect(int id, String text) {
						// Same rebuild as the year listener, using the new month and the year
						// already stored.
						timeSelect.setMonth(text);
						dateList.clear();
						String year = timeSelect.getYear();
						String yearNum = "";
						if ((year != null) && (!"".equals(year))) {
							for (int i = 0; i < year.length(); i++) {
								if ((year.charAt(i) >= '0')
										&& (year.charAt(i) <= '9')) {
									yearNum = yearNum + year.charAt(i);
								}
							}
						}
						String month = timeSelect.getMonth();
						String monthNum = "";
						if ((month != null) && (!"".equals(month))) {
							for (int i = 0; i < month.length(); i++) {
								if ((month.charAt(i) >= '0')
										&& (month.charAt(i) <= '9')) {
									monthNum = monthNum + month.charAt(i);
								}
							}
						}
						int i = getMaxDay(Integer.parseInt(yearNum),
								Integer.parseInt(monthNum));
						for (int j = 0; j < i; j++) {
							if (j < 9) {
								dateList.add("0" + (j + 1) + "日");
							} else {
								SelectDialog.this.dateList.add((j + 1) + "日");
							}
						}
						dayPicker.setData(SelectDialog.this.dateList);
						dayPicker.setDefault(0);
						timeSelect.setData(dateList.get(0));
					}
				});
		dayPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			public void selecting(int id, String text) {
			}

			public void endSelect(int id, String text) {
				timeSelect.setData(text);
			}
		});
		// The builder adds no buttons, so the choice reaches the date view only when the dialog is
		// cancelled, for example with the Back key.
		new AlertDialog.Builder(mContext)
				.setView(view)
				.setOnCancelListener(
						new DialogInterface.OnCancelListener() {
							public void onCancel(
									DialogInterface dialog) {
								String month = null;
								// Joins the three stored labels; 1901年, 02月 and 02日 give
								// 1901年02月02日, the form selectData parses on its next call.
								if (timeSelect.getMonth().length() == 1) {
									month = "0" + timeSelect.getMonth();
								} else {
									month = timeSelect.getMonth();
								}
								String day = null;
								if (timeSelect.getData().length() == 1) {
									day = "0" + timeSelect.getData();
								} else {
									day = timeSelect.getData();
								}
								date.setText(timeSelect.getYear() + month + day);
							}
						}).show();
	}

	// 得到选择的longtime
	public long getSelectLongtime() {
		// The second set replaces the first and adds hour and minute (the minute and seconds
		// fields). The 年, 月 and 日 of the labels are dropped before the numbers are read.
		Calendar date = Calendar.getInstance();
		int year = Integer.parseInt(this.timeSelect.getYear().replaceAll("\\D", ""));
		// Calendar months count from 0, so the label 02月 becomes 1.
		int month = Integer.parseInt(this.timeSelect.getMonth().replaceAll("\\D", "")) - 1;
		int day = Integer.parseInt(this.timeSelect.getData().replaceAll("\\D", ""));
		date.set(year, month, day);
		date.set(year, month, day,
				Integer.parseInt(this.timeSelect.getMinute()),
				Integer.parseInt(this.timeSelect.getSeconds()));
		// Seconds and milliseconds are never set, so they keep the values from the moment
		// getInstance was called.
		return date.getTimeInMillis();
	}

	// 得到一个月的天数
	public int getDays(int year, int month) {
		String monthstr = String.valueOf(month);
		char flag = 0;
		// The number's text has no leading zero, so this never matches; the 1-based month itself
		// gives field 2 (MONTH) below.
		if (monthstr.charAt(flag) == 0) {
			flag = monthstr.charAt(1);
		}
		Calendar time = Calendar.getInstance();
		// Fields 1 and 5 are YEAR and DAY_OF_MONTH. Day 1 is set so that a current day such as 31
		// cannot push a short month into the next one before getActualMaximum reads the day count.
		time.set(1, year);
		time.set(5, 1);
		time.set(2, month - 1);
		return time.getActualMaximum(5);
	}

	// 选择时间对话框
	public void selectTime() {
		View view = View.inflate(this.mContext, R.layout.wedding_timeselect, null);
		final ScrollerNumberPicker hourPicker = (ScrollerNumberPicker) view.findViewById(R.id.hour);
		final ScrollerNumberPicker minutePicker = (ScrollerNumberPicker) view.findViewById(R.id.minute);
		ArrayList<String> hourList = new ArrayList<String>();
		// Hour labels run 00 to 23 and minute labels 00 to 59, so each label's index equals its
		// value.
		for (int i = 0; i < 24; i++) {
			if (i < 10) {
				hourList.add("0" + i);
			} else {
				hourList.add("" + i);
			}
		}
		ArrayList<String> minuteList = new ArrayList<String>();
		for (int i = 0; i < 60; i++) {
			if (i < 10) {
				minuteList.add("0" + i);
			} else {
				minuteList.add("" + i);
			}
		}
		hourPicker.setData(hourList);
		minutePicker.setData(minuteList);
		// Reads text like "下午   3:05". Afternoon hours are shown in 12-hour form, so 12 is added
		// back after the label is stripped and the picker gets 15.
		String dataStr = (String) this.time.getText();
		if (TextUtil.stringIsNotNull(dataStr)) {
			boolean afternoon = dataStr.contains("下午");
			dataStr = dataStr.replace("上午", "").replace("中午", "").replace("下午","").replace("午夜", "").trim();
			String[] timeArray = dataStr.split("\\:");
			if (afternoon) {
				timeArray[0] = String.valueOf(Integer.parseInt(timeArray[0]) + 12);
			}
			// Because index equals value, the parsed hour and minute serve directly as picker
			// indices.
			hourPicker.setDefault(Integer.parseInt(timeArray[0]));
			minutePicker.setDefault(Integer.parseInt(timeArray[1]));
			// The hour goes into the minute field and the minute into the seconds field, the order
			// getSelectLongtime reads them in.
			timeSelect.setMinute(timeArray[0]);
			timeSelect.setSeconds(timeArray[1]);
		} else {
			// With no text, both pickers start at 01, and timeSelect holds the same.
			hourPicker.setDefault(1);
			minutePicker.setDefault(1);
			timeSelect.setMinute(hourList.get(1));
			timeSelect.setSeconds(minuteList.get(1));
		}
		hourPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
					public void selecting(int id, String text) {
					}

					public void endSelect(int id, String text) {
						timeSelect.setMinute(text);
					}
				});
		minutePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
					public void selecting(int id, String text) {
					}

					public void endSelect(int id, String text) {
						timeSelect.setSeconds(text);
					}
				});
		// As in selectData, the result is written back only when the dialog is cancelled.
		new AlertDialog.Builder(this.mContext)
				.setView(view)
				.setOnCancelListener(
						new DialogInterface.OnCancelListener() {
							public void onCancel(
									DialogInterface dialog) {
								String hour;
								if (timeSelect.getMinute().length() == 1) {
									hour = "0" + timeSelect.getMinute();
								} else {
									hour = timeSelect.getMinute();
								}
								String minute;
								if (timeSelect.getSeconds().length() == 1) {
									minute = "0" + timeSelect.getSeconds();
								} else {
									minute = timeSelect.getSeconds();
								}
								// Hour 12 shows as 中午 12:mm and hour 0 as 午夜 00:mm. Hours 13 to 23
								// show as 下午 with 12 taken off, so 15 gives 下午 3:05. Hours 1 to 11
								// show as 上午 with no leading zero. Each form parses back to the
								// same picker index when the dialog is opened again.
								if ((Integer.parseInt(hour) >= 12)
										|| (Integer.parseInt(hour) == 0)) {
									if (Integer.parseInt(hour) == 12) {
										time.setText("中午   " + hour + ":"
												+ minute);
									} else if (Integer.parseInt(hour) == 0) {
										time.setText("午夜   " + hour + ":"
												+ minute);
									} else {
										time.setText("下午   "
												+ Integer.parseInt(hour) % 12
												+ ":" + minute);
									}
								} else
									time.setText("上午   " + Integer.parseInt(hour) % 12 + ":"+ minute);
							}
						}).show();
	}

	// 选择时间对话框
	public void selectTime2() {
		// Same flow as selectTime, but it reads its start value from btn and writes the result
		// back to btn.
		View view = View.inflate(this.mContext, R.layout.wedding_timeselect, null);
		final ScrollerNumberPicker hourPicker = (ScrollerNumberPicker) view.findViewById(R.id.hour);
		final ScrollerNumberPicker minutePicker = (ScrollerNumberPicker) view.findViewById(R.id.minute);
		ArrayList<String> hourList = new ArrayList<String>();
		for (int i = 0; i < 24; i++) {
			if (i < 10) {
				hourList.add("0" + i);
			} else {
				hourList.add("" + i);
			}
		}
		ArrayList<String> minuteList = new ArrayList<String>();
		for (int i = 0; i < 60; i++) {
			if (i < 10) {
				minuteList.add("0" + i);
			} else {
				minuteList.add("" + i);
			}
		}
		hourPicker.setData(hourList);
		minutePicker.setData(minuteList);
		String dataStr = (String) this.btn.getText();
		if (TextUtil.stringIsNotNull(dataStr)) {
			boolean afternoon = dataStr.contains("下午");
			dataStr = dataStr.replace("上午", "").replace("中午", "").replace("下午","").replace("午夜", "").trim();
			String[] timeArray = dataStr.split("\\:");
			if (afternoon) {
				timeArray[0] = String.valueOf(Integer.parseInt(timeArray[0]) + 12);
			}
			hourPicker.setDefault(Integer.parseInt(timeArray[0]));
			minutePicker.setDefault(Integer.parseInt(timeArray[1]));
			timeSelect.setMinute(timeArray[0]);
			timeSelect.setSeconds(timeArray[1]);
		} else {
			hourPicker.setDefault(1);
			minutePicker.setDefault(1);
			timeSelect.setMinute(hourList.get(1));
			timeSelect.setSeconds(minuteList.get(1));
		}
		hourPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
					public void selecting(int id, String text) {
					}

					public void endSelect(int id, String text) {
						timeSelect.setMinute(text);
					}
				});
		minutePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
					public void selecting(int id, String text) {
					}

					public void endSelect(int id, String text) {
						timeSelect.setSeconds(text);
					}
				});
		new AlertDialog.Builder(this.mContext)
				.setView(view)
				.setOnCancelListener(
						new DialogInterface.OnCancelListener() {
							public void onCancel(
									DialogInterface dialog) {
								String hour;
								if (timeSelect.getMinute().length() == 1) {
									hour = "0" + timeSelect.getMinute();
								} else {
									hour = timeSelect.getMinute();
								}
								String minute;
								if (timeSelect.getSeconds().length() == 1) {
									minute = "0" + timeSelect.getSeconds();
								} else {
									minute = timeSelect.getSeconds();
								}
								if ((Integer.parseInt(hour) >= 12)
										|| (Integer.parseInt(hour) == 0)) {
									if (Integer.parseInt(hour) == 12) {
										btn.setText("中午   " + hour + ":"
												+ minute);
									} else if (Integer.parseInt(hour) == 0) {
										btn.setText("午夜   " + hour + ":"
												+ minute);
									} else {
										btn.setText("下午   "
												+ Integer.parseInt(hour) % 12
												+ ":" + minute);
									}
								} else
									btn.setText("上午   " + Integer.parseInt(hour) % 12 + ":" + minute);
							}
						}).show();
	}

	// 月份从1开始，取下个月1日的前一天即为当月天数
	private int getMaxDay(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, 1);
		// Fields 6 and 5 are DAY_OF_YEAR and DAY_OF_MONTH. For month 12, set rolls over to the
		// first of January of the next year, and one day back gives 31. For month 2 in a leap year
		// it lands on the first of the third month and gives 29.
		calendar.add(6, -1);
		return calendar.get(5);
	}
}
