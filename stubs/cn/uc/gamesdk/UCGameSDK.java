// Stand-in for the UC game SDK (a sign-in and billing service, not rebuilt): one instance that keeps
// its state and answers the codes the game handles, with no window of its own.
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

public class UCGameSDK {
	private static final UCGameSDK sdk = new UCGameSDK();

	/** The name typed into the sign-in window; empty when the player closes it (-600). */
	public String userName = "player";
	/** The player's answer to the exit window: -703 keeps playing, -702 quits. */
	public int exitCode = -703;
	public boolean inited;
	public boolean floatButton;
	public boolean floatVisible;
	public double floatX;
	public double floatY;
	public PaymentInfo payment;
	/** Zone name, role id and role name, as notifyZone was told them. */
	public String[] zone;
	public String extendType;
	public JSONObject extendData;
	private String sid = "";
	private boolean paid;
	private int orders;
	private UCCallbackListener<String> logoutListener;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	private static void check(Object listener) throws UCCallbackListenerNullException {
		if (listener == null)
			throw new UCCallbackListenerNullException();
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		logoutListener = listener;
	}

	public void setOrientation(UCOrientation orientation) {
	}

	public void setLoginUISwitch(UCLoginFaceType faceType) {
	}

	public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		inited = true;
		listener.callback(0, "init");
	}

	public void login(Activity activity, UCCallbackListener<String> listener, IGameUserLogin gameLogin,
			String gameAccountTitle) throws UCCallbackListenerNullException {
		check(listener);
		if (!inited) {
			listener.callback(-10, "not init");
		} else if (userName.equals("")) {
			listener.callback(-600, "login window closed");
		} else {
			GameUserLoginResult result = gameLogin.process(userName, "");
			if (result.getLoginResult() == 0)
				sid = result.getSid();
			listener.callback(result.getLoginResult(), "login " + userName);
		}
	}

	public String getSid() {
		return sid;
	}

	public void logout() throws UCCallbackListenerNullException {
		check(logoutListener);
		if (!inited) {
			logoutListener.callback(-10, "not init");
		} else if (sid.equals("")) {
			logoutListener.callback(-11, "not logged in");
		} else {
			sid = "";
			logoutListener.callback(0, "logout");
		}
	}

	public void enterUserCenter(Context context, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		listener.callback(!inited ? -10 : sid.equals("") ? -11 : 0, "user center");
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		check(listener);
		floatButton = true;
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible)
			throws UCCallbackListenerNullException {
		floatX = x;
		floatY = y;
		floatVisible = visible;
	}

	public void destoryFloatButton(Activity activity) {
		floatButton = false;
		floatVisible = false;
	}

	/** Only a test's own call makes pay succeed; otherwise every payment is left unpaid. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		payment = info;
		if (!inited) {
			listener.callback(-10, null);
		} else if (!paid) {
			listener.callback(-500, null);
		} else {
			listener.callback(0, new OrderInfo("order" + ++orders, info.getAmount(), 1));
		}
	}

	public void notifyZone(String zoneName, String roleId, String roleName) {
		zone = new String[] { zoneName, roleId, roleName };
	}

	public void submitExtendData(String type, JSONObject data) {
		extendType = type;
		extendData = data;
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		listener.callback(exitCode, "exit");
	}
}
