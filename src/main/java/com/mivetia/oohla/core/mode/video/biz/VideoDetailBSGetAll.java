/*
 * Loads one video's full detail and turns the JSON reply into a VideoDetailMode. The constructor
 * builds a VideoDetailRSGetAll for the video id. onExecute runs it synchronously, copies the
 * scalar fields, then turns four optional arrays into bean lists. Those arrays are bitstreams,
 * subtitles, translate and yuantranslate. The populated VideoDetailMode is the result.
 */
package com.mivetia.oohla.core.mode.video.biz;

import android.content.Context;

import com.oohla.android.common.service.BizService;
import com.mivetia.oohla.core.mode.video.VideoDetailMode;
import com.mivetia.oohla.core.mode.video.VideoDetailMode.BitstreamsBean;
import com.mivetia.oohla.core.mode.video.VideoDetailMode.SubtitlesBean;
import com.mivetia.oohla.core.mode.video.VideoDetailMode.TranslateBean;
import com.mivetia.oohla.core.mode.video.remote.VideoDetailRSGetAll;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoDetailBSGetAll extends BizService {
	VideoDetailRSGetAll videoDetailRSGetter;

	public VideoDetailBSGetAll(Context context, String videoId) {
		super(context);
		videoDetailRSGetter = new VideoDetailRSGetAll(videoId);
	}

	@Override
	protected Object onExecute() throws Exception {
		// The remote result is turned into a string and parsed again. A reply that is not a JSON
		// object makes the JSONObject constructor throw, and the exception leaves onExecute.
		String json = videoDetailRSGetter.syncExecute().toString();
		JSONObject jsonObject = new JSONObject(json);


		VideoDetailMode videoDetailMode = new VideoDetailMode();
		//输入基本信息
		videoDetailMode.setIdX(jsonObject.optString("id"));
		videoDetailMode.setName(jsonObject.optString("name"));
		videoDetailMode.setDesc(jsonObject.optString("desc"));
		videoDetailMode.setIcon(jsonObject.optString("icon"));
		videoDetailMode.setTag(jsonObject.optString("tag"));
		videoDetailMode.setTimedesc(jsonObject.optString("timedesc"));
		videoDetailMode.setVideo_url(jsonObject.optString("video_url"));
		videoDetailMode.setView_count(jsonObject.optString("view_count"));
		videoDetailMode.setComment_count(jsonObject.optString("comment_count"));
		videoDetailMode.setVideotype(jsonObject.optString("videotype"));
		videoDetailMode.setLikecount(jsonObject.optString("likecount"));

		//输入bitstreams 清晰度
		JSONArray bitstreamsArray = jsonObject.optJSONArray("bitstreams");
		List<BitstreamsBean> bitstreamsBeanList = new ArrayList<BitstreamsBean>();
		// The null check sits in the loop condition, so a missing or non-array "bitstreams" key
		// just leaves the list empty. getJSONObject(i) throws if an element is not an object,
		// which aborts the whole parse.
		for (int i = 0; bitstreamsArray != null && i < bitstreamsArray.length(); i++) {
			JSONObject bitstreamsObject = bitstreamsArray.getJSONObject(i);
			BitstreamsBean bitstreamsBean = new BitstreamsBean();
			bitstreamsBean.setName(bitstreamsObject.optString("name"));
			bitstreamsBean.setUrl(bitstreamsObject.optString("url"));

			bitstreamsBeanList.add(bitstreamsBean);
		}
		videoDetailMode.setBitstreams(bitstreamsBeanList);

		//输入字幕内容
		JSONArray subtitlesArray = jsonObject.optJSONArray("subtitles");
		List<SubtitlesBean> subtitlesBeanList = new ArrayList<SubtitlesBean>();
		// Subtitles are built the same way: one SubtitlesBean per element, in array order.
		// is_default is kept as the raw string, not a boolean.
		for (int i = 0; subtitlesArray != null && i < subtitlesArray.length(); i++) {
			JSONObject subtitlesObject = subtitlesArray.getJSONObject(i);
			SubtitlesBean subtitlesModel = new SubtitlesBean();
			subtitlesModel.setIdX(subtitlesObject.optString("id"));
			subtitlesModel.setLanguage(subtitlesObject.optString("language"));
			subtitlesModel.setIs_default(subtitlesObject.optString("is_default"));
			subtitlesModel.setUrl(subtitlesObject.optString("url"));

			subtitlesBeanList.add(subtitlesModel);
		}
		videoDetailMode.setSubtitles(subtitlesBeanList);

		//输入翻译内容
		JSONArray translateArray = jsonObject.optJSONArray("translate");
		List<TranslateBean> translateBeanList = new ArrayList<TranslateBean>();
		// start, end and text are stored as strings exactly as sent. No time parsing or ordering
		// is applied, so the list keeps the server's order.
		for (int i = 0; translateArray != null && i < translateArray.length(); i++) {
			JSONObject translateObject = translateArray.getJSONObject(i);
			TranslateBean translateBean = new TranslateBean();
			translateBean.setStart(translateObject.optString("start"));
			translateBean.setEnd(translateObject.optString("end"));
			translateBean.setText(translateObject.optString("text"));

			translateBeanList.add(translateBean);
		}
		videoDetailMode.setTranslate(translateBeanList);

		//输入原始翻译内容
		JSONArray yuantranslateArray = jsonObject.optJSONArray("yuantranslate");
		List<TranslateBean> yuantranslateBeanList = new ArrayList<TranslateBean>();
		// This loop repeats the translate loop above but reads "yuantranslate" into its own list.
		// A change to TranslateBean parsing has to be made in both loops.
		for (int i = 0; yuantranslateArray != null && i < yuantranslateArray.length(); i++) {
			JSONObject translateObject = yuantranslateArray.getJSONObject(i);
			TranslateBean translateBean = new TranslateBean();
			translateBean.setStart(translateObject.optString("start"));
			translateBean.setEnd(translateObject.optString("end"));
			translateBean.setText(translateObject.optString("text"));

			yuantranslateBeanList.add(translateBean);
		}
		videoDetailMode.setYuantranslate(yuantranslateBeanList);

		// Every list is set, possibly empty, so callers get no null lists, even when an array is
		// missing.
		return videoDetailMode;
	}


}
