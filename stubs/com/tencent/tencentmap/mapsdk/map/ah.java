// Stand-in for the Tencent map SDK's developer-key check (com.tencent.tencentmap.mapsdk.map.ah). There is no Tencent
// key server here, so the check always refuses: b becomes FAIL and the SDK's callers stop before any request.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;

public final class ah {

	public enum a_2 {
		SUCCESS, FAIL
	}

	// The state of the key check; null until it has run.
	public static a_2 b = null;

	// Reads the app's key; the check itself runs in a(r).
	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void a(r listener) {
		b = a_2.FAIL;
	}
}
