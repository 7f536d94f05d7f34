/*
 * Plays level two with 100 carried in. It fires one miss, then aims at balloons one at a time
 * until all ten pop, checking that the carried score is kept and that each balloon is worth four.
 * Every arrow fired is counted so the results screen's arrow count can be checked. archerY records
 * where each drag ended, because the next drag must start from that height.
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
public class Lavel2Test {
	/** Where the finger last left the archer; it starts at the top left corner, 120 high. */
	private float archerY = 60;

	@Test
	public void poppingEveryBalloonOpensTheResultsWithTheCarriedScore() throws Exception {
		final lavel2 level = Player.start(lavel2.class, new Intent().putExtra("Score", 100));
		Player.idle(100);
		shoot(level, 0);
		Player.idle(1000);
		// The miss leaves all ten balloons and the carried 100 untouched.
		assertEquals(Arrays.asList("Beloon Left: 10", "Tolal Score: 100"), Player.texts(level));

		// The first aimed shot goes at balloon 1.
		assertTrue(aim(level, 1));
		Player.idle(1000);
		final int left = (Integer) Player.field(level, "mKiCount");
		assertTrue(left < 10);
		// With 4 points a balloon, 8 left shows 108.
		assertEquals(Arrays.asList("Beloon Left: " + left, "Tolal Score: " + (100 + 4 * (10 - left))), Player.texts(level));

		int shots = 2;
		final boolean[] popped = (boolean[]) Player.field(level, "mfBeloon");
		for (int tries = 0; tries < 30 && !level.isFinishing(); tries++) {
			int i = 0;
			// Finds the lowest unpopped index; the scan stops at 9, so balloon 9 is the fallback.
			while (i < 9 && popped[i]) {
				i++;
			}
			// A shot counts only when aim fired it; a balloon out of reach costs a wait but no
			// arrow.
			if (aim(level, i)) {
				shots++;
			}
			Player.idle(1000);
		}
		// 100 + 10 * 4 = 140 reaches the results screen.
		Player.assertStarted(level, lavel2complete.class, 140, shots);
	}

	@Test
	public void menuPausesAndResumesAndBackLeavesForTheMenu() throws Exception {
		final lavel2 level = Player.start(lavel2.class);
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
	public void theResultsShowTheBonusKeepTheTopScoreAndATapOpensLevelThree() {
		// The bonus is 800 / (10 + 6) = 50, so 140 + 50 is carried into level three.
		Player.assertCompleteOpens(lavel2complete.class, lavel3.class, 140, 50, 10, 6);
	}

	private void shoot(final Activity level, final float y) {
		Player.drag(level, 50, archerY, y);
		archerY = y;
	}

	/** Fires at balloon i, falling 2 a frame, so that the arrow (10 a frame) meets its middle; false while it is out of reach. */
	private boolean aim(final Activity level, final int i) throws Exception {
		final Sprite balloon = (Sprite) ((Object[]) Player.field(level, "mBeloon"))[i];
		// For x 281, the balloon drops 2 * 13 = 26 before the arrow gets there.
		final float y = balloon.getY() + 2 * ((balloon.getX() - 181) / 10 + 3);
		// Gives up on a balloon too far right or predicted to leave the 0 to 380 band.
		if (balloon.getX() > 1000 || y < 0 || y > 380) {
			return false;
		}
		// Drags to the balloon's middle plus 25, where the arrow leaves the archer.
		shoot(level, y + balloon.getHeight() / 2 + 25);
		return true;
	}
}
