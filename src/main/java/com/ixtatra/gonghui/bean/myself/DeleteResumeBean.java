package com.ixtatra.gonghui.bean.myself;

/**
 * Answer of deleting a resume: status "1" with msg "删除成功" on success.
 */
public class DeleteResumeBean {

    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
