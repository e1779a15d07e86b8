/*
 * Child node of a profession tree holding only a name, with no accessors. It is a Serializable
 * LitePal model.
 */
package com.ixtatra.gonghui.bean.myself;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class ResumeProfessionSonBean extends DataSupport implements Serializable {

    private String name;

    public ResumeProfessionSonBean() {
    }
}
