/*
 * Builds a full-screen frame holding one ZoomableImageView sized to the display. It loads the
 * image at the given path into that view and centers it.
 */
package com.lorvovan.together.activities;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.lorvovan.together.config.ImageLoaderHelper;

/**
 * 全屏显示一张图片的布局
 */
final class ContentFrameLayout extends FrameLayout {

    private ZoomableImageView contentView;
    private int width;
    private int height;

    public ContentFrameLayout(Context context, String imagePath) {
        super(context);
        // The context is cast to Activity, so the constructor must receive an Activity. The
        // display size read here sizes both the zoom view and its layout parameters.
        width = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
        height = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
        contentView = new ZoomableImageView(context, width, height);
        // The image is requested through the activity-thumbnail loader before the view is attached
        // to the frame.
        ImageLoaderHelper.displayActivityThumb(imagePath, contentView);
        LayoutParams params = new LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        contentView.setLayoutParams(params);
        addView(contentView);
    }

}
