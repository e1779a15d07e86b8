/*
 * Holds one order's full detail as text fields: coupon data, payment and discount amounts, shop
 * contacts, shipping and logistics data, and the recipient's address. Each field has a matching
 * getter and setter with no checks, so every value is null until set. Amounts stay strings that
 * callers must parse before any arithmetic. The goods list is a single String rather than a list
 * of beans, so splitting or decoding it happens outside this class. The class is neither
 * Serializable nor given a toString.
 */
package com.ixtatra.gonghui.bean.service;

public class OrderDetailBean {
	/**消费券ID*/
	private String couponId;
	
	/**消费券名称*/
	private String couponName;
	
	/**消费券图标*/
	private String couponPictures;
	
	/**使用额度*/
	private String useMoney;
	
	/**面额*/
	private String money;
	
	/**类型*/
	private String way;
	
	/**支付方式*/
	private String payment;
	
	/**支付状态*/
	private String status;
	
	/**不可用优惠金额*/
	private String notDiscount;
	
	/**可用优惠金额*/
	private String discountMoney;
	
	/**消费、商超类型*/
	private String item;
	
	/**商品列表*/
	private String commoditylist;
	
	/**
	 * Set on its own. No link to item or couponId is kept by this class.
	 */
	private String consumpProjectId;
	
	/**店铺id*/
	private String body;
	
	/**下单时间*/
	private String orderTime;
	
	/**
	 * Separate from orderTime, and the bean never copies one into the other. A caller may find
	 * either one filled while the other is null.
	 */
	private String consumpTime;
	
	/**订单ID*/
	private String orderIdstr;
	
	/**店铺名称*/
	private String shopName;
	
	/**店铺手机号*/
	private String phone;
	
	/**店铺售后手机号*/
	private String serPhone;
	
	/**消费总额*/
	private String consumpMoney;
	
	/**快递费*/
	private String express;
	
	/**备注*/
	private String remarks;
	
	/**商家实收*/
	private String merchantIncome;
	
	/**商家是否需要响应*/
	private String isparent;
	
	/**优惠金额类型*/
	private String discountType;
	
	/**商户端发货处理(物流状态)*/
	private String dispatch;
	
	/**商户发货员的id*/
	private String dispatchClerk;
	
	/**商户确认发货的时间*/
	private String dispatchTime;
	
	/**商户填写的发货时间*/
	private String deliveryTime;
	
	/**快递公司*/
	private String expressCompany;
	
	/**快递单号*/
	private String expressNumber;
	
	/**商户填写的发货备注*/
	private String dispatchRemark;
	
	/**商户填写的发货人*/
	private String deliveryPerson;
	
	/**快递费*/
	private String expressprice;
	
	/**
	 * Forms the recipient block together with address and addressphone. The three are set
	 * independently, so one can be null while the others hold values.
	 */
	private String addressee;
	
	/**收货人地址*/
	private String address;
	
	/**收货人电话*/
	private String addressphone;
	
	
	/**
	 * The after-sales number is a separate field from phone. Neither accessor falls back to the
	 * other when its own value is null.
	 */
	public String getSerPhone() {
		return serPhone;
	}

	public void setSerPhone(String serPhone) {
		this.serPhone = serPhone;
	}

	public String getWay() {
		return way;
	}

	public void setWay(String way) {
		this.way = way;
	}

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	/**
	 * Face value and used amount (useMoney) are stored independently. No relation between them is
	 * computed here.
	 */
	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getUseMoney() {
		return useMoney;
	}

	public void setUseMoney(String useMoney) {
		this.useMoney = useMoney;
	}

	public String getCouponPictures() {
		return couponPictures;
	}

	public void setCouponPictures(String couponPictures) {
		this.couponPictures = couponPictures;
	}

	/**
	 * The logistics status is plain text. The setters for dispatchClerk, dispatchTime and
	 * dispatchRemark leave it unchanged, so callers update it themselves when shipping data
	 * changes.
	 */
	public String getDispatch() {
		return dispatch;
	}

	public void setDispatch(String dispatch) {
		this.dispatch = dispatch;
	}

	public String getDispatchClerk() {
		return dispatchClerk;
	}

	public void setDispatchClerk(String dispatchClerk) {
		this.dispatchClerk = dispatchClerk;
	}

	public String getDispatchTime() {
		return dispatchTime;
	}

	public void setDispatchTime(String dispatchTime) {
		this.dispatchTime = dispatchTime;
	}

	public String getDeliveryTime() {
		return deliveryTime;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public String getExpressCompany() {
		return expressCompany;
	}

	public void setExpressCompany(String expressCompany) {
		this.expressCompany = expressCompany;
	}

	public String getExpressNumber() {
		return expressNumber;
	}

	public void setExpressNumber(String expressNumber) {
		this.expressNumber = expressNumber;
	}

	public String getDispatchRemark() {
		return dispatchRemark;
	}

	public void setDispatchRemark(String dispatchRemark) {
		this.dispatchRemark = dispatchRemark;
	}

	public String getDeliveryPerson() {
		return deliveryPerson;
	}

	public void setDeliveryPerson(String deliveryPerson) {
		this.deliveryPerson = deliveryPerson;
	}

	/**
	 * expressprice and express both carry a freight amount but are distinct fields. Setting one
	 * leaves the other as it was.
	 */
	public String getExpressprice() {
		return expressprice;
	}

	public void setExpressprice(String expressprice) {
		this.expressprice = expressprice;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddressee() {
		return addressee;
	}

	public void setAddressee(String addressee) {
		this.addressee = addressee;
	}

	public String getAddressphone() {
		return addressphone;
	}

	public void setAddressphone(String addressphone) {
		this.addressphone = addressphone;
	}

	/**
	 * Held as text rather than a boolean, so its flag value is read by comparing strings.
	 */
	public String getIsparent() {
		return isparent;
	}

	public void setIsparent(String isparent) {
		this.isparent = isparent;
	}

	public String getOrderIdstr() {
		return orderIdstr;
	}

	public void setOrderIdstr(String orderIdstr) {
		this.orderIdstr = orderIdstr;
	}

	public String getExpress() {
		return express;
	}

	public void setExpress(String express) {
		this.express = express;
	}

	/**
	 * Returns the goods list as one raw string. GoodsGwcInfoBean, by contrast, holds a List of
	 * GoodsInfoBean.
	 */
	public String getCommoditylist() {
		return commoditylist;
	}

	public void setCommoditylist(String commoditylist) {
		this.commoditylist = commoditylist;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	/**
	 * Independent of the status field declared earlier. The two are set separately, and neither is
	 * derived from the other.
	 */
	private String payStatus;
	private String orderNumber;
	
	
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
	 * The shop id is kept in body. There is no separate shop-id field or accessor.
	 */
	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getDiscountType() {
		return discountType;
	}

	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * notDiscount and discountMoney are kept apart, and no total is computed here. A caller adding
	 * "3" and "2.5" must parse each string first to get 5.5.
	 */
	public String getNotDiscount() {
		return notDiscount;
	}

	public void setNotDiscount(String notDiscount) {
		this.notDiscount = notDiscount;
	}

	public String getDiscountMoney() {
		return discountMoney;
	}

	public void setDiscountMoney(String discountMoney) {
		this.discountMoney = discountMoney;
	}

	/**
	 * Placed after the methods that read it. Java fields are in scope throughout the class body,
	 * so its position changes nothing.
	 */
	private String cardId;
	private String userPay;
	
}
