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
public class Lavel8Test {
	@Test
	public void hitsScoreAMissDoesNotTheEighthArrowLeavesTimeAndTheNinthLosesTheLevel() {
		final lavel8 level = Player.start(lavel8.class, new Intent().putExtra("Score", 100));
		Player.idle(20);
		int shots = 0;
		for (final Entity dragon : (Entity[]) Player.field(level, "mBeloon")) {
			if (dragon.getX() > 0) { // the seven in view; the others come round from the left later
				shoot(level, dragon.getY() + 50);
				shots++;
			}
		}
		assertEquals(7, shots);
		Player.idle(1600); // every dragon in view is hit, and every arrow is past the right edge
		final int hits = 15 - (Integer) Player.field(level, "mKiCount");
		assertTrue(hits >= 7);
		final String enemies = "Enemy Left: " + (15 - hits);
		final String score = "Tolal Score: " + (100 + 10 * hits);
		assertEquals(asList(enemies, score, "Arrow Left: 1"), Player.texts(level));

		shoot(level, -15); // above every dragon
		Player.idle(1600);
		assertEquals(asList(enemies, score, "Arrow Left: 0"), Player.texts(level));
		final Entity archer = (Entity) Player.field(level, "face");
		assertEquals(0, archer.getX(), 0); // the eighth arrow leaves the run going

		shoot(level, -15);
		Player.idle(40);
		assertTrue(archer.getX() > 0); // the ninth ends it: the archer falls from the next frame on
		Player.idle(1960);
		assertFalse(level.isFinishing());
		Player.idle(20);
		assertTrue(level.isFinishing());
		Player.assertStarted(level, GameOverlavel8.class, 100 + 10 * hits, 9, 5);
	}

	@Test
	public void aDragonOnTheShadowLosesTheLevel() {
		final lavel8 level = Player.start(lavel8.class, new Intent().putExtra("Score", 100));
		Player.idle(20);
		final AnimatedSprite nearest = nearest(level);
		// The shadow hangs 30 to 150 px below the archer's top, the arrow 30 to 40: this arrow passes
		// over the nearest dragon, and the shadow is in its way.
		shoot(level, nearest.getY() - 65);
		for (int frame = 0; frame < 1000 && !(Boolean) Player.field(level, "m_bIsGameover"); frame++) {
			Player.idle(20);
		}
		assertTrue(nearest.collidesWith((AnimatedSprite) Player.field(level, "faceShadow")));
		assertEquals("Arrow Left: 7", Player.texts(level).get(2));
		Player.idle(2000);
		assertTrue(level.isFinishing());
		assertEquals(1, Player.started(GameOverlavel8.class, level).getIntExtra("TotalArrow", -1));
	}

	@Test
	public void menuPausesAndResumesAndBackReturnsToTheMenu() {
		final lavel8 level = Player.start(lavel8.class, new Intent().putExtra("Score", 100));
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
	public void completeScreenShowsTheBonusKeepsTheTopScoreAndATapOpensLevelNine() {
		final lavel8complete screen = Player.start(lavel8complete.class, 250, 9, 16);
		Player.tap(screen, 400, 240); // before the first frame: ignored
		assertFalse(screen.isFinishing());
		Player.idle(20);
		assertEquals(asList("Score + Bonus = 250 + 40", "Press TAP To NextStage", "Total Score : 290", "Arrow Used :9",
				"Total Time Taken :16"), Player.texts(screen));
		assertEquals("290", new TopScoreFromFile(screen).ReadSettings());
		Player.tap(screen, 400, 240);
		assertTrue(screen.isFinishing());
		assertEquals(290, Player.started(lavel9.class, screen).getIntExtra("Score", -1));
	}

	@Test
	public void gameOverScreenShowsTheBonusKeepsTheTopScoreAndRestartReplaysFromZero() {
		final GameOverlavel8 screen = Player.start(GameOverlavel8.class, 120, 9, 3);
		Player.idle(20);
		assertEquals(asList("Score + Bonus = 120 + 50", "Be Careful Next Time", "Total Score : 170", "Arrow Used :9",
				"Total Time Taken :3"), Player.texts(screen));
		assertEquals("170", new TopScoreFromFile(screen).ReadSettings());
		Player.tap(screen, 462, 430); // Restart
		assertTrue(screen.isFinishing());
		assertEquals(0, Player.started(lavel8.class, screen).getIntExtra("Score", -1));
	}

	@Test
	public void gameOverBonusOfFiftyNeedsArrowsAndMoreThanOneSecond() {
		for (final int[] arrowsAndTime : new int[][] { { 9, 1 }, { 0, 30 } }) {
			final GameOverlavel8 screen = Player.start(GameOverlavel8.class, 110, arrowsAndTime[0], arrowsAndTime[1]);
			Player.idle(20);
			assertEquals("Score + Bonus = 110 + 0", Player.texts(screen).get(0));
			assertEquals("Total Score : 110", Player.texts(screen).get(2));
		}
	}

	@Test
	public void quitAndBackOnTheGameOverScreenReturnToTheMenu() {
		for (final boolean quit : new boolean[] { true, false }) {
			final GameOverlavel8 screen = Player.start(GameOverlavel8.class, 120, 9, 3);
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

	/** The dragon in view that is closest to the archer. */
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
