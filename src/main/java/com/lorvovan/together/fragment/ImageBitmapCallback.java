/*
 * Receives a bitmap through the BitmapCallback interface, stores it as the fragment's photo and
 * shows it in squareImageView.
 */
package com.lorvovan.together.fragment;

import android.graphics.Bitmap;

import com.lorvovan.together.utils.BitmapCallback;

final class ImageBitmapCallback implements BitmapCallback {

   final AddActFragment3 addFragment;

   ImageBitmapCallback(AddActFragment3 addFragment) {
      this.addFragment = addFragment;
   }

   @Override
   public void onBitmap(Bitmap bitmap) {
      addFragment.photo = bitmap;
      addFragment.squareImageView.setImageBitmap(addFragment.photo);
   }
}
