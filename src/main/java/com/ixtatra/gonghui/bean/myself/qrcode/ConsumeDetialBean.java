/*
 * Carries the same thirteen text fields as ConsumeBean, declared in a different order. It has only
 * the implicit no-argument constructor, so every field starts null and is filled through its
 * setter. No value is parsed or checked. toString lists the fields in this class's own declaration
 * order, so its output differs in order from ConsumeBean's even when the values match.
 */
package com.ixtatra.gonghui.bean.myself.qrcode;

import java.io.Serializable;

public class ConsumeDetialBean implements Serializable {
	/** 
	 * 消费项目
	 */
	private String item;
	/**
	 * Status is kept as raw text with no enum or numeric form, so callers test it with
	 * String.equals rather than ==.
	 */
	private String payStatus;
	private String phone;
	// 订单号
	private String orderNumber;
	private String consumpProjectId;
	// 商家名称
	private String shopName;
	// 时间
	private String consumpTime;
	// 消费金额
	private String consumpMoney;
	// 支付方式
	private String payment;
	/**
	 * Merchant income and user payment are stored independently. Neither is derived from
	 * consumpMoney here.
	 */
	private String merchantIncome;
	// 用户支付
	private String userPay;
	private String cardId;
	/**
	 * Free text. It is stored as given, with no length limit applied in this class.
	 */
	private String remarks;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getConsumpProjectId() {
		return consumpProjectId;
	}

	public void setConsumpProjectId(String consumpProjectId) {
		this.consumpProjectId = consumpProjectId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getConsumpTime() {
		return consumpTime;
	}

	public void setConsumpTime(String consumpTime) {
		this.consumpTime = consumpTime;
	}

	public String getConsumpMoney() {
		return consumpMoney;
	}

	public void setConsumpMoney(String consumpMoney) {
		this.consumpMoney = consumpMoney;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getMerchantIncome() {
		return merchantIncome;
	}

	public void setMerchantIncome(String merchantIncome) {
		this.merchantIncome = merchantIncome;
	}

	public String getUserPay() {
		return userPay;
	}

	public void setUserPay(String userPay) {
		this.userPay = userPay;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * Unset fields print as null. The order follows this class's field declarations, starting
	 * item, payStatus, phone, orderNumber.
	 */
	@Override
	public String toString() {
		return "ConsumeDetialBean [item=" + item + ", payStatus=" + payStatus
				+ ", phone=" + phone + ", orderNumber=" + orderNumber
				+ ", consumpProjectId=" + consumpProjectId + ", shopName="
				+ shopName + ", consumpTime=" + consumpTime
				+ ", consumpMoney=" + consumpMoney + ", payment=" + payment
				+ ", merchantIncome=" + merchantIncome + ", userPay=" + userPay
				+ ", cardId=" + cardId + ", remarks=" + remarks + "]";
	}

}
