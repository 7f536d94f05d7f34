/*
 * Shows the result of a lost level-nine run and lets the player replay it or leave. onLoadEngine
 * reads score, seconds and arrows from the starting intent and derives the bonus and total.
 * onLoadScene compares that total with the top score held by TopScoreFromFile, then builds the
 * scene. The scene's update handler fills the labels and plays the sound on its first frame. The
 * two button sprites and the Back key each end the activity by starting another one, and
 * mHasPressed lets only the first button touch act.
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

/**
 * Level-nine game-over screen: shows bonus and total, keeps the top score on file, and offers
 * Restart (lavel9 from score 0) and Quit (the menu).
 */
public class GameOverlavel9 extends LayoutGameActivity implements
		Scene.IOnSceneTouchListener {

	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;

	private Camera mCamera;

	/**
	 * These starting values of 1 are the defaults when the intent lacks an extra; with them the
	 * time is not above one second, so the bonus stays 0 and the total is 1.
	 */
	private int Score = 1;
	private int ScoreSum = 1;
	private int totalArrow = 1;
	private int totalTimeInSec = 1;

	private Texture mAutoParallaxBackgroundTexture;
	private TextureRegion mParallaxLayerBack;
	private Sound mExplosionSound;

	/**
	 * Set by the first update frame, so the results are written and the sound played once.
	 */
	private boolean hasShownResults = false;
	/**
	 * Stays 0 unless onLoadEngine finds at least one arrow and more than one second.
	 */
	private int mBonusScore = 0;
	private String mTopScore = "";
	private boolean mIsTopScore = false;

	private Texture mFontTexture;
	private Font mFont;

	private TiledTextureRegion mQuitGameTextureRegion;
	private Texture mQuitGameTexture;
	private Scene mScene;
	private TiledTextureRegion mRestartLevelTextureRegion;
	private Texture mRestartLevelTexture;
	/**
	 * Set by whichever button acts first, so further touch events before the activity closes start
	 * no second activity.
	 */
	private boolean mHasPressed = false;

	private boolean enableAds = true;

	/**
	 * The layout is built in code by onSetContentView, which reads neither this ID nor the one
	 * below.
	 */
	@Override
	protected int getLayoutID() {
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

	/**
	 * Stacks the game surface and a banner ad in one FrameLayout; the ad is added second, so it
	 * draws over the bottom centre of the surface.
	 */
	@Override
	protected void onSetContentView() {

		// find and create references to place everything in a Layout

		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);

		AdView adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.BANNER);
		// Request for Ads
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL);

		// Create the SurfaceView under the AdView

		mRenderSurfaceView = new RenderSurfaceView(this);
		// mEngine already exists here, because the base class takes it from onLoadEngine before
		// laying out the view.
		mRenderSurfaceView.setRenderer(mEngine);

		
		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				(ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
		

		// finally add the SurfaceView and the AdView to the FrameLayout
		frameLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
		frameLayout.addView(adView, adViewLayoutParams);
		this.setContentView(frameLayout, frameLayoutLayoutParams);

	}

	@Override
	public Engine onLoadEngine() {

		// Runs before the scene is built, so ScoreSum is ready when onLoadScene compares it with
		// the top score.
		final Intent recever = getIntent();

		Score = recever.getIntExtra("Score", Score);
		totalTimeInSec = recever.getIntExtra("TotalTime", totalTimeInSec);
		totalArrow = recever.getIntExtra("TotalArrow", totalArrow);
		// With 148 points, 6 seconds and 4 arrows the bonus is 1200 / 10 = 120 and the total 268;
		// with 0 arrows, or a time of 1 second, the bonus stays 0 and the total equals the score.
		if (totalArrow > 0 && totalTimeInSec > 1) {
			mBonusScore = 1200 / (totalArrow + totalTimeInSec);
		}
		ScoreSum = Score + mBonusScore;

		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera)
				.setNeedsSound(true);
		// Touch handlers run on the update thread, the same thread as onUpdate. That is why
		// mHasPressed and hasShownResults are shared without locking.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);

		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {

		mQuitGameTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mRestartLevelTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mAutoParallaxBackgroundTexture = new Texture(1024, 1024,
				TextureOptions.DEFAULT);

		// The base path is set on the factory class itself, so it applies to every later
		// createFrom call until it is changed.
		TextureRegionFactory.setAssetBasePath("gfx/");
		// Each button is a one-by-one tiled region, a single frame taken from its texture's top
		// left corner.
		this.mQuitGameTextureRegion = TextureRegionFactory
				.createTiledFromAsset(mQuitGameTexture, this, "quit.PNG",
						0, 0, 1, 1);
		this.mRestartLevelTextureRegion = TextureRegionFactory
				.createTiledFromAsset(mRestartLevelTexture, this, "restart.PNG",
						0, 0, 1, 1);
		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(
				this.mAutoParallaxBackgroundTexture, this, "sky.png", 0, 0);

		this.mFontTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mFont = new Font(this.mFontTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 30, true, Color.CYAN);
		SoundFactory.setAssetBasePath("mfx/");
		// A failed sound load is only logged, and the screen is still built.
		try {
			this.mExplosionSound = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), this,
							"beat.ogg");

		} catch (final IOException e) {
			Debug.e(e);
		}

		// The textures go to the texture manager and the font to the font manager before the scene
		// draws with them.
		this.mEngine.getTextureManager().loadTextures(
				this.mAutoParallaxBackgroundTexture, this.mFontTexture,
				mQuitGameTexture, mRestartLevelTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
	}

	@Override
	public Scene onLoadScene() {
		// Top Score
		final TopScoreFromFile topScoreFromFile = new TopScoreFromFile(this);
		// A missing file is created holding "0", and ReadSettings itself gives "0" when the file
		// can't be read, so the parse below always receives a value.
		if (topScoreFromFile.fileExists()) {
			mTopScore = topScoreFromFile.ReadSettings();
		} else {
			topScoreFromFile.WriteSettings("0");
			mTopScore = "0";
			mIsTopScore = true;
		}
		int TopScore = Integer.parseInt(mTopScore.trim());

		// Only a strictly higher total overwrites the file: with 900 stored, a total of 268 leaves
		// 900 and an equal total rewrites nothing, while 1000 replaces it.
		if (TopScore < ScoreSum) {
			mIsTopScore = true;
			topScoreFromFile.WriteSettings(Integer.toString(ScoreSum));

		}

		this.mEngine.registerUpdateHandler(new FPSLogger());

		// A scene of two layers; getLastChild below returns the second, so the labels and buttons
		// sit above the background.
		this.mScene = new Scene(2);

		// The background clears to black, and its sky sprite is placed so its bottom edge meets
		// the bottom of the 480 px camera; with a parallax factor of 0 the sky does not move
		// despite the speed of 5.
		AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
				0, 0, 0, 5);
		autoParallaxBackground
				.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(
						0.0f,
						new Sprite(
								0,
								CAMERA_HEIGHT
										- this.mParallaxLayerBack.getHeight(),
								this.mParallaxLayerBack)));

		this.mScene.setBackground(autoParallaxBackground);

		this.mScene.setOnSceneTouchListener(this);

		// The capacity is the sample's length, 27 characters, so "Score + Bonus = 148 + 120" (25)
		// fits; the arrow and time labels below get 26.
		final ChangeableText scoreBonusText = new ChangeableText(220, 230,
				this.mFont, "Score + Bonus",
				"Seconds elapsed: XXXXXXXXXX".length());
		final Text textCenter = new Text(200, 30, this.mFont,
				"Be Careful Next Time", HorizontalAlign.CENTER);
		final ChangeableText TotalScore = new ChangeableText(220, 280,
				this.mFont, "Total Score :",
				"Seconds elapsed: XXXXXXXXXX".length());
		final ChangeableText ArrowUsedText = new ChangeableText(220, 130,
				this.mFont, "Arrow Used :",
				"Seconds elapsed: XXXXXXXXX".length());
		final ChangeableText TotalTimeText = new ChangeableText(220, 170,
				this.mFont, "Total Time :",
				"Seconds elapsed: XXXXXXXXX".length());

		// Quit and Restart sit on the bottom row at y 400, at x 0 and 382.
		final AnimatedSprite QuitGame = new AnimatedSprite(0, 400,
				this.mQuitGameTextureRegion) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// The first touch event of any action acts, since both buttons return true for
				// every event.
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
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (mHasPressed != true) {
					restartLavel();
					mHasPressed = true;
				}
				return true;
			}
		};

		// Only registered sprites receive onAreaTouched; binding, enabled below, keeps sending a
		// touch's later events to the sprite it began on.
		this.mScene.registerTouchArea(RestartLevel);
		this.mScene.registerTouchArea(QuitGame);

		this.mScene.getLastChild().attachChild(scoreBonusText);
		this.mScene.getLastChild().attachChild(textCenter);
		this.mScene.getLastChild().attachChild(TotalScore);
		this.mScene.getLastChild().attachChild(ArrowUsedText);
		this.mScene.getLastChild().attachChild(TotalTimeText);
		this.mScene.getLastChild().attachChild(RestartLevel);
		this.mScene.getLastChild().attachChild(QuitGame);

		this.mScene.setTouchAreaBindingEnabled(true);
		this.mScene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// The text is set here rather than when the labels are created; after the first
				// frame this handler does nothing.
				if (hasShownResults != true) {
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
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// Taps outside the two buttons do nothing, because the scene listener declines every
		// event.
		return false;
	}

	/**
	 * Sends a score of 0 so that lavel9 starts its count afresh instead of carrying this run's
	 * total; "Score" is the only extra sent.
	 */
	private void restartLavel() {
		mExplosionSound.stop();
		final Intent intentGame = new Intent(this, lavel9.class);
		intentGame.putExtra("Score", 0);
		GameOverlavel9.this.startActivity(intentGame);
		finish();
	}

	/**
	 * Stops the sound before leaving. CLEAR_TOP closes the activities above a menu already in the
	 * task, and NO_HISTORY keeps the menu out of the back stack once it is left.
	 */
	private void NoMore() {
		mExplosionSound.stop();
		final Intent menuIntent = new Intent(this, ArrowAndBow.class);
		finish();
		menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(menuIntent);
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if (pKeyCode == KeyEvent.KEYCODE_BACK
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			// Back is consumed either way but leaves only while the engine runs, so a second press
			// after the engine has stopped does nothing.
			if (this.mEngine.isRunning()) {
				this.mEngine.stop();

				final Intent menuIntent = new Intent(this, ArrowAndBow.class);
				finish();
				menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(menuIntent);

			}
			return true;

		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}
}
