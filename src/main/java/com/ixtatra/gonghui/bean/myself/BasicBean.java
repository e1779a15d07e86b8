package com.ixtatra.gonghui.bean.myself;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * A code list entry (id and name) used for the resume's lookup fields: salary, education, city,
 * industry and the like. tid is what the backend stores, name what the screens show.
 */
public class BasicBean extends DataSupport implements Serializable {

    /**
     * DataSupport makes this a LitePal table whose columns are these fields. Renaming a field
     * changes the stored schema.
     */
    private String tid;
    private String name;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
