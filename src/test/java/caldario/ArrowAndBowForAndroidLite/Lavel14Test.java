/*
 * Checks level fourteen: a miss and a hit followed by a wait of up to a minute for the loss. Ten
 * misses on a cleared field check that the level ends two seconds after the last arrow. It also
 * covers the engine clock during a menu pause, and the bonus and next activity on the results and
 * game over screens.
 */
package caldario.ArrowAndBowForAndroidLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Lavel14Test {
	@Test
	public void hitsScoreTwentyAMissScoresNothingAndTheLevelIsLost() {
		// 25 is the starting balloon count that the score check subtracts from.
		final lavel14 level = Player.hitAfterAMiss(lavel14.class, 25);
		for (int second = 0; second < 60 && !level.isFinishing(); second++) {
			Player.idle(1000);
		}
		// The level awards 20 a balloon on top of 100: with 23 left the total is 140.
		Player.assertStarted(level, GameOverlavel14.class, 100 + 20 * (25 - (Integer) Player.field(level, "mKiCount")), 2,
				Player.lastSeconds(level));
	}

	@Test
	public void theLevelIsLostTwoSecondsAfterItsTenthArrow() {
		final lavel14 level = Player.start(lavel14.class, new Intent().putExtra("Score", 100));
		// With the enemies cleared, every drag misses, so the score stays at the carried 100.
		Player.clearEnemies(level);
		for (int shot = 1; shot <= 10; shot++) {
			// The first drag starts where the archer stands, at 225; the rest start and end at 0.
			Player.drag(level, 50, shot == 1 ? 225 : 0, 0);
		}
		Player.idle(1900);
		// At 1.9 s the level is still open; by 2.1 s it has started game over with 10 arrows.
		assertFalse(level.isFinishing());
		Player.idle(200);
		Player.assertStarted(level, GameOverlavel14.class, 100, 10, Player.lastSeconds(level));
	}

	@Test
	public void menuPausesAndResumesAndBackReturnsToTheMenu() {
		final lavel14 level = Player.start(lavel14.class);
		Player.idle(100);
		final float time = Player.assertMenuPauses(level, () -> Player.drag(level, 50, 225, 300), 3000);
		assertNull(shadowOf(level).getNextStartedActivity());

		Player.key(level, KeyEvent.KEYCODE_MENU);
		Player.idle(1000);
		// The clock advanced exactly one second after resuming, so it did not run during the
		// pause.
		assertEquals(time + 1, Player.engine(level).getSecondsElapsedTotal(), 0.01);
		Player.assertExtras(Player.assertBackOpensTheMenu(level), -1, -1, -1);
	}

	@Test
	public void theResultShowsTheBonusKeepsTheTopScoreAndATapOpensLevelFifteen() {
		final lavel14complete screen = Player.shown(lavel14complete.class, 500, 11, 33);
		Player.assertResults(screen, 500, 34, 11, 33);
		Player.tap(screen, 400, 240);
		Player.assertStarted(screen, lavel15.class, 534, -1, -1);
	}

	@Test
	public void theGameOverShowsTheBonusKeepsTheTopScoreAndRestartReplaysFromZero() {
		final GameOverlavel14 screen = Player.shown(GameOverlavel14.class, 500, 11, 33);
		// The game over bonus of 22 is below the results screen's 34 for the same inputs.
		Player.assertResults(screen, 500, 22, 11, 33);
		Player.tap(screen, 462, 430);
		Player.assertStarted(screen, lavel14.class, 0, -1, -1);
	}

	@Test
	public void noGameOverBonusWithoutAnArrowOrASecondAndQuitAndBackOpenTheMenu() {
		Player.assertNoGameOverBonusWithoutAnArrowOrASecond(GameOverlavel14.class);
	}
}
