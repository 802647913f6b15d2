/*
 * Template field that, after the common parsing, fills its Goods from the element's goods object:
 * id, name, URL, description and one item per price entry.
 */
package com.mivetia.oohla.core.mode.weibo;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemplateGoodsField extends TemplateField implements Serializable {

	private Goods goods = new Goods();// 热门商品

	public Goods getGoods() {
		return goods;
	}

	@Override
	public void getFieldFromJson(JSONObject element) {
		super.getFieldFromJson(element);
		JSONObject object = element.optJSONObject("goods");
		// Without a goods object the Goods object is left untouched.
		if (object == null) {
			return;
		}
		goods.setGoodsId(object.optString("goods_id"));
		goods.setGoodsName(object.optString("goods_name"));
		goods.setGoodsUrl(object.optString("goods_url"));
		goods.setDesc(object.optString("desc"));
		JSONArray prices = object.optJSONArray("prices");
		for (int i = 0; prices != null && i < prices.length(); i++) {
			JSONObject price = prices.optJSONObject(i);
			Goods.GoodsItem item = new Goods.GoodsItem();
			item.price = price.optString("price");
			item.unit = price.optString("unit");
			item.priceId = price.optString("price_id");
			// Items are appended, so parsing the same field twice leaves duplicate price items.
			goods.getGoodsItemList().add(item);
		}
	}
}
