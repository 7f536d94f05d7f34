package caldario.ArrowAndBowForAndroidLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import java.util.Arrays;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Lavel14Test {
	@Test
	public void hitsScoreTwentyAMissScoresNothingAndTheLevelIsLost() {
		final lavel14 level = hitAfterAMiss();
		for (int second = 0; second < 60 && !level.isFinishing(); second++) {
			Player.idle(1000);
		}
		Player.assertStarted(level, GameOverlavel14.class, 100 + 20 * (25 - (Integer) Player.field(level, "mKiCount")), 2,
				lastSeconds(level));
	}

	@Test
	public void theLevelIsLostTwoSecondsAfterItsTenthArrow() {
		final lavel14 level = Player.start(lavel14.class, new Intent().putExtra("Score", 100));
		for (int shot = 1; shot <= 10; shot++) {
			Player.drag(level, 50, shot == 1 ? 225 : 0, 0);
		}
		Player.idle(1900);
		assertFalse(level.isFinishing());
		Player.idle(200);
		Player.assertStarted(level, GameOverlavel14.class, 100, 10, lastSeconds(level));
	}

	@Test
	public void menuPausesAndResumesAndBackReturnsToTheMenu() {
		final lavel14 level = Player.start(lavel14.class);
		Player.idle(100);
		Player.key(level, KeyEvent.KEYCODE_MENU);
		final float time = Player.engine(level).getSecondsElapsedTotal();
		Player.drag(level, 50, 225, 300);
		Player.key(level, KeyEvent.KEYCODE_BACK);
		Player.idle(3000);
		assertFalse(Player.engine(level).isRunning());
		assertEquals(time, Player.engine(level).getSecondsElapsedTotal(), 0);
		assertEquals(0, Player.field(level, "mFaceCount"));
		assertNull(shadowOf(level).getNextStartedActivity());

		Player.key(level, KeyEvent.KEYCODE_MENU);
		Player.idle(1000);
		assertEquals(time + 1, Player.engine(level).getSecondsElapsedTotal(), 0.01);
		Player.key(level, KeyEvent.KEYCODE_BACK);
		assertTrue(level.isFinishing());
		Player.assertStarted(level, ArrowAndBow.class, -1, -1, -1);
	}

	@Test
	public void theResultShowsTheBonusKeepsTheTopScoreAndATapOpensLevelFifteen() {
		final lavel14complete screen = Player.shown(lavel14complete.class, 500, 11, 33);
		assertTrue(Player.texts(screen).containsAll(Arrays.asList("Arrow Used :11", "Total Time Taken :33",
				"Score + Bonus = 500 + 34", "Total Score : 534")));
		assertEquals("534", Player.topScore());
		Player.tap(screen, 400, 240);
		Player.assertStarted(screen, lavel15.class, 534, -1, -1);
	}

	@Test
	public void theGameOverShowsTheBonusKeepsTheTopScoreAndRestartReplaysFromZero() {
		final GameOverlavel14 screen = Player.shown(GameOverlavel14.class, 500, 11, 33);
		assertTrue(Player.texts(screen).containsAll(Arrays.asList("Arrow Used :11", "Total Time Taken :33",
				"Score + Bonus = 500 + 22", "Total Score : 522")));
		assertEquals("522", Player.topScore());
		Player.tap(screen, 462, 430);
		Player.assertStarted(screen, lavel14.class, 0, -1, -1);
	}

	@Test
	public void noGameOverBonusWithoutAnArrowOrASecondAndQuitAndBackOpenTheMenu() {
		new TopScoreFromFile(RuntimeEnvironment.getApplication()).WriteSettings("600");
		final GameOverlavel14 noArrow = Player.shown(GameOverlavel14.class, 50, 0, 40);
		assertTrue(Player.texts(noArrow).contains("Score + Bonus = 50 + 0"));
		assertEquals("600", Player.topScore());
		Player.tap(noArrow, 80, 430);
		Player.assertStarted(noArrow, ArrowAndBow.class, -1, -1, -1);

		final GameOverlavel14 oneSecond = Player.shown(GameOverlavel14.class, 50, 5, 1);
		assertTrue(Player.texts(oneSecond).contains("Score + Bonus = 50 + 0"));
		Player.key(oneSecond, KeyEvent.KEYCODE_BACK);
		Player.assertStarted(oneSecond, ArrowAndBow.class, -1, -1, -1);
	}

	/**
	 * Starts the level from Score 100, fires an arrow above every crocodile and one at the crocodile it
	 * meets first, and waits for the hit. Should a crocodile touch the archer's shadow first, which
	 * ends the level, the level is started again.
	 */
	private static lavel14 hitAfterAMiss() {
		lavel14 level = null;
		for (int start = 0; start < 5 && (level == null || (Integer) Player.field(level, "mKiCount") == 25); start++) {
			if (level != null) {
				level.finish();
			}
			level = Player.start(lavel14.class, new Intent().putExtra("Score", 100));
			Player.drag(level, 50, 225, 0);
			aim(level);
			for (int update = 0; update < 60 && (Integer) Player.field(level, "mKiCount") == 25; update++) {
				Player.idle(20);
			}
		}
		assertTrue((Integer) Player.field(level, "mKiCount") < 25);
		return level;
	}

	/**
	 * Drags the archer from the top, where the miss left it, so that its arrow meets the crocodile it
	 * reaches first. At the start crocodiles climb 2 px an update and close on an arrow by 16.
	 */
	private static void aim(final lavel14 level) {
		Sprite target = null;
		float targetY = 0;
		float soonest = Float.MAX_VALUE;
		for (final Object crocodile : (Object[]) Player.field(level, "mBeloon")) {
			final Sprite s = (Sprite) crocodile;
			final float updates = (s.getX() + s.getWidth() / 2 - 141) / 16;
			if (updates > 0 && updates < soonest && s.getY() - 2 * updates > 10) {
				target = s;
				targetY = s.getY() - 2 * updates;
				soonest = updates;
			}
		}
		Player.drag(level, 50, 0, targetY + target.getHeight() / 2 + 25);
	}

	/** TotalTime: the whole seconds of engine time as of the update before the level's last one. */
	private static int lastSeconds(final Activity level) {
		return (int) (Player.engine(level).getSecondsElapsedTotal() - 0.02f);
	}
}
