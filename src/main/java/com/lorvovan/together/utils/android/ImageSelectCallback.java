package com.lorvovan.together.utils.android;

/**
 * 文件（录音）完成后的回调。
 */
public interface ImageSelectCallback {

	/**
	 * Called with the path of the finished file, for example the voice file that RecordButton has
	 * just recorded.
	 */
	void onFinishedRecord(String audioPath);
}
