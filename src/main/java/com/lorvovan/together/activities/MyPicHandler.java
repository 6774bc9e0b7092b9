/*
 * On message 102, rebuilds the picture list from the screen's loaded pictures, grouping them by
 * activity id into ActPicItem rows kept in picHolders and in the adapter; other codes do nothing.
 */
package com.lorvovan.together.activities;

import android.os.Handler;
import android.os.Message;

import com.lorvovan.together.model.ActiPic;

import java.util.Map;

final class MyPicHandler extends Handler {
	final MyPicActivity activity;
	
	MyPicHandler(MyPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 102:
			activity.picAdapter.clear();
			activity.picHolders.clear();
			// An activity's first picture creates its row with pic1, later ones fill pic2 then
			// pic3, and any further picture is dropped; for example four pictures of activity 7
			// give one row with three paths.
			for (int i = 0; i < activity.pics.size(); i++) {
				ActiPic pic = activity.pics.get(i);
				int id = pic.getActivity().getId();
				if (activity.picHolders.get(id) != null) {
					if (activity.picHolders.get(id).pic1 == null) {
						activity.picHolders.get(id).pic1 = pic.getActPicture();
					} else if (activity.picHolders.get(id).pic2 == null) {
						activity.picHolders.get(id).pic2 = pic.getActPicture();
					} else if (activity.picHolders.get(id).pic3 == null) {
						activity.picHolders.get(id).pic3 = pic.getActPicture();
					}
				} else {
					activity.picHolders.put(id, new ActPicItem(activity, id, pic.getActivity().getName(), pic.getActPicture()));
				}
			}
			for (Map.Entry<Integer, ActPicItem> entry : activity.picHolders.entrySet()) {
				ActPicItem item = entry.getValue();
				activity.picAdapter.add(item);
			}
			activity.picAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
