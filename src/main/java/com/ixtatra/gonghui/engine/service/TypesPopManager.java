/*
 * Shows one ListView in a full-width drop-down PopupWindow whose rows come from whichever typed
 * adapter was set last. A row tap closes the popup and then reports the row's position to the one
 * registered callback, and every close, whether by row tap, outside touch or closePop, also
 * reaches the callback's onDismiss. The popup and list are built once in the constructor and
 * reused for every filter, so callers set an adapter and a callback before calling showPopLayout.
 */
package com.ixtatra.gonghui.engine.service;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.myself.PositionAreaAdapter;
import com.ixtatra.gonghui.adapter.myself.PositionSalaryAdapter;
import com.ixtatra.gonghui.adapter.myself.PositionTimeAdapter;
import com.ixtatra.gonghui.adapter.service.ServiceTypesAdapter;

/**
 * 筛选条下方弹出的选项列表（分类、区域、薪资、时间等），点选一项后收起并回调其位置。
 */
public class TypesPopManager {

    /**
     * Receiver of the popup's events; only the most recently set instance is called.
     */
    public interface PopClickCallBack {
        /**
         * @param position the row's position in the adapter last set
         */
        void onItemClick(int position);

        void onDismiss();
    }

    private final PopupWindow popupWindow;
    private final ListView listView;
    /**
     * May stay null; both listeners skip the call then.
     */
    private PopClickCallBack clickCallBack;

    public TypesPopManager(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_types_list, null);
        listView = (ListView) view.findViewById(R.id.lv_types_pop);
        // The fourth argument makes the popup focusable, so it takes touch and key focus while
        // shown; its height follows the rows.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside the list close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (clickCallBack != null) {
                    clickCallBack.onDismiss();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Dismissing first means onDismiss is reported for a row tap too, not only for
                // outside touches.
                popupWindow.dismiss();
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position);
                }
            }
        });
    }

    /**
     * All four setters feed the same list, so only the last adapter set is shown and the positions
     * reported index into it.
     */
    public void setTypesAdapter(ServiceTypesAdapter adapter) {
        setAdapter(adapter);
    }

    public void setAreaAdapter(PositionAreaAdapter adapter) {
        setAdapter(adapter);
    }

    public void setSalaryAdapter(PositionSalaryAdapter adapter) {
        setAdapter(adapter);
    }

    public void setTimeAdapter(PositionTimeAdapter adapter) {
        setAdapter(adapter);
    }

    private void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /**
     * Replaces the callback of the list shown before.
     */
    public void setClickCallBack(PopClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * Shows the list under anchor (while it is up, a new adapter simply replaces its rows).
     */
    public void showPopLayout(View anchor) {
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchor);
        }
    }

    public boolean popIsopen() {
        return popupWindow.isShowing();
    }

    /**
     * Does nothing when already closed, so onDismiss is not reported a second time.
     */
    public void closePop() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
