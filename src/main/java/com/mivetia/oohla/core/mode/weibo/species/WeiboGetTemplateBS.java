/*
 * Fetches the post template for one category id from the server, turns the JSON reply into a
 * Category with typed fields and media, and caches it on disk. The constructor creates the request
 * object; setVerson and setWeiboId pass values to it and must be called before execution.
 * onExecute wraps the status and version in a CommonServiceResult. Only on status 100 with a
 * non-null reply does it call regenerateSpecies, which in turn uses setMediaInfo. It then
 * serializes the Category to the file that WeiboBSTemplateLoadFromLocal reads back for the same
 * cid.
 */
package com.mivetia.oohla.core.mode.weibo.species;

import android.content.Context;

import com.oohla.android.common.service.BizService;
import com.oohla.android.utils.LogUtil;
import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.mode.CommonServiceResult;
import com.mivetia.oohla.core.mode.TemplateGoodsCardField;
import com.mivetia.oohla.core.mode.weibo.Category;
import com.mivetia.oohla.core.mode.weibo.Image;
import com.mivetia.oohla.core.mode.weibo.Template;
import com.mivetia.oohla.core.mode.weibo.TemplateDataField;
import com.mivetia.oohla.core.mode.weibo.TemplateDecimalsField;
import com.mivetia.oohla.core.mode.weibo.TemplateGoodsField;
import com.mivetia.oohla.core.mode.weibo.TemplateMenuField;
import com.mivetia.oohla.core.mode.weibo.TemplateMultipleField;
import com.mivetia.oohla.core.mode.weibo.TemplateMultipleSelectField;
import com.mivetia.oohla.core.mode.weibo.TemplateNumberField;
import com.mivetia.oohla.core.mode.weibo.TemplateRadioField;
import com.mivetia.oohla.core.mode.weibo.TemplateRadioTwoChooseOneField;
import com.mivetia.oohla.core.mode.weibo.TemplateSelectField;
import com.mivetia.oohla.core.mode.weibo.TemplateTextField;
import com.mivetia.oohla.core.mode.weibo.WeiboImage;
import com.mivetia.oohla.core.mode.weibo.WeiboVideo;
import com.mivetia.oohla.core.util.Tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能：服务类，用于为表现层提供服务，适配表现层调用，封装远程服务对象。
 */
public class WeiboGetTemplateBS extends BizService {

	private WeiboGetTemplateRS getter;
	private HashMap<String, Category> categoryMap;
	/**
	 * Starts as an empty Category and is replaced by each execution that builds a template.
	 */
	private Category rootCategories = new Category();
	private String cid;

	public WeiboGetTemplateBS(Context context, String cid) {
		super(context);
		this.cid = cid;
		getter = new WeiboGetTemplateRS(cid);
	}

	/**
	 * Forwards a version number to the request; like setWeiboId, it only takes effect if called
	 * before execution.
	 */
	public void setVerson(int version) {
		getter.setVersion(version);
	}

	@Override
	protected Object onExecute() throws Exception {
		// The request's result is cast straight to JSONObject; a null reply leaves the result with
		// only its status and version.
		JSONObject jsonObject = (JSONObject) getter.syncExecute();

		CommonServiceResult result = new CommonServiceResult();
		result.setStatusCode(getter.getResultStatus());
		// The version is copied into the result on every path, including a failed status.
		result.setVersion(Tool.getInt(getter.getResultVersion()));

		// On any status other than 100, only the server's prompt is passed back and the cache file
		// is left untouched.
		if (getter.getResultStatus() != 100) {
			if (jsonObject != null) {
				result.setMessage(jsonObject.optString("prompt"));
			}
		} else {
			if (jsonObject != null) {
				rootCategories = regenerateSpecies(jsonObject);
				rootCategories.setVersion(Tool.getInt(getter.getResultVersion()));
				
				result.setResult(rootCategories);
				// 缓存模版，WeiboBSTemplateLoadFromLocal 以 setCodeId(cid) 读回
				File file = new File(Config.PATH_CACHE_WEIBO + "/template/weiboTemplate" + cid + ".dat");
				// Creates the template directory on first use; without it, opening the
				// FileOutputStream would fail because the parent directory is missing.
				file.getParentFile().mkdirs();
				// Writing needs Category and everything it holds to be Serializable. A write
				// failure throws out of onExecute after the result has already been filled.
				ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
				oos.writeObject(rootCategories);
				oos.close();
			}
		}
		return result;
	}
	
