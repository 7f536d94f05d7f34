/*
 * Drives level 4 and its complete and game-over screens through Player under Robolectric. Each
 * test starts an activity with intent extras, touches its render surface, lets the main looper run
 * in 20 ms frames and reads private fields by reflection. Shots go through shoot, which drags from
 * archerY and then stores the lift point there, so the next drag begins where the archer was left.
 * The checks cover the score texts, when the activity finishes, and the Score, TotalArrow and
 * TotalTime extras it sends to the next screen.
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
public class Lavel4Test {
	/** Where the finger last left the archer; it starts at y 330, 120 high. */
	private float archerY = 390;

	@Test
	public void aBirdMeetingTheShadowEndsTheLevelAfterTheArcherFalls() throws Exception {
		final lavel4 level = Player.start(lavel4.class, new Intent().putExtra("Score", 100));
		Player.idle(100);
		// No bird can reach the archer in the first second: the nearest start at x 400 and fly left 5 a frame.
		shoot(level, 0); // above every bird: a miss
		Sprite bird = bird(level, 300);
		// The lift point sits 25 below the bird's middle, the same offset Player.shoot adds
		// between the lift point and the arrow's middle.
		shoot(level, bird.getY() + bird.getHeight() / 2 + 25);
		Player.idle(800);
		assertFalse(level.isFinishing());
		final int left = (Integer) Player.field(level, "mKiCount");
		// At least one of the 25 birds is gone; with 24 left, for example, the total line reads
		// "Tolal Score: 110", which is 100 plus 10 a bird.
		assertTrue(left < 25);
		assertEquals(Arrays.asList("Enemy Left: " + left, "Tolal Score: " + (100 + 10 * (25 - left))), Player.texts(level));

		// The arrow flies just above this bird and the shadow, 30 below the archer's top, meets it.
		bird = bird(level, 200);
		shoot(level, bird.getY() - 30);
		// Waits at most 500 frames, 10 s, for the end flag, so a bird that never meets the shadow
		// fails at the assert below instead of looping on.
		for (int frames = 0; frames < 500 && !(Boolean) Player.field(level, "m_bEndTimer"); frames++) {
			Player.idle(20);
		}
		assertTrue((Boolean) Player.field(level, "m_bEndTimer"));
		// The level must still be open 1.9 s after the flag and must finish by 2.0 s.
		Player.idle(1900);
		assertFalse(level.isFinishing());
		Player.idle(100);
		assertTrue(level.isFinishing());
		// Three arrows were fired: the miss, the hit and the one over the last bird.
		Player.assertStarted(level, GameOverlavel4.class, 100 + 10 * (25 - (Integer) Player.field(level, "mKiCount")), 3);
	}

	@Test
	public void menuPausesAndResumesAndBackLeavesForTheMenu() throws Exception {
		final lavel4 level = Player.start(lavel4.class);
		Player.idle(100);
		final float pausedAt = Player.assertMenuPauses(level, () -> shoot(level, 200), 1000);
		assertFalse(level.isFinishing());

		Player.key(level, KeyEvent.KEYCODE_MENU);
		Player.idle(100);
		// Menu again resumes the level: 100 ms later the engine time has moved past its paused
		// value.
		assertTrue(Player.engine(level).getSecondsElapsedTotal() > pausedAt);
		Player.assertBackOpensTheMenu(level);
	}

	@Test
	public void theResultsShowTheBonusKeepTheTopScoreAndATapOpensLevelFive() {
		Player.assertCompleteOpens(lavel4complete.class, lavel5.class, 3500, 20, 40, 10);
	}

	@Test
	public void gameOverShowsTheBonusKeepsTheTopScoreAndRestartReplaysFromZero() {
		Player.assertGameOverRestarts(GameOverlavel4.class, lavel4.class, 170, 300, 3, 4);
	}

	@Test
	public void gameOverQuitAndBackReturnToTheMenu() {
		Player.assertQuitOpensTheMenu(Player.shown(GameOverlavel4.class, 170, 3, 4));
		Player.assertBackOpensTheMenu(Player.start(GameOverlavel4.class, 170, 3, 4));
	}

	@Test
	public void theGameOverBonusNeedsAnArrowAndMoreThanASecond() {
		final Activity oneSecond = Player.start(GameOverlavel4.class, 170, 3, 1);
		final Activity noArrow = Player.start(GameOverlavel4.class, 170, 0, 4);
		// One idle covers both screens, since it runs the shared main looper.
		Player.idle(100);
		assertEquals("Score + Bonus = 170 + 0", Player.texts(oneSecond).get(0));
		Player.assertBonus(noArrow, 170, 0);
	}

	@Test
	public void aLowerTotalLeavesTheStoredTopScore() {
		Player.storeTopScore("5000");
		Player.start(lavel4complete.class, 350, 40, 10);
		Player.shown(GameOverlavel4.class, 170, 3, 4);
		assertEquals("5000", Player.topScore());
	}

	private void shoot(final Activity level, final float y) {
		Player.drag(level, 50, archerY, y);
		archerY = y;
	}

	/** The first bird still flying with its left edge between minX and 720, after waiting for one if need be. */
	private static Sprite bird(final Activity level, final float minX) throws Exception {
		final Object[] birds = (Object[]) Player.field(level, "mBeloon");
		// The birds array is read once and its sprites are rescanned each frame, so the first scan
		// happens before any waiting, and the search gives up after 500 frames.
		for (int frames = 0; frames < 500; frames++, Player.idle(20)) {
			for (final Object bird : birds) {
				if (((Sprite) bird).getX() > minX && ((Sprite) bird).getX() < 720) {
					return (Sprite) bird;
				}
			}
		}
		throw new AssertionError("no bird in reach");
	}
}
