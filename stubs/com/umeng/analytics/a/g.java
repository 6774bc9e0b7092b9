// Stand-in for Umeng analytics' obfuscated com.umeng.analytics.a.g, which the first commit's
// d.java implements: a record read from (a) and written to (b) a JSON object.
package com.umeng.analytics.a;

import org.json.JSONException;
import org.json.JSONObject;

public interface g {
	void a(JSONObject object);

	void b(JSONObject object) throws JSONException;
}
