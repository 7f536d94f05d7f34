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
public class Lavel4Test {
	/** Where the finger last left the archer; it starts at y 330, 120 high. */
	private float archerY = 390;

	@Test
	public void aBirdMeetingTheShadowEndsTheLevelAfterTheArcherFalls() throws Exception {
		final lavel4 level = Player.start(lavel4.class, new Intent().putExtra("Score", 100));
		Player.idle(100);
		// No bird can reach the archer in the first second: the nearest start at x 400 and fly left 5 a frame.
		shoot(level, 0); // above every bird: a miss
		Sprite bird = bird(level, 300);
		shoot(level, bird.getY() + bird.getHeight() / 2 + 25);
		Player.idle(800);
		assertFalse(level.isFinishing());
		final int left = (Integer) Player.field(level, "mKiCount");
		assertTrue(left < 25);
		assertEquals(Arrays.asList("Enemy Left: " + left, "Tolal Score: " + (100 + 10 * (25 - left))), Player.texts(level));

		// The arrow flies just above this bird and the shadow, 30 below the archer's top, meets it.
		bird = bird(level, 200);
		shoot(level, bird.getY() - 30);
		for (int frames = 0; frames < 500 && !(Boolean) Player.field(level, "m_bEndTimer"); frames++) {
			Player.idle(20);
		}
		assertTrue((Boolean) Player.field(level, "m_bEndTimer"));
		Player.idle(1900);
		assertFalse(level.isFinishing());
		Player.idle(100);
		assertTrue(level.isFinishing());
		final Intent over = Player.started(GameOverlavel4.class, level);
		assertEquals(100 + 10 * (25 - (Integer) Player.field(level, "mKiCount")), over.getIntExtra("Score", -1));
		assertEquals(3, over.getIntExtra("TotalArrow", -1));
		assertEquals((int) Player.engine(level).getSecondsElapsedTotal(), over.getIntExtra("TotalTime", -1), 1);
	}

	@Test
	public void menuPausesAndResumesAndBackLeavesForTheMenu() throws Exception {
		final lavel4 level = Player.start(lavel4.class);
		Player.idle(100);
		Player.key(level, KeyEvent.KEYCODE_MENU);
		final float pausedAt = Player.engine(level).getSecondsElapsedTotal();
		shoot(level, 200);
		Player.idle(1000);
		assertFalse(Player.engine(level).isRunning());
		assertEquals(pausedAt, Player.engine(level).getSecondsElapsedTotal(), 0);
		assertEquals(0, Player.field(level, "mFaceCount"));
		Player.key(level, KeyEvent.KEYCODE_BACK);
		assertFalse(level.isFinishing());

		Player.key(level, KeyEvent.KEYCODE_MENU);
		Player.idle(100);
		assertTrue(Player.engine(level).getSecondsElapsedTotal() > pausedAt);
		Player.key(level, KeyEvent.KEYCODE_BACK);
		assertTrue(level.isFinishing());
		Player.started(ArrowAndBow.class, level);
	}

	@Test
	public void theResultsShowTheBonusKeepTheTopScoreAndATapOpensLevelFive() {
		final Activity results = Player.start(lavel4complete.class, 350, 40, 10);
		Player.tap(results, 360, 240);
		assertFalse(results.isFinishing());
		Player.idle(100);
		assertEquals(Arrays.asList("Score + Bonus = 350 + 20", "Press TAP To NextStage", "Total Score : 370", "Arrow Used :40",
				"Total Time Taken :10"), Player.texts(results));
		assertEquals("370", new TopScoreFromFile(results).ReadSettings());

		Player.tap(results, 360, 240);
		final Intent next = Player.started(lavel5.class, results);
		assertEquals(370, next.getIntExtra("Score", -1));
	}

	@Test
	public void gameOverShowsTheBonusKeepsTheTopScoreAndRestartReplaysFromZero() {
		final Activity over = Player.start(GameOverlavel4.class, 170, 3, 4);
		Player.idle(100);
		assertEquals(Arrays.asList("Score + Bonus = 170 + 300", "Be Careful Next Time", "Total Score : 470", "Arrow Used :3",
				"Total Time Taken :4"), Player.texts(over));
		assertEquals("470", new TopScoreFromFile(over).ReadSettings());

		Player.tap(over, 460, 430);
		final Intent next = Player.started(lavel4.class, over);
		assertEquals(0, next.getIntExtra("Score", -1));
	}

	@Test
	public void gameOverQuitAndBackReturnToTheMenu() {
		Activity over = Player.start(GameOverlavel4.class, 170, 3, 4);
		Player.idle(100);
		Player.tap(over, 80, 430);
		assertTrue(over.isFinishing());
		Player.started(ArrowAndBow.class, over);

		over = Player.start(GameOverlavel4.class, 170, 3, 4);
		Player.key(over, KeyEvent.KEYCODE_BACK);
		assertTrue(over.isFinishing());
		Player.started(ArrowAndBow.class, over);
	}

	@Test
	public void theGameOverBonusNeedsAnArrowAndMoreThanASecond() {
		final Activity oneSecond = Player.start(GameOverlavel4.class, 170, 3, 1);
		final Activity noArrow = Player.start(GameOverlavel4.class, 170, 0, 4);
		Player.idle(100);
		assertEquals("Score + Bonus = 170 + 0", Player.texts(oneSecond).get(0));
		assertEquals("Score + Bonus = 170 + 0", Player.texts(noArrow).get(0));
		assertEquals("Total Score : 170", Player.texts(noArrow).get(2));
	}

	@Test
	public void aLowerTotalLeavesTheStoredTopScore() {
		new TopScoreFromFile(RuntimeEnvironment.getApplication()).WriteSettings("5000");
		Player.start(lavel4complete.class, 350, 40, 10);
		Player.start(GameOverlavel4.class, 170, 3, 4);
		Player.idle(100);
		assertEquals("5000", new TopScoreFromFile(RuntimeEnvironment.getApplication()).ReadSettings());
	}

	private void shoot(final Activity level, final float y) {
		Player.drag(level, 50, archerY, y);
		archerY = y;
	}

	/** The first bird still flying with its left edge between minX and 720, after waiting for one if need be. */
	private static Sprite bird(final Activity level, final float minX) throws Exception {
		final Object[] birds = (Object[]) Player.field(level, "mBeloon");
		for (int frames = 0; frames < 500; frames++, Player.idle(20)) {
			for (final Object bird : birds) {
				if (((Sprite) bird).getX() > minX && ((Sprite) bird).getX() < 720) {
					return (Sprite) bird;
				}
			}
		}
		throw new AssertionError("no bird in reach");
	}
}
