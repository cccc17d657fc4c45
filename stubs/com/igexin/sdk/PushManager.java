// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk.PushManager): there is no push service here, so it
// accepts the calls and binds nothing.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
	}

	public boolean bindAlias(Context context, String alias) {
		return false;
	}
}
