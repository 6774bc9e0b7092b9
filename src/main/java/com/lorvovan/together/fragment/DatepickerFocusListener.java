package com.lorvovan.together.fragment;

import android.content.Intent;
import android.view.View;

import com.lorvovan.together.activities.DatepickerActivity;

/**
 * 生日选择焦点监听器
 *
 */
final class DatepickerFocusListener implements View.OnFocusChangeListener {

   final SignFragment4 signFragment;

   DatepickerFocusListener(SignFragment4 signFragment) {
      this.signFragment = signFragment;
   }

   public void onFocusChange(View v, boolean hasFocus) {
      // Passes the fragment's pickerSign as SIGN; the host activity receives the picked date under
      // request code 0.
      if (hasFocus) {
         Intent intent = new Intent();
         intent.putExtra("SIGN", signFragment.pickerSign);
         intent.setClass(
                 signFragment.getActivity(),
                 DatepickerActivity.class);
         signFragment.getActivity().startActivityForResult(
                 intent, 0);
      }
   }
}
