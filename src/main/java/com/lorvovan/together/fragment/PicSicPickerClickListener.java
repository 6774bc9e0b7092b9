/*
 * Launches PicSicPickerInfoActivity for a result with request code 10 from the hosting activity.
 * That activity's onActivityResult receives the choice, and the fragment does not.
 */
package com.lorvovan.together.fragment;

import android.content.Intent;
import android.view.View;

import com.lorvovan.together.activities.PicSicPickerInfoActivity;

final class PicSicPickerClickListener implements View.OnClickListener {

   final SignFragment4 signFragment;

   PicSicPickerClickListener(SignFragment4 signFragment) {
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
