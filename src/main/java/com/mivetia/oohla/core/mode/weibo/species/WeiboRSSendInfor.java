/*
 * Builds the multipart request that publishes a post with its template values, attached images and
 * a login token. addParam turns the post's text, location, share text, reference id and each
 * filled template field into parameters. getFormFiles adds one file part per local image, and
 * getPostCallbackHandler reports upload percentages to the listener when one is set. The setters
 * must run before addParam reads the fields.
 */
package com.mivetia.oohla.core.mode.weibo.species;

import com.oohla.android.utils.HttpClientUtil;
import com.oohla.android.utils.LogUtil;
import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.common.NMApplicationContext;
import com.mivetia.oohla.core.mode.HSJSONRemoteService;
import com.mivetia.oohla.core.mode.UploadListener;
import com.mivetia.oohla.core.mode.weibo.Category;
import com.mivetia.oohla.core.mode.weibo.TemplateField;
import com.mivetia.oohla.core.mode.weibo.WeiboInfor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboRSSendInfor extends HSJSONRemoteService {

	private WeiboInfor infor;
	private HashMap<TemplateField, String> tempValue;
	private UploadListener uploadListener;
	private String shareInfo;

	private String ref_content_id = "";

	public WeiboRSSendInfor(WeiboInfor weibo, HashMap<TemplateField, String> tempValue) {
		this.infor = weibo;
		this.tempValue = tempValue;
	}

	public void setRef_content_id(String ref_content_id) {
		this.ref_content_id = ref_content_id;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("content", infor.getContent());
		mainParam.put("share", shareInfo);
		Category category = infor.getCategory();
		// A coordinate of exactly zero is sent as the string 0.0; any other value is sent as
		// String.valueOf of the coordinate.
		if(infor.getLocation().getLatitude()==0){
			mainParam.put("latitude", "0.0");
		}else{
			mainParam.put("latitude", String.valueOf(infor.getLocation()
					.getLatitude()));
		}
		if(infor.getLocation().getLongitude()==0){
			mainParam.put("longitude", "0.0");
		}else{
			mainParam.put("longitude", String.valueOf(infor.getLocation()
					.getLongitude()));
		}
		mainParam.put("address", infor.getLocation().getAddress());
		mainParam.put("ref_content_id", ref_content_id);

		// Without a category, typeid is sent as the number 0 and props as an empty string rather
		// than an array.
		if (category == null) {
			mainParam.put("typeid", 0);
			mainParam.put("props", "");

		} else {
			mainParam.put("typeid", "" + infor.getCategory().getServerId());

			// When a category is present, it needs a template and a non-null tempValue here.
			ArrayList<TemplateField> mainTemplates = (ArrayList<TemplateField>) infor.getCategory().getTemplate().getFields();
			JSONArray jsonArray = new JSONArray();

			for (int i = 0; i < mainTemplates.size(); i++) {
				LogUtil.debug("prop id here is " + mainTemplates.get(i).getName());
				JSONObject template = new JSONObject();
				TemplateField field = mainTemplates.get(i);

				// Only fields with an entry in tempValue are sent, and keys are matched by
				// TemplateField equality.
				if (tempValue.containsKey(field)) {

					template.put("propid", field.getName());
					template.put("title", field.getDisplayName());
					// Unlike the top-level location, a non-zero field coordinate is put as a
					// number, while zero is put as the string 0.0.
					if(field.getLon()==0){
						template.put("longitude", "0.0");
					}else{
						template.put("longitude", field.getLon());
					}
					if(field.getLat()==0){
						template.put("latitude", "0.0");
					}else{
						template.put("latitude", field.getLat());
					}
					template.put("propvalue",
							tempValue.get(field));
					// Each entry is put at its field index, so skipped fields leave null padding.
					// For example, with three fields where only the first and third have values,
					// props becomes [obj, null, obj].
					jsonArray.put(i, template);
				}

			}

			LogUtil.debug("json debug result "+jsonArray.toString());
			mainParam.put("props", jsonArray);
		}

		// The token goes into extendParam, apart from the other parameters, and needs a current
		// user to be set.
		extendParam.put("token", NMApplicationContext.getInstance()
				.getCurrentUser().getToken());
	}

	@Override
	protected List<HttpClientUtil.FormFile> getFormFiles() {
		List<HttpClientUtil.FormFile> formFiles = new ArrayList<HttpClientUtil.FormFile>();
		// 根据拍照路径获取相应图片的文件对象
		for (int i = 0; i < infor.getImages().size(); i++) {
			// Every image uses the same part name, data. A missing file is still added, and its
			// length is logged as 0.
			String imagePath = infor.getImages().get(i).getLocalPath();
			LogUtil.debug("image here path is "+imagePath);
			HttpClientUtil.FormFile formFile = new HttpClientUtil.FormFile();
			formFile.setName("data");
			File file = new File(imagePath);
			LogUtil.debug(">>>>>>>> image file " + imagePath + " size is "
					+ file.length());
			formFile.setFile(file);

			formFiles.add(formFile);
		}
		return formFiles;
	}

	@Override
	protected String getURL() {
		return Config.URL_PUBLISH_WEIBO_WITH_TEMP;
	}

	/**
	 * 设置分享信息
	 * 
	 * @param data
	 */
	public void setShareInfo(String data) {
		shareInfo = data;
	}


	@Override
	protected HttpClientUtil.HttpClientPostCallbackHandler getPostCallbackHandler() {
		// Without a listener, no callback handler is supplied.
		if(uploadListener==null) return null;
		return new HttpClientUtil.HttpClientPostCallbackHandler() {

			@Override
			public void onPostData(int percent) {

				uploadListener.onProgressUpdate(percent);
			}
		};
	}

	public void setUploadListener(UploadListener uploadListener) {
		this.uploadListener = uploadListener;
	}

}
