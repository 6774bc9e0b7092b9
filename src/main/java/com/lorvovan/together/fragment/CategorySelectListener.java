/*
 * Handles category spinner picks on the add-activity form. Positions 0 to 2 hide the fragment's
 * topic layout. Position 3 outside edit mode opens a category picker. Any other case stores
 * position + 1 as the host activity's topicId, so position 0 gives topicId 1.
 */
package com.lorvovan.together.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorvovan.together.activities.AddActActivity;
import com.lorvovan.together.activities.CatepickerActivity;

/**
 * 分类选择监听器
 * 
 */
final class CategorySelectListener implements AdapterView.OnItemSelectedListener {
    /**
     * 父窗口
     */
    final AddActFragment1 fragment;

    /**
     * 创建分类控件选择监听器
     * 
     * @param fragment 父窗口
     */
    CategorySelectListener(AddActFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position < 3) {
            fragment.topicLayout.setVisibility(View.GONE);
        }
        // The picker is started from the host activity with request code 2, so its result goes to
        // that activity's onActivityResult. In edit mode, position 3 falls to the else branch and
        // sets topicId 4.
        if(position == 3 && !fragment.editMode){
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), CatepickerActivity.class);
            fragment.getActivity().startActivityForResult(intent, 2);
        }else{
            ((AddActActivity)fragment.getActivity()).topicId = position + 1;
        }
    }
    
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // 无处理
    }
}
