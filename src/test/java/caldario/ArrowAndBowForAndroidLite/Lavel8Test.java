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
public class Lavel8Test {
	@Test
	public void hitsScoreAMissDoesNotTheEighthArrowLeavesTimeAndTheNinthLosesTheLevel() {
		final lavel8 level = Player.start(lavel8.class, new Intent().putExtra("Score", 100));
		Player.idle(20);
		int shots = 0;
		for (final Entity dragon : (Entity[]) Player.field(level, "mBeloon")) {
			if (dragon.getX() > 0) { // the seven in view; the others come round from the left later
				Player.shoot(level, dragon.getY() + 50);
				shots++;
			}
		}
		assertEquals(7, shots);
		Player.idle(1600); // every dragon in view is hit, and every arrow is past the right edge
		final int hits = 15 - (Integer) Player.field(level, "mKiCount");
		assertTrue(hits >= 7);
		final String enemies = "Enemy Left: " + (15 - hits);
		final String score = "Tolal Score: " + (100 + 10 * hits);
		assertEquals(asList(enemies, score, "Arrow Left: 1"), Player.texts(level));

		Player.shoot(level, -15); // above every dragon
		Player.idle(1600);
		assertEquals(asList(enemies, score, "Arrow Left: 0"), Player.texts(level));
		final Entity archer = (Entity) Player.field(level, "face");
		assertEquals(0, archer.getX(), 0); // the eighth arrow leaves the run going

		Player.shoot(level, -15);
		Player.idle(40);
		assertTrue(archer.getX() > 0); // the ninth ends it: the archer falls from the next frame on
		Player.idle(1960);
		assertFalse(level.isFinishing());
		Player.idle(20);
		assertTrue(level.isFinishing());
		Player.assertStarted(level, GameOverlavel8.class, 100 + 10 * hits, 9, 5);
	}

	@Test
	public void aDragonOnTheShadowLosesTheLevel() {
		final lavel8 level = Player.start(lavel8.class, new Intent().putExtra("Score", 100));
		Player.idle(20);
		final AnimatedSprite nearest = Player.nearest(level);
		// The shadow hangs 30 to 150 px below the archer's top, the arrow 30 to 40: this arrow passes
		// over the nearest dragon, and the shadow is in its way.
		Player.shoot(level, nearest.getY() - 65);
		Player.assertMeetsTheShadow(level, nearest);
		assertEquals("Arrow Left: 7", Player.texts(level).get(2));
		Player.idle(2000);
		assertTrue(level.isFinishing());
		assertEquals(1, Player.started(GameOverlavel8.class, level).getIntExtra("TotalArrow", -1));
	}

	@Test
	public void menuPausesAndResumesAndBackReturnsToTheMenu() {
		final lavel8 level = Player.start(lavel8.class, new Intent().putExtra("Score", 100));
		Player.idle(100);
		Player.assertMenuPausesUnderItsScene(level, 100, 330);
	}

	@Test
	public void completeScreenShowsTheBonusKeepsTheTopScoreAndATapOpensLevelNine() {
		assertTrue(Player.assertCompleteOpens(lavel8complete.class, lavel9.class, 250, 40, 9, 16).isFinishing());
	}

	@Test
	public void gameOverScreenShowsTheBonusKeepsTheTopScoreAndRestartReplaysFromZero() {
		assertTrue(Player.assertGameOverRestarts(GameOverlavel8.class, lavel8.class, 120, 50, 9, 3).isFinishing());
	}

	@Test
	public void gameOverBonusOfFiftyNeedsArrowsAndMoreThanOneSecond() {
		Player.assertBonus(Player.shown(GameOverlavel8.class, 110, 9, 1), 110, 0);
		Player.assertBonus(Player.shown(GameOverlavel8.class, 110, 0, 30), 110, 0);
	}

	@Test
	public void quitAndBackOnTheGameOverScreenReturnToTheMenu() {
		Player.assertQuitOpensTheMenu(Player.shown(GameOverlavel8.class, 120, 9, 3));
		Player.assertBackOpensTheMenu(Player.shown(GameOverlavel8.class, 120, 9, 3));
	}
}
