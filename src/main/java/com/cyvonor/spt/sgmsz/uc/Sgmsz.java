/*
 * Hosts a Cocos2d-x game activity and bridges it to the UC game SDK, TalkingDataGA, a web view
 * overlay and a list of notifications. onCreate stores the activity in s_instance, adds two
 * full-screen layouts over the game view, starts PushService, hides system bars and starts SDK
 * init. The static entry points read s_instance, so they only work after onCreate, and most of
 * them post their work to the UI thread. The flags m_InitSdking, m_logining, m_loginState and
 * m_InitSdkState are shared by InitSdk, login and the SDK callbacks: a successful init starts
 * login, and status -10 in a callback clears the flags and runs init again. After login, the SDK
 * sid is checked by a server, and the user id, name and session it returns are stored in UserInfo.
 */
package com.cyvonor.spt.sgmsz.uc;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.uc.gamesdk.GameUserLoginResult;
import cn.uc.gamesdk.IGameUserLogin;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.tendcloud.tenddata.TalkingDataGA;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class Sgmsz extends Cocos2dxActivity{
	public static int callbackfunction = 0;
	/**
	 * Every message, including what == 1, reaches the break, so messages posted here have no
	 * effect.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
			default:
				break;
			}
		}
	};

	public static Button m_backButton = null;
	/**
	 * Full-screen container created in onCreate; showWebview adds web views to it and
	 * removeWebView takes them out.
	 */
	public static LinearLayout m_webLayout = null;
	public static WebView m_webView = null;
	/**
	 * Last URL given to showWebview, read later by the runnable that builds the web view.
	 */
	public static String s_url = null;
	public static final int ID_OPENUCUPOINT = 100;
	public static ImageView m_imageView = null;
	/**
	 * Added after m_webLayout, so it draws above both the game and the web view; showBlackBg adds
	 * its bars here.
	 */
	public static AbsoluteLayout m_topLayout = null;
	/**
	 * Set in onCreate; every static method dereferences it, so calling one before onCreate throws
	 * NullPointerException.
	 */
	static Sgmsz s_instance = null;

	/**
	 * True only after the init callback reports code 0; set back to false by a -10 or -100 result.
	 */
	public static Boolean m_InitSdkState = false;
	/**
	 * True from the start of InitSdk until its init callback runs; while it is true, login()
	 * returns at once.
	 */
	public static Boolean m_InitSdking = false;
	public static Boolean m_loginState = false;
	/**
	 * Set before the login UI is posted, so a second login() call before the SDK replies is
	 * rejected; the login callback clears it for every result code.
	 */
	public static Boolean m_logining = false;
	/**
	 * Each entry is a three-element list of strings [time, title, detail]; the lock is the list
	 * itself, so any reader must synchronize on it too.
	 */
	public static List<List<String>> datas = new ArrayList<List<String>>();

	public static void resetNotification() {
		synchronized (datas) {
			datas.clear();
		}
	}

	/**
	 * Values are turned into strings with string concatenation, so a null title is stored as
	 * "null"; for example, (60, null, "x") becomes ["60", "null", "x"].
	 */
	public static void setNotification(int time, String title, String detail) {
		synchronized (datas) {
			List<String> data = new ArrayList<String>();
			data.add("" + time);
			data.add("" + title);
			data.add("" + detail);
			datas.add(data);
		}
	}

	/**
	 * A low-profile flag dims the bars. The system clears the hide-navigation flag on any user
	 * touch, so the listener sets the flags again each time visibility changes.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void hideInIcecream() {
		final View decorView = this.getWindow().getDecorView();
		decorView.setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

		decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			}
		});
	}

	/**
	 * The layout-stable and layout-fullscreen flags lay the content out as if the bars were
	 * already hidden, so the game does not resize when the listener hides them again.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void hideInJellyBean() {
		final View decorView = this.getWindow().getDecorView();
		decorView.setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
						View.SYSTEM_UI_FLAG_FULLSCREEN |
						View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
						View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
					decorView.setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
									View.SYSTEM_UI_FLAG_FULLSCREEN |
									View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
									View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
									View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			}
		});
	}

	/**
	 * Immersive mode keeps the bars hidden through ordinary touches, so they only come back with
	 * an edge swipe. The listener hides them again after that.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void hideInKitKat() {
		final View decorView = this.getWindow().getDecorView();
		decorView.setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
						View.SYSTEM_UI_FLAG_FULLSCREEN |
						View.SYSTEM_UI_FLAG_IMMERSIVE |
						View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
						View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
		);


		decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {

				decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
						View.SYSTEM_UI_FLAG_FULLSCREEN |
						View.SYSTEM_UI_FLAG_IMMERSIVE |
						View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
						View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			}
		});
	}


	/**
	 * Chooses the newest variant the device supports; for example, SDK_INT 18 uses
	 * hideInJellyBean. Below Ice Cream Sandwich, nothing is hidden.
	 */
	public void hideNavigation() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			hideInKitKat();
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			hideInJellyBean();
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			hideInIcecream();
		}
	}

	
	 /**
	  * super.onCreate must run first so the game view exists; the two layouts added afterwards
	  * draw over it. InitSdk runs last because its callback calls login, which needs s_instance.
	  */
	 public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		s_instance = this;
		TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", "android");	
 		m_webLayout = new LinearLayout(this);
		s_instance.addContentView(m_webLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
  		m_topLayout = new AbsoluteLayout(this);
		s_instance.addContentView(m_topLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		Intent addIntent = new Intent(this, PushService.class);
		startService(addIntent);

		hideNavigation();
		// Keeps the display awake while this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		InitSdk();
	}

	/**
	 * May be called from any thread. The URL is stored at once, and the view is built on the UI
	 * thread. Float coordinates are truncated, for example x = 12.9 gives a left margin of 12.
	 */
	public static void showWebview(String url, float x, float y, float width, float height) {
		Log.v("workspace", "callAndroidWebView");
		s_url = url;
		s_instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A web view still showing is removed first, so that only the newest is attached.
				if (m_webView != null && m_webView.getParent() != null)
					removeWebView();
				m_webView = new WebView(s_instance);

				// The view must be added before its layout params are read: the parent
				// LinearLayout supplies the LinearLayout.LayoutParams object that the cast below
				// expects.
				m_webLayout.addView(m_webView);

				m_webView.setHorizontalScrollBarEnabled(false);

				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) m_webView
						.getLayoutParams();
				linearParams.leftMargin = (int) x;
				linearParams.topMargin = (int) y;
				linearParams.width = (int) width;
				linearParams.height = (int) height;
				m_webView.setLayoutParams(linearParams);
				m_webView.setBackgroundColor(Color.TRANSPARENT);

				// Cache and app cache are turned off, so every load fetches the page again.
				m_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				m_webView.getSettings().setAppCacheEnabled(false);
				// Returning true after loadUrl keeps followed links inside this web view instead
				// of opening another app.
				m_webView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						view.loadUrl(url);
						return true;
					}
				});
				m_webView.loadUrl(s_url);
			}
		});
	}

	/**
	 * Builds the game parameters, registers the logout listener and starts SDK init. The callbacks
	 * in this class call it again after -10 or -100 results.
	 */
	public void InitSdk() {
		GameParamInfo gpi = new GameParamInfo();
		gpi.setCpId(35802);
		gpi.setGameId(549739);
		gpi.setServerId(0);
		gpi.setFeatureSwitch(new FeatureSwitch(true, false));
		// Set before initSDK, so a login() arriving before the init callback returns early.
		m_InitSdking = true;
		try {
			// The status checks are separate if statements; -10 runs init again, -11 starts login,
			// 0 handles a finished logout, and -2 asks the SDK to log out.
			UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {
				@Override
				public void callback(int statuscode, String msg) {
					String s = "游戏接收到用户退出通知。" + msg + statuscode;
					Log.e("UCGameSDK", s);
					if (statuscode == -10) {
						m_loginState = false;
						m_InitSdkState = false;
						InitSdk();
						Log.i("payuc", "login Init");
					}
					if (statuscode == -11) {
						m_loginState = false;
						login();
						Log.i("payuc", "no login");
					}

					if (statuscode == 0) {
						m_loginState = false;
						ucSdkDestoryFloatButton();
						// onResume here belongs to the enclosing activity, so it also reports the
						// resume to TalkingDataGA.
						s_instance.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								UserInfo.logOutPlatForm();
								onResume();
							}
						});
						s_instance.hideNavigation();
						Log.i("payuc", "logout success");
					}
					if (statuscode == -2) {
						ucSdkLogout();
					}
				}
			});
		} catch (UCCallbackListenerNullException e) {

		}

		// Orientation and login UI type are set before initSDK is called.
		try {
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
			UCGameSDK.defaultSDK().initSDK(this, UCLogLevel.DEBUG, false, gpi,
					new UCCallbackListener<String>() {

						@Override
						public void callback(int code, String msg) {
							System.out.println("msg:" + msg);
							// Cleared before the switch, because login(), called for code 0,
							// returns early while this flag is true.
							m_InitSdking = false;
							switch (code) {
							// Retries init immediately for -100; other non-zero codes leave
							// m_InitSdkState unchanged.
							case -100:
								m_InitSdkState = false;
								s_instance.InitSdk();
								break;
							case 0:
								m_InitSdkState = true;
								if (!m_logining && !m_loginState) {
									login();
									Log.i("payuc", "init SDK");
								}
								break;
							default:
								break;
							}
						}
					});
		} catch (Exception e) {
			// If setup throws, m_InitSdking stays true, so later login() calls keep returning
			// early.
			System.out.println("UC Sdk Init error!!");
		}

	}

	/**
	 * Returns without doing anything while init is running, a login is pending, or the user is
	 * already logged in.
	 */
	public static void login() {
		if (m_InitSdking || m_logining || m_loginState) {
			return;
		}
		m_logining = true;
		Log.i("payuc", "login");
		s_instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().login(s_instance,
							new UCCallbackListener<String>() {
								@Override
								public void callback(int code, String msg) {
									m_logining = false;
									if (code == 0) {
										Log.i("login",msg);
										m_loginState = true;
										// The SDK session id is the token that the server checks.
										String sid = UCGameSDK.defaultSDK().getSid();
										createUCFloatButton();

										String url = UserInfo.GetRootUrl()
												+ "serverLoginCheck.php";
										// For sid "abc", the request body is "accm=MUC&token=abc".
										String param = "accm=MUC" + "&token=" + sid;

										String result = HttpRequest.sendPost(url,
												param);
										try {
											// The reply must be JSON with an int Status and a Data
											// object holding an int ucid and a string nickName;
											// otherwise JSONException ends the callback.
											JSONObject jsonResult = new JSONObject(
													result);
											int status = jsonResult
													.getInt("Status");
											// A non-200 status or an unreadable reply leaves the
											// whole callback, so resume, navigation hiding and the
											// float button are skipped.
											if (status != 200)
												return;
											JSONObject dataJson = jsonResult
													.getJSONObject("Data");
											int ucid = dataJson.getInt("ucid");
											String username = dataJson
													.getString("nickName");
											UserInfo.setUserId(""
													+ ucid);
											UserInfo.setUsername(username);
											UserInfo.setUserSession(sid);
											Log.i("uc",
													username);
										} catch (JSONException e) {
											e.printStackTrace();
											Log.v("ucid", "xxxx");
											return;
										}

										// Restores the game view after the SDK login UI closes.
										s_instance.onResume();
										s_instance.onWindowFocusChanged(true);
										s_instance.hideNavigation();

										try {
											UCGameSDK.defaultSDK()
													.showFloatButton(s_instance,
															100.00, 50.00, true);
										} catch (UCCallbackListenerNullException e) {
											e.printStackTrace();
										}

									}

									// For -600, stored user data is cleared only if the SDK
									// session id is empty.
									if (code == -600) {
										String sid = UCGameSDK.defaultSDK()
												.getSid();
										if (sid.equals("")) {
											UserInfo.setUserId("");
											UserInfo.setUsername("");
											UserInfo.setUserSession("");
										}
									}

									if (code == -10) {
										m_loginState = false;
										m_InitSdkState = false;
										s_instance.InitSdk();
									}
								}

							},
							new IGameUserLogin() {

								@Override
								public GameUserLoginResult process(
										String userName, String password) {
									GameUserLoginResult loginResult = new GameUserLoginResult();
									loginResult.setLoginResult(0);
									loginResult.setSid("100");
									return loginResult;
								}
							}, "游戏官方账号");
				} catch (UCCallbackListenerNullException e) {
				}
			}
		});
	}

	/**
	 * Opens the SDK user center. Status -11 starts login and -10 runs init again; other codes do
	 * nothing. Exceptions are printed only.
	 */
	public static void UserCenter() {
		try {
			UCGameSDK.defaultSDK().enterUserCenter(s_instance.getApplicationContext(),
					new UCCallbackListener<String>() {

						@Override
						public void callback(int statuscode, String data) {
							switch (statuscode) {
							case -11: {
								login();
								break;
							}
							case -10: {
								s_instance.InitSdk();
								break;
							}
							default:
								break;
							}

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created on the UI thread; both creation exceptions are caught and ignored, and the callback
	 * does nothing.
	 */
	public static void createUCFloatButton(){
        s_instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UCGameSDK.defaultSDK().createFloatButton(s_instance, new UCCallbackListener<String>() {
                        @Override
                        public void callback(int statuscode, String data) {
                        }
                    });
                } catch (UCCallbackListenerNullException e) {
                } catch (UCFloatButtonCreateException e) {
                }
            }
        });
	}

	/**
	 * The bars are only as tall as the gap left by the game height. w is the larger of sw and dw;
	 * h is half of (sh - dh), truncated. For example, sw 1280, dw 1136, sh 800, dh 640 give w 1280
	 * and h 80. Bars are drawn only when h > 3.
	 */
	public static void showBlackBg(final float dw, final float dh, final float sw, final float sh) {
		s_instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				System.out.println("showBlackBgshowBlackBgshowBlackBgshowBlackBgshowBlackBgshowBlackBg");
				Log.v("showBlackBg", "sw1 : " + sw + "dw1 : " + dw + "sh1 : "
						+ sh + "dh1 : " + dh);

				int w = (int) (sw > dw ? sw : dw);
				int h = (int) (sh - dh) / 2;

				if (w < 0)
					w = 0;
				if (h < 0)
					h = 0;

				if (h > 3) {

					Resources res = s_instance.getResources();
					// Bitmap.createBitmap throws unless gamebg is at least w pixels wide and h + 1
					// pixels tall.
					Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.gamebg);
					Log.v("showBlackBg", "Bitmap.createBitmap : " + w + " " + h
							+ " " + bmp.getHeight());
					// The top bar copies the bottom h + 1 rows of the image and sits at y 0. The
					// bottom bar copies the top h rows and sits at y sh - h.
					Bitmap bmTop = Bitmap.createBitmap(bmp, 0, bmp.getHeight()
							- h - 1, w, h + 1, null, false);
					Bitmap bmBottom = Bitmap.createBitmap(bmp, 0, 0, w, h,
							null, false);
					ImageView imageTop = new ImageView(s_instance);
					imageTop.setImageBitmap(bmTop);
					imageTop.setScaleType(ImageView.ScaleType.FIT_XY);
					imageTop.layout(0, 0, w, h + 1);
					AbsoluteLayout abslayout;
					abslayout = new AbsoluteLayout(s_instance);
					AbsoluteLayout.LayoutParams lp1 = new AbsoluteLayout.LayoutParams(
							w, h + 1, 0, 0);
					abslayout.addView(imageTop, lp1);
					// Each call adds two new layouts to m_topLayout; nothing in this class removes
					// them.
					m_topLayout.addView(abslayout);

					ImageView imageBottom = new ImageView(s_instance);
					imageBottom.setImageBitmap(bmBottom);
					imageBottom.setScaleType(ImageView.ScaleType.FIT_XY);
					imageBottom.layout(0, (int) (sh - h), w, (int) sh);
					AbsoluteLayout abslayout1;
					abslayout1 = new AbsoluteLayout(s_instance);
					AbsoluteLayout.LayoutParams lp2 = new AbsoluteLayout.LayoutParams(
							w, h, 0, (int) (sh - h));
					abslayout1.addView(imageBottom, lp2);
					m_topLayout.addView(abslayout1);

				}
			}
		});
	}

	/**
	 * Reloads the current web view, so showWebview must have created one first.
	 */
	public void updateURL(final String url) {
		runOnUiThread(new Runnable() {

			public void run() {
				m_webView.loadUrl(url);
			}
		});
	}

	/**
	 * Runs later on the UI thread. A destroyed WebView cannot be reused, which is why showWebview
	 * always creates a new one.
	 */
	public static void removeWebView() {
		s_instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_webLayout.removeView(m_webView);
				m_webView.destroy();
			}
		});
	}

	/**
	 * order is sent as the payment's custom info and roleid is sent as a string. On status 0,
	 * UserInfo.payCallBack(2) runs; on -10, init runs again.
	 */
	public static void PayMoney(final float amount, final String order,
			String title, final int roleid, final String rolename) {
		s_instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					PaymentInfo pInfo = new PaymentInfo();

					pInfo.setAllowContinuousPay(true);
					pInfo.setCustomInfo(order);
					pInfo.setServerId(0);
					pInfo.setRoleId(String.valueOf(roleid));
					pInfo.setRoleName(rolename);
					pInfo.setGrade("1");
					pInfo.setAmount(amount);

					UCGameSDK.defaultSDK().pay(getContext(), pInfo,
							new UCCallbackListener<OrderInfo>() {

								@Override
								public void callback(int statuscode, OrderInfo orderInfo) {
									Log.i("payuc", String.valueOf(statuscode));
									if (statuscode == -10) {
										m_InitSdkState = false;
										s_instance.InitSdk();
									}
									if (statuscode == 0) {
										if (orderInfo != null) {
											orderInfo.getOrderId();
											orderInfo.getOrderAmount();
											orderInfo.getPayWay();
										}
										UserInfo.payCallBack(2);
										Log.i("payuc", "订单成功");
									}
								}
							});
				} catch (UCCallbackListenerNullException e) {
					Log.i("payuc", "充值出现异常");
				}
			}
		});
	}

	/**
	 * Called from the logout listener for status -2; a missing-listener exception is ignored.
	 */
	private void ucSdkLogout() {
		try {
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
		}
	}

	/**
	 * Posted to the GL thread. Called after a finished logout, before exiting for -702, and in
	 * onDestroy.
	 */
	private void ucSdkDestoryFloatButton() {
		s_instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				UCGameSDK.defaultSDK().destoryFloatButton(s_instance);
			}
		});
	}

	/**
	 * Sends the server and role to the SDK twice: once with notifyZone and once as "loginGameRole"
	 * extend data. Role id and level go as strings, while zoneId stays an int. Only the JSON part
	 * is inside the try block.
	 */
	public static void ucNotifyZone(int serverId, String servername, int roleid,
			String rolename, int rolelevel) {

		Log.i("ucid", servername + rolename);
		UCGameSDK.defaultSDK().notifyZone(servername, String.valueOf(roleid),
				rolename);

		try {
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", String.valueOf(roleid));
			jsonExData.put("roleName", rolename);
			jsonExData.put("roleLevel", String.valueOf(rolelevel));
			jsonExData.put("zoneId", serverId);
			jsonExData.put("zoneName", servername);

			UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
		} catch (Exception e) {
		}

	}

	/**
	 * Opens the SDK exit flow. -703 resumes the game and hides the bars again; -702 destroys the
	 * float button and ends the process with System.exit(0).
	 */
	private void ucSdkExit() {

		UCGameSDK.defaultSDK().exitSDK(s_instance, new UCCallbackListener<String>() {
			@Override
			public void callback(int code, String msg) {
				if (-703 == code) {
					s_instance.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							s_instance.onResume();
							s_instance.onWindowFocusChanged(true);
						}
					});
					s_instance.hideNavigation();
				} else if (-702 == code) {
					ucSdkDestoryFloatButton();
					System.exit(0);
				}
			}
		});
	}

	/**
	 * Also called directly after login, logout and a cancelled exit, so TalkingDataGA sees those
	 * resumes as well.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		TalkingDataGA.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TalkingDataGA.onPause(this);
	}

	@Override
	protected void onDestroy() {
		ucSdkDestoryFloatButton();
		super.onDestroy();
	}

	 
	static {
		// Loads libgame.so when the class is loaded, before the game engine makes any native call.
		System.loadLibrary("game");
	}

	/**
	 * When targetSdkVersion is at least Eclair, the back key goes to onBackPressed and the event
	 * is consumed; other keys go to the game activity.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// 点击键盘返回页面
		boolean result = false;
		if (this.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.ECLAIR
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			result = true;
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}

	/**
	 * Does not call super, so the back key opens the SDK exit flow instead of finishing the
	 * activity.
	 */
	public void onBackPressed() {
		ucSdkExit();
	}
}
