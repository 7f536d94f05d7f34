package caldario.ArrowAndBowForAndroidLite;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command: launches the manifest's launcher activity in its host, Robolectric, lets it
 * run for a moment and prints which screen shows. Run it with
 * mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Player.allowMenuMusic();
		final Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		final Activity screen = Player.start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
		Player.idle(1000);
		System.out.println("Showing " + screen.getClass().getSimpleName() + ", engine running: " + Player.engine(screen).isRunning()
				+ ", engine time: " + Player.engine(screen).getSecondsElapsedTotal() + " s");
	}
}
