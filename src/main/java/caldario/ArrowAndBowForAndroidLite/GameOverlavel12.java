/*
 * Shows a result screen after a round that restarts into lavel12. It reads the round's score,
 * elapsed seconds and arrow count from the launching Intent, adds a bonus that shrinks as time and
 * arrows grow, and compares the sum with a best score kept through TopScoreFromFile. AndEngine
 * calls onLoadEngine, then onLoadResources, then onLoadScene, so the totals are known and the
 * textures, font and sound exist before the scene uses them. On its first update the scene fills
 * in the result texts and plays a sound. The Quit and Restart buttons and the back key leave the
 * screen, and an ad banner is drawn over the bottom of the game surface in a FrameLayout built in
 * code.
 */
package caldario.ArrowAndBowForAndroidLite;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.HorizontalAlign;

public class GameOverlavel12 extends LayoutGameActivity implements IOnSceneTouchListener
{
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 800;
	/**
	 * Fixed virtual resolution: the camera, the ratio resolution policy and every hard-coded
	 * position below (buttons at y 400, texts at x 200 to 220) use this 800 by 480 space.
	 */
	private static final int CAMERA_HEIGHT = 480;

	// ===========================================================
	// Fields
	// ===========================================================
	private int Score = 1;
	/**
	 * These start at 1 because getIntExtra falls back to the current value when an extra is
	 * missing; with totalTimeInSec left at 1 the bonus test fails and the total is just Score.
	 */
	private int ScoreSum = 1;
	private int totalArrow = 1;
	private int totalTimeInSec = 1;
	/**
	 * Set by the update handler once it has written the texts and started the sound, so that work
	 * happens on the first frame only.
	 */
	private boolean hasShownResults = false;
	/**
	 * Stays 0 unless onLoadEngine computes a bonus.
	 */
	private int mBonusScore = 0;

	/**
	 * Best-score text read from or written to the TopScoreFromFile store in onLoadScene; it is
	 * parsed as an int after trimming.
	 */
	private String mTopScore = "";

	/**
	 * Set true when no stored best existed or when this round's total beat it.
	 */
	private boolean mIsTopScore = false;

	/**
	 * Shared by both buttons: the first handled touch on either one starts navigation, and later
	 * events, including the move and up events of the same gesture, are ignored.
	 */
	private boolean mHasPressed = false;

	private Camera mCamera;

	private Texture mAutoParallaxBackgroundTexture;
	private TextureRegion mParallaxLayerBack;
	private Scene mScene;
	private Texture mQuitGameTexture;
	private TiledTextureRegion mQuitGameTextureRegion;
	private Texture mRestartLevelTexture;
	private TiledTextureRegion mRestartLevelTextureRegion;
	/**
	 * The only sound, played once when the results appear and stopped by either button.
	 */
	private Sound mExplosionSound;
	private Font mFont;
	private Texture mFontTexture;

	private boolean enableAds = true;

	@Override
	protected int getLayoutID() {
		// Not consulted, because onSetContentView is overridden below and builds the view tree in
		// code instead of inflating a layout.
		return 0;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return 0;
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
	}

	@Override
	protected void onSetContentView() {

		// A FrameLayout stacks its children, so the render surface added first fills the screen
		// and the banner added second is drawn over it.
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		final AdView adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adView.setAdSize(AdSize.BANNER);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Wrap-content size with bottom-centre gravity keeps the banner to a strip along the lower
		// edge.
		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER);

		// Start loading the ad in the background.
		adView.loadAd(adRequest);

