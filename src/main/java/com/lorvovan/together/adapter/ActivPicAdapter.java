/*
 * Shows each Activ's picture in a fragment_me_item row through
 * ImageLoaderHelper.displayActivityImage; the picture is the only thing bound.
 */
package com.lorvovan.together.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.lorvovan.together.R;
import com.lorvovan.together.config.ImageLoaderHelper;
import com.lorvovan.together.model.Activ;

public final class ActivPicAdapter extends ArrayAdapter<Activ> {
	
	private Context context;
	
	public ActivPicAdapter(Context context) {
		super(context, 0);
		this.context=context;
	}
	

	/**
	 * Reuses convertView when one is given, but looks up the image view on every call instead of
	 * caching it in a tag. getItem must return a non-null Activ here, because nothing guards the
	 * picture read.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.fragment_me_item, null);
		}
				
		ImageView contentView=(ImageView) convertView.findViewById(R.id.my_acti_content_pic);
		Activ activ=getItem(position);
		
		ImageLoaderHelper.displayActivityImage(activ.getPicture(), contentView);
		return convertView;
	}

}
