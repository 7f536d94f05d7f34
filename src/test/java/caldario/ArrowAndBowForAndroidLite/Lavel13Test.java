/*
 * Checks level thirteen: a miss then a hit through the shared helper, then waits for the level to
 * be lost. It also checks that the menu key stops the countdown, and that the results and game
 * over screens show the bonus and start the right activity.
 */
package caldario.ArrowAndBowForAndroidLite;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Lavel13Test {
	@Test
	public void hitsScoreFifteenAMissScoresNothingAndTheLevelIsLost() {
		// 30 is the starting balloon count that the score check below subtracts from.
		final lavel13 level = Player.hitAfterAMiss(lavel13.class, 30);
		// Waits whole seconds, at most 25, and stops as soon as the level starts finishing.
		for (int second = 0; second < 25 && !level.isFinishing(); second++) {
			Player.idle(1000);
		}
		// The level awards 15 a balloon on top of 100: with 28 left the total is 130, from the two
		// arrows fired.
		Player.assertStarted(level, GameOverlavel13.class, 100 + 15 * (30 - (Integer) Player.field(level, "mKiCount")), 2,
				Player.lastSeconds(level));
	}

	@Test
	public void menuPausesAndResumesAndBackReturnsToTheMenu() {
		final lavel13 level = Player.start(lavel13.class);
		Player.idle(100);
		final List<String> paused = Player.assertMenuPauses(level, () -> Player.texts(level), () -> Player.drag(level, 50, 225, 300),
				3000);
		// At the pause the countdown reads 19; one second after resuming it reads 18.
		assertTrue(paused.contains("Time Left: 19"));
		assertNull(shadowOf(level).getNextStartedActivity());

		Player.key(level, KeyEvent.KEYCODE_MENU);
		Player.idle(1000);
		assertTrue(Player.texts(level).contains("Time Left: 18"));
		Player.assertExtras(Player.assertBackOpensTheMenu(level), -1, -1, -1);
	}

	@Test
	public void theResultShowsTheBonusKeepsTheTopScoreAndATapOpensLevelFourteen() {
		final lavel13complete screen = Player.shown(lavel13complete.class, 500, 11, 33);
		Player.assertResults(screen, 500, 34, 11, 33);
		Player.tap(screen, 400, 240);
		Player.assertStarted(screen, lavel14.class, 534, -1, -1);
	}

	@Test
	public void theGameOverShowsTheBonusKeepsTheTopScoreAndRestartReplaysFromZero() {
		final GameOverlavel13 screen = Player.shown(GameOverlavel13.class, 500, 11, 33);
		// The game over bonus here is 300, not the results screen's 34.
		Player.assertResults(screen, 500, 300, 11, 33);
		Player.tap(screen, 462, 430);
		Player.assertStarted(screen, lavel13.class, 0, -1, -1);
	}

	@Test
	public void noGameOverBonusWithoutAnArrowOrASecondAndQuitAndBackOpenTheMenu() {
		Player.assertNoGameOverBonusWithoutAnArrowOrASecond(GameOverlavel13.class);
	}
}