	/**
	 * Copies the flat keys of the reply onto a new Category, then builds its Template from the
	 * props array. Missing string keys become empty strings through optString.
	 */
	private Category regenerateSpecies(JSONObject resultJSONObject)
	throws JSONException {
		Category category = new Category();
		Template dataTemplate = new Template();
		resultJSONObject.optString("parentid");
		category.setDescription(resultJSONObject.optString("detail"));
		String typeId = resultJSONObject.optString("typeid");
		category.setServerId(typeId);
		category.setName(resultJSONObject.optString("typename"));
		category.setIsFile(resultJSONObject.optString("is_file"));
		category.setCheckMediaFlag(resultJSONObject.optString("is_check"));
		category.setIsShare(resultJSONObject.optString("is_share"));
		category.setIsRule(resultJSONObject.optString("has_private"));
		category.setIsAdress(resultJSONObject.optString("is_address"));
		category.setUserIntruction(resultJSONObject.optString("private_url"));
		category.setIcon(resultJSONObject.optString("icon"));
		category.setMaxImgCount(resultJSONObject.optString("image_max"));
		category.setMaxVideoCount(resultJSONObject.optString("video_max"));
		category.setMaxAudioImgCount(resultJSONObject.optString("audio_max"));
		category.setNoticeUrl(resultJSONObject.optString("senddesc_url"));
		category.setBuyGoodsHint(resultJSONObject.optString("productname"));
		category.setPrompt(resultJSONObject.optString("prompt"));
		category.setSuccessMessage(resultJSONObject.optString("success_message"));
		category.setIsAudit(resultJSONObject.optString("is_audit"));
		
		// purview is optional; without it, code and message are not set.
		JSONObject purview=resultJSONObject.optJSONObject("purview");
		if(purview!=null){
			category.setCode(purview.optString("code"));
			category.setMessage(purview.optString("message"));
		}
		JSONArray templateArray = resultJSONObject.optJSONArray("props");
		if (templateArray != null) {
			for (int j = 0; j < templateArray.length(); j++) {
				JSONObject property = templateArray.optJSONObject(j);
				int propertyType = property.optInt("type");

				// propkey is checked before the numeric type, so hot_product and rela_goods always
				// win. For example, a prop with propkey rela_goods and type 1 becomes a goods card
				// field, not a text field.
				String propId = property.optString("propkey");
				LogUtil.debug("prop id here is " + property.optString("title") + ", " + propertyType);
				// rela_goods 关联商品 hot_product热门商品
				if ("hot_product".equals(propId)) {
					TemplateGoodsField template = new TemplateGoodsField();
					template.getFieldFromJson(property);
					dataTemplate.addField(template);
				} else if ("rela_goods".equals(propId)) {
					// 关联商品
					TemplateGoodsCardField template = new TemplateGoodsCardField();
					template.getFieldFromJson(property);
					dataTemplate.addField(template);
				} else if (propertyType == 1) {
					TemplateTextField template = new TemplateTextField();
					template.getFieldFromJson(property);
					dataTemplate.addField(template);
				} else if (propertyType == 2) {
					TemplateNumberField template = new TemplateNumberField();
					template.getFieldFromJson(property);
					dataTemplate.addField(template);
				} else if (propertyType == 3) {
					TemplateDecimalsField template = new TemplateDecimalsField();
					template.getFieldFromJson(property);
					dataTemplate.addField(template);
				} else if (propertyType == 4) {
					TemplateRadioField template = new TemplateRadioField();
					template.getFieldFromJson(property);
					dataTemplate.addField(template);
				} else if (propertyType == 5) {
					TemplateMultipleField template = new TemplateMultipleField();
					template.getFieldFromJson(property);
					dataTemplate.addField(template);
				} else if (propertyType == 6) {
					TemplateSelectField template = new TemplateSelectField();
					template.getFieldFromJson(property);
					dataTemplate.addField(template);
				} else if (propertyType == 7) {
					TemplateDataField template = new TemplateDataField();
					template.getFieldFromJson(property);
					dataTemplate.addField(template);
				}  else if (propertyType == 8) {
					TemplateMenuField template = new TemplateMenuField();
					template.getFieldFromJson(property);
					dataTemplate.addField(template);
				} else if (propertyType == 9) {
					TemplateMultipleSelectField template = new TemplateMultipleSelectField();
					template.getFieldFromJson(property);
					dataTemplate.addField(template);
				} else if (propertyType == 10) {
					TemplateRadioTwoChooseOneField template = new TemplateRadioTwoChooseOneField();
					template.getFieldFromJson(property);
					dataTemplate.addField(template);
				}

			}
			// The template is set only when props is present; a reply without props leaves the
			// template as the new Category had it.
			category.setTemplate(dataTemplate);
			category.setParent(category);
		}
		// Media are attached whether or not props existed.
		setMediaInfo(category, resultJSONObject);
		return category;
	}

