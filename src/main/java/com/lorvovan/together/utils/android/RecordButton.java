package com.lorvovan.together.utils.android;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.lorvovan.together.config.StoragePaths;

import java.io.File;
import java.io.IOException;

/**
 * 按住说话的按钮：按下开始录音，松开结束录音并把录音文件交给监听器。
 * <p>
 * The voice goes to a new file in the sound folder. It is recorded as Ogg (Opus), because the
 * chat tells a voice file from a picture by its suffix (FileUtils.getFileTypeCode), and of the
 * sound suffixes it knows Ogg is the one MediaRecorder writes.
 */
public class RecordButton extends Button {

	private MediaRecorder recorder;
	private String fileName;
	private ImageSelectCallback finishedListener;

	public RecordButton(Context context) {
		super(context);
	}

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecordButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 录音完成后的回调，参数为录音文件的路径
	 */
	public void setOnFinishedRecordListener(ImageSelectCallback listener) {
		finishedListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setText("松开 结束");
			startRecording();
			break;
		case MotionEvent.ACTION_UP:
			setText("按住 说话");
			finishRecording();
			break;
		case MotionEvent.ACTION_CANCEL:
			setText("按住 说话");
			cancelRecording();
			break;
		}
		return true;
	}

	private void startRecording() {
		new File(StoragePaths.soundDir).mkdirs();
		fileName = StoragePaths.soundDir + "/" + System.currentTimeMillis()
				+ ".ogg";

		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.OGG);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.OPUS);
		recorder.setOutputFile(fileName);
		try {
			recorder.prepare();
			recorder.start();
		} catch (IOException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * 结束录音，把文件交给监听器
	 */
	private void finishRecording() {
		if (recorder == null)
			return;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// stop() fails when nothing was recorded, e.g. after a very short press; the file
			// holds no voice then.
			recorder.release();
			recorder = null;
			new File(fileName).delete();
			return;
		}
		recorder.release();
		recorder = null;
		if (finishedListener != null)
			finishedListener.onFinishedRecord(fileName);
	}

	/**
	 * 取消录音，删除文件
	 */
	private void cancelRecording() {
		if (recorder == null)
			return;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		recorder.release();
		recorder = null;
		new File(fileName).delete();
	}
}
