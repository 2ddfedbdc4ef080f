package com.cyvonor.spt.sgmsz.uc;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GameServer;

/**
 * The start, run by `mvn -q test -Dtest=Start`: the game server stand-in on the port of root_url,
 * then Sgmsz launched as Android's launcher would, which inits the SDK and signs in by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		GameServer server = new GameServer(Uri.parse(app.getString(R.string.root_url)).getPort());
		try {
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Robolectric.buildActivity(Sgmsz.class, launch).setup();
			System.out.println("Signed in as " + UserInfo.getUsername() + " (user id " + UserInfo.getUserId()
					+ ", session " + UserInfo.getUserSession() + ")");
		} finally {
			server.stop();
		}
	}
}