	/**
	 * Appends images, videos and audios from their arrays to the category; a missing array adds
	 * nothing.
	 */
	private void setMediaInfo(Category category,
			JSONObject resultJSONObject) {
		JSONArray imageArray = resultJSONObject.optJSONArray("images");
		LogUtil.debug("setMediaInfo image=" + imageArray);
		if (imageArray != null) {

			for (int j = 0; j < imageArray.length(); j++) {
				// Each image entry yields one WeiboImage with three sizes: thumbnail_pic as small,
				// bmiddle_pic as middle and original_pic as big. A missing id is read as 0.
				JSONObject image = imageArray.optJSONObject(j);
				WeiboImage weiboImage = new WeiboImage();
				
				Image smallImage = new Image();
				weiboImage.setImageId(image.optInt("id"));
				smallImage.setUrl(image
						.optString("thumbnail_pic"));
				weiboImage.setSmallImage(smallImage);
				
				Image middleImage = new Image();
				middleImage.setUrl(image
						.optString("bmiddle_pic"));
				weiboImage.setMiddleImage(middleImage);
				
				Image bigImage = new Image();
				bigImage.setUrl(image
						.optString("original_pic"));
				weiboImage.setBigIamge(bigImage);
				
				category.addWeiboImage(weiboImage);

			}

		}
		JSONArray videoArray = resultJSONObject.optJSONArray("videos");
		LogUtil.debug("setMediaInfo video=" + videoArray);
		if (videoArray != null && videoArray.length() > 0) {
			for (int j = 0; j < videoArray.length(); j++) {
				JSONObject video = videoArray.optJSONObject(j);
				// imagepath becomes the cover and filepath becomes the video URL.
				String url = video.optString("imagepath");
				String path = video.optString("filepath");

				WeiboVideo weiboVideo = new WeiboVideo();
				weiboVideo.setCoverUrl(url);
				weiboVideo.setUrl(path);
				category.addVideo(weiboVideo);
			}
		}
		JSONArray audioArray = resultJSONObject.optJSONArray("audios");
		LogUtil.debug("setMediaInfo audio=" + audioArray);
		if (audioArray != null && audioArray.length() > 0) {
			for (int j = 0; j < audioArray.length(); j++) {
				JSONObject audio = audioArray.optJSONObject(j);

				// Each audio is kept only as its filepath string.
				String path = audio.optString("filepath");

				category.addAudio(path);
			}
		}
	}
	/**
	 * Must be set before execution to reach the request.
	 */
	public void setWeiboId(String weiboId) {
		getter.setWeiboId(weiboId);
	}
}
