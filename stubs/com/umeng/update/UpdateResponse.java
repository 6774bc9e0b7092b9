// Stand-in for Umeng update's UpdateResponse, the description of an available update. There is
// no update server, so there is never an update to describe.
package com.umeng.update;

public class UpdateResponse {
	private UpdateResponse() {
	}
}
