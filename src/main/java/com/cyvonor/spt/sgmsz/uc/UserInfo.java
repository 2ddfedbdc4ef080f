package com.cyvonor.spt.sgmsz.uc;

/**
 * The signed-in player for the game to read, and the calls that tell the game's native part.
 */
public class UserInfo {
	private static String userId;
	private static String username;
	private static String userSession;

	public static String GetRootUrl() {
		return Sgmsz.s_instance.getString(R.string.root_url);
	}

	public static String getUserId() {
		return userId;
	}

	public static void setUserId(String id) {
		userId = id;
	}

	public static String getUsername() {
		return username;
	}

	public static void setUsername(String name) {
		username = name;
	}

	public static String getUserSession() {
		return userSession;
	}

	public static void setUserSession(String session) {
		userSession = session;
	}

	public static native void logOutPlatForm();

	public static native void payCallBack(int code);
}
