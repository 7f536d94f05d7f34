/*
 * Shows the level-5 results screen after a failed attempt. onLoadEngine reads the score, elapsed
 * time and arrow count from the launching Intent and works out a bonus and a total. onLoadScene
 * compares the total with the top score kept by TopScoreFromFile and builds the scene. On its
 * first frame the scene fills the labels and plays a sound. Two sprite buttons either restart
 * through the lavel5 activity or return to the ArrowAndBow menu, and mHasPressed lets only the
 * first press act. onSetContentView puts the game surface and a bottom ad banner in one
 * FrameLayout.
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

public class GameOverlavel5 extends LayoutGameActivity implements
		Scene.IOnSceneTouchListener {
	// ===========================================================
	// Fields
	// ===========================================================

	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;
	/**
	 * These four start at 1 so that a missing Intent extra still leaves a usable value for the
	 * bonus test and the labels.
	 */
	private int Score = 1;
	private int ScoreSum = 1;
	private int totalArrow = 1;
	private int totalTimeInSec = 1;

	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------

	private Camera mCamera;

	private Texture mFontTexture;

	private Font mFont;

	private TextureRegion mParallaxLayerBack;

	private Texture mAutoParallaxBackgroundTexture;

	private Scene mScene;

	private Sound mExplosionSound;

	private Texture mQuitGameTexture;

	private TiledTextureRegion mQuitGameTextureRegion;

	private Texture mRestartLevelTexture;

	private TiledTextureRegion mRestartLevelTextureRegion;

	/**
	 * Becomes true on the first update, so the label text and the sound are set up only once.
	 */
	private boolean hasShownResults = false;

	/**
	 * Stays 0 unless the arrow and time test in onLoadEngine passes.
	 */
	private int mBonusScore = 0;

	/**
	 * Raw text read from the top-score file; it is trimmed and parsed in onLoadScene.
	 */
	private String mTopScore = "";

	private boolean mIsTopScore = false;
	/**
	 * Shared by both button handlers, so only the first touch on either button starts an activity.
	 */
	private boolean mHasPressed = false;
	private boolean enableAds = true;

	@Override
	public Engine onLoadEngine() {

		Intent recever = getIntent();

		Score = recever.getIntExtra("Score", Score);
		totalTimeInSec = recever.getIntExtra("TotalTime", totalTimeInSec);
		totalArrow = recever.getIntExtra("TotalArrow", totalArrow);

		// The bonus is skipped unless arrows are positive and time exceeds 1, which also keeps the
		// divisor positive. For example, 10 arrows and 40 seconds give 1000 / 50 = 20. Integer
		// division gives 0 once the sum passes 1000.
		if (totalArrow > 0 && totalTimeInSec > 1) {

			mBonusScore = 1000 / (totalArrow + totalTimeInSec);

		}

		// With a score of 150 and that bonus of 20, ScoreSum is 170.
		ScoreSum = Score + mBonusScore;

		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera)
				.setNeedsSound(true);

		// Touch callbacks run on the update thread, so the button handlers and the update handler
		// below share mHasPressed and hasShownResults without crossing threads.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {

		this.mQuitGameTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mRestartLevelTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024,
				TextureOptions.DEFAULT);

		// The base path applies to every createFromAsset call that follows, so "quit.PNG" is
		// loaded from gfx/.
		TextureRegionFactory.setAssetBasePath("gfx/");

		// A 1x1 tiled region lets a single image back an AnimatedSprite button.
		this.mQuitGameTextureRegion = TextureRegionFactory
				.createTiledFromAsset(this.mQuitGameTexture, this,
						"quit.PNG", 0, 0, 1, 1);
		this.mRestartLevelTextureRegion = TextureRegionFactory
				.createTiledFromAsset(this.mRestartLevelTexture, this,
						"restart.PNG", 0, 0, 1, 1);
		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(
				this.mAutoParallaxBackgroundTexture, this, "sky.png", 0, 0);
		this.mFontTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = new Font(this.mFontTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 30, true, Color.CYAN);

		SoundFactory.setAssetBasePath("mfx/");

		// If the asset cannot be read, the error is only logged and mExplosionSound keeps its
		// previous value.
		try {
			mExplosionSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "beat.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}

		// Textures and the font must be handed to the engine's managers before the scene can draw
		// them.
		this.mEngine.getTextureManager().loadTextures(
				this.mAutoParallaxBackgroundTexture, this.mFontTexture,
				this.mQuitGameTexture, this.mRestartLevelTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);

	}

	@Override
	public Scene onLoadScene() {

		final TopScoreFromFile topScoreFromFile = new TopScoreFromFile(this);

		// With no file yet, "0" is stored and this run counts as a top score.
		if (topScoreFromFile.fileExists()) {

			mTopScore = topScoreFromFile.ReadSettings();

		} else {
			topScoreFromFile.WriteSettings("0");
			mTopScore = "0";
			mIsTopScore = true;
		}
		// Throws NumberFormatException if the stored text, once trimmed, is not an integer.
		int TopScore = Integer.parseInt(mTopScore.trim());

		// A strictly higher total replaces the stored value; a tie leaves the file unchanged.
		if (TopScore < ScoreSum) {

			mIsTopScore = true;
			topScoreFromFile.WriteSettings(Integer.toString(ScoreSum));

		}

		this.mEngine.registerUpdateHandler(new FPSLogger());

		// The scene has two layers; every getLastChild() call below attaches to the top one.
		this.mScene = new Scene(2);

		// ===========================================================
		// AutoParallaxBackground
		// ===========================================================

		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
				0, 0, 0, 5);

		// The sprite's y is 480 minus the image height, so its bottom edge lines up with the
		// camera's bottom. Parallax factor 0 keeps this layer still.
		autoParallaxBackground
				.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(
						0,
						new Sprite(
								0,
								CAMERA_HEIGHT
										- GameOverlavel5.this.mParallaxLayerBack
												.getHeight(),
								GameOverlavel5.this.mParallaxLayerBack)));

		this.mScene.setBackground(autoParallaxBackground);

		this.mScene.setOnSceneTouchListener(this);

		// The last argument only sets how many characters the text can hold, here the 26-character
		// length of the template. A value such as "Score + Bonus = 150 + 20" (24 characters) fits.
		final ChangeableText scoreBonusText = new ChangeableText(220, 230,
				this.mFont, "Score + Bonus", "Seconds elapsed: XXXXXXXXX"
						.length());

		final Text textCenter = new Text(200, 30, this.mFont,
				"Be Careful Next Time", HorizontalAlign.CENTER);

		// This label's template has one more X, so it holds 27 characters.
		final ChangeableText TotalScore = new ChangeableText(220, 280,
				this.mFont, "Total Score :", "Seconds elapsed: XXXXXXXXXX"
						.length());
		
		final ChangeableText ArrowUsedText = new ChangeableText(220, 130,
				this.mFont, "Arrow Used :", "Seconds elapsed: XXXXXXXXX"
						.length());
		
		final ChangeableText TotalTimeText = new ChangeableText(220, 170, this.mFont,
				"Total Time :", "Seconds elapsed: XXXXXXXXX".length());

		// The quit button sits at the bottom-left (0, 400) and the restart button at (382, 400).
		final AnimatedSprite QuitGame = new AnimatedSprite(0, 400,
				this.mQuitGameTextureRegion) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				// The flag is set after the call, so repeated touches during the same frame
				// sequence start no second activity.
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

				if (!mHasPressed) {
					restartLavel();
					mHasPressed = true;
				}
				return true;
			}

		};

		// Only registered areas get onAreaTouched. Binding, enabled below, keeps later events of a
		// touch with the area that got the down event.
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
			public void onUpdate(final float pSecondsElapsed) {

				// hasShownResults is set on the first update. The labels are filled and the sound is
				// played exactly once, not every frame.
				if (!hasShownResults) {
				
					
					// The labels are replaced here instead of at construction, so the values read
					// in onLoadEngine show on the first frame.
					ArrowUsedText.setText("Arrow Used :"+ totalArrow);
					TotalTimeText.setText("Total Time Taken :"+ totalTimeInSec);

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

		return this.mScene;
	}

	@Override
	public void onLoadComplete() {

	}

	/**
	 * Touches outside the buttons are left unconsumed.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {

		return false;
	}

	/**
	 * Stops the sound and relaunches lavel5 with a Score extra of 0. Finishing this activity keeps
	 * the results screen out of the back stack.
	 */
	private void restartLavel() {

		mExplosionSound.stop();

		final Intent intent = new Intent(this, lavel5.class);
		intent.putExtra("Score", 0);

		startActivity(intent);

		finish();

	}

	/**
	 * Returns to the ArrowAndBow menu. CLEAR_TOP removes activities above an existing menu
	 * instance, and NO_HISTORY keeps the menu out of the history once it is left.
	 */
	private void NoMore() {

		mExplosionSound.stop();
		final Intent menuIntent = new Intent(this, ArrowAndBow.class);

		finish();
		menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_HISTORY);

		startActivity(menuIntent);

	}

	protected void onCreate(Bundle pSavedInstanceState) {
	      super.onCreate(pSavedInstanceState);
	      }

	/**
	 * Both IDs return 0 because the overridden onSetContentView builds the layout in code and does
	 * not read them.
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
	protected void onSetContentView(){
	         // Everything goes in one FrameLayout so the banner can overlay the game surface.
	         final FrameLayout frameLayout = new FrameLayout(this);
	         final FrameLayout.LayoutParams frameLayoutLayoutParams =
	                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
	                   ViewGroup.LayoutParams.FILL_PARENT);

	         /* Create the AdView. */
	         final AdView adView = new AdView(this);
	         adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	         adView.setAdSize(AdSize.BANNER);

	         /* Request for Ads */
	         final AdRequest adRequest = new AdRequest.Builder().build();

	         /* Load ads into Banner Ads. */
	         adView.loadAd(adRequest);

	         /* Banner sits at the bottom center of the frameLayout. */
	         final FrameLayout.LayoutParams adViewLayoutParams =
	          new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
	         ViewGroup.LayoutParams.WRAP_CONTENT,
	         Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);

	         this.mRenderSurfaceView = new RenderSurfaceView(this);
	         // The engine renders the frames onto this surface.
	         mRenderSurfaceView.setRenderer(mEngine);

	         // Reuses the layout params the base activity computes for the surface, wrapped as
	         // FrameLayout params.
	         final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams =
	          new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());

	         frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
	         // The ad view is added after the surface, so it is drawn over the bottom centre of
	         // the game.
	         frameLayout.addView(adView, adViewLayoutParams);

	         this.setContentView(frameLayout, frameLayoutLayoutParams);
	      }
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Back on a running engine stops it and goes to the menu the same way NoMore does. If the
		// engine is already stopped, the key is swallowed with no action.
		if (pKeyCode == KeyEvent.KEYCODE_BACK
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if (this.mEngine.isRunning()) {
				this.mEngine.stop();
				final Intent menuIntent = new Intent(this, ArrowAndBow.class);

				finish();
				menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NO_HISTORY);

				startActivity(menuIntent);

				return true;
			} else {
				return true;
			}
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}
}
