/*
 * Drives level 9, with 18 crocodiles, a 17 s clock and a limit on arrows, and its complete and
 * game-over screens through Player under Robolectric. The level tests fire through Player.shoot,
 * which drags from the archer's position. They count hits from mKiCount and time the archer's fall
 * against the extras sent to the game-over screen. clearEnemies is used where a random crocodile
 * reaching the shadow could end the level before the rule under test does; the remaining tests
 * check results, the top score and where each button leads.
 */
package caldario.ArrowAndBowForAndroidLite;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Lavel9Test {
	@Test
	public void hitsScoreAMissDoesNotAndTheEleventhArrowLosesTheLevel() {
		final lavel9 level = Player.start(lavel9.class, new Intent().putExtra("Score", 100));
		Player.idle(20);
		int shots = 0;
		for (final Entity crocodile : (Entity[]) Player.field(level, "mBeloon")) {
			if (crocodile.getX() > 0) { // the nine in view; the others come round from the left later
				Player.shoot(level, crocodile.getY() + 22);
				shots++;
			}
		}
		assertEquals(9, shots);
		Player.idle(1600); // every crocodile in view is hit, and every arrow is past the right edge
		// Hits are counted from the 18 at the start, and each is worth 12, so nine hits give 100 +
		// 108 = 208, the score the game-over tests use.
		final int hits = 18 - (Integer) Player.field(level, "mKiCount");
		assertTrue(hits >= 9);
		final String enemies = "Enemy Left: " + (18 - hits);
		final String score = "Tolal Score: " + (100 + 12 * hits);
		// After 1.62 s the 17 s clock shows 16, and nine shots leave one arrow shown.
		assertEquals(asList(enemies, score, "Time Left: 16", "Arrow Left: 1"), Player.texts(level));

		Player.shoot(level, 455); // below every crocodile, and so is the shadow: there none can touch the archer
		Player.idle(1600);
		assertEquals(asList(enemies, score, "Time Left: 14", "Arrow Left: 0"), Player.texts(level));

		// This is the eleventh arrow, one past the last one shown.
		Player.shoot(level, 455);
		Player.idle(40);
		assertTrue(((Entity) Player.field(level, "face")).getX() > 0); // the eleventh arrow ends the run at once
		Player.idle(1960);
		assertFalse(level.isFinishing());
		Player.idle(20);
		assertTrue(level.isFinishing());
		// TotalTime is 5: 20 + 1600 + 1600 + 40 + 1960 + 20 ms is 5.24 s.
		Player.assertStarted(level, GameOverlavel9.class, 100 + 12 * hits, 11, 5);
	}

	@Test
	public void theLastShownArrowLeavesOneHundredFiftyFramesBeforeTheFall() {
		final lavel9 level = Player.start(lavel9.class);
		// With no enemy in play, only the arrows can end this run.
		Player.clearEnemies(level);
		Player.idle(500);
		for (int shot = 1; shot <= 10; shot++) {
			Player.shoot(level, 455);
		}
		final Entity archer = (Entity) Player.field(level, "face");
		// 3000 ms is 150 frames after the tenth shot, and the archer has not moved yet.
		Player.idle(3000);
		// Index 3, because the clock's text sits at index 2.
		assertEquals("Arrow Left: 0", Player.texts(level).get(3));
		assertEquals(0, archer.getX(), 0);
		Player.idle(20);
		assertTrue(archer.getX() > 0);
		Player.idle(1960);
		assertFalse(level.isFinishing());
		Player.idle(20);
		// No Score extra was sent, so the score is 0; 500 + 3000 + 20 + 1960 + 20 ms is 5.5 s,
		// sent as 5.
		Player.assertStarted(level, GameOverlavel9.class, 0, 10, 5);
	}

	@Test
	public void theClockEndsTheLevelAfterSeventeenSecondsOfPlayNotOfPause() {
		Player.assertTheClockEndsTheLevelAfterPlayNotPause(lavel9.class, GameOverlavel9.class, 17);
	}

	@Test
	public void aCrocodileOnTheShadowLosesTheLevel() {
		final lavel9 level = Player.start(lavel9.class, new Intent().putExtra("Score", 100));
		Player.idle(20);
		final AnimatedSprite nearest = Player.nearest(level);
		// The shadow hangs 30 to 150 px below the archer's top, the arrow 30 to 40: this arrow passes
		// over the nearest crocodile, and the shadow is in its way.
		Player.shoot(level, nearest.getY() - 65);
		Player.assertMeetsTheShadow(level, nearest);
		// One arrow has been used of the ten shown at the start.
		assertEquals("Arrow Left: 9", Player.texts(level).get(3));
		Player.idle(2000);
		assertTrue(level.isFinishing());
		assertEquals(1, Player.started(GameOverlavel9.class, level).getIntExtra("TotalArrow", -1));
	}

	@Test
	public void menuPausesAndResumesAndBackReturnsToTheMenu() {
		final lavel9 level = Player.start(lavel9.class);
		Player.idle(100);
		Player.assertMenuPausesUnderItsScene(level, 100, 330);
	}

	@Test
	public void completeScreenShowsTheBonusKeepsTheTopScoreAndATapOpensLevelTen() {
		assertTrue(Player.assertCompleteOpens(lavel9complete.class, lavel10.class, 316, 75, 11, 5).isFinishing());
	}

	@Test
	public void gameOverScreenShowsTheBonusKeepsTheTopScoreAndRestartReplaysFromZero() {
		assertTrue(Player.assertGameOverRestarts(GameOverlavel9.class, lavel9.class, 208, 75, 11, 5).isFinishing());
	}

	@Test
	public void gameOverBonusNeedsArrowsAndMoreThanOneSecond() {
		Player.assertBonus(Player.shown(GameOverlavel9.class, 110, 9, 1), 110, 0);
		Player.assertBonus(Player.shown(GameOverlavel9.class, 110, 0, 30), 110, 0);
	}

	@Test
	public void quitAndBackOnTheGameOverScreenReturnToTheMenu() {
		Player.assertQuitOpensTheMenu(Player.shown(GameOverlavel9.class, 208, 11, 5));
		Player.assertBackOpensTheMenu(Player.shown(GameOverlavel9.class, 208, 11, 5));
	}
}
