// Stand-in for the Baidu map SDK's ItemizedOverlay: a layer of marked points (red dots with their
// titles). A tap near an item calls onTap(index).
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final List<Item> itemList = new ArrayList<Item>();

	/** marker is the SDK's default item picture; the stand-in draws plain dots instead. */
	public ItemizedOverlay(Drawable marker, MapView mapView) {
	}

	public void addItem(Item item) {
		itemList.add(item);
	}

	public boolean removeAll() {
		itemList.clear();
		return true;
	}

	/** An item was tapped; true when the tap is handled. */
	protected boolean onTap(int index) {
		return false;
	}

	/** A tap on the map: calls onTap(index) for the first item near it. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		Point tapped = mapView.toPixels(point);
		for (int i = 0; i < itemList.size(); i++) {
			if (mapView.near(itemList.get(i).getPoint(), tapped.x, tapped.y))
				return onTap(i);
		}
		return false;
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		for (Item item : itemList)
			mapView.mark(canvas, item.getPoint(), Color.RED, item.getTitle());
	}
}
