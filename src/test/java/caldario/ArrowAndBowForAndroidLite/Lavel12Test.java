/*
 * Plays level twelve, where arrows are limited and the level is lost about two seconds after the
 * last one. One aimed hit is followed by misses up to the tenth arrow. A separate test fires nine
 * quick misses and watches the arrow counter reach zero. The remaining tests check the menu pause
 * of the engine clock, the results screen, the bonus line with four-digit scores, and the game
 * over screen.
 */
package caldario.ArrowAndBowForAndroidLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Lavel12Test {
	@Test
	public void hitsScoreTwelveAMissScoresNothingAndTheTenthArrowLosesTheLevel() {
		final lavel12 level = Player.start(lavel12.class, new Intent().putExtra("Score", 100));
		// At the start the balloons fall 2 px an update and arrows fly 10: this meets balloon 3 at x 140, y 180.
		final float aimed = 180 + 2 * 2 + 32 + 25;
		Player.drag(level, 50, 225, aimed);
		Player.idle(1100);
		final int left = (Integer) Player.field(level, "mKiCount");
		assertTrue(left < 20);
		// These arrows fly above every balloon.
		for (int shot = 2; shot <= 10; shot++) {
			// Only the second drag starts from the aimed height, where the finger was left; later
			// drags start and end at 0.
			Player.drag(level, 50, shot == 2 ? aimed : 0, 0);
		}
		Player.idle(1900);
		// About 3.0 s in, two seconds after the tenth arrow was due, the level is still open. By
		// 3.2 s it has moved on.
		assertFalse(level.isFinishing());
		Player.idle(200);
		assertEquals(left, Player.field(level, "mKiCount"));
		// Scores 12 a balloon on top of 100: with 19 left the total is 112, after 10 arrows and 3
		// seconds.
		Player.assertStarted(level, GameOverlavel12.class, 100 + 12 * (20 - left), 10, 3);
	}

	@Test
	public void withOneArrowLeftTheLevelIsLostSixSecondsLater() {
		final lavel12 level = Player.start(lavel12.class);
		Player.idle(120);
		assertTrue(Player.texts(level).contains("Arrow Left: 9"));
		for (int shot = 1; shot <= 9; shot++) {
			Player.drag(level, 50, shot == 1 ? 225 : 0, 0);
		}
		// After nine misses the counter reads 0, but the level stays open until about 6.0 s and
		// has moved to game over by 6.14 s.
		Player.idle(5980);
		assertTrue(Player.texts(level).contains("Arrow Left: 0"));
		assertFalse(level.isFinishing());
		Player.idle(40);
		// Nothing was carried in and nothing was hit, so the score is 0.
		Player.assertStarted(level, GameOverlavel12.class, 0, 9, 6);
	}

	@Test
	public void menuPausesAndResumesAndBackReturnsToTheMenu() {
		final lavel12 level = Player.start(lavel12.class);
		Player.idle(1000);
		// Returns the engine time at the pause; the drag made while paused must start nothing.
		final float time = Player.assertMenuPauses(level, () -> Player.drag(level, 50, 225, 300), 3000);
		assertNull(shadowOf(level).getNextStartedActivity());

		Player.key(level, KeyEvent.KEYCODE_MENU);
		Player.idle(1000);
		// Exactly one more second passed after resuming, so the engine clock stood still while
		// paused.
		assertEquals(time + 1, Player.engine(level).getSecondsElapsedTotal(), 0.01);
		Player.assertExtras(Player.assertBackOpensTheMenu(level), -1, -1, -1);
	}

	@Test
	public void theResultShowsTheBonusKeepsTheTopScoreAndATapOpensLevelThirteen() {
		final lavel12complete screen = Player.shown(lavel12complete.class, 500, 11, 33);
		Player.assertResults(screen, 500, 34, 11, 33);
		Player.tap(screen, 400, 240);
		Player.assertStarted(screen, lavel13.class, 534, -1, -1);
	}

	@Test
	public void theScoreAndBonusLineShowsWholeForAFourDigitScore() {
		// Scores of four digits must appear in full beside their bonus, on both the level twelve
		// and level eleven results.
		Player.assertBonus(Player.shown(lavel12complete.class, 2045, 9, 20), 2045, 51);
		Player.assertBonus(Player.shown(lavel11complete.class, 1778, 10, 45), 1778, 27);
	}

	@Test
	public void theGameOverShowsTheBonusKeepsTheTopScoreAndRestartReplaysFromZero() {
		final GameOverlavel12 screen = Player.shown(GameOverlavel12.class, 500, 11, 33);
		// The game over bonus for the same inputs is 27, lower than the 34 on the results screen.
		Player.assertResults(screen, 500, 27, 11, 33);
		Player.tap(screen, 462, 430);
		Player.assertStarted(screen, lavel12.class, 0, -1, -1);
	}

	@Test
	public void noGameOverBonusWithoutAnArrowOrASecondAndQuitAndBackOpenTheMenu() {
		Player.assertNoGameOverBonusWithoutAnArrowOrASecond(GameOverlavel12.class);
	}
}
