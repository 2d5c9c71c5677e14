/*
 * Shows the game's title and a tap prompt in a fixed 360x640 view and starts a new GameScreen on
 * the first touch. Each time the menu becomes the current screen, it asks the shared action
 * resolver to show or load an interstitial.
 */
package com.galtaria.goalkeeper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;

public class MainMenuScreen extends ScreenAdapter {

	final SimpleGame game;
	OrthographicCamera camera;

	public MainMenuScreen(final SimpleGame gam) {
		game = gam;
		camera = new OrthographicCamera();
		// The y axis points up over 360x640 world units, so the text positions below stay put
		// whatever the window size.
		camera.setToOrtho(false, 360, 640);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 191/255f, 255/255f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		// The batch is shared with the other screens, so its projection is set again on every
		// frame.
		game.batch.setProjectionMatrix(camera.combined);
		game.batch.begin();
		game.font.draw(game.batch, "Goalkeeper", 137, 400);
		game.font.draw(game.batch, "Tap anywhere to begin!", 110, 350);
		game.batch.end();

		// This is true only on the frame a touch begins, so one tap starts one game.
		if (Gdx.input.justTouched()) {
			game.setScreen(new GameScreen(game));
			dispose();
		}
	}

	@Override
	public void show() {
		game.actionResolver.showOrLoadInterstital();
	}

}
