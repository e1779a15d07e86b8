/*
 * A LitePal table row for an applicant saved on the device; extending DataSupport supplies the
 * save and query methods, and numId can be set though it has no getter here.
 */
package com.ixtatra.gonghui.activity.union.bean;

import org.litepal.crud.DataSupport;

/**
 * 本机保存的入会申请人（LitePal 表），建会查询时按身份证号找回
 */
public class SaveUserInfo extends DataSupport {

    /** 身份证号 */
    private String numId;
    /** 姓名 */
    private String name;
    /** 手机号 */
    private String phone;

    public void setNumId(String numId) {
        this.numId = numId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
