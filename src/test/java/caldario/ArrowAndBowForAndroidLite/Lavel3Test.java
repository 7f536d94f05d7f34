/*
 * Plays level three with 100 carried in: one miss, one aimed shot, then aimed shots at twenty
 * drifting balloons until the level ends. It checks the count and score after the first hit and
 * the final score and arrows sent to the results screen. aimAtAll reads the balloon sprites and
 * their popped flags from private fields, and archerY records where each drag ended.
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
public class Lavel3Test {
	/** Where the finger last left the archer; it starts at the top left corner, 120 high. */
	private float archerY = 60;

	@Test
	public void poppingEveryBalloonOpensTheResultsWithTheCarriedScore() throws Exception {
		final lavel3 level = Player.start(lavel3.class, new Intent().putExtra("Score", 100));
		Player.idle(100);
		shoot(level, 0);
		Player.idle(1000);
		// The miss leaves all twenty balloons and the carried 100.
		assertEquals(Arrays.asList("Beloon Left: 20", "Tolal Score: 100"), Player.texts(level));

		// The shot count covers the miss plus at most one aimed arrow.
		int shots = 1 + aimAtAll(level, 1);
		Player.idle(1000);
		final int left = (Integer) Player.field(level, "mKiCount");
		assertTrue(left < 20);
		// With 5 points a balloon, 18 left shows 110.
		assertEquals(Arrays.asList("Beloon Left: " + left, "Tolal Score: " + (100 + 5 * (20 - left))), Player.texts(level));

		// Asks for up to twenty more shots; this stops once the level is finishing.
		shots += aimAtAll(level, 20);
		// 100 + 20 * 5 = 200 reaches the results screen.
		Player.assertStarted(level, lavel3complete.class, 200, shots);
	}

	@Test
	public void menuPausesAndResumesAndBackLeavesForTheMenu() throws Exception {
		final lavel3 level = Player.start(lavel3.class);
		Player.idle(100);
		// Returns the engine time at the pause; the shot made while paused must not end the level.
		final float pausedAt = Player.assertMenuPauses(level, () -> shoot(level, 200), 1000);
		assertFalse(level.isFinishing());

		Player.key(level, KeyEvent.KEYCODE_MENU);
		Player.idle(100);
		assertTrue(Player.engine(level).getSecondsElapsedTotal() > pausedAt);
		Player.assertBackOpensTheMenu(level);
	}

	@Test
	public void theResultsShowTheBonusKeepTheTopScoreAndATapOpensLevelFour() {
		// 2000 plus the bonus of 40 is the total carried into level four.
		Player.assertCompleteOpens(lavel3complete.class, lavel4.class, 2000, 40, 15, 10);
	}

	@Test
	public void aLowerTotalLeavesTheStoredTopScore() {
		Player.storeTopScore("5000");
		// 200 plus its bonus is below 5000, so the stored score must not change.
		Player.shown(lavel3complete.class, 200, 15, 10);
		assertEquals("5000", Player.topScore());
	}

	private void shoot(final Activity level, final float y) {
		Player.drag(level, 50, archerY, y);
		archerY = y;
	}

	/**
	 * Up to the given number of shots, each at a standing balloon ahead of the archer (balloons drift left 5 a frame,
	 * arrows fly right 10 a frame), with time for the arrow to get there; returns the shots.
	 */
	private int aimAtAll(final Activity level, final int most) throws Exception {
		final Object[] balloons = (Object[]) Player.field(level, "mBeloon");
		final boolean[] popped = (boolean[]) Player.field(level, "mfBeloon");
		int shots = 0;
		// At most 300 rounds of scanning, and no more than the asked-for number of shots.
		for (int tries = 0; tries < 300 && shots < most && !level.isFinishing(); tries++) {
			for (int i = 0; i < 20 && shots < most; i++) {
				final Sprite balloon = (Sprite) balloons[i];
				// Only unpopped balloons between x 200 and 720 are shot, far enough ahead for the
				// arrow to reach them.
				if (!popped[i] && balloon.getX() > 200 && balloon.getX() < 720) {
					shoot(level, balloon.getY() + balloon.getHeight() / 2 + 25);
					shots++;
					// Waits so the arrow can arrive before the next balloon is tried.
					Player.idle(700);
				}
			}
			// Lets the balloons drift between rounds when none was in range.
			Player.idle(100);
		}
		return shots;
	}
}
