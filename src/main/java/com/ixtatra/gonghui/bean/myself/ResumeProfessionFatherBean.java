/*
 * Parent node of a profession tree: a name plus a list of ResumeProfessionSonBean children, with
 * no accessors. It is stored through LitePal's DataSupport.
 */
package com.ixtatra.gonghui.bean.myself;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ResumeProfessionFatherBean extends DataSupport implements Serializable {

    private String name;
    private List<ResumeProfessionSonBean> children;

    public ResumeProfessionFatherBean() {

    }
}
