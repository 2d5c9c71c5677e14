/*
 * Runs a falling-ball goalkeeping round on a 360x640 camera. Each render frame draws the pitch,
 * the scores and the sprites, then moves the keeper to the touched x. It calls moveBall once
 * timeStore nanoseconds have passed since the last step, and moveBall picks speed from score tiers
 * and bounces the ball between the side limits. A ball getting past the keeper inside the screen
 * ends the round and opens a new MainMenuScreen. A catch raises score and may store a new best
 * under the Preferences key "highscore".
 */
package com.galtaria.goalkeeper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

public class GameScreen implements Screen {


	final SimpleGame game;

	MainMenuScreen gameOver;

	Texture ballImage, brazilImage, plainImage, keeperImage, backImage;
	OrthographicCamera camera;
	Rectangle keeper;
	/**
	 * timeStore is the minimum nanosecond gap between ball steps; yChange is the pixels the ball
	 * drops per step.
	 */
	int timeStore,yChange;
	int highScore, score;
	long lastDropTime;
	Array<Rectangle> ballArray, coisty;
	Array<Texture> ballPicArray;
	/**
	 * Subtracted from ball.x each step, so a positive value moves the ball left.
	 */
	int xChange;
	long scoreTime;
	Texture coistyImage;
	Sound meowSound;
	Music barkMusic;
	Rectangle ball;
	Preferences prefs;

	public GameScreen(final SimpleGame gam) {
		this.game = gam;
		prefs = Gdx.app.getPreferences("My Preferences");
		ballPicArray = new Array<Texture>();
		ballImage = new Texture(Gdx.files.internal("flagball.png"));
		brazilImage = new Texture(Gdx.files.internal("brazilball.png"));
		plainImage = new Texture(Gdx.files.internal("plainball.png"));
		keeperImage = new Texture(Gdx.files.internal("tim.png"));
		backImage = new Texture(Gdx.files.internal("pitch.png"));
		ballPicArray.add(ballImage);
		ballPicArray.add(brazilImage);
		ballPicArray.add(plainImage);
		camera = new OrthographicCamera();
		camera.setToOrtho(false, 360, 640);
		keeper = new Rectangle();
		keeper.x = 148;
		keeper.y = 176;
		keeper.width = 65;
		keeper.height = 95;
		ball = new Rectangle();
		ball.x = MathUtils.random(0, 305);
		ball.y = 640;
		ball.width = 55;
		ball.height = 55;
		// 9000000 ns is 9 ms between steps at the start; moveBall lowers it as score rises.
		timeStore = 9000000;
		yChange = 9;
		ballArray = new Array<Rectangle>();
		coisty = new Array<Rectangle>();
		// With score 0 no tier applies and xChange is 0, so this first step only drops the ball
		// from y 640 to 631.
		moveBall();

	}

	private void moveBall() {
		// Tiers only overwrite values and never reset them; for example, score 30 sets 1000000 ns
		// and 10 px per step.
		if(score >3&&score<=10)
		{
			timeStore= 5000000;
		}
		if(score >10&&score<=18)
		{
			timeStore= 3000000;
		}
		if(score >18&&score<=25)
		{
			timeStore= 2000000;
		}
		if(score >25&&score<=30)
		{
			timeStore= 1000000;
			yChange= 10;
		}	
		if(score >30&&score<=37)
		{
			timeStore= 700000;
			yChange= 11;
		}
		if(score >37&&score<=45)
		{
			timeStore= 500000;
			yChange= 12;
		}
		if(score >45&&score<=55)
		{
			timeStore= 300000;
			yChange= 13;
		}
		if(score >55&&score<=65)
		{
			timeStore= 200000;
			yChange= 14;
		}
		if(score >55&&score<=65)
		{
			yChange= 15;
		}
		if(score >65)
		{
			yChange= 17;
		}
		
		// 305 is the screen width 360 minus the ball width 55. At that limit a positive xChange of
		// 3..6 pushes the ball left, and at 0 a negative one pushes it right.
		if (ball.x >= 305) {
			xChange = MathUtils.random(3, 6);
		}
		if (ball.x <= 0) {
			xChange = MathUtils.random(-6, -3);
			
		}
		ball.y = ball.y - yChange;
		ball.x = ball.x - xChange;
		ballArray.add(ball);
		// Resetting lastDropTime restarts the gap that render measures before the next step.
		lastDropTime = TimeUtils.nanoTime();
		scoreTime = TimeUtils.nanoTime();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 191/255f, 255/255f, 1);
		// clean screen
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		game.batch.setProjectionMatrix(camera.combined);
		game.batch.begin();
		game.batch.draw(backImage, 0, 0);
		game.font.draw(game.batch, "Score: " + score, 137, 550);
		game.font.draw(game.batch, "Best Score: " + prefs.getInteger("highscore"), 137, 517);
		game.batch.draw(keeperImage, keeper.x, keeper.y);
		game.batch.draw(ballImage, ball.x, ball.y);
		game.batch.end();

		if (Gdx.input.justTouched()) {
			Vector3 touchPos = new Vector3();
			touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
			camera.unproject(touchPos);
			// unproject turns screen pixels into world units, and the keeper's left edge is placed
			// 27 units left of the touch.
			keeper.x = touchPos.x - 27;

		}
		// Clamps the keeper's x to 0..295 so its 65-wide body stays on screen.
		if (keeper.x < 0)
			keeper.x = 0;
		if (keeper.x > 360 - 65)
			keeper.x = 360 - 65;

		
		// The ball advances only after timeStore has elapsed, so at most one step happens per
		// frame.
		if (TimeUtils.nanoTime() - lastDropTime > timeStore)
			moveBall();
		// A ball bottom (y+55) below 149 has passed the keeper; if x is still within 0..360 the
		// round ends, and textures are released before the screen switch.
		if (ball.y + 55 < 149 && ball.x >= 0 && ball.x < 360) {
			dispose();
			game.setScreen(new MainMenuScreen(game));
		
		}
		else if (ball.y + 55 < 149)
		{

			// A miss outside the screen respawns the ball above the top with a new x, a drift of
			// -5..5 and a random image.
			ball.y = 645;
			ball.x = MathUtils.random(0, 305);
			xChange = MathUtils.random(-5, 5);
			ballImage = ballPicArray.get(MathUtils.random(0, 2));
			
		}
		// This check runs after the miss check, so a ball respawned in the same frame cannot count
		// as a catch.
		if (ball.overlaps(keeper)) {
			score++;

			ball.y = 645;
			ball.x = MathUtils.random(0, 305);
			xChange = MathUtils.random(-5, 5);
			
			// The score is compared with the stored value on every catch, so the best persists
			// across rounds.
			if (score > prefs.getInteger("highscore")) {

				setBestScore(score);

			}
			ballImage = ballPicArray.get(MathUtils.random(0, 2));
			

		}
	}
	
	public void setBestScore(int bestScore)
	{
		// Only this method sets highScore, so getBestScore returns 0 until a record is set on this
		// screen.
		highScore = bestScore;
		prefs.putInteger("highscore", highScore);
		prefs.flush();
	}
	
	public int getBestScore()
	{
		return highScore;
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// dispose of all the native resources
		ballPicArray.get(0).dispose();
		keeperImage.dispose();
		plainImage.dispose();
		brazilImage.dispose();
		backImage.dispose();
	}

}
