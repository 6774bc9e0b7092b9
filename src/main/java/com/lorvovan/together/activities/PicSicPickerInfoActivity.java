package com.lorvovan.together.activities;

import android.os.Bundle;

import com.lorvovan.together.R;

/**
 * 选择头像图片：从相册或相机取图，经 CropUserHeadActivity 裁剪后返回。The picker of
 * PicSrcPickerActivity, returning the crop as "pic" (its file name, renamed to the server's name
 * once uploaded) and "path" (its content in base64, what the upload sends).
 */
public class PicSicPickerInfoActivity extends PicSrcPickerActivity {

	/**
	 * Only the crop screen and the result keys differ from the base picker.
	 */
	public PicSicPickerInfoActivity() {
		cropper = CropUserHeadActivity.class;
		nameKey = "pic";
		dataKey = "path";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the camera listener that the base onCreate set, so it must come after
		// super.onCreate.
		findViewById(R.id.picker_camera).setOnClickListener(new PicSicCaptureClickListener(this));
	}
}
