/*
 * Offers a scrolling picker of work-state names, with its own layout and picker type, and turns
 * the chosen name into an id. The overloaded onFinishInflate has to run before anything else: it
 * keeps the id maps, inflates the picker, loads the names and preselects the given state. Ending
 * on a non-empty selection sends a message through the handler, which calls the listener
 * afterwards on its thread; the getters read the picker's current text.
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

public class WorkStateNoCover extends LinearLayout {
	private String workid, workstate;
	private ScrollerPicker WorkStateSelect;
	private List<Map<String, Object>> name_id_list;
	private static final int REFRESH_VIEW = 0x01;

	public WorkStateNoCover(Context context) {
		super(context);
	}

	public WorkStateNoCover(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WorkStateNoCover(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The no-argument constructor ties it to the looper of the thread creating this view, so the
	 * listener runs after endSelect returns.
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
	 * Being an overload with arguments, this is not the framework's own callback; the getters rely
	 * on what it stores.
	 */
	protected void onFinishInflate(ArrayList<String> name_list, List<Map<String, Object>> id_list, String work_state) {
		super.onFinishInflate();
		name_id_list = id_list;
		LayoutInflater.from(getContext()).inflate(
				R.layout.workstate_select_nocover, this);
		WorkStateSelect = (ScrollerPicker) findViewById(R.id.stateselect_nocover);
		WorkStateSelect.setData(name_list);
		// An empty work_state means no preselection; a name absent from the list makes indexOf
		// return -1, which setDefault receives.
		if(!("").equals(work_state)&&name_list!=null){
			WorkStateSelect.setDefault(name_list.indexOf(work_state));
		}
		
		WorkStateSelect.setOnSelectListener(new ScrollerPicker.OnSelectListener() {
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
		// Every map is searched with the selected name as key and a later match overwrites an
		// earlier one; if nothing matches, workid is returned unchanged, null before the first
		// match.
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
