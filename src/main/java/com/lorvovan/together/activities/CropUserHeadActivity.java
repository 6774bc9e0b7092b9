/*
 * Lets the user crop and rotate a profile picture, then returns the saved crop's file path to the
 * caller. The image named by the "path" intent extra is decoded in onCreate, scaled to fit the
 * screen, and shown in a CropImageView driven by a CropImageHelper that posts to this activity's
 * handler. onClick handles rotation, cancel and save. Page tracking under the name "用户头像裁剪" runs
 * between onResume and onPause.
 */
package com.lorvovan.together.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lorvovan.together.R;
import com.lorvovan.together.utils.android.ToastUtil;
import com.lorvovan.together.utils.screenShot.CropImageHelper;
import com.lorvovan.together.utils.screenShot.CropImageView;
import com.umeng.analytics.MobclickAgent;

public class CropUserHeadActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Created as a CropUserHeadHandler for this activity and given to CropImageHelper, so the
	 * helper's messages are handled here.
	 */
	Handler handler;
	ProgressBar progressBar;
	private CropImageView cropImageView;
	private Bitmap bitmap;
	private Button saveButton;
	private Button cancelButton;
	private Button rotateLeftButton;
	private Button rotateRightButton;
	private CropImageHelper cropHelper;
	/**
	 * Save target for the crop, read in onCreate from PicSicPickerInfoActivity.capturePath; that
	 * static value must be set before this activity is launched.
	 */
	private String picPath;
	private String hint;
	
	/**
	 * This initial text is replaced in onCreate by the "path" intent extra naming the source
	 * image.
	 */
	private String path = "CropImageActivity";
	
	//获取屏幕尺寸
	public int screenWidth=0;
	/**
	 * Filled from the display metrics in onCreate and passed to decodeScaledBitmap as the size
	 * limit.
	 */
	public int screenHeight=0;



	public CropUserHeadActivity() {
		this.hint = "";
		this.handler = new CropUserHeadHandler(this);
	}

	// ---------------------------------
	// 功能函数
	// ---------------------------------
	private static Bitmap decodeScaledBitmap(String path,
			int width, int height) {
		// Reads the bounds first without allocating pixels, then decodes with a sample size based
		// on how much larger the image is than the screen.
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			int nativeWidth = opts.outWidth;
			int nativeHeight = opts.outHeight;

			int decodedWidth = width;
			int decodedHeight = height;
			double factor = 0;
			// An image narrower or shorter than the screen is decoded unscaled, with factor 0; for
			// example, 640x480 on a 1080x1920 screen.
			if ((nativeWidth < width) || (nativeHeight < height)) {
				decodedWidth = nativeWidth;
				decodedHeight = nativeHeight;
			} else {
				// Scaling follows the longer side: a 3000x4000 portrait image against 1080x1920
				// gives factor = 4000/1920 ≈ 2.08 and decodedWidth ≈ 1440.
				if (nativeWidth > nativeHeight) {
					factor = (double) nativeWidth / width;
					decodedHeight = (int) (nativeHeight / factor);
				} else {
					factor = (double) nativeHeight / height;
					decodedWidth = (int) (nativeWidth / factor);
				}
			}

			BitmapFactory.Options opts2 = new BitmapFactory.Options();
			// A factor of 2.08 becomes sample size 3, and factor 0 becomes 1, which decodes at
			// full size.
			opts2.inSampleSize = (int) factor + 1;
			opts2.inJustDecodeBounds = false;
			opts2.outHeight = decodedHeight;
			opts2.outWidth = decodedWidth;
			bitmap = BitmapFactory.decodeFile(path, opts2);
			return bitmap;
		} catch (Exception e) {
			// TODO: 异常处理
		}
		// Exceptions are swallowed and null is returned, which onCreate treats as a missing
		// picture.
		return bitmap;
	}

	// ---------------------------------
	// 抽象函数
	// ---------------------------------
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rotate_left:
			// A press on either rotate button turns the image a quarter turn, 270 degrees for left
			// and 90 for right.
			this.cropHelper.rotate(270f);
			break;

		case R.id.rotate_right:
			this.cropHelper.rotate(90f);
			break;

		case R.id.cancel:
			finish();
			break;

		case R.id.save:
			// The cropped bitmap is saved to picPath and the resulting path is returned with
			// RESULT_OK under the "path" key.
			String capturePath = CropImageHelper.saveCrop(
					this.cropHelper.getCroppedBitmap(), picPath);
			Intent intent = new Intent();
			intent.putExtra("path", capturePath);
			setResult(RESULT_OK,intent);
			finish();
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.croper);

		MobclickAgent.setDebugMode( true );
		// Automatic activity tracking is off, so page data comes only from the
		// onPageStart/onPageEnd pair.
		MobclickAgent.openActivityDurationTrack(false);
		
		picPath = PicSicPickerInfoActivity.capturePath;

		//获取当前屏幕尺寸
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth=metrics.widthPixels;
		screenHeight=metrics.heightPixels;
				
		Intent intent = this.getIntent();
		this.path = intent.getStringExtra("path");

		this.cropImageView = (CropImageView) findViewById(R.id.cropimage);

		this.saveButton = (Button) findViewById(R.id.save);
		this.cancelButton = (Button) findViewById(R.id.cancel);
		this.rotateLeftButton = (Button) findViewById(R.id.rotate_left);
		this.rotateRightButton = (Button) findViewById(R.id.rotate_right);
		
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		rotateLeftButton.setOnClickListener(this);
		rotateRightButton.setOnClickListener(this);


		try {
			this.bitmap = decodeScaledBitmap(this.path, this.screenWidth,
					this.screenHeight);
			// A null decode ends the activity with a toast, and cropHelper stays null.
			if (bitmap == null) {
				ToastUtil.show(CropUserHeadActivity.this, "没有找到图片", Toast.LENGTH_SHORT);
				this.finish();
			} else {
				// The view is reset and loaded with the bitmap before CropImageHelper is created
				// around it and given the same bitmap.
				this.cropImageView.reset();
				this.cropImageView.setImageBitmap(this.bitmap);
				this.cropImageView.setImageBitmapResetBase(this.bitmap);
				this.cropHelper = new CropImageHelper(this, this.cropImageView, this.handler);
				this.cropHelper.setBitmap(this.bitmap);
				
			}
		} catch (Exception e) {
			ToastUtil.show(CropUserHeadActivity.this, "没有找到图片", Toast.LENGTH_SHORT);
			this.finish();
		}
		
		//进度条
		progressBar = new ProgressBar(this);
		FrameLayout.LayoutParams paras = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		paras.gravity = Gravity.CENTER;
		// A centered, initially hidden progress spinner is added on top of the crop layout.
		this.addContentView(progressBar, paras);
		progressBar.setVisibility(View.INVISIBLE);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("用户头像裁剪");
        MobclickAgent.onResume(this);		
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("用户头像裁剪");
		MobclickAgent.onPause(this);
	}
	
	@Override
    protected void onStop() {
    	super.onStop();
    	//清除内存占用
        if(this.bitmap!=null){           
        	// Clears only this field's reference; the view and helper were handed the same bitmap.
        	this.bitmap=null;
        }
    }
    
}
