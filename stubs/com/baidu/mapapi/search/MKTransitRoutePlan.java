// Stand-in for the Baidu map SDK's MKTransitRoutePlan. With no bus server the plan is the straight
// line between its ends; its content names the ends, joined by "_" as the SDK joins its steps.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKTransitRoutePlan {
	private final MKRoute line;
	private final String content;

	MKTransitRoutePlan(MKRoute line, String content) {
		this.line = line;
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	/** Length in metres. */
	public int getDistance() {
		return line.getDistance();
	}

	public GeoPoint getStart() {
		return line.getStart();
	}

	public GeoPoint getEnd() {
		return line.getEnd();
	}
}
