package com.ixtatra.gonghui.bean.myself;

/**
 * Answer of a file upload: fileName is the name the server stored.
 */
public class UploadFileBean {

    /**
     * Both fields come from the server answer, and a key missing from the answer leaves its field
     * null.
     */
    private String msg;
    private String fileName;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
