/*
 * Wraps one hot-search keyword. The accessors are named getKey and setKey, while toString labels
 * the same value keyword.
 */
package com.ixtatra.gonghui.bean.service;

public class HotSearchKeyBean {
	private String keyword;

	public String getKey() {
		return keyword;
	}

	public void setKey(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public String toString() {
		return "HotSearchKeyBean [keyword=" + keyword + "]";
	}
	
}
