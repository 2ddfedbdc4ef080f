// Part of the stand-in for the UC game SDK (see UCGameSDK).
package cn.uc.gamesdk;

/** The game's own account handler, which the SDK signs in through. */
public interface IGameUserLogin {
	GameUserLoginResult process(String userName, String password);
}
