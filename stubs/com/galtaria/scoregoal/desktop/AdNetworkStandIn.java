// Stands in for the ad network: it fetches and shows no ad, and only logs each request.
package com.galtaria.scoregoal.desktop;

import com.badlogic.gdx.Gdx;
import com.galtaria.goalkeeper.ActionResolver;

public class AdNetworkStandIn implements ActionResolver {

	boolean loaded;

	@Override
	public void showOrLoadInterstital() {
		if (loaded)
			Gdx.app.log("Ads", "showing the loaded interstitial");
		Gdx.app.log("Ads", "loading an interstitial");
		loaded = true;
	}

}
