package caldario.ArrowAndBowForAndroidLite;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;


import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Lavel6Test {
	@Test
	public void aHitScoresAMissDoesNotAndTheNinthArrowLosesTheLevel() {
		final lavel6 level = Player.start(lavel6.class, new Intent().putExtra("Score", 100));
		Player.idle(40);
		final Entity[] balloons = (Entity[]) Player.field(level, "mBeloon");
		// Balloon 3 (x 250) falls 2 px a frame; the arrow reaches it about 8 frames after the shot.
		shoot(level, balloons[3].getY() + 32 + 16);
		Player.idle(400);
		assertEquals(asList("Beloon Left: 11", "Tolal Score: 110", "Arrow Left: 7"), Player.texts(level));
		shoot(level, -15); // above every balloon
		Player.idle(400);
		assertEquals(asList("Beloon Left: 11", "Tolal Score: 110", "Arrow Left: 6"), Player.texts(level));

		for (int shot = 3; shot <= 9; shot++) {
			shoot(level, -15);
		}
		// The ninth arrow ends the run at once: the archer falls for 100 frames, then the level is lost.
		Player.idle(2000);
		assertFalse(level.isFinishing());
		Player.idle(20);
		assertTrue(level.isFinishing());
		Player.assertStarted(level, GameOverlavel6.class, 110, 9, 2);
	}

	@Test
	public void theLastShownArrowLeavesTwoHundredFramesBeforeTheFall() {
		final lavel6 level = Player.start(lavel6.class);
		Player.idle(500);
		for (int shot = 1; shot <= 8; shot++) {
			shoot(level, -15);
		}
		final Entity archer = (Entity) Player.field(level, "face");
		Player.idle(4000);
		assertEquals("Arrow Left: 0", Player.texts(level).get(2));
		assertEquals(0, archer.getX(), 0);
		Player.idle(20);
		assertTrue(archer.getX() > 0);
		Player.idle(1960);
		assertFalse(level.isFinishing());
		Player.idle(20);
		Player.assertStarted(level, GameOverlavel6.class, 0, 8, 6);
	}

	@Test
	public void menuPausesAndResumesAndBackReturnsToTheMenu() {
		final lavel6 level = Player.start(lavel6.class);
		Player.idle(100);
		final Engine engine = Player.engine(level);
		final Scene scene = (Scene) Player.field(level, "mScene");
		Player.key(level, KeyEvent.KEYCODE_MENU);
		assertFalse(engine.isRunning());
		assertNotNull(scene.getChildScene());
		final float time = engine.getSecondsElapsedTotal();
		shoot(level, 100); // ignored while paused, and so is Back
		Player.key(level, KeyEvent.KEYCODE_BACK);
		Player.idle(1000);
		assertEquals(time, engine.getSecondsElapsedTotal(), 0);
		assertEquals(330, ((Entity) Player.field(level, "face")).getY(), 0);
		assertEquals(0, Player.field(level, "mFaceCount"));
		assertFalse(level.isFinishing());

		Player.key(level, KeyEvent.KEYCODE_MENU);
		Player.idle(100);
		assertNull(scene.getChildScene());
		assertEquals(time + 0.1f, engine.getSecondsElapsedTotal(), 0.001f);
		Player.key(level, KeyEvent.KEYCODE_BACK);
		assertTrue(level.isFinishing());
		Player.started(ArrowAndBow.class, level);
	}

	@Test
	public void completeScreenShowsTheBonusKeepsTheTopScoreAndATapOpensLevelSeven() {
		final lavel6complete screen = Player.start(lavel6complete.class, 120, 5, 15);
		Player.tap(screen, 400, 240); // before the first frame: ignored
		assertFalse(screen.isFinishing());
		Player.idle(20);
		assertEquals(asList("Score + Bonus = 120 + 50", "Press TAP To NextStage", "Total Score : 170", "Arrow Used :5",
				"Total Time Taken :15"), Player.texts(screen));
		assertEquals("170", new TopScoreFromFile(screen).ReadSettings());
		Player.tap(screen, 400, 240);
		assertTrue(screen.isFinishing());
		assertEquals(170, Player.started(lavel7.class, screen).getIntExtra("Score", -1));
	}

	@Test
	public void completeBonusIsAThousandOverSecondsPlusArrowsAndALowerTotalKeepsTheTopScore() {
		new TopScoreFromFile(RuntimeEnvironment.getApplication()).WriteSettings("900");
		final lavel6complete screen = Player.start(lavel6complete.class, 120, 7, 30);
		Player.idle(20);
		assertEquals("Score + Bonus = 120 + 27", Player.texts(screen).get(0)); // 1000 / 37, rounded down
		assertEquals("Total Score : 147", Player.texts(screen).get(2));
		assertEquals("900", new TopScoreFromFile(screen).ReadSettings());
	}

	@Test
	public void gameOverScreenShowsTheBonusKeepsTheTopScoreAndRestartReplaysFromZero() {
		final GameOverlavel6 screen = Player.start(GameOverlavel6.class, 110, 9, 2);
		Player.idle(20);
		assertEquals(asList("Score + Bonus = 110 + 90", "Be Careful Next Time", "Total Score : 200", "Arrow Used :9",
				"Total Time Taken :2"), Player.texts(screen));
		assertEquals("200", new TopScoreFromFile(screen).ReadSettings());
		Player.tap(screen, 462, 430); // Restart
		assertTrue(screen.isFinishing());
		assertEquals(0, Player.started(lavel6.class, screen).getIntExtra("Score", -1));
	}

	@Test
	public void gameOverBonusNeedsArrowsAndMoreThanOneSecond() {
		for (final int[] arrowsAndTime : new int[][] { { 9, 1 }, { 0, 30 } }) {
			final GameOverlavel6 screen = Player.start(GameOverlavel6.class, 110, arrowsAndTime[0], arrowsAndTime[1]);
			Player.idle(20);
			assertEquals("Score + Bonus = 110 + 0", Player.texts(screen).get(0));
			assertEquals("Total Score : 110", Player.texts(screen).get(2));
		}
	}

	@Test
	public void quitAndBackOnTheGameOverScreenReturnToTheMenu() {
		for (final boolean quit : new boolean[] { true, false }) {
			final GameOverlavel6 screen = Player.start(GameOverlavel6.class, 110, 9, 2);
			Player.idle(20);
			if (quit) {
				Player.tap(screen, 80, 430);
			} else {
				Player.key(screen, KeyEvent.KEYCODE_BACK);
			}
			assertTrue(screen.isFinishing());
			Player.started(ArrowAndBow.class, screen);
		}
	}

	/** Drags the archer so that the arrow it fires on the lift flies with its middle at height y. */
	private static void shoot(final Activity level, final float y) {
		Player.drag(level, 50, ((Entity) Player.field(level, "face")).getY() + 60, y + 25);
	}
}
