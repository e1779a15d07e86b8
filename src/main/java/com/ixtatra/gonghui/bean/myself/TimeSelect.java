package com.ixtatra.gonghui.bean.myself;

/**
 * Holds the parts that the date pickers select, as the texts they show (for example "2017年",
 * "02月", "03日"); minute and seconds are the parts of a time.
 */
public class TimeSelect {

    /**
     * Every part is kept as the shown text with its unit character, so it needs stripping before
     * any parsing. A part that was never set is null.
     */
    private String year;
    private String month;
    private String data;
    private String minute;
    private String seconds;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getSeconds() {
        return seconds;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }
}
