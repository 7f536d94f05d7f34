package caldario.ArrowAndBowForAndroidLite;

import static org.junit.Assert.assertEquals;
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
import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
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
		final Intent next = started(screen, from);
		assertEquals(score, next.getIntExtra("Score", -1));
		assertEquals(arrows, next.getIntExtra("TotalArrow", -1));
		assertEquals(time, next.getIntExtra("TotalTime", -1));
	}

	static String topScore() {
		return new TopScoreFromFile(RuntimeEnvironment.getApplication()).ReadSettings();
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
