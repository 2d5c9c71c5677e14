/*
 * Opens the game in a 360x640 LWJGL3 desktop window, the same size as the camera's world, with a
 * resolver that only logs ad requests.
 */
package com.galtaria.scoregoal.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.galtaria.goalkeeper.SimpleGame;

public class DesktopLauncher {

	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Goalkeeper");
		config.setWindowedMode(360, 640);
		new Lwjgl3Application(new SimpleGame(new AdNetworkStandIn()), config);
	}

}
