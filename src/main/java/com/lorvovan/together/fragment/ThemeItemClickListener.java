/*
 * Opens SquareActivity for a tapped topic in the theme list, passing the topic's id as "tag" and
 * its name as "title".
 */
package com.lorvovan.together.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorvovan.together.activities.MainActivity;
import com.lorvovan.together.activities.SquareActivity;

final class ThemeItemClickListener implements AdapterView.OnItemClickListener {

   final ThemeFragment themeFragment;

   ThemeItemClickListener(ThemeFragment themeFragment) {
      this.themeFragment = themeFragment;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position,
           long id) {

      Intent intent = new Intent();
      // Here the position indexes the adapter directly, because this list has no header offset.
      intent.putExtra("tag", themeFragment.adapter.getItem(position).getId());
      intent.putExtra("title", themeFragment.adapter.getItem(position)
              .getName());
      // The static MainActivity.instance is the context for the intent's class, while the fragment
      // itself starts the activity.
      intent.setClass(
              MainActivity.instance, SquareActivity.class);
      themeFragment.startActivity(intent);

   }
}
