/*
 * Step three of the activity-creation flow: a description field and a photo picker. Tapping either
 * image view starts PicSrcPickerActivity with request code 4 and a width extra of 1.15 for the
 * wide view or 1 for the square view. The returned image name and Base64 data go into static
 * fields, and onResume decodes them into the square view. In edit mode the description is
 * prefilled, and the existing picture is loaded from a local cache file or, if that fails, by an
 * ImageLoadTask. The static fields stay set until onDestroy clears them.
 */
package com.lorvovan.together.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorvovan.together.R;
import com.lorvovan.together.activities.AddActActivity;
import com.lorvovan.together.activities.PicSrcPickerActivity;
import com.lorvovan.together.config.StoragePaths;
import com.lorvovan.together.utils.BitmapDecoder;
import com.lorvovan.together.utils.DistanceCalculator;
import com.lorvovan.together.utils.ImageCache;
import com.lorvovan.together.utils.ImageLoadTask;
import com.lorvovan.together.utils.InputValidator;
import com.lorvovan.together.utils.android.ToastUtil;

/**
 * 
 * 新建活动第3步的Fragment. 填写活动的描述，并上传活动图片
 */

@SuppressLint("ValidFragment")
public class AddActFragment3 extends Fragment implements
		android.view.View.OnClickListener {
	public EditText descriptionInput;
	public ImageView wideImageView;
	public ImageView squareImageView;
	public Bitmap photo;
	private boolean editMode = false;
	private String[] activityData;
	/**
	 * Public and static, so other classes can read the picked image, and it survives view
	 * recreation; onDestroy resets it.
	 */
	public static String imgName;
	public static String base64Image;

	public AddActFragment3() {

	}

	public AddActFragment3(boolean mode) {
		this.editMode = mode;
	}

	/**
	 * Empty text shows a toast and returns false. Non-empty text must also pass
	 * InputValidator.isValid, and if it fails this method returns false without showing a toast.
	 */
	public final boolean validateDescription(Context context) {
		boolean flag = false;

		if (descriptionInput.getText() != null
				&& !"".equals(descriptionInput.getText().toString())) {
			InputValidator.getInstance();
			if (InputValidator.isValid(descriptionInput.getText().toString())) {
				flag = true;
			}

		} else {
			ToastUtil.show(context, "请填写活动详情", Toast.LENGTH_SHORT);
		}

		return flag;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		wideImageView.setOnClickListener(this);
		squareImageView.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK with request code 4, the code both launches use, is handled. onResume is
		// called directly so the new photo appears at once.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 4:
				imgName = data.getStringExtra("imgName");
				base64Image = data.getStringExtra("base64String");
				onResume();
				break;

			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addact_step3_wide_photo:
			Intent intentWide = new Intent();
			intentWide.putExtra("width", 1.15f);
			intentWide.setClass(getActivity(), PicSrcPickerActivity.class);
			// Both views use request code 4, so onActivityResult cannot tell which one was tapped;
			// the result always lands in the square view.
			startActivityForResult(intentWide, 4);
			break;
		case R.id.addact_step3_square_photo:
			Intent intentSquare = new Intent();
			intentSquare.putExtra("width", 1);
			intentSquare.setClass(getActivity(), PicSrcPickerActivity.class);
			startActivityForResult(intentSquare, 4);
			break;
		default:
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.addactivity_step3, null);
		descriptionInput = (EditText) view.findViewById(R.id.edit_new_activity_description);
		wideImageView = (ImageView) view.findViewById(R.id.addact_step3_wide_photo);
		squareImageView = (ImageView) view
				.findViewById(R.id.addact_step3_square_photo);
		// In edit mode only the square view is shown because the existing picture goes there.
		// Index 5 is the description and index 6 the image URL.
		if (editMode) {
			wideImageView.setVisibility(View.GONE);
			squareImageView.setVisibility(View.VISIBLE);
			activityData = ((AddActActivity) getActivity()).getData();
			descriptionInput.setText(activityData[5]);
			
			// 加载活动图片：先查本地缓存，没有时再启动下载任务
			ImageCache.enabled = true;
			if (ImageCache.instance == null) {
				ImageCache.instance = new ImageCache();
			}
			ImageCache loader = ImageCache.instance;
			String url = activityData[6];
			ImageView imageView = squareImageView;
			String cacheDir = StoragePaths.imageDir;
			FragmentActivity activity = getActivity();
			ImageBitmapCallback callback = new ImageBitmapCallback(this);
			if (url != null && !url.equals("")) {
				// The view is tagged with the URL, and the cache lookup below runs only while the
				// tag still equals it.
				imageView.setTag(url);
				String fileName = "";
				if (url != null) {
					DistanceCalculator.prepare();
					// The cache file name comes from DistanceCalculator.toFileName, called after
					// prepare().
					fileName = DistanceCalculator.toFileName(url);
				}
				if (imageView != null && url.equals(imageView.getTag())) {
					// The size hint is the layout height times width; for example, 200 by 150
					// gives 30000. The layout params must therefore already be set by the inflated
					// XML.
					Bitmap bitmap = BitmapDecoder.decodeFile(cacheDir + "/" + fileName,
							imageView.getLayoutParams().height * imageView.getLayoutParams().width);
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
					} else if (url != null) {
						boolean needLoad;
						if (imageView != null) {
							String tag = (String) imageView.getTag();
							// A download starts only when loader.loadingTasks has no task for this
							// URL, so a repeated call does not fetch the same image twice.
							needLoad = !(loader.loadingTasks != null && loader.loadingTasks.get(tag) != null);
						} else {
							needLoad = true;
						}
						if (needLoad) {
							ImageLoadTask task = new ImageLoadTask(loader, url, imageView, cacheDir,
									activity, callback);
							if (imageView != null) {
								task.execute(new String[0]);
								// Registering the task under its URL is what the check above looks
								// up.
								loader.loadingTasks.put(url, task);
							}
						}
					}
				}
			}
		}
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the static fields keeps a later instance from showing this photo.
		imgName = null;
		base64Image = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The presence of imgName, not base64Image, triggers the switch to the square view.
		if (imgName != null) {
			if (wideImageView.getVisibility() == View.VISIBLE) {
				wideImageView.setVisibility(View.GONE);
			}
			if (squareImageView.getVisibility() == View.GONE) {
				squareImageView.setVisibility(View.VISIBLE);
			}
			// A null base64Image gives a null bitmap, which clears the view. Bytes that
			// BitmapFactory cannot decode also give null, while malformed Base64 makes
			// Base64.decode throw IllegalArgumentException.
			photo = AddActFragment3.base64Image == null ? null : BitmapFactory
					.decodeByteArray(Base64.decode(AddActFragment3.base64Image,
							Base64.DEFAULT), 0, Base64.decode(
							AddActFragment3.base64Image, Base64.DEFAULT).length);
			squareImageView.setImageBitmap(photo);
		}
	}

}
