package com.cyvonor.spt.sgmsz.uc;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.PaymentInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class SgmszTest {
	/**
	 * The full-screen immersive flags the activity is expected to keep on its decor view.
	 */
	static final int HIDDEN = SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_IMMERSIVE
			| SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
	/**
	 * Every test shares this one SDK instance, so its state carries over from test to test unless
	 * it is reset.
	 */
	final UCGameSDK sdk = UCGameSDK.defaultSDK();
	int port;
	GameServer server;
	ActivityController<Sgmsz> controller;
	Sgmsz activity;
	View decor;
	/**
	 * Kept so that stopServer can put stderr back after launch redirects it.
	 */
	final PrintStream stderr = System.err;
	/** What the game's native part was told: its stand-in prints it to stderr. */
	final ByteArrayOutputStream gameTold = new ByteArrayOutputStream();

	@Before
	public void launch() throws Exception {
		// These static flags would otherwise still hold the previous test's sign-in state.
		Sgmsz.m_loginState = Sgmsz.m_logining = false;
		sdk.userName = "player";
		// Payments stay unpaid unless a test opts in.
		sdk.setPaid(false);
		ShadowLog.clear();
		// With autoflush on, the game's messages show up in gameTold as soon as they are printed.
		System.setErr(new PrintStream(gameTold, true));
		port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.root_url)).getPort();
		// The server has to be listening before setup, because the launch signs in by itself.
		server = new GameServer(port);
		controller = Robolectric.buildActivity(Sgmsz.class).setup();
		activity = controller.get();
		decor = activity.getWindow().getDecorView();
	}

	@After
	public void stopServer() {
		System.setErr(stderr);
		server.stop();
	}

	/** Signs out through the SDK (logout notice 0) and unsets the user, so that a new sign-in shows. */
	void signOut() throws Exception {
		sdk.logout();
		// If the id were not cleared, a later check for "1" could not tell a new sign-in from the
		// earlier one.
		UserInfo.setUserId(null);
	}

	/**
	 * True when any entry logged under the tag has exactly this message.
	 */
	boolean logged(String tag, String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.equals(msg))
				return true;
		return false;
	}

	@Test
	public void launchAddsOverlaysHidesNavigationAndSignsIn() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The web layout is added first and the top layout second, so the top layout draws above
		// it.
		assertSame(Sgmsz.m_webLayout, content.getChildAt(0));
		assertSame(Sgmsz.m_topLayout, content.getChildAt(1));
		assertEquals(PushService.class.getName(),
				shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertEquals(HIDDEN, decor.getSystemUiVisibility());
		// The flags are cleared and the change is dispatched, which shows that the activity puts
		// them back.
		decor.setSystemUiVisibility(0);
		decor.dispatchSystemUiVisibilityChanged(0);
		assertEquals(HIDDEN, decor.getSystemUiVisibility());

		// The server is new for each test and its user map starts empty, so the first token gets
		// size 0 + 1 = 1 and the name "player 1".
		assertEquals("1", UserInfo.getUserId());
		assertEquals("player 1", UserInfo.getUsername());
		// The session is the SDK's sid after sign-in, which the logout test reads as "100".
		assertEquals("100", UserInfo.getUserSession());
		assertTrue(sdk.floatButton && sdk.floatVisible);
		assertEquals(100, sdk.floatX, 0);
		assertEquals(50, sdk.floatY, 0);
	}

	@Test
	public void loginIsDroppedWhileSignedInAndLeavesTheUserUnsetWhenTheServerFails() throws Exception {
		// Launch left the player signed in, so this login is dropped and the cleared id stays
		// null.
		UserInfo.setUserId(null);
		Sgmsz.login();
		assertNull(UserInfo.getUserId());

		// With the server stopped, the check request fails and the user stays unset. The SDK
		// sign-in itself still succeeds (m_loginState is true), but the float button stays hidden.
		server.stop();
		signOut();
		Sgmsz.login();
		assertNull(UserInfo.getUserId());
		assertTrue(Sgmsz.m_loginState);
		assertFalse(sdk.floatVisible);

		// This replacement server answers HTTP 200 but carries Status 403 in the body, so the
		// request succeeds and the sign-in is still refused.
		HttpServer refusing = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		refusing.createContext("/", exchange -> {
			byte[] body = "{\"Status\":403}".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		refusing.start();
		try {
			signOut();
			Sgmsz.login();
			assertNull(UserInfo.getUserId());
			assertFalse(sdk.floatVisible);
		} finally {
			refusing.stop(0);
		}
	}

	@Test
	public void loginClosedClearsTheUserAndNotInitInitsAgain() throws Exception {
		sdk.logout();
		sdk.userName = "";
		Sgmsz.login();
		assertEquals("", UserInfo.getUserId());
		assertEquals("", UserInfo.getUserSession());
		assertFalse(Sgmsz.m_loginState);

		sdk.userName = "player";
		sdk.inited = false;
		Sgmsz.login();
		assertTrue(sdk.inited);
		assertEquals("1", UserInfo.getUserId());
	}

	@Test
	public void logoutNoticesSignOutSignInAgainAndInitAgain() throws Exception {
		sdk.logout();
		assertFalse(Sgmsz.m_loginState);
		assertFalse(sdk.floatButton);
		assertEquals("", sdk.getSid());
		assertTrue(gameTold.toString().contains("game: logOutPlatForm"));

		sdk.logout();
		assertTrue(Sgmsz.m_loginState);
		assertEquals("100", sdk.getSid());

		sdk.inited = false;
		UserInfo.setUserId(null);
		// Code -10 makes the activity init again and then sign in, and the cleared user id shows
		// that the sign-in is new.
		sdk.logout();
		assertTrue(sdk.inited);
		assertEquals("1", UserInfo.getUserId());
	}

	@Test
	public void userCenterSignsInWhenSignedOutAndInitsWhenNotInit() throws Exception {
		// After the sign-out, the user center gets -11 and signs in; once inited is cleared, it
		// gets -10 and inits.
		signOut();
		Sgmsz.UserCenter();
		assertEquals("1", UserInfo.getUserId());

		sdk.inited = false;
		Sgmsz.UserCenter();
		assertTrue(sdk.inited);
	}

	@Test
	public void webViewShowsFollowsLinksUpdatesAndIsRemoved() {
		// The float position and size are cut to ints: 10.9, 20.5, 300.7 and 200.2 become 10, 20,
		// 300 and 200.
		Sgmsz.showWebview("http://localhost/a", 10.9f, 20.5f, 300.7f, 200.2f);
		WebView web = Sgmsz.m_webView;
		assertSame(web, Sgmsz.m_webLayout.getChildAt(0));
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) web.getLayoutParams();
		assertArrayEquals(new int[] { 10, 20, 300, 200 },
				new int[] { params.leftMargin, params.topMargin, params.width, params.height });
		assertEquals("http://localhost/a", shadowOf(web).getLastLoadedUrl());
		// The client returns true and loads the link itself, so links stay in the same view.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost/b"));
		assertEquals("http://localhost/b", shadowOf(web).getLastLoadedUrl());
		activity.updateURL("http://localhost/c");
		assertEquals("http://localhost/c", shadowOf(web).getLastLoadedUrl());

		Sgmsz.removeWebView();
		assertEquals(0, Sgmsz.m_webLayout.getChildCount());
		assertTrue(shadowOf(web).wasDestroyCalled());
	}

	@Test
	public void blackBgAddsTopAndBottomStripsUnlessTheyAreThin() {
		// With 714 of 720 rows the gap is only 6 rows and no strips are added. With 640 rows the
		// 80 spare rows become a 41-row top strip and a 40-row bottom strip, placed at y 680 = 720
		// - 40 and as wide as the full 1280.
		Sgmsz.showBlackBg(1136, 714, 1280, 720);
		assertEquals(0, Sgmsz.m_topLayout.getChildCount());

		Sgmsz.showBlackBg(1136, 640, 1280, 720);
		ImageView top = (ImageView) ((ViewGroup) Sgmsz.m_topLayout.getChildAt(0)).getChildAt(0);
		ImageView bottom = (ImageView) ((ViewGroup) Sgmsz.m_topLayout.getChildAt(1)).getChildAt(0);
		assertEquals(41, ((BitmapDrawable) top.getDrawable()).getBitmap().getHeight());
		assertEquals(40, ((BitmapDrawable) bottom.getDrawable()).getBitmap().getHeight());
		assertEquals(1280, ((BitmapDrawable) bottom.getDrawable()).getBitmap().getWidth());
		assertEquals(680, ((AbsoluteLayout.LayoutParams) bottom.getLayoutParams()).y);
	}

	@Test
	public void payIsUnpaidUntilPaidThenTellsTheGameAndInitsWhenNotInit() {
		Sgmsz.PayMoney(6.5f, "order-7", "gems", 7, "hero");
		PaymentInfo payment = sdk.payment;
		assertEquals(6.5f, payment.getAmount(), 0);
		assertEquals("order-7", payment.getCustomInfo());
		assertEquals("7", payment.getRoleId());
		assertEquals("hero", payment.getRoleName());
		assertEquals(0, payment.getServerId());
		assertFalse(gameTold.toString().contains("game: payCallBack"));

		sdk.setPaid(true);
		Sgmsz.PayMoney(6.5f, "order-8", "gems", 7, "hero");
		assertTrue(gameTold.toString().contains("game: payCallBack 2"));

		sdk.inited = false;
		Sgmsz.PayMoney(6.5f, "order-9", "gems", 7, "hero");
		assertTrue(sdk.inited);
	}

	@Test
	public void zoneIsReportedWithItsExtendData() throws Exception {
		// The zone id stays a number in the extend data, while the role id and the level are sent
		// as strings.
		Sgmsz.ucNotifyZone(3, "zone 3", 7, "hero", 12);
		assertArrayEquals(new String[] { "zone 3", "7", "hero" }, sdk.zone);
		assertEquals("loginGameRole", sdk.extendType);
		assertEquals("7", sdk.extendData.get("roleId"));
		assertEquals("12", sdk.extendData.get("roleLevel"));
		assertEquals(3, sdk.extendData.get("zoneId"));
	}

	@Test
	public void backKeyOpensExitAndKeepsPlaying() {
		decor.setSystemUiVisibility(0);
		ShadowLog.clear();
		assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertTrue(logged("TalkingDataGA", "onResume"));
		assertEquals(HIDDEN, decor.getSystemUiVisibility());
	}

	@Test
	public void analyticsFollowsTheLifecycleAndDestroyDropsTheFloatButton() {
		// The init line shows the placeholder app id and the "android" channel that were passed.
		assertTrue(logged("TalkingDataGA", "init YOUR_TALKINGDATA_APP_ID android"));
		ShadowLog.clear();
		controller.pause().resume();
		assertTrue(logged("TalkingDataGA", "onPause"));
		assertTrue(logged("TalkingDataGA", "onResume"));
		// Destroying the activity removes the SDK float button.
		controller.pause().stop().destroy();
		assertFalse(sdk.floatButton);
	}

	@Test
	public void dueNotificationsAreShownAndLaterOnesWait() {
		long now = System.currentTimeMillis() / 1000;
		// One entry has been due for 5 seconds and the other is due in an hour. Idling 61 seconds
		// runs the first pass and the repeat, and only the due entry is shown and removed.
		Sgmsz.setNotification((int) now - 5, "Energy", "Your energy is full");
		Sgmsz.setNotification((int) now + 3600, "Later", "Not yet");
		Robolectric.setupService(PushService.class);
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		List<Notification> shown = shadowOf((NotificationManager) activity.getSystemService(Sgmsz.NOTIFICATION_SERVICE))
				.getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("Energy", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Your energy is full", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
		// Tapping the notification opens the Sgmsz activity.
		assertEquals(Sgmsz.class.getName(),
				shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals("Later", Sgmsz.datas.get(0).get(1));
		assertEquals(1, Sgmsz.datas.size());

		// The list is static, so emptying it also keeps the waiting entry from reaching other
		// tests.
		Sgmsz.resetNotification();
		assertTrue(Sgmsz.datas.isEmpty());
	}
}
