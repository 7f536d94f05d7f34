package caldario.ArrowAndBowForAndroidLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
public class Lavel5Test {
	/** Where the finger last left the archer; it starts at y 330, 120 high. */
	private float archerY = 390;

	@Test
	public void whenTheTwentyFiveSecondsRunOutTheArcherFallsAndTheGameIsOver() throws Exception {
		final lavel5 level = Player.start(lavel5.class, new Intent().putExtra("Score", 100));
		Player.idle(100);
		final Sprite balloon = balloon(level);
		// Balloons drift left 4 a frame and arrows fly right 4 a frame.
		shoot(level, balloon.getY() + balloon.getHeight() / 2 + 25);
		Player.idle(1500);
		final int left = (Integer) Player.field(level, "mKiCount");
		assertTrue(left < 35);
		// Only the last arrow hits, so this miss, over every balloon, ends the scoring.
		shoot(level, 0);
		Player.idle(2000);
		assertEquals(Arrays.asList("Beloon Left: " + left, "Tolal Score: " + (100 + 10 * (35 - left))), Player.texts(level).subList(0, 2));

		Player.idle(24500 - (long) (Player.engine(level).getSecondsElapsedTotal() * 1000));
		assertEquals("Time Left: 1", Player.texts(level).get(2));
		Player.idle(2400);
		assertFalse(level.isFinishing());
		Player.idle(200);
		assertTrue(level.isFinishing());
		final Intent over = Player.started(GameOverlavel5.class, level);
		assertEquals(100 + 10 * (35 - left), over.getIntExtra("Score", -1));
		assertEquals(2, over.getIntExtra("TotalArrow", -1));
		// The level sends its 25 seconds plus one, less the 26 whole seconds gone when the fall ends.
		assertEquals(0, over.getIntExtra("TotalTime", -1));
	}

	@Test
	public void menuPausesAndResumesAndBackLeavesForTheMenu() throws Exception {
		final lavel5 level = Player.start(lavel5.class);
		Player.idle(100);
		Player.key(level, KeyEvent.KEYCODE_MENU);
		final float pausedAt = Player.engine(level).getSecondsElapsedTotal();
		shoot(level, 200);
		Player.idle(30000);
		assertFalse(Player.engine(level).isRunning());
		assertEquals(pausedAt, Player.engine(level).getSecondsElapsedTotal(), 0);
		assertEquals(0, Player.field(level, "mFaceCount"));
		Player.key(level, KeyEvent.KEYCODE_BACK);
		assertFalse(level.isFinishing());

		Player.key(level, KeyEvent.KEYCODE_MENU);
		Player.idle(100);
		assertEquals("Time Left: 25", Player.texts(level).get(2));
		Player.key(level, KeyEvent.KEYCODE_BACK);
		assertTrue(level.isFinishing());
		Player.started(ArrowAndBow.class, level);
	}

	@Test
	public void theResultsShowTheBonusKeepTheTopScoreAndATapOpensLevelSix() {
		final Activity results = Player.start(lavel5complete.class, 450, 23, 18);
		Player.tap(results, 400, 240);
		assertFalse(results.isFinishing());
		Player.idle(100);
		assertEquals(Arrays.asList("Score + Bonus = 450 + 24", "Press TAP To NextStage", "Total Score : 474", "Arrow Used :23",
				"Total Time Taken :18"), Player.texts(results));
		assertEquals("474", new TopScoreFromFile(results).ReadSettings());

		Player.tap(results, 400, 240);
		final Intent next = Player.started(lavel6.class, results);
		assertEquals(474, next.getIntExtra("Score", -1));
	}

	@Test
	public void gameOverShowsTheTotalKeepsTheTopScoreAndRestartReplaysFromZero() {
		final Activity over = Player.start(GameOverlavel5.class, 110, 2, 0);
		Player.idle(100);
		assertEquals(Arrays.asList("Score + Bonus = 110 + 0", "Be Careful Next Time", "Total Score : 110", "Arrow Used :2",
				"Total Time Taken :0"), Player.texts(over));
		assertEquals("110", new TopScoreFromFile(over).ReadSettings());

		Player.tap(over, 460, 430);
		final Intent next = Player.started(lavel5.class, over);
		assertEquals(0, next.getIntExtra("Score", -1));
	}

	@Test
	public void gameOverQuitAndBackReturnToTheMenu() {
		Activity over = Player.start(GameOverlavel5.class, 110, 2, 0);
		Player.idle(100);
		Player.tap(over, 80, 430);
		assertTrue(over.isFinishing());
		Player.started(ArrowAndBow.class, over);

		over = Player.start(GameOverlavel5.class, 110, 2, 0);
		Player.key(over, KeyEvent.KEYCODE_BACK);
		assertTrue(over.isFinishing());
		Player.started(ArrowAndBow.class, over);
	}

	@Test
	public void theGameOverBonusIsAThousandOverArrowsAndSecondsOnlyWithAnArrowAndMoreThanASecond() {
		final Activity bonus = Player.start(GameOverlavel5.class, 110, 10, 30);
		final Activity oneSecond = Player.start(GameOverlavel5.class, 110, 10, 1);
		final Activity noArrow = Player.start(GameOverlavel5.class, 110, 0, 30);
		Player.idle(100);
		assertEquals("Score + Bonus = 110 + 25", Player.texts(bonus).get(0));
		assertEquals("Total Score : 135", Player.texts(bonus).get(2));
		assertEquals("Score + Bonus = 110 + 0", Player.texts(oneSecond).get(0));
		assertEquals("Score + Bonus = 110 + 0", Player.texts(noArrow).get(0));
	}

	@Test
	public void aLowerTotalLeavesTheStoredTopScore() {
		new TopScoreFromFile(RuntimeEnvironment.getApplication()).WriteSettings("5000");
		Player.start(GameOverlavel5.class, 110, 10, 30);
		Player.idle(100);
		assertEquals("5000", new TopScoreFromFile(RuntimeEnvironment.getApplication()).ReadSettings());
	}

	private void shoot(final Activity level, final float y) {
		Player.drag(level, 50, archerY, y);
		archerY = y;
	}

	/** The first balloon with its left edge between 250 and 700, after waiting for one if need be. */
	private static Sprite balloon(final Activity level) throws Exception {
		final Object[] balloons = (Object[]) Player.field(level, "mBeloon");
		for (int frames = 0; frames < 500; frames++, Player.idle(20)) {
			for (final Object balloon : balloons) {
				if (((Sprite) balloon).getX() > 250 && ((Sprite) balloon).getX() < 700) {
					return (Sprite) balloon;
				}
			}
		}
		throw new AssertionError("no balloon in reach");
	}
}
