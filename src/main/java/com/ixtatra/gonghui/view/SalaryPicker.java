/*
 * Three-wheel salary picker. The constructors build the pay-period and currency labels. The
 * owner's onFinishInflate call inflates salary_select, fills the side wheels with those labels and
 * the centre wheel with the owner's amount list, and sets the start positions. Each finished
 * selection with non-empty text posts REFRESH_VIEW, which the handler turns into a call to the
 * listener. getSalary_string reads all three wheels on demand.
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

import java.util.ArrayList;

public class SalaryPicker extends LinearLayout {
	private ScrollerNumberPicker LeftSelect;
	private ScrollerNumberPicker RightSelect;
	private ScrollerNumberPicker CenterSelect;
	
	private ArrayList<String> list1;
	private ArrayList<String> list2;
	private ArrayList<String> list3;
	
	private String LSalary;
	private String RSalary;
	private String CSalary;
	
	private OnSelectingListener onSelectingListener;

	private static final int REFRESH_VIEW = 0x001;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the view. The listener
	 * therefore runs there, after the wheel callback has returned.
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

	public SalaryPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		getData();
	}

	public SalaryPicker(Context context, AttributeSet attrs) {
		super(context, attrs);

		getData();
	}

	public SalaryPicker(Context context) {
		super(context);

		getData();
	}

	private void getData() {
		// Left wheel labels: pay per hour, day, month or year.
		list1 = new ArrayList<String>();
		list1.add("时薪");
		list1.add("日薪");
		list1.add("月薪");
		list1.add("年薪");
		
		// Right wheel labels: the currencies offered.
		list3 = new ArrayList<String>();
		list3.add("台币");
		list3.add("港元");
		list3.add("人民币");
		list3.add("美元");
		list3.add("欧元");
		list3.add("日元");
		list3.add("韩币");
	
	}

	/**
	 * An overload the owner calls, not the framework hook. The centre list comes from the caller
	 * and must exist before this runs.
	 */
	protected void onFinishInflate(final ArrayList<String> centelist) {
		super.onFinishInflate();
		
		LayoutInflater.from(getContext()).inflate(R.layout.salary_select, this);
		
		LeftSelect = (ScrollerNumberPicker) findViewById(R.id.leftsalary);
		RightSelect = (ScrollerNumberPicker) findViewById(R.id.rightsalary);
		CenterSelect=(ScrollerNumberPicker) findViewById(R.id.centersalary);
		LeftSelect.setData(list1);
		CenterSelect.setData(centelist);
		RightSelect.setData(list3);
		// Start positions: left index 3 is 年薪 and right index 3 is 美元, while the centre starts at
		// index 5 of the caller's list.
		LeftSelect.setDefault(3);
		CenterSelect.setDefault(5);
		RightSelect.setDefault(3);
		
		//左边是时薪日薪月薪年薪的监听
		LeftSelect.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			public void endSelect(int id, String text) {
				// Null or empty text is dropped, so no refresh is posted for it.
				if(text==null||text.equals(""))
					return;
				Message msg=new Message();
				msg.what=REFRESH_VIEW;
				handler.sendMessage(msg);
					
			}

			public void selecting(int id, String text) {
			}
		});
		
		//右边是货币
		RightSelect.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			
			@Override
			public void selecting(int id, String text) {
				
			}
			
			@Override
			public void endSelect(int id, String text) {
				if(text==null||text.equals(""))
					return;
				Message msg=new Message();
				msg.what=REFRESH_VIEW;
				handler.sendMessage(msg);
				
			}
		});
		
		//中间是薪水的多少。
		CenterSelect.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			
			@Override
			public void selecting(int id, String text) {
				
			}
			
			@Override
			public void endSelect(int id, String text) {
				if(text==null||text.equals(""))
					return;
				Message msg=new Message();
				msg.what=REFRESH_VIEW;
				handler.sendMessage(msg);
			}
		});

	}

	
	/**
	 * Reads each wheel's current text rather than any stored state, joined as left|centre|right,
	 * for example 年薪|<centre text>|美元 right after setup. The three fields only cache the last
	 * values read.
	 */
	public String getSalary_string() {
		LSalary=LeftSelect.getSelectedText();
		RSalary=RightSelect.getSelectedText();
		CSalary=CenterSelect.getSelectedText();
		return LSalary+"|"+CSalary+"|"+RSalary;
	}

	public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
		this.onSelectingListener = onSelectingListener;
	}

	/**
	 * 滚轮控件的手势的监听
	 */
	public interface OnSelectingListener {

		public void selected(boolean selected);
	}

}
