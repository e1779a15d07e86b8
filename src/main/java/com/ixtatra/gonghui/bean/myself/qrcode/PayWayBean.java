/*
 * Holds two payment-channel values as strings with plain accessors and no defaults. Both stay null
 * until set, and the class is not Serializable.
 */
package com.ixtatra.gonghui.bean.myself.qrcode;

public class PayWayBean {
	/**
	 * 微信 
	 */
	private String payByWeixin;
	/**
	 * 余额 
	 */
	private String payByZhi;
	public String getPayByWeixin() {
		return payByWeixin;
	}
	public void setPayByWeixin(String payByWeixin) {
		this.payByWeixin = payByWeixin;
	}
	public String getPayByZhi() {
		return payByZhi;
	}
	public void setPayByZhi(String payByZhi) {
		this.payByZhi = payByZhi;
	}
	
}
