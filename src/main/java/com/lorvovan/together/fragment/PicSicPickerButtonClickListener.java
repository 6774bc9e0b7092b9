/*
 * Starts PicSicPickerInfoActivity with request code 10. Because it goes through the hosting
 * activity's startActivityForResult, the result arrives in that activity rather than in the
 * fragment.
 */
package com.lorvovan.together.fragment;

import android.content.Intent;
import android.view.View;

import com.lorvovan.together.activities.PicSicPickerInfoActivity;

final class PicSicPickerButtonClickListener implements View.OnClickListener {

   final SignFragment4 signFragment;

   PicSicPickerButtonClickListener(SignFragment4 signFragment) {
      this.signFragment = signFragment;
   }

   public void onClick(View v) {
      Intent intent = new Intent();
      intent.setClass(
              signFragment.getActivity(),
              PicSicPickerInfoActivity.class);
      signFragment.getActivity().startActivityForResult(
              intent, 10);
   }
}
