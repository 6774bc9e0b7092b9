/*
 * Supplies one row per Topic in the theme list, inflating list_theme and filling its text and
 * background image. Rows are recycled through convertView.
 */
package com.lorvovan.together.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.config.ImageLoaderHelper;
import com.lorvovan.together.model.Topic;

final class TopicListAdapter extends ArrayAdapter<Topic> {

   final ThemeFragment themeFragment;

   public TopicListAdapter(ThemeFragment themeFragment, Context context) {
      // Resource id 0 is passed because getView inflates its own layout and never uses the
      // adapter's default resource.
      super(context, 0);
      this.themeFragment = themeFragment;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // A recycled row is used again as it is, and only a null convertView is inflated.
      if (convertView == null)
         convertView = LayoutInflater.from(
                 themeFragment.getActivity()).inflate(R.layout.list_theme, null);

      ImageView bg = (ImageView) convertView.findViewById(R.id.bg_theme);
      TextView themeText = (TextView) convertView.findViewById(R.id.theme_text);

      Topic topic = getItem(position);

      // A null name or null picture leaves that view as it was, which for a recycled row is the
      // previous topic's content.
      if (topic.getName() != null)
         themeText.setText(topic.getName());
      if (topic.getPicture() != null)
         ImageLoaderHelper.displayTopicImage(topic.getPicture(), bg);

      return convertView;
   }

}
