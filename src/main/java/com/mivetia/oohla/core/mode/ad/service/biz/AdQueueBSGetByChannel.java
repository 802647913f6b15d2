/*
 * Fetches the ad queue for one channel and value from the remote service and maps the returned
 * JSON object onto a single AdQueue inside a ServiceResult. setChannel and setValue must be called
 * before execution, and both are passed to the remote call unchanged. Status 201 stops parsing
 * early and returns an empty queue. Otherwise the queue's version, position, type, play settings
 * and ads are filled from the object. Nothing is written to AdQueueCacheHashMap here.
 */
package com.mivetia.oohla.core.mode.ad.service.biz;

import android.content.Context;

import com.oohla.android.common.service.BizService;
import com.oohla.android.utils.LogUtil;
import com.mivetia.oohla.core.common.service.NMServiceResult;
import com.mivetia.oohla.core.mode.ad.Ad;
import com.mivetia.oohla.core.mode.ad.AdQueue;
import com.mivetia.oohla.core.mode.ad.service.remote.AdQueueRSGetByChannel;
import com.mivetia.oohla.core.mode.rule.RulePool;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdQueueBSGetByChannel extends BizService {

	/**
	 * Intended values for setChannel. onExecute forwards whatever channel is set without checking
	 * it against these.
	 */
	public static final int CHANNEL_APP = 1;

	public static final int CHANNEL_YP_CATALOG = 2;

	private int channel;

	private String value;

	public AdQueueBSGetByChannel(Context context) {
		super(context);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.oohla.android.common.service.BizService#onExecute()
	 */
	@Override
	protected Object onExecute() throws Exception {
		AdQueueRSGetByChannel service = new AdQueueRSGetByChannel();
		service.setChannel(channel);
		service.setValue(value);
		service.setNeedDecode(false);

		// The response is cast straight to JSONObject, so any other result type throws
		// ClassCastException here.
		JSONObject joy = (JSONObject) service.syncExecute();
		int status = service.getResultStatus();

		ServiceResult result = new ServiceResult();
		result.setStatus(status);
		AdQueue adQueue = new AdQueue();
		result.setAdQueue(adQueue);

		// On 201 the caller still gets a non-null AdQueue, just with no fields or ads filled.
		if (result.getStatus() == 201) {
			return result;
		}
		adQueue.setVersion(joy.optInt("version"));
		adQueue.setPositionId(joy.optString("position_id"));
		String code = joy.optString("code");
		LogUtil.debug("code--"+code);
		// Codes map to fixed type strings here rather than going through AdBSGetAll's conversion,
		// and fewer codes are known. Any code not listed, "1_9" for example, leaves the type
		// unset.
		if (code.equals("1_1")) {
			adQueue.setType("1");
		} else if (code.equals("1_3")) {
			adQueue.setType("2");
		} else if (code.equals("1_4")) {
			adQueue.setType("4");
		} else if (code.equals("1_7")) {
			adQueue.setType("3");
		} else if (code.equals("1_8")) {
			adQueue.setType("5");
		} else if (code.equals("1_12")) {
			adQueue.setType("8");
		} else if (code.equals("1_13")) {
			adQueue.setType("9");
		} else if (code.equals("1_11")) {
			adQueue.setType("15");
		} else if (code.equals("1_18")) {
			adQueue.setType("14");
		} else if (code.equals("1_30")) {
			adQueue.setType("30");
		}
		adQueue.setPlayMode(joy.optInt("playmodel"));
		adQueue.setIntervalTime(joy.optInt("interval_time"));
		adQueue.setContentSource(joy.optInt("ad_type"));
		adQueue.setGoogleAdCode(joy.optString("google_code"));
		adQueue.setGoogleAdHeight(joy.optInt("google_height"));
		adQueue.setGoogleAdWidth(joy.optInt("google_width"));
		adQueue.setShowAtPosition(joy.optInt("position"));
		JSONArray a = joy.optJSONArray("ad");

		RulePool.getInstance();

		// A missing "ad" array makes a null here and leaves the queue with no ads. Each ad is added
		// to the queue before its fields are filled, so an exception partway through leaves a
		// partly built ad in the queue.
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject aa = a.optJSONObject(i);
			Ad ad = new Ad();
			adQueue.getAds().add(ad);
			ad.setV_path(aa.optString("v_path"));
			// Only video queues read v_url here, while AdBSGetAll also reads it for HTML zip
			// queues. Width, height and source_type are not read at all.
			if (adQueue.getContentSource() == AdQueue.CONTENT_FROM_VIDEO) {
				ad.setV_url(aa.optString("v_url"));
			}
			ad.setCustomer_id(aa.optString("customer_id"));
			ad.setVerticalImageURL(aa
					.optString("v_path"));
			ad.setHorizontalImageURL(aa
					.optString("h_path"));
			ad.setOpenType(aa.optInt("open_type"));
			ad.setTitle(aa.optString("words"));
			ad.setContentId(aa.optString("content_id"));
			ad.setTargetUrl(aa.optString("url"));
			ad.setWeight(aa.optInt("weights"));
			ad.setId(aa.optInt("picture_id"));
			JSONObject jj = aa.optJSONObject("app");
			if (jj != null) {
				JSONObject lr = jj.optJSONObject("loginrule");
				if (lr != null) {
					int app = lr.optInt("app");
				}
			}
		}
		return result;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public static class ServiceResult extends NMServiceResult {

		private AdQueue adQueue;

		public AdQueue getAdQueue() {
			return adQueue;
		}

		public void setAdQueue(AdQueue adQueue) {
			this.adQueue = adQueue;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * com.mivetia.oohla.core.common.service.NMServiceResult#getStatusMessage()
		 */
		@Override
		public String getStatusMessage() {
			return null;
		}

	}

}
