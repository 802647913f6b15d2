/*
 * Publishes a templated post and reads back what the server returned. The constructor builds a
 * WeiboRSSendInfor from the post and its field values, and takes a title from the template.
 * setShareInfo and setRef_content_id pass extra values to that request, so they must be called
 * before execution for the request to carry them. onExecute runs the request and fires a
 * notification on status 100. It then fills info, wid and url from the reply, and fills the title
 * from the reply only when none was found; callers read all of these through the getters after
 * execution.
 */
package com.mivetia.oohla.core.mode.weibo.species;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.oohla.android.common.service.BizService;
import com.oohla.android.utils.LogUtil;
import com.mivetia.oohla.core.mode.UploadListener;
import com.mivetia.oohla.core.mode.weibo.TemplateField;
import com.mivetia.oohla.core.mode.weibo.WeiboInfor;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.puremvc.java.patterns.facade.Facade;

public class WeiboBSSendInfor extends BizService {
	
	private WeiboRSSendInfor send;
	private String wid;
	private String title;
	private String ref_content_id="";
	private String info;
	private String url;
	private ArrayList<ShareResult> shareResults=new ArrayList<ShareResult>();

	
	public WeiboBSSendInfor(Context context, WeiboInfor weibo, 
			HashMap<TemplateField, String> tempValue, UploadListener uploadListener) {
		super(context);
		send = new WeiboRSSendInfor(weibo, tempValue);
		send.setUploadListener(uploadListener);
		setTitle(weibo, tempValue);
	}
	
	public void setRef_content_id(String ref_content_id) {
		this.ref_content_id = ref_content_id;
		send.setRef_content_id(ref_content_id);
	}

	@Override
	protected Object onExecute() throws Exception {
		String gJson = send.syncExecute().toString();
		int sendStatus = send.getResultStatus();
		LogUtil.debug("send result " + gJson);
		
		JSONObject object = new JSONObject(gJson);
		
		if (sendStatus == 100) {
			Facade.getInstance().sendNotification("com.mivetia.oohla.notification.publishWeiBo");
		}
		if(!TextUtils.isEmpty(object.toString())){
			// optString gives an empty string for a missing key, so absent reply fields end up as
			// empty strings rather than null.
			info = object.optString("info");
			wid = object.optString("wid");
			url = object.optString("share_url");
			// A title taken from the template wins; the server's share_content fills it in only
			// when setTitle found none or found an empty value.
			if(TextUtils.isEmpty(title)){
				title=object.optString("share_content");
			}
		}

		Log.d("watch", "send status is " + sendStatus);
		// The raw status code is returned as an Integer, not the parsed reply.
		return sendStatus;
	}

	/**
	 * 获取已分享微博Id
	 * @return
	 */
	public String getWid() {
		return wid;
	}

	public void setShareInfo(String shareInfo){
		send.setShareInfo(shareInfo);
	}
	
	private void statueCheck(int type,int statue){
		ShareResult res=new ShareResult();
		switch (type){
		case 1:
			res.weiBoFlag= "新浪";
			break;
		case 2:
			res.weiBoFlag= "腾讯";
			break;
		case 3:
			res.weiBoFlag= "人人";
			break;
		case 4:
			res.weiBoFlag= "Facebook";
			break;
		case 5:
			res.weiBoFlag= "Twitter";
			break;
		}
		
		
		switch (statue){
		case 100:
			res.statue="分享成功";
			break;
		case 200:
			res.statue="分享失败";
			break;
		case 301:
			res.statue="认证过期，请重新绑定";
			break;
		}
		
		shareResults.add(res);
	}
	
	public ArrayList<ShareResult> getShareResults() {
		return shareResults;
	}

	public String getInfo() {
		return info;
	}

	public class ShareResult{
		public String weiBoFlag;
		public String statue;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Takes the value of the first template field whose propkey is title and stops there. With a
	 * null tempValue, or with no such field, title stays null after construction. A non-null
	 * tempValue needs the post to have a category with a template.
	 */
	public void setTitle(WeiboInfor weibo,HashMap<TemplateField, String> tempValue) {
		if (tempValue != null) {
			ArrayList<TemplateField> templates = (ArrayList<TemplateField>) weibo.getCategory().getTemplate().getFields();
			for (int i = 0; i < templates.size(); i++) {
				TemplateField field = templates.get(i);
				
				if ("title".equals(field.getPropkey())) {
					title = tempValue.get(field);
					return;
				}
			}	
		}
	}

}