		// The surface is created by hand because no layout is inflated, and it must get the engine
		// as its renderer before it is attached.
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine);

		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				super.createSurfaceViewLayoutParams());

		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		frameLayout.addView(adView, adViewLayoutParams);

		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}

	@Override
	public Engine onLoadEngine() {
		// Runs first in the AndEngine lifecycle, so the score values are ready before onLoadScene
		// compares and displays them.
		final Intent recever = getIntent();
		Score = recever.getIntExtra("Score", Score);
		totalTimeInSec = recever.getIntExtra("TotalTime", totalTimeInSec);
		totalArrow = recever.getIntExtra("TotalArrow", totalArrow);
		// The guard keeps the divisor at least 1 + 2 = 3, so it is never zero, and it skips the
		// bonus when time stayed at its default of 1.
		if (totalArrow > 0 && totalTimeInSec > 1) {

			// Integer division makes the bonus fall as time and arrows grow: 50 seconds and 10
			// arrows give 1200 / 60 = 20, and any sum over 1200 gives 0.
			mBonusScore = 1200 / (totalTimeInSec + totalArrow);
		}
		// Example: Score 500 with that bonus of 20 gives ScoreSum 520, the value checked against
		// the stored best.
		ScoreSum = Score + mBonusScore;
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera)
				.setNeedsSound(true);
		// Touch callbacks run on the engine update thread, the same thread as the scene's update
		// handler, so the button flag and the result flag are used from one thread.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {

		// Each button and the background get their own texture, and each region below is placed at
		// 0, 0, so each image must fit its texture size.
		this.mQuitGameTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mRestartLevelTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024,
				TextureOptions.DEFAULT);

		TextureRegionFactory.setAssetBasePath("gfx/");

		// A 1 by 1 tiled region holds one frame, which is what AnimatedSprite takes while showing
		// a still image.
		this.mQuitGameTextureRegion = TextureRegionFactory
				.createTiledFromAsset(mQuitGameTexture, this, "quit.PNG",
						0, 0, 1, 1);

		this.mRestartLevelTextureRegion = TextureRegionFactory
				.createTiledFromAsset(this.mRestartLevelTexture, this,
						"restart.PNG", 0, 0, 1, 1);

		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(
				this.mAutoParallaxBackgroundTexture, this, "sky.png", 0, 0);

		this.mFontTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mFont = new Font(this.mFontTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 30, true, Color.CYAN);

		// Sound assets resolve under mfx/. A failed load is only logged, which leaves
		// mExplosionSound null.
		SoundFactory.setAssetBasePath("mfx/");
		try {
			this.mExplosionSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "beat.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}

		// Textures and the font must be handed to their managers here, before onLoadScene, so the
		// sprites and texts have something to draw.
		this.mEngine.getTextureManager().loadTextures(
				this.mAutoParallaxBackgroundTexture, this.mFontTexture,
				this.mQuitGameTexture, this.mRestartLevelTexture);

		this.mEngine.getFontManager().loadFont(this.mFont);

	}

	@Override
	public Scene onLoadScene() {

		// When no store exists, "0" is written first, so this branch always leaves a parsable
		// value. Otherwise the stored text must parse as an int after trimming.
		final TopScoreFromFile topScoreFromFile = new TopScoreFromFile(this);
		if (topScoreFromFile.fileExists()) {
			mTopScore = topScoreFromFile.ReadSettings();

		} else {
			topScoreFromFile.WriteSettings("0");
			mTopScore = "0";
			mIsTopScore = true;
		}

		final int TopScore = Integer.parseInt(mTopScore.trim());
		// Only a strictly greater total replaces the best, so a tie leaves the file untouched.
		// With a fresh store of 0, any positive total is written.
		if (TopScore < ScoreSum) {
			mIsTopScore = true;
			topScoreFromFile.WriteSettings(Integer.toString(ScoreSum));
		}

		this.mEngine.registerUpdateHandler(new FPSLogger());
		// Two layers. getLastChild below returns the second one, which holds every text and
		// button.
		this.mScene = new Scene(2);

		// Black clear colour and a parallax speed of 5 per second, but the single layer has factor
		// 0, so the sky stays still.
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
				0, 0, 0, 5);

		// The sprite's y is CAMERA_HEIGHT minus the image height, which pins the sky's bottom edge
		// to the bottom of the screen.
		autoParallaxBackground
				.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0,
						new Sprite(0, CAMERA_HEIGHT
								- this.mParallaxLayerBack.getHeight(),
								this.mParallaxLayerBack)));

		this.mScene.setBackground(autoParallaxBackground);

		this.mScene.setOnSceneTouchListener(this);

		// The buffer capacity is the length of the sample string, 17 + 10 = 27 characters, and the
		// strings set in the update handler must fit it.
		final ChangeableText scoreBonusText = new ChangeableText(220, 230, mFont,
				"Score + Bonus", ("Seconds elapsed: XXXXXXXXXX").length());

		final Text textCenter = new Text(200, 30, mFont,
				"Be Careful Next Time", HorizontalAlign.CENTER);

		final ChangeableText TotalScore = new ChangeableText(220, 280, mFont,
				"Total Score :", ("Seconds elapsed: XXXXXXXXXX").length());
		final ChangeableText ArrowUsedText = new ChangeableText(220, 130, mFont,
				"Arrow Used :", ("Seconds elapsed: XXXXXXXXXX").length());
		final ChangeableText TotalTimeText = new ChangeableText(220, 170, mFont,
				"Total Time :", ("Seconds elapsed: XXXXXXXXXX").length());

		// Quit button at the bottom left; a touch leads to the menu through NoMore.
		final AnimatedSprite QuitGame = new AnimatedSprite(0, 400,
				this.mQuitGameTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				// Navigation runs before the flag is set. Both run on the update thread, so no
				// second event gets in between.
				if (!mHasPressed) {
					NoMore();
					mHasPressed = true;
				}

				return true;
			}
		};

		// Restart button, to the right of Quit on the same row.
		final AnimatedSprite RestartLevel = new AnimatedSprite(382, 400,
				this.mRestartLevelTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (!mHasPressed) {
					restartLavel();
					mHasPressed = true;
				}
				return true; // We handled the touch.
			}
		};

		// Registering lets the sprites receive onAreaTouched, and attaching below is what draws
		// them, so both steps are needed.
		this.mScene.registerTouchArea(RestartLevel);
		this.mScene.registerTouchArea(QuitGame);

		this.mScene.getLastChild().attachChild(scoreBonusText);
		this.mScene.getLastChild().attachChild(textCenter);
		this.mScene.getLastChild().attachChild(TotalScore);
		this.mScene.getLastChild().attachChild(ArrowUsedText);
		this.mScene.getLastChild().attachChild(TotalTimeText);
		this.mScene.getLastChild().attachChild(RestartLevel);
		this.mScene.getLastChild().attachChild(QuitGame);
		// With binding on, the move and up events of a gesture that began on a button keep going
		// to that button even if the finger slides off.
		this.mScene.setTouchAreaBindingEnabled(true);

		this.mScene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// The values are fixed by onLoadEngine, so one write on the first update is
				// enough, and the flag keeps the sound from restarting every frame.
				if (!hasShownResults) {
					ArrowUsedText.setText("Arrow Used :" + totalArrow);
					TotalTimeText.setText("Total Time Taken :" + totalTimeInSec);
					scoreBonusText.setText("Score + Bonus = " + Score + " + "
							+ mBonusScore);
					TotalScore.setText("Total Score : " + ScoreSum);
					hasShownResults = true;
					mExplosionSound.play();

				}

			}

		});

		return this.mScene;
	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {

		// Returning false leaves touches outside the buttons unhandled; the buttons get their
		// touches through their own touch areas.
		return false;
	}

	/**
	 * Stops the sound, opens lavel12 with Score 0 and finishes this screen, so the back key does
	 * not return to it.
	 */
	private void restartLavel() {

		mExplosionSound.stop();
		Intent restart = new Intent(GameOverlavel12.this, lavel12.class);
		restart.putExtra("Score", 0);
		startActivity(restart);
		finish();

	}

	private void NoMore() {

		mExplosionSound.stop();
		// Finishes this screen and opens the menu. CLEAR_TOP drops activities above an existing
		// ArrowAndBow in the task, and NO_HISTORY keeps the menu from staying in the stack once it
		// is left.
		Intent menuIntent = new Intent(GameOverlavel12.this, ArrowAndBow.class);
		finish();
		menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(menuIntent);

	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Only a back-key press is consumed here; every other key goes to the base activity.
		boolean isHandled = false;
		if (pKeyCode == KeyEvent.KEYCODE_BACK
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {

			// Because of the running check, a second back press after the engine has stopped does
			// not open the menu again, though the press is still consumed.
			if (this.mEngine.isRunning()) {
				this.mEngine.stop();
				Intent menuIntent = new Intent(GameOverlavel12.this,
						ArrowAndBow.class);
				finish();
				menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(menuIntent);

			}

			isHandled = true;
		} else {
			isHandled = super.onKeyDown(pKeyCode, pEvent);
		}
		return isHandled;
	}

}
