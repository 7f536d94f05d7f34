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
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Lavel7Test {
	@Test
	public void aMissScoresNothingAndShootingEveryFishClearsTheLevel() {
		final lavel7 level = Player.start(lavel7.class, new Intent().putExtra("Score", 100));
		Player.idle(20);
		shoot(level, 455); // below every fish, and so is the shadow: there no fish can touch the archer
		Player.idle(1200); // the arrow is past every fish in view
		assertEquals(asList("Enemy Left: 25", "Tolal Score: 100", "Time Left: 19"), Player.texts(level));

		// Each fish in view is shot (again if it is still there later), then the archer goes back to
		// the bottom. Only the last 20 arrows can hit, so a second shot may be needed.
		final Entity[] fish = (Entity[]) Player.field(level, "mBeloon");
		final float[] aimedAt = new float[fish.length];
		int shots = 1;
		while (!level.isFinishing() && Player.engine(level).getSecondsElapsedTotal() < 20) {
			final float now = Player.engine(level).getSecondsElapsedTotal();
			final int before = shots;
			for (int i = 0; i < fish.length; i++) {
				if ((aimedAt[i] == 0 || now - aimedAt[i] > 1.5f) && fish[i].getX() > 150 && fish[i].getX() <= 800) {
					aimedAt[i] = now;
					shoot(level, fish[i].getY() + 25);
					shots++;
				}
			}
			if (shots > before) {
				shoot(level, 455);
				shots++;
			}
			Player.idle(20);
		}
		assertTrue(level.isFinishing());
		final Intent sent = Player.started(lavel7complete.class, level);
		assertEquals(350, sent.getIntExtra("Score", -1));
		assertEquals(shots, sent.getIntExtra("TotalArrow", -1));
		// whole seconds, as of the frame before
		assertEquals(Player.engine(level).getSecondsElapsedTotal() - 0.5f, sent.getIntExtra("TotalTime", -1), 0.6f);
	}

	@Test
	public void aFishOnTheShadowLosesTheLevelBeforeTheClock() {
		final lavel7 level = Player.start(lavel7.class, new Intent().putExtra("Score", 100));
		Player.idle(20);
		final Entity[] fish = (Entity[]) Player.field(level, "mBeloon");
		AnimatedSprite nearest = null;
		for (final Entity one : fish) {
			if (one.getX() > 0 && (nearest == null || one.getX() < nearest.getX())) {
				nearest = (AnimatedSprite) one;
			}
		}
		// The shadow hangs 30 to 150 px below the archer's top, the arrow 30 to 40: this arrow passes
		// over the nearest fish, and the shadow is in its way.
		shoot(level, nearest.getY() - 65);
		for (int frame = 0; frame < 1000 && !(Boolean) Player.field(level, "m_bIsGameover"); frame++) {
			Player.idle(20);
		}
		assertTrue(nearest.collidesWith((AnimatedSprite) Player.field(level, "faceShadow")));
		Player.idle(2000);
		assertTrue(level.isFinishing());
		final Intent sent = Player.started(GameOverlavel7.class, level);
		assertEquals(1, sent.getIntExtra("TotalArrow", -1));
		assertTrue(sent.getIntExtra("TotalTime", -1) < 20);
	}

	@Test
	public void theClockEndsTheLevelAfterTwentySecondsOfPlayNotOfPause() {
		final lavel7 level = Player.start(lavel7.class, new Intent().putExtra("Score", 100));
		Player.idle(500);
		shoot(level, 455); // at the bottom: below every fish, and so is the shadow
		Player.key(level, KeyEvent.KEYCODE_MENU);
		Player.idle(30000);
		Player.key(level, KeyEvent.KEYCODE_MENU);
		Player.idle(19000);
		final Entity archer = (Entity) Player.field(level, "face");
		assertEquals("Time Left: 1", Player.texts(level).get(2));
		assertEquals(0, archer.getX(), 0);
		Player.idle(1000);
		assertEquals("Time Left: 0", Player.texts(level).get(2));
		assertTrue(archer.getX() > 0); // falling
		assertFalse(level.isFinishing());
		Player.idle(1500);
		assertTrue(level.isFinishing());
		Player.assertStarted(level, GameOverlavel7.class, 100, 1, 21);
	}

	@Test
	public void menuPausesBackResumesAndBackWhileRunningReturnsToTheMenu() {
		final lavel7 level = Player.start(lavel7.class);
		Player.idle(100);
		final Engine engine = Player.engine(level);
		final Scene scene = (Scene) Player.field(level, "mScene");
		Player.key(level, KeyEvent.KEYCODE_MENU);
		assertFalse(engine.isRunning());
		assertNotNull(scene.getChildScene());
		final float time = engine.getSecondsElapsedTotal();
		shoot(level, 100); // ignored while paused
		Player.idle(1000);
		assertEquals(time, engine.getSecondsElapsedTotal(), 0);
		assertEquals(330, ((Entity) Player.field(level, "face")).getY(), 0);
		assertEquals(0, Player.field(level, "mFaceCount"));

		Player.key(level, KeyEvent.KEYCODE_BACK); // while paused, Back resumes
		Player.idle(100);
		assertNull(scene.getChildScene());
		assertEquals(time + 0.1f, engine.getSecondsElapsedTotal(), 0.001f);
		assertFalse(level.isFinishing());
		Player.key(level, KeyEvent.KEYCODE_BACK);
		assertTrue(level.isFinishing());
		Player.started(ArrowAndBow.class, level);
	}

	@Test
	public void completeScreenShowsTheBonusKeepsTheTopScoreAndATapOpensLevelEight() {
		final lavel7complete screen = Player.start(lavel7complete.class, 350, 26, 9);
		Player.tap(screen, 400, 240); // before the first frame: ignored
		assertFalse(screen.isFinishing());
		Player.idle(20);
		assertEquals(asList("Score + Bonus = 350 + 28", "Press TAP To NextStage", "Total Score : 378", "Arrow Used :26",
				"Total Time Taken :9"), Player.texts(screen));
		assertEquals("378", new TopScoreFromFile(screen).ReadSettings());
		Player.tap(screen, 400, 240);
		assertTrue(screen.isFinishing());
		assertEquals(378, Player.started(lavel8.class, screen).getIntExtra("Score", -1));
	}

	@Test
	public void completeBonusIsAThousandOverSecondsPlusArrowsAndALowerTotalKeepsTheTopScore() {
		new TopScoreFromFile(RuntimeEnvironment.getApplication()).WriteSettings("900");
		final lavel7complete screen = Player.start(lavel7complete.class, 120, 7, 30);
		Player.idle(20);
		assertEquals("Score + Bonus = 120 + 27", Player.texts(screen).get(0)); // 1000 / 37, rounded down
		assertEquals("Total Score : 147", Player.texts(screen).get(2));
		assertEquals("900", new TopScoreFromFile(screen).ReadSettings());
	}

	@Test
	public void gameOverScreenShowsTheBonusKeepsTheTopScoreAndRestartReplaysFromZero() {
		final GameOverlavel7 screen = Player.start(GameOverlavel7.class, 100, 1, 21);
		Player.idle(20);
		assertEquals(asList("Score + Bonus = 100 + 50", "Be Careful Next Time", "Total Score : 150", "Arrow Used :1",
				"Total Time Taken :21"), Player.texts(screen));
		assertEquals("150", new TopScoreFromFile(screen).ReadSettings());
		Player.tap(screen, 462, 430); // Restart
		assertTrue(screen.isFinishing());
		assertEquals(0, Player.started(lavel7.class, screen).getIntExtra("Score", -1));
	}

	@Test
	public void gameOverBonusOfFiftyNeedsArrowsAndMoreThanOneSecond() {
		for (final int[] arrowsAndTime : new int[][] { { 9, 1 }, { 0, 30 } }) {
			final GameOverlavel7 screen = Player.start(GameOverlavel7.class, 110, arrowsAndTime[0], arrowsAndTime[1]);
			Player.idle(20);
			assertEquals("Score + Bonus = 110 + 0", Player.texts(screen).get(0));
			assertEquals("Total Score : 110", Player.texts(screen).get(2));
		}
	}

	@Test
	public void quitAndBackOnTheGameOverScreenReturnToTheMenu() {
		for (final boolean quit : new boolean[] { true, false }) {
			final GameOverlavel7 screen = Player.start(GameOverlavel7.class, 100, 1, 21);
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
