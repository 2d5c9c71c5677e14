/*
 * Runs SimpleGame headless, with mocked GL, graphics and input, rendering one frame at a time. The
 * tests check the move from menu to game, keeper bounds, falling speed tiers, catches, misses and
 * the stored best score. touch makes a one-frame tap, play moves from menu to game, and fall
 * places the ball and backdates the last drop.
 */
package com.galtaria.goalkeeper;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import java.nio.IntBuffer;
import java.nio.file.Files;

import org.junit.*;
import org.mockito.stubbing.Answer;

import com.badlogic.gdx.*;
import com.badlogic.gdx.backends.headless.*;
import com.badlogic.gdx.graphics.*;
import com.badlogic.gdx.graphics.g2d.*;
import com.badlogic.gdx.utils.TimeUtils;

public class GameTest {

	SimpleGame game;
	Preferences prefs;

	@BeforeClass
	public static void startHeadless() throws Exception {
		// The preferences go under a home of the tests' own, not the player's.
		System.setProperty("user.home", Files.createTempDirectory("goalkeeper").toString());
		// This sets Gdx.app, which the preferences in startGame come from.
		new HeadlessApplication(new ApplicationAdapter() {});
		// GL is mocked: textures get handles and shaders compile, so that dispose can be seen.
		GL20 gl = mock(GL20.class);
		int[] handles = {0};
		// Each texture gets its own nonzero handle (1, 2, 3 and so on), so the miss test can see a
		// disposed texture's handle fall back to 0.
		when(gl.glGenTexture()).thenAnswer(i -> ++handles[0]);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		// Writes 1 into the IntBuffer argument, so SpriteBatch's shader compiles and links.
		Answer<Void> ok = i -> {
			i.<IntBuffer>getArgument(2).put(0, 1);
			return null;
		};
		doAnswer(ok).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(ok).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(360);
		when(Gdx.graphics.getHeight()).thenReturn(640);
	}

	@Before
	public void startGame() {
		prefs = Gdx.app.getPreferences("My Preferences");
		// Clearing stops a best score from an earlier test from leaking into this one.
		prefs.clear();
		Gdx.input = mock(Input.class);
		game = new SimpleGame(mock(ActionResolver.class));
		game.create();
		// create built the real batch and font, and mocks now replace them so draws can be
		// verified, because the screens read game.batch and game.font on every render.
		game.batch = mock(SpriteBatch.class);
		game.font = mock(BitmapFont.class);
	}

	void touch(int x) {
		when(Gdx.input.justTouched()).thenReturn(true);
		when(Gdx.input.getX()).thenReturn(x);
		game.render();
		// Later frames no longer count as taps.
		when(Gdx.input.justTouched()).thenReturn(false);
	}

	GameScreen play() {
		game.render();
		assertTrue(game.getScreen() instanceof MainMenuScreen);
		touch(180);
		return (GameScreen) game.getScreen();
	}

	void fall(GameScreen screen, float x, float y) {
		screen.ball.setPosition(x, y);
		// Sets the last drop one second back before the frame is rendered.
		screen.lastDropTime = TimeUtils.nanoTime() - 1000000000L;
		game.render();
	}

	void catchBall(GameScreen screen) {
		fall(screen, screen.keeper.x, screen.keeper.y + 20);
	}

	@Test
	public void touchOnMenuStartsGameWithPitchKeeperAndFallingBall() {
		prefs.putInteger("highscore", 7);
		GameScreen screen = play();
		float x = screen.ball.x;
		fall(screen, x, 640);
		// With score 0 the ball falls 9 per frame, so 640 becomes 631.
		assertEquals(631, screen.ball.y, 0.001f);
		verify(game.batch, atLeastOnce()).draw(screen.backImage, 0, 0);
		verify(game.batch, atLeastOnce()).draw(screen.keeperImage, 148, 176);
		verify(game.batch).draw(screen.ballImage, x, 640);
		verify(game.font, atLeastOnce()).draw(game.batch, "Score: 0", 137, 550);
		verify(game.font, atLeastOnce()).draw(game.batch, "Best Score: 7", 137, 517);
	}

