/*
 * Wraps a scrolling picker of work-state names and maps the chosen name to an id. The overloaded
 * onFinishInflate must run first: it stores the id maps, inflates the picker, fills it with the
 * names and preselects the given state. A finished non-empty selection is passed through the
 * handler, so the listener is told later on the handler's thread, and the getters read the
 * picker's current text.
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
import java.util.List;
import java.util.Map;

public class WorkState extends LinearLayout {
	private String workid, workstate;
	private ScrollerNumberPicker WorkStateSelect;
	private List<Map<String, Object>> name_id_list;
	private static final int REFRESH_VIEW = 0x01;

	public WorkState(Context context) {
		super(context);
	}

	public WorkState(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WorkState(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * this view, after endSelect has returned.
	 */
	@SuppressLint("HandlerLeak") Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REFRESH_VIEW:
				if (onSelectingListener != null) {
					onSelectingListener.selected(true);
				}
				break;
			}
		}
	};
	private OnSelectingListener onSelectingListener;

	/**
	 * This overload takes the data, so it is not the framework's no-argument callback; the getters
	 * depend on the fields it sets.
	 */
	protected void onFinishInflate(ArrayList<String> name_list, List<Map<String, Object>> id_list, String work_state) {
		super.onFinishInflate();
		name_id_list = id_list;
		LayoutInflater.from(getContext()).inflate(
				R.layout.workstate_select, this);
		WorkStateSelect = (ScrollerNumberPicker) findViewById(R.id.stateselect);
		WorkStateSelect.setData(name_list);
		// An empty work_state skips preselection; a name missing from the list gives indexOf -1,
		// which is passed to setDefault.
		if(!("").equals(work_state)&&name_list!=null){
			WorkStateSelect.setDefault(name_list.indexOf(work_state));
		}
		
		WorkStateSelect.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			public void endSelect(int id, String text) {
				if (text.equals("") || text == null)
					return;
				Message m = new Message();
				m.what = REFRESH_VIEW;
				handler.sendMessage(m);
			}
			public void selecting(int id, String text) {}
		});
	}


	public String getWorkState_id() {
		// The selected name is used as a key in each map and the last map holding it wins; with no
		// match workid keeps its earlier value, null before any match.
		for (int i = 0; i < name_id_list.size(); i++) {
			if (name_id_list.get(i).get(WorkStateSelect.getSelectedText()) != null) {
				workid = (String) name_id_list.get(i).get(
						WorkStateSelect.getSelectedText());					
			}
		}
		return workid;
	}

	public String getWorkState_string() {
		workstate = WorkStateSelect.getSelectedText();
		return workstate;
	}

	//选择之后，给外部一个选择信号
	public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
		this.onSelectingListener = onSelectingListener;
	}

	public interface OnSelectingListener {
		public void selected(boolean selected);
	}
}
