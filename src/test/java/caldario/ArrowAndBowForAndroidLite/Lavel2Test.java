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
		assertEquals(Arrays.asList("Beloon Left: 10", "Tolal Score: 100"), Player.texts(level));

		assertTrue(aim(level, 1));
		Player.idle(1000);
		final int left = (Integer) Player.field(level, "mKiCount");
		assertTrue(left < 10);
		assertEquals(Arrays.asList("Beloon Left: " + left, "Tolal Score: " + (100 + 4 * (10 - left))), Player.texts(level));

		int shots = 2;
		final boolean[] popped = (boolean[]) Player.field(level, "mfBeloon");
		for (int tries = 0; tries < 30 && !level.isFinishing(); tries++) {
			int i = 0;
			while (i < 9 && popped[i]) {
				i++;
			}
			if (aim(level, i)) {
				shots++;
			}
			Player.idle(1000);
		}
		final Intent results = Player.started(lavel2complete.class, level);
		assertEquals(140, results.getIntExtra("Score", -1));
		assertEquals(shots, results.getIntExtra("TotalArrow", -1));
		assertEquals((int) Player.engine(level).getSecondsElapsedTotal(), results.getIntExtra("TotalTime", -1), 1);
	}

	@Test
	public void menuPausesAndResumesAndBackLeavesForTheMenu() throws Exception {
		final lavel2 level = Player.start(lavel2.class);
		Player.idle(100);
		Player.key(level, KeyEvent.KEYCODE_MENU);
		final float pausedAt = Player.engine(level).getSecondsElapsedTotal();
		shoot(level, 200);
		Player.idle(1000);
		assertFalse(Player.engine(level).isRunning());
		assertEquals(pausedAt, Player.engine(level).getSecondsElapsedTotal(), 0);
		assertEquals(0, Player.field(level, "mFaceCount"));
		Player.key(level, KeyEvent.KEYCODE_BACK);
		assertFalse(level.isFinishing());

		Player.key(level, KeyEvent.KEYCODE_MENU);
		Player.idle(100);
		assertTrue(Player.engine(level).getSecondsElapsedTotal() > pausedAt);
		Player.key(level, KeyEvent.KEYCODE_BACK);
		assertTrue(level.isFinishing());
		Player.started(ArrowAndBow.class, level);
	}

	@Test
	public void theResultsShowTheBonusKeepTheTopScoreAndATapOpensLevelThree() {
		final Activity results = Player.start(lavel2complete.class, 140, 10, 6);
		Player.tap(results, 400, 240);
		assertFalse(results.isFinishing());
		Player.idle(100);
		assertEquals(Arrays.asList("Score + Bonus = 140 + 50", "Press TAP To NextStage", "Total Score : 190", "Arrow Used :10",
				"Total Time Taken :6"), Player.texts(results));
		assertEquals("190", new TopScoreFromFile(results).ReadSettings());

		Player.tap(results, 400, 240);
		final Intent next = Player.started(lavel3.class, results);
		assertEquals(190, next.getIntExtra("Score", -1));
	}

	private void shoot(final Activity level, final float y) {
		Player.drag(level, 50, archerY, y);
		archerY = y;
	}

	/** Fires at balloon i, falling 2 a frame, so that the arrow (10 a frame) meets its middle; false while it is out of reach. */
	private boolean aim(final Activity level, final int i) throws Exception {
		final Sprite balloon = (Sprite) ((Object[]) Player.field(level, "mBeloon"))[i];
		final float y = balloon.getY() + 2 * ((balloon.getX() - 181) / 10 + 3);
		if (balloon.getX() > 1000 || y < 0 || y > 380) {
			return false;
		}
		shoot(level, y + balloon.getHeight() / 2 + 25);
		return true;
	}
}
