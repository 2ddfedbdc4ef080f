// Part of the stand-in for the UC game SDK (see cn.uc.gamesdk.UCGameSDK).
package cn.uc.gamesdk.info;

/** Two of the SDK's optional features, each on or off. */
public class FeatureSwitch {
	private boolean first;
	private boolean second;

	public FeatureSwitch(boolean first, boolean second) {
		this.first = first;
		this.second = second;
	}
}
