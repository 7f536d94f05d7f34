/*
 * Drives level 5, which runs on a 25 s clock, and its complete and game-over screens through
 * Player under Robolectric. Tests start an activity with extras, drag the archer to fire, let the
 * main looper run and read private fields by reflection. shoot keeps archerY at the last lift
 * point, so each drag starts on the archer. The level test plays to the end of the clock and
 * checks the extras sent to the game-over screen; the others check the results texts, the stored
 * top score, and where Restart, Quit and Back lead.
 */
package caldario.ArrowAndBowForAndroidLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import java.util.Arrays;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Lavel5Test {
	/** Where the finger last left the archer; it starts at y 330, 120 high. */
	private float archerY = 390;

	@Test
	public void whenTheTwentyFiveSecondsRunOutTheArcherFallsAndTheGameIsOver() throws Exception {
		final lavel5 level = Player.start(lavel5.class, new Intent().putExtra("Score", 100));
		Player.idle(100);
		final Sprite balloon = balloon(level);
		// Balloons drift left 4 a frame and arrows fly right 4 a frame.
		shoot(level, balloon.getY() + balloon.getHeight() / 2 + 25);
		Player.idle(1500);
		final int left = (Integer) Player.field(level, "mKiCount");
		// At least one of the 35 balloons has been hit.
		assertTrue(left < 35);
		// Only the last arrow hits, so this miss, over every balloon, ends the scoring.
		shoot(level, 0);
		Player.idle(2000);
		// Only the first two texts are compared, because the third, the clock, keeps changing.
		assertEquals(Arrays.asList("Beloon Left: " + left, "Tolal Score: " + (100 + 10 * (35 - left))), Player.texts(level).subList(0, 2));

		// Idles until 24.5 s of engine time have passed, so the clock shows its last second.
		Player.idle(24500 - (long) (Player.engine(level).getSecondsElapsedTotal() * 1000));
		assertEquals("Time Left: 1", Player.texts(level).get(2));
		// The fall takes between 2.4 and 2.6 s before the level finishes.
		Player.idle(2400);
		assertFalse(level.isFinishing());
		Player.idle(200);
		assertTrue(level.isFinishing());
		final Intent over = Player.started(GameOverlavel5.class, level);
		assertEquals(100 + 10 * (35 - left), over.getIntExtra("Score", -1));
		// Two arrows were fired: the hit and the miss.
		assertEquals(2, over.getIntExtra("TotalArrow", -1));
		// The level sends the whole seconds gone when the fall ends, as its other levels do.
		assertEquals(Player.lastSeconds(level), over.getIntExtra("TotalTime", -1));
	}

	@Test
	public void menuPausesAndResumesAndBackLeavesForTheMenu() throws Exception {
		final lavel5 level = Player.start(lavel5.class);
		Player.idle(100);
		Player.assertMenuPauses(level, () -> shoot(level, 200), 30000);
		assertFalse(level.isFinishing());

		Player.key(level, KeyEvent.KEYCODE_MENU);
		Player.idle(100);
		// After about 0.2 s of play the clock still reads 25, so the 30 s spent paused inside
		// assertMenuPauses did not count.
		assertEquals("Time Left: 25", Player.texts(level).get(2));
		Player.assertBackOpensTheMenu(level);
	}

	@Test
	public void theResultsShowTheBonusKeepTheTopScoreAndATapOpensLevelSix() {
		// The expected bonus of 24 matches 1000 / (23 + 18), rounded down.
		Player.assertCompleteOpens(lavel5complete.class, lavel6.class, 450, 24, 23, 18);
	}

	@Test
	public void gameOverShowsTheTotalKeepsTheTopScoreAndRestartReplaysFromZero() {
		Player.assertGameOverRestarts(GameOverlavel5.class, lavel5.class, 110, 0, 2, 0);
	}

	@Test
	public void gameOverQuitAndBackReturnToTheMenu() {
		Player.assertQuitOpensTheMenu(Player.shown(GameOverlavel5.class, 110, 2, 0));
		Player.assertBackOpensTheMenu(Player.start(GameOverlavel5.class, 110, 2, 0));
	}

	@Test
	public void theGameOverBonusIsAThousandOverArrowsAndSecondsOnlyWithAnArrowAndMoreThanASecond() {
		final Activity bonus = Player.start(GameOverlavel5.class, 110, 10, 30);
		final Activity oneSecond = Player.start(GameOverlavel5.class, 110, 10, 1);
		final Activity noArrow = Player.start(GameOverlavel5.class, 110, 0, 30);
		Player.idle(100);
		// 1000 / (10 + 30) gives the expected bonus of 25.
		Player.assertBonus(bonus, 110, 25);
		assertEquals("Score + Bonus = 110 + 0", Player.texts(oneSecond).get(0));
		assertEquals("Score + Bonus = 110 + 0", Player.texts(noArrow).get(0));
	}

	@Test
	public void aLowerTotalLeavesTheStoredTopScore() {
		Player.storeTopScore("5000");
		Player.shown(GameOverlavel5.class, 110, 10, 30);
		// 110 + 25 is below the stored 5000, which therefore stays.
		assertEquals("5000", Player.topScore());
	}

	private void shoot(final Activity level, final float y) {
		Player.drag(level, 50, archerY, y);
		archerY = y;
	}

	/** The first balloon with its left edge between 250 and 700, after waiting for one if need be. */
	private static Sprite balloon(final Activity level) throws Exception {
		final Object[] balloons = (Object[]) Player.field(level, "mBeloon");
		// Rescans up to 500 frames of 20 ms before failing.
		for (int frames = 0; frames < 500; frames++, Player.idle(20)) {
			for (final Object balloon : balloons) {
				if (((Sprite) balloon).getX() > 250 && ((Sprite) balloon).getX() < 700) {
					return (Sprite) balloon;
				}
			}
		}
		throw new AssertionError("no balloon in reach");
	}
}
