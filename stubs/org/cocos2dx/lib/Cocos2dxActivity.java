// Stand-in for the cocos2d-x engine's activity (the engine is not rebuilt): there is no GL view or
// GL thread here, so work meant for the GL thread runs on the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	private static Context sContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	public static Context getContext() {
		return sContext;
	}

	public void runOnGLThread(Runnable r) {
		runOnUiThread(r);
	}
}
