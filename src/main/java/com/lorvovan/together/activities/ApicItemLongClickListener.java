/*
 * A long press asks ApicActivity to confirm deleting the picture at that position. Returning true
 * consumes the press, so no ordinary item click follows it.
 */
package com.lorvovan.together.activities;

import android.view.View;
import android.widget.AdapterView;

final class ApicItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final ApicActivity activity;
	
	ApicItemLongClickListener(ApicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> arg0, View arg1,
			int position, long id) {
		activity.confirmDeletePicture(position);
		return true;
	}
}
