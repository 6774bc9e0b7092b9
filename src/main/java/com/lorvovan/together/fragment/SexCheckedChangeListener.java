/*
 * Maps the sex radio group to the fragment's user: the male button sets true and the female button
 * sets false.
 */
package com.lorvovan.together.fragment;

import android.widget.RadioGroup;

final class SexCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

   final SignFragment4 signFragment;

   SexCheckedChangeListener(SignFragment4 signFragment) {
      this.signFragment = signFragment;
   }

   public void onCheckedChanged(RadioGroup group, int checkedId) {
      // The checked id is compared with the fragment's two buttons. Any other id leaves the user's
      // sex unchanged.
      if (checkedId == signFragment.maleButton.getId()) {
         // 选择男 设置为 true
         signFragment.user.setSex(true);
      } else if (checkedId == signFragment.femaleButton.getId()) {
         // 选择女 设置为false
         signFragment.user.setSex(false);
      }
   }
}
