/*
 * Holds one activity's id, name and up to three picture paths; the constructor sets only the
 * first.
 */
package com.lorvovan.together.activities;

final class ActPicItem {
	final MyPicActivity activity;
	
	public ActPicItem(MyPicActivity activity, int id, String name, String pic) {
		this.activity = activity;
		this.name = name;
		this.id = id;
		this.pic1 = pic;
	}
	int id;
	String name;
	String pic1;
	String pic2;
	String pic3;
}
