/*
 * Base for list headers tied to an activity: fillView returns false for a null entity or an empty
 * ArrayList, otherwise stores the entity in mEntity, passes it to the subclass's getView, and
 * returns true.
 */
package com.ixtatra.gonghui.view.StickyHeaderListView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ListView;

import java.util.ArrayList;

public abstract class AbsHeaderView<T> {

    protected Activity mActivity;

    protected LayoutInflater mInflate;

    protected T mEntity;

    public AbsHeaderView(Activity activity){
        mActivity = activity;
        mInflate = LayoutInflater.from(mActivity);
    }

    public boolean fillView(T object, ListView listView){
        if(object == null){
            return false;
        }

        // Only ArrayList gets the emptiness check; other empty collection types still reach
        // getView.
        if(object instanceof ArrayList){
            if(((ArrayList) object).size() == 0){
                return false;
            }
        }

        mEntity = object;
        getView(object, listView);
        return true;
    }

    protected abstract void getView(T entity, ListView listView);
}