	@Test
	public void touchMovesKeeperWithinBounds() {
		GameScreen screen = play();
		touch(200);
		// A tap at 200 gives 173, which is 27 less. A tap at 359 would give 332, but it is held at
		// 295, and a tap at 5 would give -22, which is held at 0.
		assertEquals(173, screen.keeper.x, 0.001f);
		touch(359);
		assertEquals(295, screen.keeper.x, 0.001f);
		touch(5);
		assertEquals(0, screen.keeper.x, 0.001f);
	}

	@Test
	public void catchScoresAndBringsBallBackFromTop() {
		GameScreen screen = play();
		catchBall(screen);
		assertEquals(1, screen.score);
		// After a catch the ball restarts at 645, just above the 640 top.
		assertEquals(645, screen.ball.y, 0.001f);
		assertTrue(screen.ballPicArray.contains(screen.ballImage, true));
		assertSame(screen, game.getScreen());
	}

	@Test
	public void ballSpeedsUpByScoreTiersAndDriftsOffWalls() {
		GameScreen screen = play();
		// Each row holds a score, the timeStore expected at that score and the yChange expected at
		// that score.
		int[][] tiers = { { 3, 9000000, 9 }, { 4, 5000000, 9 }, { 26, 1000000, 10 }, { 66, 1000000, 17 } };
		for (int[] tier : tiers) {
			screen.score = tier[0];
			fall(screen, 100, 500);
			assertEquals("timeStore at " + tier[0], tier[1], screen.timeStore);
			assertEquals("yChange at " + tier[0], tier[2], screen.yChange);
		}
		fall(screen, 310, 500);
		// From x 310 the ball ends between 304 and 307, and from -2 it ends between 1 and 4.
		assertTrue(screen.ball.x >= 304 && screen.ball.x <= 307);
		fall(screen, -2, 500);
		assertTrue(screen.ball.x >= 1 && screen.ball.x <= 4);
	}

	@Test
	public void missEndsGameDisposesTexturesAndMenuStartsAgain() {
		GameScreen screen = play();
		// Catches continue until a texture other than the first is in use.
		while (screen.ballImage == screen.ballPicArray.first())
			catchBall(screen);
		// Below the line but off the screen's side, the ball comes back instead.
		fall(screen, -20, 50);
		assertEquals(645, screen.ball.y, 0.001f);
		// At x 100 and y 0 the ball counts as missed.
		fall(screen, 100, 0);
		assertTrue(game.getScreen() instanceof MainMenuScreen);
		for (Texture texture : new Texture[] { screen.backImage, screen.keeperImage, screen.ballPicArray.get(0),
				screen.ballPicArray.get(1), screen.ballPicArray.get(2) })
			assertEquals(0, texture.getTextureObjectHandle());
		touch(180);
		assertEquals(0, ((GameScreen) game.getScreen()).score);
	}

	@Test
	public void missedBallAsksForInterstitial() {
		// The first call comes from the menu that create showed, and the miss brings the menu back
		// for a second call.
		verify(game.actionResolver).showOrLoadInterstital();
		fall(play(), 100, 0);
		verify(game.actionResolver, times(2)).showOrLoadInterstital();
	}

	@Test
	public void bestScoreIsStoredOnlyWhenBeaten() {
		prefs.putInteger("highscore", 3);
		GameScreen screen = play();
		catchBall(screen);
		// Going from 0 to 1 does not beat 3.
		assertEquals(3, prefs.getInteger("highscore"));
		screen.score = 3;
		catchBall(screen);
		// A fresh read from the file shows that the new best of 4 was written to disk.
		assertEquals(4, new HeadlessPreferences("My Preferences", ".prefs/").getInteger("highscore"));
		game.render();
		verify(game.font).draw(game.batch, "Best Score: 4", 137, 517);
	}

}
