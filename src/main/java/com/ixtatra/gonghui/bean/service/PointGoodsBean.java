/*
 * Holds one points-mall product as text fields: ids, seller contacts, three category levels, sales
 * figures, stock, several prices, a points cost, logistics data and flags. Each getter and setter
 * stores or returns the value unchanged, so counts, prices and flags stay strings. Comparing stock
 * or working out a price is left to callers, which parse the values first. There is only the
 * implicit constructor, no toString and no Serializable, and every field starts null.
 */
package com.ixtatra.gonghui.bean.service;

/**
 * 积分商品的实体bean
 */
public class PointGoodsBean {
	
	/**
	 * 商品ID
	 */
	private String id;
	/**
	 * 卖家ID
	 */
	private String sellerId;
	/**
	 * 商家名称
	 */
	private String sellerName;
	/**
	 * 商家电话
	 */
	private String sellerPhone;
	/**
	 * 商家售后电话
	 */
	private String sellerSerPhone;
	/**
	 * 商品索引
	 */
	private String indexNo;
	/**
	 * 商品名
	 */
	private String name;
	/**
	 * 商品图片
	 */
	private String pictures;
	/**
	 * 一级类型
	 */
	private String onetype;
	/**
	 * 二级类型
	 */
	private String twotype;
	/**
	 * 三级类型
	 */
	private String thirdtype;
	
