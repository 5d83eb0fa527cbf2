/*
 * Holds one goods-list reply: the filter option arrays, the total count and the list of items.
 * Gson fills it by field name when CategoryRequest parses a CategoryR, so each field name must
 * match its JSON key.
 */
package com.melvero.oilonlineconsumer.category.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品列表
 */
public class CategoryBean implements Serializable {
	private String[] category_arr;  // 品种
	private String[] level_arr;     //  牌号
	private String[] grade_arr;     //  柴油 等级
	/**
	 * Stored as the raw string from the reply; no numeric check is made here.
	 */
	private String count;   // 商品总数
	private String[] company_arr;   // 厂家列表
	private List<CategoryInnerBean> list;

	public String[] getCategory_arr() {
		return category_arr;
	}

	public String[] getLevel_arr() {
		return level_arr;
	}

	public String[] getGrade_arr() {
		return grade_arr;
	}

	public void setCategory_arr(String[] category_arr) {
		this.category_arr = category_arr;
	}

	public void setLevel_arr(String[] level_arr) {
		this.level_arr = level_arr;
	}

	public void setGrade_arr(String[] grade_arr) {
		this.grade_arr = grade_arr;
	}

	public String getCount() {
		return count;
	}

	public List<CategoryInnerBean> getList() {
		return list;
	}

	/**
	 * Returns company_arr: the getter and setter pair says source, while the stored field and its
	 * JSON key say company.
	 */
	public String[] getSource_arr() {
		return company_arr;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setList(List<CategoryInnerBean> list) {
		this.list = list;
	}

	public void setSource_arr(String[] company_arr) {
		this.company_arr = company_arr;
	}
}
