/*
 * Holds one consumption record as thirteen text fields covering the item, shop, time, amount, user
 * payment, pay status, order number, payment method, phone, merchant income, card and remarks.
 * Each field has a plain getter and setter, and toString prints all of them. Values are stored
 * exactly as given. Amounts such as "12.50" stay strings, so any parsing, arithmetic or numeric
 * comparison is left to callers. The class implements Serializable, and all of its fields are
 * Strings.
 */
package com.ixtatra.gonghui.bean.myself.qrcode;

import java.io.Serializable;

public class ConsumeBean implements Serializable {
	/**
	 * 消费项目
	 */
	private String item;
	/**
	 * Stored next to item. Nothing in this class links the two, so a caller that changes one must
	 * update the other itself.
	 */
	private String consumpProjectId;
	// 商家名称
	private String shopName;
	// 时间
	private String consumpTime;
	// 消费金额
	private String consumpMoney;
	// 用户支付
	private String userPay;
	// 支付状态
	private String payStatus;
	// 订单号
	private String orderNumber;
	// 支付方式
	private String payment;
	// 手机号
	private String phone;
	// 商家收入
	private String merchantIncome;
	private String cardId;
	private String remarks;
	
	/**
	 * Leaves every field null. Values then arrive one at a time through the setters.
	 */
	public ConsumeBean() {
		super();
	}

	/**
	 * Fills only shop name, time, amount and merchant income. The other nine fields (item,
	 * consumpProjectId, userPay, payStatus, orderNumber, payment, phone, cardId, remarks) stay
	 * null until their setters are called.
	 */
	public ConsumeBean(String shopName, String consumpTime,
			String consumpMoney, String merchantIncome) {
		super();
		this.shopName = shopName;
		this.consumpTime = consumpTime;
		this.consumpMoney = consumpMoney;
		this.merchantIncome = merchantIncome;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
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

	public String getUserPay() {
		return userPay;
	}

	public void setUserPay(String userPay) {
		this.userPay = userPay;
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

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMerchantIncome() {
		return merchantIncome;
	}

	public void setMerchantIncome(String merchantIncome) {
		this.merchantIncome = merchantIncome;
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
	 * Prints every field in declaration order, and unset fields appear as the text null. A bean
	 * built with the four-argument constructor therefore starts with "ConsumeBean [item=null,
	 * consumpProjectId=null, shopName=...".
	 */
	@Override
	public String toString() {
		return "ConsumeBean [item=" + item + ", consumpProjectId="
				+ consumpProjectId + ", shopName=" + shopName
				+ ", consumpTime=" + consumpTime + ", consumpMoney="
				+ consumpMoney + ", userPay=" + userPay + ", payStatus="
				+ payStatus + ", orderNumber=" + orderNumber + ", payment="
				+ payment + ", phone=" + phone + ", merchantIncome="
				+ merchantIncome + ", cardId=" + cardId + ", remarks="
				+ remarks + "]";
	}

}
