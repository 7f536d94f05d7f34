package caldario.ArrowAndBowForAndroidLite;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Lavel10Test {
	@Test
	public void aMissScoresNothingAndShootingEveryGhostClearsTheLevel() {
		final lavel10 level = Player.start(lavel10.class, new Intent().putExtra("Score", 100));
		Player.idle(20);
		Player.shoot(level, -15); // above every ghost: it scores nothing, as the total at the end shows
		Player.idle(20);
		assertEquals(asList("Enemy Left: 25", "Tolal Score: 100"), Player.texts(level));

		// Each ghost in view is shot where the arrow will meet it, again if it is still there later.
		final Entity[] ghosts = (Entity[]) Player.field(level, "mBeloon");
		final float[] aimedAt = new float[ghosts.length];
		int shots = 1;
		while (!level.isFinishing() && Player.engine(level).getSecondsElapsedTotal() < 30) {
			final float now = Player.engine(level).getSecondsElapsedTotal();
			for (int i = 0; i < ghosts.length; i++) {
				if ((aimedAt[i] == 0 || now - aimedAt[i] > 1) && ghosts[i].getX() > 150 && ghosts[i].getX() <= 800) {
					aimedAt[i] = now;
					Player.shoot(level, meetingHeight(ghosts[i]));
					shots++;
				}
			}
			Player.idle(20);
		}
		assertTrue(level.isFinishing());
		final Intent sent = Player.started(lavel10complete.class, level);
		assertEquals(400, sent.getIntExtra("Score", -1)); // 12 a ghost, however many arrows
		assertEquals(shots, sent.getIntExtra("TotalArrow", -1));
		// whole seconds, as of the frame before
		assertEquals(Player.engine(level).getSecondsElapsedTotal() - 0.5f, sent.getIntExtra("TotalTime", -1), 0.6f);
	}

	@Test
	public void aGhostOnTheShadowLosesTheLevel() {
		final lavel10 level = Player.start(lavel10.class, new Intent().putExtra("Score", 100));
		Player.idle(20);
		final AnimatedSprite nearest = Player.nearest(level);
		// The shadow hangs 30 to 150 px below the archer's top, the arrow 30 to 40: this arrow passes
		// over the nearest ghost, and the shadow is in its way.
		Player.shoot(level, meetingHeight(nearest) - 85);
		Player.assertMeetsTheShadow(level, nearest);
		Player.idle(2000);
		assertTrue(level.isFinishing());
		assertEquals(1, Player.started(GameOverlavel10.class, level).getIntExtra("TotalArrow", -1));
	}

	@Test
	public void menuPausesAndResumesAndBackReturnsToTheMenu() {
		final lavel10 level = Player.start(lavel10.class);
		Player.idle(100);
		Player.assertMenuPausesUnderItsScene(level, 300, 165);
	}

	@Test
	public void completeScreenShowsTheBonusKeepsTheTopScoreAndATapOpensLevelEleven() {
		assertTrue(Player.assertCompleteOpens(lavel10complete.class, lavel11.class, 400, 30, 30, 10).isFinishing());
	}

	@Test
	public void completeBonusIsTwelveHundredOverSecondsPlusArrowsAndALowerTotalKeepsTheTopScore() {
		Player.storeTopScore("900");
		Player.assertBonus(Player.shown(lavel10complete.class, 120, 7, 30), 120, 32); // 1200 / 37, rounded down
		assertEquals("900", Player.topScore());
	}

	@Test
	public void gameOverScreenShowsTheBonusKeepsTheTopScoreAndRestartReplaysFromZero() {
		assertTrue(Player.assertGameOverRestarts(GameOverlavel10.class, lavel10.class, 148, 120, 6, 4).isFinishing());
	}

	@Test
	public void gameOverBonusNeedsArrowsAndMoreThanOneSecond() {
		Player.assertBonus(Player.shown(GameOverlavel10.class, 110, 9, 1), 110, 0);
		Player.assertBonus(Player.shown(GameOverlavel10.class, 110, 0, 30), 110, 0);
	}

	@Test
	public void quitAndBackOnTheGameOverScreenReturnToTheMenu() {
		Player.assertQuitOpensTheMenu(Player.shown(GameOverlavel10.class, 148, 6, 4));
		Player.assertBackOpensTheMenu(Player.shown(GameOverlavel10.class, 148, 6, 4));
	}

	/**
	 * The height of the ghost's middle when an arrow fired now meets it: ghosts drift 6 px left and
	 * bob 2 px a frame between the top and the bottom edge, arrows fly 10 px right.
	 */
	private static float meetingHeight(final Entity ghost) {
		float y = (Float) Player.field(ghost, "mY");
		boolean down = (Boolean) Player.field(ghost, "m_bIsUP");
		for (int frame = (int) (ghost.getX() - 96) / 16; frame > 1; frame--) {
			y += down ? 2 : -2;
			down = y <= 0 || (y < 480 && down);
		}
		return y + 50;
	}
}
