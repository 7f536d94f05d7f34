package caldario.ArrowAndBowForAndroidLite;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Lavel7Test {
	@Test
	public void aMissScoresNothingAndShootingEveryFishClearsTheLevel() {
		final lavel7 level = Player.start(lavel7.class, new Intent().putExtra("Score", 100));
		Player.idle(20);
		Player.shoot(level, 455); // below every fish, and so is the shadow: there no fish can touch the archer
		Player.idle(1200); // the arrow is past every fish in view
		assertEquals(asList("Enemy Left: 25", "Tolal Score: 100", "Time Left: 19"), Player.texts(level));

		// Each fish in view is shot (again if it is still there later), then the archer goes back to
		// the bottom. Only the last 20 arrows can hit, so a second shot may be needed.
		final Entity[] fish = (Entity[]) Player.field(level, "mBeloon");
		final float[] aimedAt = new float[fish.length];
		int shots = 1;
		while (!level.isFinishing() && Player.engine(level).getSecondsElapsedTotal() < 20) {
			final float now = Player.engine(level).getSecondsElapsedTotal();
			final int before = shots;
			for (int i = 0; i < fish.length; i++) {
				if ((aimedAt[i] == 0 || now - aimedAt[i] > 1.5f) && fish[i].getX() > 150 && fish[i].getX() <= 800) {
					aimedAt[i] = now;
					Player.shoot(level, fish[i].getY() + 25);
					shots++;
				}
			}
			if (shots > before) {
				Player.shoot(level, 455);
				shots++;
			}
			Player.idle(20);
		}
		assertTrue(level.isFinishing());
		final Intent sent = Player.started(lavel7complete.class, level);
		assertEquals(350, sent.getIntExtra("Score", -1));
		assertEquals(shots, sent.getIntExtra("TotalArrow", -1));
		// whole seconds, as of the frame before
		assertEquals(Player.engine(level).getSecondsElapsedTotal() - 0.5f, sent.getIntExtra("TotalTime", -1), 0.6f);
	}

	@Test
	public void aFishOnTheShadowLosesTheLevelBeforeTheClock() {
		final lavel7 level = Player.start(lavel7.class, new Intent().putExtra("Score", 100));
		Player.idle(20);
		final AnimatedSprite nearest = Player.nearest(level);
		// The shadow hangs 30 to 150 px below the archer's top, the arrow 30 to 40: this arrow passes
		// over the nearest fish, and the shadow is in its way.
		Player.shoot(level, nearest.getY() - 65);
		Player.assertMeetsTheShadow(level, nearest);
		Player.idle(2000);
		assertTrue(level.isFinishing());
		final Intent sent = Player.started(GameOverlavel7.class, level);
		assertEquals(1, sent.getIntExtra("TotalArrow", -1));
		assertTrue(sent.getIntExtra("TotalTime", -1) < 20);
	}

	@Test
	public void theClockEndsTheLevelAfterTwentySecondsOfPlayNotOfPause() {
		Player.assertTheClockEndsTheLevelAfterPlayNotPause(lavel7.class, GameOverlavel7.class, 20);
	}

	@Test
	public void menuPausesBackResumesAndBackWhileRunningReturnsToTheMenu() {
		final lavel7 level = Player.start(lavel7.class);
		Player.idle(100);
		final Engine engine = Player.engine(level);
		final Scene scene = (Scene) Player.field(level, "mScene");
		Player.key(level, KeyEvent.KEYCODE_MENU);
		assertFalse(engine.isRunning());
		assertNotNull(scene.getChildScene());
		final float time = engine.getSecondsElapsedTotal();
		Player.shoot(level, 100); // ignored while paused
		Player.idle(1000);
		assertEquals(time, engine.getSecondsElapsedTotal(), 0);
		assertEquals(330, ((Entity) Player.field(level, "face")).getY(), 0);
		assertEquals(0, Player.field(level, "mArrowsFired"));

		Player.key(level, KeyEvent.KEYCODE_BACK); // while paused, Back resumes
		Player.idle(100);
		assertNull(scene.getChildScene());
		assertEquals(time + 0.1f, engine.getSecondsElapsedTotal(), 0.001f);
		assertFalse(level.isFinishing());
		Player.assertBackOpensTheMenu(level);
	}

	@Test
	public void completeScreenShowsTheBonusKeepsTheTopScoreAndATapOpensLevelEight() {
		assertTrue(Player.assertCompleteOpens(lavel7complete.class, lavel8.class, 350, 28, 26, 9).isFinishing());
	}

	@Test
	public void completeBonusIsAThousandOverSecondsPlusArrowsAndALowerTotalKeepsTheTopScore() {
		Player.storeTopScore("900");
		Player.assertBonus(Player.shown(lavel7complete.class, 120, 7, 30), 120, 27); // 1000 / 37, rounded down
		assertEquals("900", Player.topScore());
	}

	@Test
	public void gameOverScreenShowsTheBonusKeepsTheTopScoreAndRestartReplaysFromZero() {
		assertTrue(Player.assertGameOverRestarts(GameOverlavel7.class, lavel7.class, 100, 50, 1, 21).isFinishing());
	}

	@Test
	public void gameOverBonusOfFiftyNeedsArrowsAndMoreThanOneSecond() {
		Player.assertBonus(Player.shown(GameOverlavel7.class, 110, 9, 1), 110, 0);
		Player.assertBonus(Player.shown(GameOverlavel7.class, 110, 0, 30), 110, 0);
	}

	@Test
	public void quitAndBackOnTheGameOverScreenReturnToTheMenu() {
		Player.assertQuitOpensTheMenu(Player.shown(GameOverlavel7.class, 100, 1, 21));
		Player.assertBackOpensTheMenu(Player.shown(GameOverlavel7.class, 100, 1, 21));
	}
}
