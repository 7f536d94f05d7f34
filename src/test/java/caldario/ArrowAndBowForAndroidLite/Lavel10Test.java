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
public class Lavel10Test {
	@Test
	public void aMissScoresNothingAndShootingEveryGhostClearsTheLevel() {
		final lavel10 level = Player.start(lavel10.class, new Intent().putExtra("Score", 100));
		Player.idle(20);
		shoot(level, -15); // above every ghost: it scores nothing, as the total at the end shows
		Player.idle(20);
		assertEquals(asList("Enemy Left: 25", "Tolal Score: 100"), Player.texts(level));

		// Each ghost in view is shot where the arrow will meet it, again if it is still there later.
		final Entity[] ghosts = (Entity[]) Player.field(level, "mBeloon");
		final float[] aimedAt = new float[ghosts.length];
		int shots = 1;
		while (!level.isFinishing() && Player.engine(level).getSecondsElapsedTotal() < 30) {
			final float now = Player.engine(level).getSecondsElapsedTotal();
			for (int i = 0; i < ghosts.length; i++) {
				if ((aimedAt[i] == 0 || now - aimedAt[i] > 1) && ghosts[i].getX() > 150 && ghosts[i].getX() <= 800) {
					aimedAt[i] = now;
					shoot(level, meetingHeight(ghosts[i]));
					shots++;
				}
			}
			Player.idle(20);
		}
		assertTrue(level.isFinishing());
		final Intent sent = Player.started(lavel10complete.class, level);
		assertEquals(400, sent.getIntExtra("Score", -1)); // 12 a ghost, however many arrows
		assertEquals(shots, sent.getIntExtra("TotalArrow", -1));
		// whole seconds, as of the frame before
		assertEquals(Player.engine(level).getSecondsElapsedTotal() - 0.5f, sent.getIntExtra("TotalTime", -1), 0.6f);
	}

	@Test
	public void aGhostOnTheShadowLosesTheLevel() {
		final lavel10 level = Player.start(lavel10.class, new Intent().putExtra("Score", 100));
		Player.idle(20);
		AnimatedSprite nearest = null;
		for (final Entity one : (Entity[]) Player.field(level, "mBeloon")) {
			if (one.getX() > 0 && (nearest == null || one.getX() < nearest.getX())) {
				nearest = (AnimatedSprite) one;
			}
		}
		// The shadow hangs 30 to 150 px below the archer's top, the arrow 30 to 40: this arrow passes
		// over the nearest ghost, and the shadow is in its way.
		shoot(level, meetingHeight(nearest) - 85);
		for (int frame = 0; frame < 1000 && !(Boolean) Player.field(level, "m_bIsGameover"); frame++) {
			Player.idle(20);
		}
		assertTrue(nearest.collidesWith((AnimatedSprite) Player.field(level, "faceShadow")));
		Player.idle(2000);
		assertTrue(level.isFinishing());
		assertEquals(1, Player.started(GameOverlavel10.class, level).getIntExtra("TotalArrow", -1));
	}

	@Test
	public void menuPausesAndResumesAndBackReturnsToTheMenu() {
		final lavel10 level = Player.start(lavel10.class);
		Player.idle(100);
		final Engine engine = Player.engine(level);
		final Scene scene = (Scene) Player.field(level, "mScene");
		Player.key(level, KeyEvent.KEYCODE_MENU);
		assertFalse(engine.isRunning());
		assertNotNull(scene.getChildScene());
		final float time = engine.getSecondsElapsedTotal();
		shoot(level, 300); // ignored while paused, and so is Back
		Player.key(level, KeyEvent.KEYCODE_BACK);
		Player.idle(1000);
		assertEquals(time, engine.getSecondsElapsedTotal(), 0);
		assertEquals(165, ((Entity) Player.field(level, "face")).getY(), 0);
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
	public void completeScreenShowsTheBonusKeepsTheTopScoreAndATapOpensLevelEleven() {
		final lavel10complete screen = Player.start(lavel10complete.class, 400, 30, 10);
		Player.tap(screen, 400, 240); // before the first frame: ignored
		assertFalse(screen.isFinishing());
		Player.idle(20);
		assertEquals(asList("Score + Bonus = 400 + 30", "Press TAP To NextStage", "Total Score : 430", "Arrow Used :30",
				"Total Time Taken :10"), Player.texts(screen));
		assertEquals("430", new TopScoreFromFile(screen).ReadSettings());
		Player.tap(screen, 400, 240);
		assertTrue(screen.isFinishing());
		assertEquals(430, Player.started(lavel11.class, screen).getIntExtra("Score", -1));
	}

	@Test
	public void completeBonusIsTwelveHundredOverSecondsPlusArrowsAndALowerTotalKeepsTheTopScore() {
		new TopScoreFromFile(RuntimeEnvironment.getApplication()).WriteSettings("900");
		final lavel10complete screen = Player.start(lavel10complete.class, 120, 7, 30);
		Player.idle(20);
		assertEquals("Score + Bonus = 120 + 32", Player.texts(screen).get(0)); // 1200 / 37, rounded down
		assertEquals("Total Score : 152", Player.texts(screen).get(2));
		assertEquals("900", new TopScoreFromFile(screen).ReadSettings());
	}

	@Test
	public void gameOverScreenShowsTheBonusKeepsTheTopScoreAndRestartReplaysFromZero() {
		final GameOverlavel10 screen = Player.start(GameOverlavel10.class, 148, 6, 4);
		Player.idle(20);
		assertEquals(asList("Score + Bonus = 148 + 120", "Be Careful Next Time", "Total Score : 268", "Arrow Used :6",
				"Total Time Taken :4"), Player.texts(screen));
		assertEquals("268", new TopScoreFromFile(screen).ReadSettings());
		Player.tap(screen, 462, 430); // Restart
		assertTrue(screen.isFinishing());
		assertEquals(0, Player.started(lavel10.class, screen).getIntExtra("Score", -1));
	}

	@Test
	public void gameOverBonusNeedsArrowsAndMoreThanOneSecond() {
		for (final int[] arrowsAndTime : new int[][] { { 9, 1 }, { 0, 30 } }) {
			final GameOverlavel10 screen = Player.start(GameOverlavel10.class, 110, arrowsAndTime[0], arrowsAndTime[1]);
			Player.idle(20);
			assertEquals("Score + Bonus = 110 + 0", Player.texts(screen).get(0));
			assertEquals("Total Score : 110", Player.texts(screen).get(2));
		}
	}

	@Test
	public void quitAndBackOnTheGameOverScreenReturnToTheMenu() {
		for (final boolean quit : new boolean[] { true, false }) {
			final GameOverlavel10 screen = Player.start(GameOverlavel10.class, 148, 6, 4);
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

	/**
	 * The height of the ghost's middle when an arrow fired now meets it: ghosts drift 6 px left and
	 * bob 2 px a frame between the top and the bottom edge, arrows fly 10 px right.
	 */
	private static float meetingHeight(final Entity ghost) {
		float y = (Float) Player.field(ghost, "mY");
		boolean down = (Boolean) Player.field(ghost, "m_bIsUP");
		for (int frame = (int) (ghost.getX() - 96) / 16; frame > 1; frame--) {
			y += down ? 2 : -2;
			down = y <= 0 || (y < 480 && down);
		}
		return y + 50;
	}

	/** Drags the archer so that the arrow it fires on the lift flies with its middle at height y. */
	private static void shoot(final Activity level, final float y) {
		Player.drag(level, 50, ((Entity) Player.field(level, "face")).getY() + 60, y + 25);
	}
}
