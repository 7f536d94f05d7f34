/*
 * Drives level 6, where the arrows run out, and its complete and game-over screens through Player
 * under Robolectric. Player.shoot drags from the archer's own position, so unlike levels 4 and 5
 * no finger position is kept between shots. The level tests count arrows and balloons from the
 * texts and time the archer's fall until the game-over screen opens; the rest check results, the
 * top score and where each button leads.
 */
package caldario.ArrowAndBowForAndroidLite;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.anddev.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Lavel6Test {
	@Test
	public void aHitScoresAMissDoesNotAndTheNinthArrowLosesTheLevel() {
		final lavel6 level = Player.start(lavel6.class, new Intent().putExtra("Score", 100));
		Player.idle(40);
		final Entity[] balloons = (Entity[]) Player.field(level, "mBeloon");
		// Balloon 3 (x 250) falls 2 px a frame; the arrow reaches it about 8 frames after the shot.
		Player.shoot(level, balloons[3].getY() + 32 + 16);
		Player.idle(400);
		// 12 balloons at the start, one hit worth 10 points, and 7 arrows shown as left after one
		// shot.
		assertEquals(asList("Beloon Left: 11", "Tolal Score: 110", "Arrow Left: 7"), Player.texts(level));
		Player.shoot(level, -15); // above every balloon
		Player.idle(400);
		assertEquals(asList("Beloon Left: 11", "Tolal Score: 110", "Arrow Left: 6"), Player.texts(level));

		// Seven more misses, making nine arrows in all.
		for (int shot = 3; shot <= 9; shot++) {
			Player.shoot(level, -15);
		}
		// The ninth arrow ends the run at once: the archer falls for 100 frames, then the level is lost.
		Player.idle(2000);
		assertFalse(level.isFinishing());
		Player.idle(20);
		assertTrue(level.isFinishing());
		// TotalTime is 2: 40 + 400 + 400 + 2000 + 20 ms of play is 2.86 s.
		Player.assertStarted(level, GameOverlavel6.class, 110, 9, 2);
	}

	@Test
	public void theLastShownArrowLeavesTwoHundredFramesBeforeTheFall() {
		final lavel6 level = Player.start(lavel6.class);
		Player.idle(500);
		for (int shot = 1; shot <= 8; shot++) {
			Player.shoot(level, -15);
		}
		final Entity archer = (Entity) Player.field(level, "face");
		// 200 frames after the eighth shot the archer has still not moved.
		Player.idle(4000);
		assertEquals("Arrow Left: 0", Player.texts(level).get(2));
		assertEquals(0, archer.getX(), 0);
		Player.idle(20);
		assertTrue(archer.getX() > 0);
		Player.idle(1960);
		assertFalse(level.isFinishing());
		Player.idle(20);
		// No Score extra was sent, so the score is 0; 500 + 4000 + 20 + 1960 + 20 ms is 6.5 s,
		// sent as 6.
		Player.assertStarted(level, GameOverlavel6.class, 0, 8, 6);
	}

	@Test
	public void menuPausesAndResumesAndBackReturnsToTheMenu() {
		final lavel6 level = Player.start(lavel6.class);
		Player.idle(100);
		Player.assertMenuPausesUnderItsScene(level, 100, 330);
	}

	@Test
	public void completeScreenShowsTheBonusKeepsTheTopScoreAndATapOpensLevelSeven() {
		// The expected bonus of 50 matches 1000 / (5 + 15).
		assertTrue(Player.assertCompleteOpens(lavel6complete.class, lavel7.class, 120, 50, 5, 15).isFinishing());
	}

	@Test
	public void completeBonusIsAThousandOverSecondsPlusArrowsAndALowerTotalKeepsTheTopScore() {
		Player.storeTopScore("900");
		Player.assertBonus(Player.shown(lavel6complete.class, 120, 7, 30), 120, 27); // 1000 / 37, rounded down
		assertEquals("900", Player.topScore());
	}

	@Test
	public void gameOverScreenShowsTheBonusKeepsTheTopScoreAndRestartReplaysFromZero() {
		assertTrue(Player.assertGameOverRestarts(GameOverlavel6.class, lavel6.class, 110, 90, 9, 2).isFinishing());
	}

	@Test
	public void gameOverBonusNeedsArrowsAndMoreThanOneSecond() {
		Player.assertBonus(Player.shown(GameOverlavel6.class, 110, 9, 1), 110, 0);
		Player.assertBonus(Player.shown(GameOverlavel6.class, 110, 0, 30), 110, 0);
	}

	@Test
	public void quitAndBackOnTheGameOverScreenReturnToTheMenu() {
		Player.assertQuitOpensTheMenu(Player.shown(GameOverlavel6.class, 110, 9, 2));
		Player.assertBackOpensTheMenu(Player.shown(GameOverlavel6.class, 110, 9, 2));
	}
}
