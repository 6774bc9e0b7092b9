/*
 * Launches a camera app to take a photo that is written to PicSrcPickerActivity.capturePath. The
 * result comes back to the activity with request code 1.
 */
package com.lorvovan.together.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

final class PicSrcCaptureClickListener implements View.OnClickListener {

	final PicSrcPickerActivity activity;

	PicSrcCaptureClickListener(final PicSrcPickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		String sdState = Environment.getExternalStorageState();
		// The camera is started only when external storage is mounted; otherwise the click does
		// nothing.
		if (sdState.equals(Environment.MEDIA_MOUNTED)) {
			try {
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				File file = new File(PicSrcPickerActivity.capturePath);
				Uri pickedUri = Uri.fromFile(file);
				intent.putExtra("orientation", 0);
				// 此处指定摄取到的照片存放地址
				intent.putExtra(MediaStore.EXTRA_OUTPUT, pickedUri);
				activity.startActivityForResult(intent, 1);
			} catch (ActivityNotFoundException e) {
				// When no app handles the capture intent, only the stack trace is printed and no
				// photo is taken.
				e.printStackTrace();
			}
		}
	}
}
