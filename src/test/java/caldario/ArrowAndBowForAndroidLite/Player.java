package caldario.ArrowAndBowForAndroidLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Drives the game as a player would: starts screens, touches the render surface, lets time pass. */
final class Player {
	private Player() {
	}

	/** The host's set-up: Robolectric's MediaPlayer is told that the menu music can play. */
	static void allowMenuMusic() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://caldario.ArrowAndBowForAndroidLite/" + R.raw.incorporated),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	static <T extends Activity> T start(final Class<T> screen, final Intent intent) {
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	/** Starts a results screen with the extras that a level sends it. */
	static <T extends Activity> T start(final Class<T> screen, final int score, final int arrows, final int time) {
		return start(screen, new Intent().putExtra("Score", score).putExtra("TotalArrow", arrows).putExtra("TotalTime", time));
	}

	/** The same, past its first frame. */
	static <T extends Activity> T shown(final Class<T> screen, final int score, final int arrows, final int time) {
		final T shown = start(screen, score, arrows, time);
		idle(100);
		return shown;
	}

	static <T extends Activity> T start(final Class<T> screen) {
		return start(screen, new Intent());
	}

	/** Starts the screen that the given one asked for last, as Android would. */
	static Activity follow(final Activity from) {
		final Intent next = shadowOf(from).getNextStartedActivity();
		try {
			return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
		} catch (final ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The intent the given screen started last, which must be for the given screen. */
	static Intent started(final Class<?> screen, final Activity from) {
		final Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/** The same, with its extras (-1 for one it lacks). */
	static void assertStarted(final Activity from, final Class<?> screen, final int score, final int arrows, final int time) {
		assertExtras(started(screen, from), score, arrows, time);
	}

	/** The same, with TotalTime the level's engine time in whole seconds, give or take one. */
	static void assertStarted(final Activity level, final Class<?> screen, final int score, final int arrows) {
		final Intent next = started(screen, level);
		assertEquals(score, next.getIntExtra("Score", -1));
		assertEquals(arrows, next.getIntExtra("TotalArrow", -1));
		assertEquals((int) engine(level).getSecondsElapsedTotal(), next.getIntExtra("TotalTime", -1), 1);
	}

	/** The extras of an intent that a screen started (-1 for one it lacks). */
	static void assertExtras(final Intent intent, final int score, final int arrows, final int time) {
		assertEquals(score, intent.getIntExtra("Score", -1));
		assertEquals(arrows, intent.getIntExtra("TotalArrow", -1));
		assertEquals(time, intent.getIntExtra("TotalTime", -1));
	}

	/** Drags the archer of levels 6 to 10 so that the arrow it fires on the lift flies with its middle at height y. */
	static void shoot(final Activity level, final float y) {
		drag(level, 50, ((Entity) field(level, "face")).getY() + 60, y + 25);
	}

	/** The enemy in view that is closest to the archer, in levels 7 to 10. */
	static AnimatedSprite nearest(final Activity level) {
		AnimatedSprite nearest = null;
		for (final Entity one : (Entity[]) field(level, "mBeloon")) {
			if (one.getX() > 0 && (nearest == null || one.getX() < nearest.getX())) {
				nearest = (AnimatedSprite) one;
			}
		}
		return nearest;
	}

	/**
	 * Takes every enemy of a level out of play, as a hit does, so that a random one can't reach the
	 * archer's shadow and end the level before the rule under test does.
	 */
	static void clearEnemies(final Activity level) {
		for (final Object enemy : (Object[]) field(level, "mBeloon")) {
			engine(level).getScene().getLastChild().detachChild((Entity) enemy);
			((Entity) enemy).setPosition(10000, 10000);
		}
	}

	/** Lets the game run until it is over, which must be by the enemy touching the archer's shadow (levels 7 to 10). */
	static void assertMeetsTheShadow(final Activity level, final AnimatedSprite enemy) {
		for (int frame = 0; frame < 1000 && !(Boolean) field(level, "m_bIsGameover"); frame++) {
			idle(20);
		}
		assertTrue(enemy.collidesWith((AnimatedSprite) field(level, "faceShadow")));
	}

	/**
	 * Starts a level of 7 or 9 from Score 100 and fires one arrow at the bottom, below every enemy and the shadow. A 30 s
	 * pause does not count against its clock of the given seconds: when they have run out the archer falls, and 1.5 s
	 * later the game-over screen opens with Score 100, one arrow and the seconds plus one.
	 */
	static void assertTheClockEndsTheLevelAfterPlayNotPause(final Class<? extends Activity> screen, final Class<?> over,
			final int seconds) {
		final Activity level = start(screen, new Intent().putExtra("Score", 100));
		clearEnemies(level);
		idle(500);
		shoot(level, 455);
		key(level, KeyEvent.KEYCODE_MENU);
		idle(30000);
		key(level, KeyEvent.KEYCODE_MENU);
		idle((seconds - 1) * 1000);
		final Entity archer = (Entity) field(level, "face");
		assertEquals("Time Left: 1", texts(level).get(2));
		assertEquals(0, archer.getX(), 0);
		idle(1000);
		assertEquals("Time Left: 0", texts(level).get(2));
		assertTrue(archer.getX() > 0); // falling
		assertFalse(level.isFinishing());
		idle(1500);
		assertTrue(level.isFinishing());
		assertStarted(level, over, 100, 1, seconds + 1);
	}

	/**
	 * Starts a level of 13 to 15 from Score 100, fires an arrow above every enemy and one at the enemy it meets first,
	 * and waits for the hit. Should an enemy touch the archer's shadow first, which ends the level, the level is started
	 * again.
	 */
	static <T extends Activity> T hitAfterAMiss(final Class<T> screen, final int enemies) {
		T level = null;
		for (int start = 0; start < 5 && (level == null || (Integer) field(level, "mKiCount") == enemies); start++) {
			if (level != null) {
				level.finish();
			}
			level = start(screen, new Intent().putExtra("Score", 100));
			drag(level, 50, 225, 0);
			aim(level);
			for (int update = 0; update < 60 && (Integer) field(level, "mKiCount") == enemies; update++) {
				idle(20);
			}
		}
		assertTrue((Integer) field(level, "mKiCount") < enemies);
		return level;
	}

	/**
	 * Drags the archer from the top, where the miss left it, so that its arrow meets the enemy it reaches first. At the
	 * start the enemies of levels 13 to 15 climb 2 px an update and close on an arrow by 16.
	 */
	private static void aim(final Activity level) {
		Sprite target = null;
		float targetY = 0;
		float soonest = Float.MAX_VALUE;
		for (final Object enemy : (Object[]) field(level, "mBeloon")) {
			final Sprite s = (Sprite) enemy;
			final float updates = (s.getX() + s.getWidth() / 2 - 141) / 16;
			if (updates > 0 && updates < soonest && s.getY() - 2 * updates > 10) {
				target = s;
				targetY = s.getY() - 2 * updates;
				soonest = updates;
			}
		}
		drag(level, 50, 0, targetY + target.getHeight() / 2 + 25);
	}

	/** TotalTime: the whole seconds of engine time as of the update before the level's last one. */
	static int lastSeconds(final Activity level) {
		return (int) (engine(level).getSecondsElapsedTotal() - 0.02f);
	}

	static String topScore() {
		return new TopScoreFromFile(RuntimeEnvironment.getApplication()).ReadSettings();
	}

	/** Stores a top score, as an earlier game would have. */
	static void storeTopScore(final String score) {
		new TopScoreFromFile(RuntimeEnvironment.getApplication()).WriteSettings(score);
	}

	/** A results screen shows just these texts, in order with the given line second, and has stored the total as top score. */
	static void assertResults(final Activity screen, final String line, final int score, final int bonus, final int arrows,
			final int time) {
		assertEquals(Arrays.asList("Score + Bonus = " + score + " + " + bonus, line, "Total Score : " + (score + bonus),
				"Arrow Used :" + arrows, "Total Time Taken :" + time), texts(screen));
		assertEquals(String.valueOf(score + bonus), topScore());
	}

	/** A results screen shows these texts among others, and has stored the total as the top score. */
	static void assertResults(final Activity screen, final int score, final int bonus, final int arrows, final int time) {
		assertTrue(texts(screen).containsAll(Arrays.asList("Arrow Used :" + arrows, "Total Time Taken :" + time,
				"Score + Bonus = " + score + " + " + bonus, "Total Score : " + (score + bonus))));
		assertEquals(String.valueOf(score + bonus), topScore());
	}

	/** The first and third texts of a results screen: the score with its bonus, and the total. */
	static void assertBonus(final Activity screen, final int score, final int bonus) {
		assertEquals("Score + Bonus = " + score + " + " + bonus, texts(screen).get(0));
		assertEquals("Total Score : " + (score + bonus), texts(screen).get(2));
	}

	/**
	 * A level-complete screen ignores a tap before its first frame, then shows its results, and a tap opens the next
	 * level with the total as Score; returns the screen.
	 */
	static Activity assertCompleteOpens(final Class<? extends Activity> complete, final Class<?> next, final int score, final int bonus,
			final int arrows, final int time) {
		final Activity screen = start(complete, score, arrows, time);
		tap(screen, 400, 240);
		assertFalse(screen.isFinishing());
		idle(100);
		assertResults(screen, "Press TAP To NextStage", score, bonus, arrows, time);
		tap(screen, 400, 240);
		assertEquals(score + bonus, started(next, screen).getIntExtra("Score", -1));
		return screen;
	}

	/** A game-over screen shows its results, and Restart, a tap at 462,430, opens its level from Score 0; returns the screen. */
	static Activity assertGameOverRestarts(final Class<? extends Activity> over, final Class<?> level, final int score, final int bonus,
			final int arrows, final int time) {
		final Activity screen = shown(over, score, arrows, time);
		assertResults(screen, "Be Careful Next Time", score, bonus, arrows, time);
		tap(screen, 462, 430);
		assertEquals(0, started(level, screen).getIntExtra("Score", -1));
		return screen;
	}

	/** Quit, a tap at 80,430 on a game-over screen; returns the intent it started, which must be for the menu. */
	static Intent quit(final Activity over) {
		tap(over, 80, 430);
		return started(ArrowAndBow.class, over);
	}

	/** Back; returns the intent the screen started, which must be for the menu. */
	static Intent back(final Activity screen) {
		key(screen, KeyEvent.KEYCODE_BACK);
		return started(ArrowAndBow.class, screen);
	}

	/** Quit finishes the game-over screen and opens the menu. */
	static void assertQuitOpensTheMenu(final Activity over) {
		quit(over);
		assertTrue(over.isFinishing());
	}

	/** Back finishes the screen and opens the menu; returns the intent for the menu. */
	static Intent assertBackOpensTheMenu(final Activity screen) {
		final Intent menu = back(screen);
		assertTrue(screen.isFinishing());
		return menu;
	}

	/**
	 * Menu pauses the level: the engine stops, and neither the touch, nor Back, nor the given millis change the state
	 * or fire an arrow; returns the state as paused.
	 */
	static <S> S assertMenuPauses(final Activity level, final Supplier<S> state, final Runnable touch, final long millis) {
		key(level, KeyEvent.KEYCODE_MENU);
		final S paused = state.get();
		touch.run();
		key(level, KeyEvent.KEYCODE_BACK);
		idle(millis);
		assertFalse(engine(level).isRunning());
		assertEquals(paused, state.get());
		assertEquals(0, field(level, "mArrowsFired"));
		return paused;
	}

	/** The same, where the state is the engine's time. */
	static float assertMenuPauses(final Activity level, final Runnable touch, final long millis) {
		return assertMenuPauses(level, () -> engine(level).getSecondsElapsedTotal(), touch, millis);
	}

	/**
	 * Menu pauses a level of 6 to 10 as assertMenuPauses has it, under its pause scene, with a shot at height y ignored
	 * and the archer kept at archerY, and Back leaves it open; Menu again takes the scene away and time runs on, and Back
	 * then finishes the level and opens the menu.
	 */
	static void assertMenuPausesUnderItsScene(final Activity level, final float y, final float archerY) {
		final Scene scene = (Scene) field(level, "mScene");
		final float time = assertMenuPauses(level, () -> shoot(level, y), 1000);
		assertNotNull(scene.getChildScene());
		assertEquals(archerY, ((Entity) field(level, "face")).getY(), 0);
		assertFalse(level.isFinishing());

		key(level, KeyEvent.KEYCODE_MENU);
		idle(100);
		assertNull(scene.getChildScene());
		assertEquals(time + 0.1f, engine(level).getSecondsElapsedTotal(), 0.001f);
		assertBackOpensTheMenu(level);
	}

	/**
	 * A game-over screen of levels 11 to 15 gives Score 50 no bonus without an arrow, leaves a higher top score, and
	 * Quit then opens the menu; nor does it give one within a second, and Back then opens the menu.
	 */
	static void assertNoGameOverBonusWithoutAnArrowOrASecond(final Class<? extends Activity> over) {
		storeTopScore("600");
		final Activity noArrow = shown(over, 50, 0, 40);
		assertTrue(texts(noArrow).contains("Score + Bonus = 50 + 0"));
		assertEquals("600", topScore());
		assertExtras(quit(noArrow), -1, -1, -1);

		final Activity oneSecond = shown(over, 50, 5, 1);
		assertTrue(texts(oneSecond).contains("Score + Bonus = 50 + 0"));
		assertExtras(back(oneSecond), -1, -1, -1);
	}

	/** A private field of a screen, read to aim or to see its state. */
	static Object field(final Object owner, final String name) {
		try {
			final Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (final ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void idle(final long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static Engine engine(final Activity screen) {
		try {
			final Field field = LayoutGameActivity.class.getDeclaredField("mEngine");
			field.setAccessible(true);
			return (Engine) field.get(screen);
		} catch (final ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** A touch at a point in the screen's camera coordinates, delivered to its render surface. */
	static void touch(final Activity screen, final int action, final float x, final float y) {
		final View surface = surface(screen.getWindow().getDecorView());
		final org.anddev.andengine.engine.camera.Camera camera = engine(screen).getEngineOptions().getCamera();
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, action, x * surface.getWidth() / camera.getWidth(), y * surface.getHeight() / camera.getHeight(), 0);
		surface.dispatchTouchEvent(event);
		event.recycle();
	}

	static void tap(final Activity screen, final float x, final float y) {
		touch(screen, MotionEvent.ACTION_DOWN, x, y);
		touch(screen, MotionEvent.ACTION_UP, x, y);
	}

	/** Drags from one point to another and lifts there. */
	static void drag(final Activity screen, final float x, final float fromY, final float toY) {
		touch(screen, MotionEvent.ACTION_DOWN, x, fromY);
		touch(screen, MotionEvent.ACTION_MOVE, x, toY);
		touch(screen, MotionEvent.ACTION_UP, x, toY);
	}

	static void key(final Activity screen, final int keyCode) {
		screen.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	/** The texts on the top layer of the screen's scene, in attach order. */
	static List<String> texts(final Activity screen) {
		final Entity layer = engine(screen).getScene().getLastChild();
		final List<String> texts = new ArrayList<String>();
		for (int i = 0; i < layer.getChildCount(); i++) {
			if (layer.getChild(i) instanceof Text) {
				texts.add(((Text) layer.getChild(i)).getText());
			}
		}
		return texts;
	}

	private static View surface(final View view) {
		if (view instanceof RenderSurfaceView) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				final View found = surface(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
