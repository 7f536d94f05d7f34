/*
 * Shows a result screen after a round that restarts into lavel13. It reads score, elapsed seconds
 * and arrow count from the launching Intent, adds a flat 300 bonus when both time and arrows came
 * in, and keeps the larger of the total and the stored best through TopScoreFromFile. AndEngine
 * calls onLoadEngine, onLoadResources and onLoadScene in that order, so the totals are known and
 * the textures, font and sound are loaded before the scene uses them. On the first engine update
 * the texts are written and the sound is played once. The Quit and Restart buttons and the back
 * key leave the screen, and the view comes from the maingame layout.
 */
package caldario.ArrowAndBowForAndroidLite;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;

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
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.HorizontalAlign;

public class GameOverlavel13 extends LayoutGameActivity implements
		IOnSceneTouchListener {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 800;
	/**
	 * Everything is placed in this 800 by 480 camera space, and the ratio policy scales it to the
	 * device.
	 */
	private static final int CAMERA_HEIGHT = 480;

	// ===========================================================
	// Fields
	// ===========================================================
	private int Score = 1;
	/**
	 * Defaults of 1 are what getIntExtra returns when an extra is missing.
	 */
	private int ScoreSum = 1;
	private int totalArrow = 1;
	private int totalTimeInSec = 1;
	/**
	 * Flipped by the first update, so the texts and sound are applied once.
	 */
	private boolean hasShownResults = false;
	private int mBonusScore = 0;

	private String mTopScore = "";

	private boolean mIsTopScore = false;

	/**
	 * One flag for both buttons: after the first handled touch, neither button acts again.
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
	 * Null if beat.ogg failed to load, since that failure is only logged.
	 */
	private Sound mExplosionSound;
	private Font mFont;
	private Texture mFontTexture;

	private boolean enableAds = true;

	@Override
	protected int getLayoutID() {
		// The base activity inflates this layout and takes the render surface from the id below,
		// so the layout must contain that view.
		return R.layout.maingame;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview;
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
	}

	@Override
	public Engine onLoadEngine() {
		final Intent recever = getIntent();
		Score = recever.getIntExtra("Score", Score);
		totalTimeInSec = recever.getIntExtra("TotalTime", totalTimeInSec);
		totalArrow = recever.getIntExtra("TotalArrow", totalArrow);
		// Both values must be real: the default time of 1 fails the test, so a missing extra gives
		// no bonus.
		if (totalArrow > 0 && totalTimeInSec > 1) {

			// The bonus does not depend on time or arrows: Score 450 gives ScoreSum 750.
			mBonusScore = 300;
		}
		ScoreSum = Score + mBonusScore;
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera)
				.setNeedsSound(true);
		// Touch handling shares the update thread with the update handler below, so hasShownResults and
		// mHasPressed are read and written on one thread.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {

		// Each image gets its own texture, and each region is placed at 0, 0 in it.
		this.mQuitGameTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mRestartLevelTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024,
				TextureOptions.DEFAULT);

		TextureRegionFactory.setAssetBasePath("gfx/");

		// Single-frame tiled regions, so the buttons can be AnimatedSprites.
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

		// The sound asset below resolves under mfx/.
		SoundFactory.setAssetBasePath("mfx/");
		try {
			this.mExplosionSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "beat.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}

		// Loading the textures and font here, before onLoadScene, lets the sprites and texts
		// render.
		this.mEngine.getTextureManager().loadTextures(
				this.mAutoParallaxBackgroundTexture, this.mFontTexture,
				this.mQuitGameTexture, this.mRestartLevelTexture);

		this.mEngine.getFontManager().loadFont(this.mFont);

	}

	@Override
	public Scene onLoadScene() {

		// When no store exists, "0" is written and mIsTopScore is set, so the first finished round
		// is marked as a best.
		final TopScoreFromFile topScoreFromFile = new TopScoreFromFile(this);
		if (topScoreFromFile.fileExists()) {
			mTopScore = topScoreFromFile.ReadSettings();

		} else {
			topScoreFromFile.WriteSettings("0");
			mTopScore = "0";
			mIsTopScore = true;
		}

		final int TopScore = Integer.parseInt(mTopScore.trim());
		// Strictly greater only: a total equal to the stored best leaves the file as it is.
		if (TopScore < ScoreSum) {
			mIsTopScore = true;
			topScoreFromFile.WriteSettings(Integer.toString(ScoreSum));
		}

		this.mEngine.registerUpdateHandler(new FPSLogger());
		// Scene with two layers; the texts and buttons go into the last one.
		this.mScene = new Scene(2);

		// The one layer has parallax factor 0, which keeps the sky still at any speed.
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
				0, 0, 0, 5);

		autoParallaxBackground
				.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0,
						new Sprite(0, CAMERA_HEIGHT
								- this.mParallaxLayerBack.getHeight(),
								this.mParallaxLayerBack)));

		this.mScene.setBackground(autoParallaxBackground);

		this.mScene.setOnSceneTouchListener(this);

		// These two buffers hold 17 + 11 = 28 characters, while the arrow and time texts hold 27;
		// each text set later must fit its buffer.
		final ChangeableText scoreBonusText = new ChangeableText(220, 230, mFont,
				"Score + Bonus", ("Seconds elapsed: XXXXXXXXXXX").length());

		final Text textCenter = new Text(200, 30, mFont,
				"Be Careful Next Time", HorizontalAlign.CENTER);

		final ChangeableText TotalScore = new ChangeableText(220, 280, mFont,
				"Total Score :", ("Seconds elapsed: XXXXXXXXXXX").length());
		final ChangeableText ArrowUsedText = new ChangeableText(220, 130, mFont,
				"Arrow Used :", ("Seconds elapsed: XXXXXXXXXX").length());
		final ChangeableText TotalTimeText = new ChangeableText(220, 170, mFont,
				"Total Time :", ("Seconds elapsed: XXXXXXXXXX").length());

		final AnimatedSprite QuitGame = new AnimatedSprite(0, 400,
				this.mQuitGameTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				// Navigation runs, then the flag is set, both on the update thread, so the
				// repeated events of one gesture trigger it once.
				if (!mHasPressed) {
					NoMore();
					mHasPressed = true;
				}

				return true;
			}
		};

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

		// Touch areas route input to the buttons, and attaching them to the layer draws them.
		this.mScene.registerTouchArea(RestartLevel);
		this.mScene.registerTouchArea(QuitGame);

		this.mScene.getLastChild().attachChild(scoreBonusText);
		this.mScene.getLastChild().attachChild(textCenter);
		this.mScene.getLastChild().attachChild(TotalScore);
		this.mScene.getLastChild().attachChild(ArrowUsedText);
		this.mScene.getLastChild().attachChild(TotalTimeText);
		this.mScene.getLastChild().attachChild(RestartLevel);
		this.mScene.getLastChild().attachChild(QuitGame);
		// Binding keeps a gesture's later events on the button where it started.
		this.mScene.setTouchAreaBindingEnabled(true);

		this.mScene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// The values never change after onLoadEngine, so one write on the first frame is
				// enough.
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

		// Left unhandled: only the buttons' touch areas react to touches.
		return false;
	}

	/**
	 * Opens lavel13 with Score 0 and finishes, so the back key skips this screen.
	 */
	private void restartLavel() {

		mExplosionSound.stop();
		Intent restart = new Intent(GameOverlavel13.this, lavel13.class);
		restart.putExtra("Score", 0);
		startActivity(restart);
		finish();

	}

	/**
	 * Finishes first, then opens the menu with CLEAR_TOP and NO_HISTORY, so screens above the menu
	 * are dropped and the menu is not kept once left.
	 */
	private void NoMore() {

		mExplosionSound.stop();
		Intent menuIntent = new Intent(GameOverlavel13.this, ArrowAndBow.class);
		finish();
		menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(menuIntent);

	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		boolean isHandled = false;
		if (pKeyCode == KeyEvent.KEYCODE_BACK
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {

			// Back stops the engine and goes to the menu only while the engine is running; the
			// press is consumed either way.
			if (this.mEngine.isRunning()) {
				this.mEngine.stop();
				Intent menuIntent = new Intent(GameOverlavel13.this,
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
