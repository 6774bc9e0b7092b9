/*
 * Opens the detail screen for a tapped row of the fragment's activity list. The list has a header
 * row, so a list position maps to the activs entry one below it. The Activ and the raw position
 * are put on the fragment's shared intent, and the hosting activity starts ActDetailActivity with
 * it.
 */
package com.lorvovan.together.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lorvovan.together.activities.ActDetailActivity;
import com.lorvovan.together.model.Activ;

final class ActivityItemClickListener implements AdapterView.OnItemClickListener {

   final BaseActFragment baseFragment;

   ActivityItemClickListener(BaseActFragment baseFragment) {
      this.baseFragment = baseFragment;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

      // 列表首行为头部，数据从位置 1 开始
      if (position > 0 && position - 1 < baseFragment.activs.size()) {
         Activ activ = baseFragment.activs.get(position - 1);
         baseFragment.intent.putExtra("activ", activ);
         baseFragment.intent.putExtra("position", position);
         baseFragment.intent.setClass(
                 baseFragment.getActivity(), ActDetailActivity.class);
         baseFragment.getActivity().startActivity(baseFragment.intent);
      }
   }

}
