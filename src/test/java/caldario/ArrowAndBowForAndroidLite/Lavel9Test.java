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

@RunWith(RobolectricTestRunner.class)
public class Lavel9Test {
	@Test
	public void hitsScoreAMissDoesNotAndTheEleventhArrowLosesTheLevel() {
		final lavel9 level = Player.start(lavel9.class, new Intent().putExtra("Score", 100));
		Player.idle(20);
		int shots = 0;
		for (final Entity crocodile : (Entity[]) Player.field(level, "mBeloon")) {
			if (crocodile.getX() > 0) { // the nine in view; the others come round from the left later
				shoot(level, crocodile.getY() + 22);
				shots++;
			}
		}
		assertEquals(9, shots);
		Player.idle(1600); // every crocodile in view is hit, and every arrow is past the right edge
		final int hits = 18 - (Integer) Player.field(level, "mKiCount");
		assertTrue(hits >= 9);
		final String enemies = "Enemy Left: " + (18 - hits);
		final String score = "Tolal Score: " + (100 + 12 * hits);
		assertEquals(asList(enemies, score, "Time Left: 16", "Arrow Left: 1"), Player.texts(level));

		shoot(level, 455); // below every crocodile, and so is the shadow: there none can touch the archer
		Player.idle(1600);
		assertEquals(asList(enemies, score, "Time Left: 14", "Arrow Left: 0"), Player.texts(level));

		shoot(level, 455);
		Player.idle(40);
		assertTrue(((Entity) Player.field(level, "face")).getX() > 0); // the eleventh arrow ends the run at once
		Player.idle(1960);
		assertFalse(level.isFinishing());
		Player.idle(20);
		assertTrue(level.isFinishing());
		Player.assertStarted(level, GameOverlavel9.class, 100 + 12 * hits, 11, 5);
	}

	@Test
	public void theLastShownArrowLeavesOneHundredFiftyFramesBeforeTheFall() {
		final lavel9 level = Player.start(lavel9.class);
		Player.idle(500);
		for (int shot = 1; shot <= 10; shot++) {
			shoot(level, 455);
		}
		final Entity archer = (Entity) Player.field(level, "face");
		Player.idle(3000);
		assertEquals("Arrow Left: 0", Player.texts(level).get(3));
		assertEquals(0, archer.getX(), 0);
		Player.idle(20);
		assertTrue(archer.getX() > 0);
		Player.idle(1960);
		assertFalse(level.isFinishing());
		Player.idle(20);
		Player.assertStarted(level, GameOverlavel9.class, 0, 10, 5);
	}

	@Test
	public void theClockEndsTheLevelAfterSeventeenSecondsOfPlayNotOfPause() {
		final lavel9 level = Player.start(lavel9.class, new Intent().putExtra("Score", 100));
		Player.idle(500);
		shoot(level, 455);
		Player.key(level, KeyEvent.KEYCODE_MENU);
		Player.idle(30000);
		Player.key(level, KeyEvent.KEYCODE_MENU);
		Player.idle(16000);
		final Entity archer = (Entity) Player.field(level, "face");
		assertEquals("Time Left: 1", Player.texts(level).get(2));
		assertEquals(0, archer.getX(), 0);
		Player.idle(1000);
		assertEquals("Time Left: 0", Player.texts(level).get(2));
		assertTrue(archer.getX() > 0); // falling
		assertFalse(level.isFinishing());
		Player.idle(1500);
		assertTrue(level.isFinishing());
		Player.assertStarted(level, GameOverlavel9.class, 100, 1, 18);
	}

	@Test
	public void aCrocodileOnTheShadowLosesTheLevel() {
		final lavel9 level = Player.start(lavel9.class, new Intent().putExtra("Score", 100));
		Player.idle(20);
		final AnimatedSprite nearest = nearest(level);
		// The shadow hangs 30 to 150 px below the archer's top, the arrow 30 to 40: this arrow passes
		// over the nearest crocodile, and the shadow is in its way.
		shoot(level, nearest.getY() - 65);
		for (int frame = 0; frame < 1000 && !(Boolean) Player.field(level, "m_bIsGameover"); frame++) {
			Player.idle(20);
		}
		assertTrue(nearest.collidesWith((AnimatedSprite) Player.field(level, "faceShadow")));
		assertEquals("Arrow Left: 9", Player.texts(level).get(3));
		Player.idle(2000);
		assertTrue(level.isFinishing());
		assertEquals(1, Player.started(GameOverlavel9.class, level).getIntExtra("TotalArrow", -1));
	}

	@Test
	public void menuPausesAndResumesAndBackReturnsToTheMenu() {
		final lavel9 level = Player.start(lavel9.class);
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
	public void completeScreenShowsTheBonusKeepsTheTopScoreAndATapOpensLevelTen() {
		final lavel9complete screen = Player.start(lavel9complete.class, 316, 11, 5);
		Player.tap(screen, 400, 240); // before the first frame: ignored
		assertFalse(screen.isFinishing());
		Player.idle(20);
		assertEquals(asList("Score + Bonus = 316 + 75", "Press TAP To NextStage", "Total Score : 391", "Arrow Used :11",
				"Total Time Taken :5"), Player.texts(screen));
		assertEquals("391", new TopScoreFromFile(screen).ReadSettings());
		Player.tap(screen, 400, 240);
		assertTrue(screen.isFinishing());
		assertEquals(391, Player.started(lavel10.class, screen).getIntExtra("Score", -1));
	}

	@Test
	public void gameOverScreenShowsTheBonusKeepsTheTopScoreAndRestartReplaysFromZero() {
		final GameOverlavel9 screen = Player.start(GameOverlavel9.class, 208, 11, 5);
		Player.idle(20);
		assertEquals(asList("Score + Bonus = 208 + 75", "Be Careful Next Time", "Total Score : 283", "Arrow Used :11",
				"Total Time Taken :5"), Player.texts(screen));
		assertEquals("283", new TopScoreFromFile(screen).ReadSettings());
		Player.tap(screen, 462, 430); // Restart
		assertTrue(screen.isFinishing());
		assertEquals(0, Player.started(lavel9.class, screen).getIntExtra("Score", -1));
	}

	@Test
	public void gameOverBonusNeedsArrowsAndMoreThanOneSecond() {
		for (final int[] arrowsAndTime : new int[][] { { 9, 1 }, { 0, 30 } }) {
			final GameOverlavel9 screen = Player.start(GameOverlavel9.class, 110, arrowsAndTime[0], arrowsAndTime[1]);
			Player.idle(20);
			assertEquals("Score + Bonus = 110 + 0", Player.texts(screen).get(0));
			assertEquals("Total Score : 110", Player.texts(screen).get(2));
		}
	}

	@Test
	public void quitAndBackOnTheGameOverScreenReturnToTheMenu() {
		for (final boolean quit : new boolean[] { true, false }) {
			final GameOverlavel9 screen = Player.start(GameOverlavel9.class, 208, 11, 5);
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

	/** The crocodile in view that is closest to the archer. */
	private static AnimatedSprite nearest(final Activity level) {
		AnimatedSprite nearest = null;
		for (final Entity one : (Entity[]) Player.field(level, "mBeloon")) {
			if (one.getX() > 0 && (nearest == null || one.getX() < nearest.getX())) {
				nearest = (AnimatedSprite) one;
			}
		}
		return nearest;
	}

	/** Drags the archer so that the arrow it fires on the lift flies with its middle at height y. */
	private static void shoot(final Activity level, final float y) {
		Player.drag(level, 50, ((Entity) Player.field(level, "face")).getY() + 60, y + 25);
	}
}
