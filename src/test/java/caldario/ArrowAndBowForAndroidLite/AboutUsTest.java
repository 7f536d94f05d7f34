/*
 * Opens the rules screen, checks that it shows the drag hint and is still open, then taps the
 * middle of the screen and checks that the tap finishes it.
 */
package caldario.ArrowAndBowForAndroidLite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {
	@Test
	public void aTapOnTheRulesClosesThem() {
		final AboutUs rules = Player.start(AboutUs.class);
		Player.idle(100);
		assertTrue(Player.texts(rules).contains("Touch and drag to move archer :)"));
		assertFalse(rules.isFinishing());

		Player.tap(rules, 400, 240);

		assertTrue(rules.isFinishing());
	}
}
