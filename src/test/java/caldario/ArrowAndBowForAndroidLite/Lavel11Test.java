/*
 * Plays level eleven with a carried score of 100. The test aims one arrow at the nearest balloon,
 * fires a second arrow that misses, and runs the clock out to check the score, arrows and seconds
 * handed to the game over screen. It also checks that the menu key pauses the timer, and that the
 * results and game over screens show the bonus and open the right next level. Balloon sprites and
 * the count left are read from private fields by name.
 */
package caldario.ArrowAndBowForAndroidLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import java.util.List;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Lavel11Test {
	@Test
	public void hitsScoreTwelveAMissScoresNothingAndTheLevelIsLostAfterTwentySeconds() {
		final lavel11 level = Player.start(lavel11.class, new Intent().putExtra("Score", 100));
		// aim drags the archer, which fires the first arrow, and returns a height the miss below
		// builds on.
		final float archerY = aim(level);
		Player.idle(2500);
		final int left = (Integer) Player.field(level, "mKiCount");
		// The count starts at 50, so a value below 50 shows the aimed arrow hit.
		assertTrue(left < 50);
		// This arrow flies above every balloon.
		Player.drag(level, 50, archerY + 60, 0);
		// This brings the total to about 19.9 s, and the countdown shows one second left.
		Player.idle(17400);
		assertTrue(Player.texts(level).contains("Time Left: 1"));
		Player.idle(2000);
		// At about 21.9 s the level is still open; by 22.1 s it has moved to the game over screen.
		assertFalse(level.isFinishing());
		Player.idle(200);
		assertEquals(left, Player.field(level, "mKiCount"));
		// The level awards 12 a balloon on top of the 100 carried in, with two arrows and 21
		// seconds. With 48 balloons left, for example, the score is 100 + 12 * 2 = 124.
		Player.assertStarted(level, GameOverlavel11.class, 100 + 12 * (50 - left), 2, 21);
	}

	@Test
	public void menuPausesAndResumesAndBackReturnsToTheMenu() {
		final lavel11 level = Player.start(lavel11.class);
		Player.idle(1100);
		final List<String> paused = Player.assertMenuPauses(level, () -> Player.texts(level), () -> Player.drag(level, 50, 225, 300),
				3000);
		// The timer read 19 at the pause after 1.1 s, and the drag made while paused must not have
		// started any screen.
		assertTrue(paused.contains("Time Left: 19"));
		assertNull(shadowOf(level).getNextStartedActivity());

		Player.key(level, KeyEvent.KEYCODE_MENU);
		Player.idle(1000);
		// One second after resuming it reads 18, so the time spent paused was not counted.
		assertTrue(Player.texts(level).contains("Time Left: 18"));
		// Back carries no score, arrow or time extras to the menu.
		Player.assertExtras(Player.assertBackOpensTheMenu(level), -1, -1, -1);
	}

	@Test
	public void theResultShowsTheBonusKeepsTheTopScoreAndATapOpensLevelTwelve() {
		final lavel11complete screen = Player.shown(lavel11complete.class, 500, 11, 33);
		Player.assertResults(screen, 500, 34, 11, 33);
		Player.tap(screen, 400, 240);
		// 500 plus the bonus of 34 gives the 534 carried into level twelve.
		Player.assertStarted(screen, lavel12.class, 534, -1, -1);
	}

	@Test
	public void aLowerTotalLeavesTheTopScore() {
		Player.storeTopScore("600");
		assertTrue(Player.texts(Player.shown(lavel11complete.class, 500, 11, 33)).contains("Total Score : 534"));
		assertEquals("600", Player.topScore());
	}

	@Test
	public void theGameOverShowsTheBonusKeepsTheTopScoreAndRestartReplaysFromZero() {
		final GameOverlavel11 screen = Player.shown(GameOverlavel11.class, 500, 11, 33);
		Player.assertResults(screen, 500, 22, 11, 33);
		// The tap lands on the restart button, which starts the level again with a score of 0.
		Player.tap(screen, 462, 430);
		Player.assertStarted(screen, lavel11.class, 0, -1, -1);
	}

	@Test
	public void noGameOverBonusWithoutAnArrowOrASecondAndQuitAndBackOpenTheMenu() {
		Player.assertNoGameOverBonusWithoutAnArrowOrASecond(GameOverlavel11.class);
	}

	/** Drags the archer from its start so that its arrow meets the nearest balloon ahead; returns its new y. */
	private static float aim(final lavel11 level) {
		// Chooses the unpopped-looking balloon with the smallest x beyond 200. At least one
		// balloon must be past x 200, or target stays null.
		Sprite target = null;
		for (final Object balloon : (Object[]) Player.field(level, "mBeloon")) {
			final Sprite b = (Sprite) balloon;
			if (b.getX() > 200 && (target == null || b.getX() < target.getX())) {
				target = b;
			}
		}
		// Aims 25 below the balloon's middle, the same offset the other level tests use.
		final float toY = target.getY() + target.getHeight() / 2 + 25;
		Player.drag(level, 50, 225, toY);
		// The caller adds the 60 back to start its next drag where this one ended.
		return toY - 60;
	}
}
