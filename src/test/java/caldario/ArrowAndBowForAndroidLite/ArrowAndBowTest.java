/*
 * Drives the main menu by tapping its buttons at fixed camera coordinates and checking which
 * activity each tap starts. It also covers the back-key exit dialog, the menu music pausing and
 * resuming with the screen, and how a level's complete screen writes the stored top score. Each
 * menu test builds a fresh menu through menu(). setUp resets the static interstitial flag first,
 * so an ad shown in one test does not carry over to the next.
 */
package caldario.ArrowAndBowForAndroidLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ArrowAndBowTest {
	/** Button centres in the menu's 700x420 camera space. */
	private static final float BUTTON_X = 351;
	/**
	 * The buttons share BUTTON_X and sit 45 units apart, from 120 down to 300.
	 */
	private static final float NEW_GAME_Y = 120;
	private static final float TOP_SCORE_Y = 165;
	private static final float GAME_RULE_Y = 210;
	private static final float MORE_APP_Y = 255;
	private static final float EXIT_Y = 300;

	@Before
	public void setUp() {
		// Menu music is allowed before any menu starts, since every test here except the top score
		// one starts the menu.
		Player.allowMenuMusic();
		// isAdshown is static and outlives a test, so it must be false before newGame asserts that
		// it became true.
		ArrowAndBow.isAdshown = false;
	}

	/**
	 * Idles after starting so the scene is up before the first tap lands.
	 */
	private ArrowAndBow menu() {
		final ArrowAndBow menu = Player.start(ArrowAndBow.class);
		Player.idle(100);
		return menu;
	}

	/**
	 * Returns the next intent the menu started after the tap, or null if the tap started nothing.
	 */
	private Intent pressed(final float y) {
		final ArrowAndBow menu = menu();
		Player.tap(menu, BUTTON_X, y);
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void newGameShowsTheInterstitialThenStartsLevelOne() {
		assertEquals(lavel1.class.getName(), pressed(NEW_GAME_Y).getComponent().getClassName());
		assertTrue(ArrowAndBow.isAdshown);
	}

	@Test
	public void topScoreShowsTheStoredScoreAndATapReturns() {
		new TopScoreFromFile(org.robolectric.RuntimeEnvironment.getApplication()).WriteSettings("57");
		final ArrowAndBow menu = menu();
		Player.tap(menu, BUTTON_X, TOP_SCORE_Y);
		// The top score screen is the activity the tap started, and it must show the "57" written
		// just before the menu opened.
		final ShowTopScore topScore = (ShowTopScore) Player.follow(menu);
		Player.idle(100);
		assertTrue(Player.texts(topScore).contains("Top Score : 57"));

		Player.tap(topScore, 400, 240);
		assertTrue(topScore.isFinishing());
	}

	@Test
	public void gameRuleOpensTheRules() {
		assertEquals(AboutUs.class.getName(), pressed(GAME_RULE_Y).getComponent().getClassName());
	}

	@Test
	public void moreAppOpensTheMarket() {
		final Intent market = pressed(MORE_APP_Y);
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The link names the full game's package, not this lite package.
		assertEquals("market://details?id=caldario.ArrowAndBowForAndroid", market.getDataString());
	}

	@Test
	public void exitFinishesAndOnlyTheFirstPressActs() {
		final ArrowAndBow menu = menu();
		Player.tap(menu, BUTTON_X, EXIT_Y);
		assertTrue(menu.isFinishing());
		// After exit the menu is finishing, so a second tap on Top Score must start no activity.
		Player.tap(menu, BUTTON_X, TOP_SCORE_Y);
		assertEquals(null, shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void backAsksBeforeLeaving() {
		final ArrowAndBow menu = menu();
		Player.key(menu, KeyEvent.KEYCODE_BACK);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit the Game?", shadowOf(dialog).getTitle().toString());
		// The negative button keeps the menu open; the second back press below uses the positive
		// button, which finishes it.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Player.idle(100);
		assertFalse(menu.isFinishing());

		Player.key(menu, KeyEvent.KEYCODE_BACK);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Player.idle(100);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void musicPausesAndResumesWithTheScreen() throws Exception {
		final ActivityController<ArrowAndBow> controller = Robolectric.buildActivity(ArrowAndBow.class).setup();
		// The player is held in a private field, so it is read by reflection under the name it
		// has.
		final Field field = ArrowAndBow.class.getDeclaredField("mp");
		field.setAccessible(true);
		final ShadowMediaPlayer music = shadowOf((MediaPlayer) field.get(controller.get()));
		// setup() runs the menu through resume, so the music is already started before the pause.
		assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());
		controller.pause();
		assertEquals(ShadowMediaPlayer.State.PAUSED, music.getState());
		controller.resume();
		assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());
	}

	@Test
	public void theTopScoreStartsAtZeroAndOnlyAHigherTotalReplacesIt() {
		// Reads the same stored value that the complete screen writes.
		final TopScoreFromFile file = new TopScoreFromFile(org.robolectric.RuntimeEnvironment.getApplication());
		final ShowTopScore none = Player.start(ShowTopScore.class);
		Player.idle(100);
		assertTrue(Player.texts(none).contains("Top Score : 0"));

		// 100 + 800 / (10 + 10) = 140 is higher than nothing stored.
		Player.start(lavel2complete.class, new Intent().putExtra("Score", 100).putExtra("TotalTime", 10).putExtra("TotalArrow", 10));
		// The score is stored as text, so the check compares against the string "140".
		assertEquals("140", file.ReadSettings());

		// 0 + 40 is lower and does not replace it.
		Player.start(lavel2complete.class, new Intent().putExtra("Score", 0).putExtra("TotalTime", 10).putExtra("TotalArrow", 10));
		assertEquals("140", file.ReadSettings());
	}
}
