package com.mivetia.oohla.core.mode;

/**
 * 上传进度监听
 */
public interface UploadListener {

	/**
	 * @param percent 已上传的百分比
	 */
	void onProgressUpdate(int percent);
}
