/*
 * Checks level fifteen, the last level: a miss and a hit followed by a wait of up to 20 seconds
 * for the loss. Eleven misses on a cleared field check that the loss comes two seconds after the
 * last arrow. The results tap returns to the main menu rather than opening another level.
 */
package caldario.ArrowAndBowForAndroidLite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Lavel15Test {
	@Test
	public void hitsScoreTwentyFiveAMissScoresNothingAndTheLevelIsLost() {
		// 25 is the starting balloon count that the score check subtracts from.
		final lavel15 level = Player.hitAfterAMiss(lavel15.class, 25);
		for (int second = 0; second < 20 && !level.isFinishing(); second++) {
			Player.idle(1000);
		}
		// The level awards 25 a balloon on top of 100: with 24 left the total is 125.
		Player.assertStarted(level, GameOverlavel15.class, 100 + 25 * (25 - (Integer) Player.field(level, "mKiCount")), 2,
				Player.lastSeconds(level));
	}

	@Test
	public void theLevelIsLostTwoSecondsAfterItsEleventhArrow() {
		final lavel15 level = Player.start(lavel15.class, new Intent().putExtra("Score", 100));
		// With no enemies, all eleven drags miss, so the score stays at 100.
		Player.clearEnemies(level);
		for (int shot = 1; shot <= 11; shot++) {
			Player.drag(level, 50, shot == 1 ? 225 : 0, 0);
		}
		Player.idle(1900);
		// Still open at 1.9 s after the eleventh arrow; by 2.1 s it has started game over with 11
		// arrows.
		assertFalse(level.isFinishing());
		Player.idle(200);
		Player.assertStarted(level, GameOverlavel15.class, 100, 11, Player.lastSeconds(level));
	}

	@Test
	public void menuPausesAndResumesAndBackReturnsToTheMenu() {
		final lavel15 level = Player.start(lavel15.class);
		Player.idle(100);
		final List<String> paused = Player.assertMenuPauses(level, () -> Player.texts(level), () -> Player.drag(level, 50, 225, 300),
				3000);
		// This level's countdown reads 15 at the pause and 14 one second after resuming.
		assertTrue(paused.contains("Time Left: 15"));
		assertNull(shadowOf(level).getNextStartedActivity());

		Player.key(level, KeyEvent.KEYCODE_MENU);
		Player.idle(1000);
		assertTrue(Player.texts(level).contains("Time Left: 14"));
		Player.assertExtras(Player.assertBackOpensTheMenu(level), -1, -1, -1);
	}

	@Test
	public void theResultShowsTheBonusKeepsTheTopScoreAndATapReturnsToTheMenu() {
		final lavel15complete screen = Player.shown(lavel15complete.class, 500, 11, 33);
		Player.assertResults(screen, 500, 34, 11, 33);
		Player.tap(screen, 400, 240);
		// As the last level, the results tap opens the main menu with no score, arrow or time
		// extras.
		Player.assertStarted(screen, ArrowAndBow.class, -1, -1, -1);
	}

	@Test
	public void theGameOverShowsTheBonusKeepsTheTopScoreAndRestartReplaysFromZero() {
		final GameOverlavel15 screen = Player.shown(GameOverlavel15.class, 500, 11, 33);
		Player.assertResults(screen, 500, 22, 11, 33);
		Player.tap(screen, 462, 430);
		// Restart replays level fifteen from a score of 0.
		Player.assertStarted(screen, lavel15.class, 0, -1, -1);
	}

	@Test
	public void noGameOverBonusWithoutAnArrowOrASecondAndQuitAndBackOpenTheMenu() {
		Player.assertNoGameOverBonusWithoutAnArrowOrASecond(GameOverlavel15.class);
	}
}
