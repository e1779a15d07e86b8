/*
 * Review status of a join application along with the applicant's name, ID number and phone, all
 * held as read-only strings, including the status code.
 */
package com.ixtatra.gonghui.activity.union.bean;

/**
 * 入会申请的审核状态
 */
public class BackStateInfo {

    /** 姓名 */
    private String name;
    /** 身份证号 */
    private String idNumber;
    /** 手机号 */
    private String phone;
    /** 审核状态代码 */
    private String conditionType;

    public String getName() {
        return name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getPhone() {
        return phone;
    }

    public String getConditionType() {
        return conditionType;
    }
}
