/*
 * Serializable holder for a goods entry: its id, name, URL, description, and a list of GoodsItem
 * price entries. GoodsItem exposes only getters, so its price, unit and priceId fields are written
 * directly by code in the same package.
 */
package com.mivetia.oohla.core.mode.weibo;

import java.io.Serializable;
import java.util.ArrayList;

public class Goods implements Serializable {

	private String goodsId;
	
	private String goodsName;
	
	private String goodsUrl;
	
	/**
	 * The 3 is only an initial capacity. The list grows past three items, and setGoodsItemList can
	 * replace it, including with null.
	 */
	ArrayList<GoodsItem> goodsItemList = new ArrayList<GoodsItem>(3);

	private String desc;

	/**
	 * Each GoodsItem is one price entry. Its fields are package-private with no setters, so only
	 * code in this package can fill them.
	 */
	public static class GoodsItem implements Serializable {
		String price;
		String unit;
		String priceId;

		public String getPrice() {
			return price;
		}

		public String getUnit() {
			return unit;
		}

		public String getPriceId() {
			return priceId;
		}

		@Override
		public String toString() {
			// The price and unit are joined with no separator: price "9.9" and unit "kg" give
			// "9.9kg". A null part appears as the text "null".
			StringBuilder sb = new StringBuilder();
			sb.append(price).append(unit);
			return sb.toString();
		}
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsUrl() {
		return goodsUrl;
	}

	/**
	 * This returns the live list, not a copy, so changes made through it alter this Goods.
	 */
	public ArrayList<GoodsItem> getGoodsItemList() {
		return goodsItemList;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsUrl(String goodsUrl) {
		this.goodsUrl = goodsUrl;
	}

	public void setGoodsItemList(ArrayList<GoodsItem> goodsItemList) {
		this.goodsItemList = goodsItemList;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}
