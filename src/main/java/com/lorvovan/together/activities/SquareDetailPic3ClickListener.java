/*
 * Opens showPicActivities with the topic message's third picture path under the picPath extra. The
 * target is named by class, so no intent filter is involved.
 */
package com.lorvovan.together.activities;

import android.content.Intent;
import android.view.View;

final class SquareDetailPic3ClickListener implements View.OnClickListener {

    SquareDetailPic3ClickListener(SquareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 点击图片查看高清大图
        Intent intent = new Intent();
        // topicMessage is read at click time, so it must already be loaded when the picture is
        // tapped.
        intent.putExtra("picPath", activity.topicMessage.getPicture3());
        intent.setClass(activity.getApplicationContext(), showPicActivities
                .class);
        activity.startActivity(intent);
    }

    final SquareDetailActivity activity;

}
