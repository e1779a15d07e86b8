/*
 * Holds four public TextView fields and a route_nav Button together, with no logic of its own.
 */
package com.ixtatra.gonghui.activity.service;

import android.widget.Button;
import android.widget.TextView;

public class InfoWindowHolder {

    public TextView tv_name;
    public TextView tv_address;
    public TextView tv_phonenum;
    public TextView tv_chaiman;
    public Button route_nav;
}
