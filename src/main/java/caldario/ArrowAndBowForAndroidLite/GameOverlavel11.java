/*
 * Shows an end-of-round results screen with AndEngine. Score, time and arrow count arrive as
 * Intent extras and are turned into a bonus and total in onLoadEngine. onLoadResources then loads
 * the textures, font and sound, and onLoadScene builds the labels and two buttons and updates the
 * best total kept through TopScoreFromFile. On the first update frame the labels are filled in and
 * the sound plays. The quit button and the back key return to ArrowAndBow, and the restart button
 * launches lavel11; a shared pressed flag lets only one navigation happen.
 */
package caldario.ArrowAndBowForAndroidLite;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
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
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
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

public class GameOverlavel11 extends LayoutGameActivity implements
		Scene.IOnSceneTouchListener {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;
	// ===========================================================
	// Fields
	// ===========================================================

	private int Score = 1;
	private int ScoreSum = 1;
	private int totalArrow = 1;
	/**
	 * Keeping the default at 1 means a missing TotalTime extra fails the totalTimeInSec > 1 test,
	 * so no bonus is given.
	 */
	private int totalTimeInSec = 1;
	private Camera mCamera;
	private Scene mScene;

	// ===========================================================
	// Variables
	// ===========================================================
	private boolean hasShownResults = false;

	private Texture mRestartLevelTexture;

	private int mBonusScore = 0;
	private String mTopScore = "";
	/**
	 * Set when the stored best total is created or beaten; nothing else in this class reads it.
	 */
	private boolean mIsTopScore = false;

	/**
	 * Shared by both buttons so that only the first tap on either one navigates, even if more
	 * touch events arrive before the activity finishes.
	 */
	private boolean mHasPressed = false;

	private Texture mAutoParallaxBackgroundTexture;
	private Font mFont;
	private Texture mFontTexture;

	// ===========================================================
	private TextureRegion mParallaxLayerBack;

	// ===========================================================
	// Ads
	// ===========================================================
	private boolean enableAds = true;
	private Texture mQuitGameTexture;
	private TiledTextureRegion mQuitGameTextureRegion;
	private TiledTextureRegion mRestartLevelTextureRegion;
	private Sound mExplosionSound;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);

	}

	/**
	 * Returns 0 because onSetContentView below builds the view hierarchy in code rather than
	 * inflating a layout.
	 */
	@Override
	protected int getLayoutID() {
		return 0;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return 0;
	}

	/**
	 * Stacks a full-screen render surface and a banner ad in one FrameLayout. The ad is added
	 * second, so it draws over the game at bottom centre.
	 */
	@Override
	protected void onSetContentView() {
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);

		AdView adView = new AdView(this);
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            adView.setAdSize(AdSize.BANNER);
		
		adView.loadAd(new AdRequest.Builder().build());

		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL
						| Gravity.BOTTOM);

		this.mRenderSurfaceView = new RenderSurfaceView(this);

		// Needs mEngine to exist already; AndEngine calls onLoadEngine before onSetContentView.
		this.mRenderSurfaceView.setRenderer(this.mEngine);

		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				(ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());

		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		frameLayout.addView(adView, adViewLayoutParams);

		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}

	@Override
	public Engine onLoadEngine() {
		final Intent recever = getIntent();
		Score = recever.getIntExtra("Score", Score);
		totalTimeInSec = recever.getIntExtra("TotalTime", totalTimeInSec);
		totalArrow = recever.getIntExtra("TotalArrow", totalArrow);

		// Both guards keep the divisor at 3 or more, so it is never zero. Example: 40 seconds and
		// 10 arrows give 1000 / 50 = 20 bonus points; with Score 150 the total is 170. Integer
		// division rounds down, so 600 seconds and 100 arrows give 1.
		if (totalArrow > 0 && totalTimeInSec > 1) {
			mBonusScore = (1000 / (totalTimeInSec + totalArrow));
		}
		ScoreSum = Score + mBonusScore;
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), mCamera)
				.setNeedsSound(true);
		// Touch callbacks run on the update thread, the same thread as the scene's update handler.
		// The button handlers and the result code therefore never run at the same time.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);

		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		// Resources Texture
		/* Texture for the quit button. */
		mQuitGameTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Each button image gets its own texture, and both are tiled regions of one tile at the
		// origin.
		mRestartLevelTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		/* Texture for BG */
		mAutoParallaxBackgroundTexture = new Texture(1024, 1024,
				TextureOptions.DEFAULT);

		/* TextureRegions. */
		TextureRegionFactory.setAssetBasePath("gfx/");

		mQuitGameTextureRegion = TextureRegionFactory
				.createTiledFromAsset(mQuitGameTexture, this, "quit.PNG",
						0, 0, 1, 1);

		mRestartLevelTextureRegion = TextureRegionFactory.createTiledFromAsset(
				mRestartLevelTexture, this, "restart.PNG", 0, 0, 1, 1);

		/* BG */
		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(
				this.mAutoParallaxBackgroundTexture, this, "sky.png", 0, 0);

		// Resources Font
		mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// A bold cyan 30-point font. All the labels share it, so it must be loaded before the
		// scene is built.
		mFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT,
				Typeface.BOLD), 30, true, Color.CYAN);

		// Resources Sounds
		SoundFactory.setAssetBasePath("mfx/");
		// If the sound asset fails to load, the error is only logged and mExplosionSound stays
		// null.
		try {
			mExplosionSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "beat.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}

		// Textures and the font must be handed to the managers before the scene draws, or their
		// regions would render empty.
		mEngine.getTextureManager().loadTextures(
				mAutoParallaxBackgroundTexture, mFontTexture,
				mQuitGameTexture, mRestartLevelTexture);

		mEngine.getFontManager().loadFont(mFont);
	}

	@Override
	public org.anddev.andengine.entity.scene.Scene onLoadScene() {
		// The stored best total is a text file holding one integer. trim strips any surrounding
		// whitespace before parsing.
		final TopScoreFromFile topScoreFromFile = new TopScoreFromFile(this);
		// So check if there is a top score, if there is a top score then load
		// it, if there is not then create one by 0
		if (topScoreFromFile.fileExists()) {
			mTopScore = topScoreFromFile.ReadSettings();
		} else {
			// Create one
			topScoreFromFile.WriteSettings("0");
			mTopScore = "0";
			mIsTopScore = true;

		}

		// Load the Top Score in the Store and compare to the ScoreSum
		final int TopScore = Integer.parseInt(mTopScore.trim());

		// A tie does not replace the stored best. Only a strictly larger ScoreSum is written back.
		if (TopScore < ScoreSum) {
			mIsTopScore = true;
			// Save the new Top Score in the file
			topScoreFromFile.WriteSettings(Integer.toString(ScoreSum));
		}

		this.mEngine.registerUpdateHandler(new FPSLogger());
		// The scene has two layers. Every label and button is attached to the last one, so they
		// draw above the first.
		mScene = new Scene(2);

		// The background clears to black and auto-scrolls at speed 5. The single sky layer has
		// parallax factor 0, so it stays still. It is placed at CAMERA_HEIGHT minus its height,
		// which aligns its bottom with the screen's.
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
				0, 0, 0, 5);
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f,
				new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack
						.getHeight(), this.mParallaxLayerBack)));

		mScene.setBackground(autoParallaxBackground);
		mScene.setOnSceneTouchListener(this);

		// The label's character capacity is the length of the sample string, 27 characters here
		// and 26 for the two labels below. The text set later must fit in it.
		final ChangeableText scoreBonusText = new ChangeableText(220f, 230f,
				this.mFont, "Score + Bonus", "Seconds elapsed: XXXXXXXXXX"
						.length());

		final Text textCenter = new Text(200, 30f, mFont,
				"Be Careful Next Time", HorizontalAlign.CENTER);

		final ChangeableText TotalScore = new ChangeableText(220f, 280f,
				this.mFont, "Total Score :", "Seconds elapsed: XXXXXXXXXX"
						.length());
		final ChangeableText ArrowUsedText = new ChangeableText(220f, 130f,
				this.mFont, "Arrow Used :", "Seconds elapsed: XXXXXXXXX"
						.length());
		final ChangeableText TotalTimeText = new ChangeableText(220f, 170f,
				this.mFont, "Total Time :", "Seconds elapsed: XXXXXXXXX"
						.length());

		// Attaching the buttons to the scene only draws them. registerTouchArea is what routes
		// taps to onAreaTouched.
		final AnimatedSprite QuitGame = new AnimatedSprite(0, 400,
				mQuitGameTextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!mHasPressed) {
					NoMore();
					mHasPressed = true;
				}
				// Returning true consumes the tap so it does not reach the scene listener.
				return true;
			}
		};

		final AnimatedSprite RestartLevel = new AnimatedSprite(382, 400,
				mRestartLevelTextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!mHasPressed) {
					restartLavel();
					mHasPressed = true;
				}

				return true;
			}
		};

		// Touch listeners
		mScene.registerTouchArea(RestartLevel);
		mScene.registerTouchArea(QuitGame);

		// Score Label stuff
		mScene.getLastChild().attachChild(scoreBonusText);
		mScene.getLastChild().attachChild(textCenter);
		mScene.getLastChild().attachChild(TotalScore);
		mScene.getLastChild().attachChild(ArrowUsedText);
		mScene.getLastChild().attachChild(TotalTimeText);

		// Add Sprites
		mScene.getLastChild().attachChild(RestartLevel);
		mScene.getLastChild().attachChild(QuitGame);

		mScene.setTouchAreaBindingEnabled(true);

		// Runs every frame but does its work once, when hasShownResults is first false. This
		// delays the label texts and the sound until the engine is updating.
		mScene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// Fill in the result texts once and play the sound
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

			@Override
			public void reset() {

			}
		});

		return mScene;
	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// Returns false, so touches outside the two buttons do nothing.
		return false;
	}

	/**
	 * Stops the result sound, then starts lavel11 with a Score extra of 0 and finishes this screen
	 * so back does not return to it.
	 */
	private void restartLavel() {
		mExplosionSound.stop();
		final Intent intent = new Intent(this, lavel11.class);
		intent.putExtra("Score", 0);
		this.startActivity(intent);
		this.finish();
	}

	/**
	 * Finishes this screen and opens ArrowAndBow. CLEAR_TOP reuses an existing ArrowAndBow in the
	 * task and drops activities above it; NO_HISTORY keeps it off the back stack once the user
	 * leaves it.
	 */
	private void NoMore() {

		mExplosionSound.stop();

		final Intent menuIntent = new Intent(this, ArrowAndBow.class);

		finish();

		menuIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(menuIntent);
	}

	/**
	 * Back goes to the same menu as the quit button, but only while the engine runs; stopping the
	 * engine first halts updates. The key is consumed either way, so back never falls through to
	 * the default finish.
	 */
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if (pKeyCode == KeyEvent.KEYCODE_BACK
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if (this.mEngine.isRunning()) {
				this.mEngine.stop();
				// Close this screen and return to the main menu

				final Intent menuIntent = new Intent(this, ArrowAndBow.class);

				finish();

				menuIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(menuIntent);
			}
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}
}
