/*
 * Groups a cart's freight total and consumption total, both kept as text, with the list of goods
 * in the cart. The setter stores the caller's list and the getter returns that same list object,
 * so later changes a caller makes to it show through the bean.
 */
package com.ixtatra.gonghui.bean.service;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车中的商品列表
 */
public class GoodsGwcInfoBean implements Serializable {
	
	/**
	 * 运费
	 */
	private String expressSum;
	/**
	 * 消费金额
	 */
	private String consumeSum;

	public String getExpressSum() {
		return expressSum;
	}

	public void setExpressSum(String expressSum) {
		this.expressSum = expressSum;
	}

	public String getConsumeSum() {
		return consumeSum;
	}

	public void setConsumeSum(String consumeSum) {
		this.consumeSum = consumeSum;
	}
	
	/**
	 * 购物车中的商品列表
	 */
	private List<GoodsInfoBean> commoditylist;

	/**
	 * Returns null until setCommoditylist has been called. Callers must check for null before
	 * iterating.
	 */
	public List<GoodsInfoBean> getCommoditylist() {
		return commoditylist;
	}

	public void setCommoditylist(List<GoodsInfoBean> commoditylist) {
		this.commoditylist = commoditylist;
	}

}
