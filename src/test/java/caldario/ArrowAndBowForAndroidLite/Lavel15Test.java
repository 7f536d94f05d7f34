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
import java.util.List;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Lavel15Test {
	@Test
	public void hitsScoreTwentyFiveAMissScoresNothingAndTheLevelIsLost() {
		final lavel15 level = hitAfterAMiss();
		for (int second = 0; second < 20 && !level.isFinishing(); second++) {
			Player.idle(1000);
		}
		Player.assertStarted(level, GameOverlavel15.class, 100 + 25 * (25 - (Integer) Player.field(level, "mKiCount")), 2,
				lastSeconds(level));
	}

	@Test
	public void theLevelIsLostTwoSecondsAfterItsEleventhArrow() {
		final lavel15 level = Player.start(lavel15.class, new Intent().putExtra("Score", 100));
		for (int shot = 1; shot <= 11; shot++) {
			Player.drag(level, 50, shot == 1 ? 225 : 0, 0);
		}
		Player.idle(1900);
		assertFalse(level.isFinishing());
		Player.idle(200);
		Player.assertStarted(level, GameOverlavel15.class, 100, 11, lastSeconds(level));
	}

	@Test
	public void menuPausesAndResumesAndBackReturnsToTheMenu() {
		final lavel15 level = Player.start(lavel15.class);
		Player.idle(100);
		Player.key(level, KeyEvent.KEYCODE_MENU);
		final List<String> paused = Player.texts(level);
		assertTrue(paused.contains("Time Left: 15"));
		Player.drag(level, 50, 225, 300);
		Player.key(level, KeyEvent.KEYCODE_BACK);
		Player.idle(3000);
		assertFalse(Player.engine(level).isRunning());
		assertEquals(paused, Player.texts(level));
		assertEquals(0, Player.field(level, "mFaceCount"));
		assertNull(shadowOf(level).getNextStartedActivity());

		Player.key(level, KeyEvent.KEYCODE_MENU);
		Player.idle(1000);
		assertTrue(Player.texts(level).contains("Time Left: 14"));
		Player.key(level, KeyEvent.KEYCODE_BACK);
		assertTrue(level.isFinishing());
		Player.assertStarted(level, ArrowAndBow.class, -1, -1, -1);
	}

	@Test
	public void theResultShowsTheBonusKeepsTheTopScoreAndATapReturnsToTheMenu() {
		final lavel15complete screen = Player.shown(lavel15complete.class, 500, 11, 33);
		assertTrue(Player.texts(screen).containsAll(Arrays.asList("Arrow Used :11", "Total Time Taken :33",
				"Score + Bonus = 500 + 34", "Total Score : 534")));
		assertEquals("534", Player.topScore());
		Player.tap(screen, 400, 240);
		Player.assertStarted(screen, ArrowAndBow.class, -1, -1, -1);
	}

	@Test
	public void theGameOverShowsTheBonusKeepsTheTopScoreAndRestartReplaysFromZero() {
		final GameOverlavel15 screen = Player.shown(GameOverlavel15.class, 500, 11, 33);
		assertTrue(Player.texts(screen).containsAll(Arrays.asList("Arrow Used :11", "Total Time Taken :33",
				"Score + Bonus = 500 + 22", "Total Score : 522")));
		assertEquals("522", Player.topScore());
		Player.tap(screen, 462, 430);
		Player.assertStarted(screen, lavel15.class, 0, -1, -1);
	}

	@Test
	public void noGameOverBonusWithoutAnArrowOrASecondAndQuitAndBackOpenTheMenu() {
		new TopScoreFromFile(RuntimeEnvironment.getApplication()).WriteSettings("600");
		final GameOverlavel15 noArrow = Player.shown(GameOverlavel15.class, 50, 0, 40);
		assertTrue(Player.texts(noArrow).contains("Score + Bonus = 50 + 0"));
		assertEquals("600", Player.topScore());
		Player.tap(noArrow, 80, 430);
		Player.assertStarted(noArrow, ArrowAndBow.class, -1, -1, -1);

		final GameOverlavel15 oneSecond = Player.shown(GameOverlavel15.class, 50, 5, 1);
		assertTrue(Player.texts(oneSecond).contains("Score + Bonus = 50 + 0"));
		Player.key(oneSecond, KeyEvent.KEYCODE_BACK);
		Player.assertStarted(oneSecond, ArrowAndBow.class, -1, -1, -1);
	}

	/**
	 * Starts the level from Score 100, fires an arrow above every snake and one at the snake it
	 * meets first, and waits for the hit. Should a snake touch the archer's shadow first, which
	 * ends the level, the level is started again.
	 */
	private static lavel15 hitAfterAMiss() {
		lavel15 level = null;
		for (int start = 0; start < 5 && (level == null || (Integer) Player.field(level, "mKiCount") == 25); start++) {
			if (level != null) {
				level.finish();
			}
			level = Player.start(lavel15.class, new Intent().putExtra("Score", 100));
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
	 * Drags the archer from the top, where the miss left it, so that its arrow meets the snake it
	 * reaches first. At the start snakes climb 2 px an update and close on an arrow by 16.
	 */
	private static void aim(final lavel15 level) {
		Sprite target = null;
		float targetY = 0;
		float soonest = Float.MAX_VALUE;
		for (final Object snake : (Object[]) Player.field(level, "mBeloon")) {
			final Sprite s = (Sprite) snake;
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
