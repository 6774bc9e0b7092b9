package com.lorvovan.together.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.config.StoragePaths;
import com.lorvovan.together.utils.FileBase64Utils;
import com.lorvovan.together.utils.FileUtils;

import java.io.File;

/**
 * 选择图片：从相册或相机取图，经 CropImageActivity 裁剪后返回。The cropped picture is saved in the
 * image directory at capturePath, and returned as "imgName" (its file name there) and
 * "base64String" (its content), which the callers upload.
 */
public class PicSrcPickerActivity extends Activity implements View.OnClickListener {

	/**
	 * Where the camera writes its photo and where CropImageActivity saves the crop; a new file
	 * name in the image directory each time the picker opens.
	 */
	public static String capturePath;

	/** The crop screen, and the extras that the crop is returned in (file name, base64 content). */
	Class<? extends Activity> cropper = CropImageActivity.class;
	String nameKey = "imgName";
	String dataKey = "base64String";

	private TextView cameraButton;
	private TextView galleryButton;
	private TextView cancelButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pic_picker);

		// Created first, so the camera and the crop can write into the directory; the result of
		// mkdirs is ignored.
		new File(StoragePaths.imageDir).mkdirs();
		// A new millisecond-stamped name each time the picker opens; being static, a later
		// picker's name replaces it.
		capturePath = StoragePaths.imageDir + "/" + System.currentTimeMillis() + ".jpg";

		cameraButton = (TextView) findViewById(R.id.picker_camera);
		cameraButton.setOnClickListener(new PicSrcCaptureClickListener(this));
		galleryButton = (TextView) findViewById(R.id.picker_gallery);
		galleryButton.setOnClickListener(this);
		cancelButton = (TextView) findViewById(R.id.picker_cancel);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.picker_gallery:
			// 从相册选择，结果为请求码0
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, 0);
			break;
		case R.id.picker_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks, shots and crops end here, and the picker stays open.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 0:// 相册
			// getPicturePath returns null when the media store query finds no row.
			startCrop(getPicturePath(data.getData()));
			break;
		case 1:// 相机，照片已写到 capturePath
			startCrop(capturePath);
			break;
		case 2:// 裁剪完成
			// The crop screen returns its saved file in the "path" extra; its file name and Base64
			// content go out under this picker's keys.
			String path = data.getStringExtra("path");
			Intent intent = new Intent();
			intent.putExtra(nameKey, FileUtils.getFileName(path));
			intent.putExtra(dataKey, FileBase64Utils.encodeFileToBase64(path));
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	private void startCrop(String path) {
		Intent intent = new Intent();
		intent.putExtra("path", path);
		intent.setClass(this, cropper);
		// Request code 2 marks the crop result in onActivityResult.
		startActivityForResult(intent, 2);
	}

	/**
	 * The file path of a picked picture: the media store's data column, or the path of a file
	 * uri.
	 */
	private String getPicturePath(Uri uri) {
		String path = null;
		Cursor cursor = getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			// Closed whether or not a row was found.
			cursor.close();
		} else {
			path = uri.getPath();
		}
		return path;
	}
}