	/**
	 * 是否折扣
	 */
	private String isDiscount;
	/**
	 * 月销量
	 */
	private String monthlySales;
	/**
	 * 总销量
	 */
	private String allSales;
	/**
	 * 好评率
	 */
	private String rateOfPraise;
	/**
	 * 库存量
	 */
	private String count;
	/**
	 * 剩余量
	 */
	private String rest_count;
	/**
	 * 是否允许多次购买
	 */
	private String isBuy;
	/**
	 * 商品价格
	 */
	private String price;
	/**
	 * 是否允许积分兑换
	 */
	private String isExchange;
	/**
	 * 兑换积分
	 */
	private String points;
	/**
	 * 商品的备注
	 */
	private String remark;
	/**
	 * 商品描述
	 */
	private String description;
	/**
	 * 商家营业状态
	 */
	private String shopstatus;
	/**
	 * 物流方式
	 */
	private String express;
	/**
	 * 是否实体商品
	 */
	private String isEntity;
	/**
	 * 快递费用用户实际支付价格
	 */
	private String actualprice;
	/**
	 * 快递费用
	 */
	private String modprice;
	/**
	 * 会员价格
	 */
	private String memprice;
	/**
	 * 差价
	 */
	private String difprice;
	/**
	 * 快递用户支付费用
	 */
	private String expressMoney;
	/**
	 * 是否删除
	 */
	private String isDelete;
	/**
	 * 商家消费数
	 */
	private String consumecount;
	/**
	 * 商品类型
	 */
	private String typename;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}
	
	public String getIndexNo() {
		return indexNo;
	}

	public void setIndexNo(String indexNo) {
		this.indexNo = indexNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPictures() {
		return pictures;
	}

	public void setPictures(String pictures) {
		this.pictures = pictures;
	}

	/**
	 * onetype, twotype and thirdtype are set independently. The bean does not check that a lower
	 * level belongs to the level above it.
	 */
	public String getOnetype() {
		return onetype;
	}

	public void setOnetype(String onetype) {
		this.onetype = onetype;
	}

	public String getTwotype() {
		return twotype;
	}

	public void setTwotype(String twotype) {
		this.twotype = twotype;
	}

	public String getThirdtype() {
		return thirdtype;
	}

	public void setThirdtype(String thirdtype) {
		this.thirdtype = thirdtype;
	}

	/**
	 * Like the other flags here, a text value that callers compare with String.equals.
	 */
	public String getIsDiscount() {
		return isDiscount;
	}

	public void setIsDiscount(String isDiscount) {
		this.isDiscount = isDiscount;
	}

	public String getMonthlySales() {
		return monthlySales;
	}

	public void setMonthlySales(String monthlySales) {
		this.monthlySales = monthlySales;
	}

	public String getAllSales() {
		return allSales;
	}

	public void setAllSales(String allSales) {
		this.allSales = allSales;
	}

	public String getRateOfPraise() {
		return rateOfPraise;
	}

	public void setRateOfPraise(String rateOfPraise) {
		this.rateOfPraise = rateOfPraise;
	}

	/**
	 * Stock count and remaining count are separate strings. Nothing here updates rest_count when
	 * count changes, or the reverse.
	 */
	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getRest_count() {
		return rest_count;
	}

	public void setRest_count(String rest_count) {
		this.rest_count = rest_count;
	}

	/**
	 * Whether repeat purchase is allowed is held as text. The accepted values are whatever the
	 * code filling the bean uses.
	 */
	public String getIsBuy() {
		return isBuy;
	}

	public void setIsBuy(String isBuy) {
		this.isBuy = isBuy;
	}

	/**
	 * price, memprice and difprice are stored independently. With price "30" and memprice "25",
	 * difprice keeps whatever was set, and a caller wanting the gap computes 5 itself.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * points is kept even when isExchange says exchange is not allowed. The bean does not tie the
	 * two together.
	 */
	public String getIsExchange() {
		return isExchange;
	}

	public void setIsExchange(String isExchange) {
		this.isExchange = isExchange;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getShopstatus() {
		return shopstatus;
	}

	public void setShopstatus(String shopstatus) {
		this.shopstatus = shopstatus;
	}

	/**
	 * A deletion flag as text. The bean still returns every other field whatever its value.
	 */
	public String getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	/**
	 * actualprice, modprice and expressMoney each hold a freight-related amount. They are set
	 * separately, and none is calculated from the others.
	 */
	public String getActualprice() {
		return actualprice;
	}

	public void setActualprice(String actualprice) {
		this.actualprice = actualprice;
	}

	public String getModprice() {
		return modprice;
	}

	public void setModprice(String modprice) {
		this.modprice = modprice;
	}

	public String getMemprice() {
		return memprice;
	}

	public void setMemprice(String memprice) {
		this.memprice = memprice;
	}

	public String getDifprice() {
		return difprice;
	}

	public void setDifprice(String difprice) {
		this.difprice = difprice;
	}

	/**
	 * The logistics mode is text and is not linked to isEntity. Callers combine the two when
	 * deciding whether shipping applies.
	 */
	public String getExpress() {
		return express;
	}

	public void setExpress(String express) {
		this.express = express;
	}

	public String getIsEntity() {
		return isEntity;
	}

	public void setIsEntity(String isEntity) {
		this.isEntity = isEntity;
	}

	public String getExpressMoney() {
		return expressMoney;
	}

	public void setExpressMoney(String expressMoney) {
		this.expressMoney = expressMoney;
	}

	/**
	 * typename is a separate label from the three category levels and is not built from them.
	 */
	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	/**
	 * The merchant's consumption count is kept as a string, so callers parse it before comparing
	 * or sorting.
	 */
	public String getConsumecount() {
		return consumecount;
	}

	public void setConsumecount(String consumecount) {
		this.consumecount = consumecount;
	}

	/**
	 * The seller contact accessors sit at the end of the class. sellerName, sellerPhone and
	 * sellerSerPhone do not fall back to one another when empty.
	 */
	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public String getSellerPhone() {
		return sellerPhone;
	}

	public void setSellerPhone(String sellerPhone) {
		this.sellerPhone = sellerPhone;
	}

	public String getSellerSerPhone() {
		return sellerSerPhone;
	}

	public void setSellerSerPhone(String sellerSerPhone) {
		this.sellerSerPhone = sellerSerPhone;
	}
	
}
