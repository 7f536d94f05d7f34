/*
 * Runs one timed level of an archery game on AndEngine: the player has 25 seconds to shoot the 35
 * balloons drifting across an 800×480 landscape camera. onLoadEngine, onLoadResources and
 * onLoadScene are called in that order by the engine to set up the camera, textures, sounds and
 * scene. A single scene update handler then drives the game. It keeps the labels, clock and sounds
 * current, tests the newest arrow against each balloon, and turns hit balloons into rising
 * butterflies. When every balloon is gone it opens the completion screen. When time runs out it
 * plays an exit animation and opens the game-over screen. Both screens receive the running score,
 * the arrow count and the elapsed seconds.
 */
package caldario.ArrowAndBowForAndroidLite;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.Random;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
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

public class lavel5 extends LayoutGameActivity implements Scene.IOnSceneTouchListener {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;

	// ===========================================================
	// Fields
	// ===========================================================

	private Texture mTexture;
	private Texture mArcherTexture;
	private Texture mArrowTexture;
	private Texture mAutoParallaxBackgroundTexture;
	private Texture mFontTexture;
	private TextureRegion mParallaxLayerBack;
	private TextureRegion mPausedTextureRegion;
	private TiledTextureRegion mBoxFaceTextureRegion;
	private TiledTextureRegion m_ArcherTiledTextureRegion;
	private TiledTextureRegion mArrowTextureRegion;
	private Texture mPauseTexture;

	private Camera mCamera;

	private Scene mScene;

	private AnimatedSprite face;
	private Ball mArrow;
	private Font mFont;

	private CameraScene mPauseScene;
	/**
	 * Level length in seconds; the remaining time is this minus the engine's total elapsed
	 * seconds.
	 */
	private int mTimeLeft = 25;

	private Sound mExplosionSound;
	private int mArrowsFired = 0;
	/**
	 * Balloons still to hit, starting at the constant 35; reaching zero ends the level as a win.
	 */
	private int mKiCount = mNumberOfEnimy;
	/**
	 * Set once the first arrow exists and cleared by preGameOver, so hits only count during play.
	 */
	private boolean inCollitionEnable = false;
	private static final int mNumberOfEnimy = 35;
	private boolean m_bIsGameover = false;
	private boolean m_StartingSound = false;
	/**
	 * Starts true so the game-over sound does not play; preGameOver sets it false and the next
	 * update plays it once.
	 */
	private boolean m_EndingSound = true;
	private Beloon[] mBeloon = new Beloon[mNumberOfEnimy];
	/**
	 * Marks which balloons have been hit, indexed like mBeloon and mButterfly.
	 */
	boolean[] mfBeloon = new boolean[mNumberOfEnimy];
	private Sound mEndingSound;
	private Sound mStartingSound;
	private Sound mExplosionSound1;
	private Texture mButterflyTexture;
	private TiledTextureRegion m_ButterflyTiledTextureRegion;
	private Butterfly mButterfly[] = new Butterfly[mNumberOfEnimy];
	private int Score = 0;
	private int ScoreSum = 0;
	private int totalTimeInSec = 0;
	/**
	 * Counts updates after time runs out; the archer's exit step grows with it, and it reaching
	 * 100 opens the game-over screen.
	 */
	private int mEndTimer = 0;
	private boolean m_bEndTimer = false;
	private boolean enableAds = true;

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

	

	@Override
	protected void onSetContentView() {
		// Builds the content view in code: a full-screen FrameLayout holding the engine's render
		// surface, rather than an inflated layout.
		final FrameLayout frameLayout = new FrameLayout(this);
		
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
		FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine);
		
		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
		(ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
		
		frameLayout.addView(this.mRenderSurfaceView,
		surfaceViewLayoutParams);
		
		this.setContentView(frameLayout, frameLayoutLayoutParams);
		}
	

	@Override
	public org.anddev.andengine.engine.Engine onLoadEngine() {
		Intent recever = getIntent();
		// Carries the score from the previous level; if the intent has no "Score" extra, ScoreSum
		// keeps its initial 0.
		ScoreSum = recever.getIntExtra("Score", ScoreSum);

		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera)
				.setNeedsSound(true);

		// Touch events are handled on the update thread, so the archer's touch handler and the
		// scene update handler never run at the same time on fields such as mArrow.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);

		return new org.anddev.andengine.engine.Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		this.mPauseTexture = new Texture(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture = new Texture(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mArcherTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mArrowTexture = new Texture(128, 16,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024,
				TextureOptions.DEFAULT);
		this.mButterflyTexture = new Texture(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Asset paths below are relative to gfx/, and sound paths to mfx/.
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(
				this.mAutoParallaxBackgroundTexture, this,
				"img_8708_blue_sky.PNG", 0, 0);
		this.m_ButterflyTiledTextureRegion = TextureRegionFactory
				.createTiledFromAsset(this.mButterflyTexture, this,
						"butterfly.png", 0, 0, 1, 1);

		this.mBoxFaceTextureRegion = TextureRegionFactory
				.createTiledFromAsset(this.mTexture, this, "baloon.PNG", 0, 0,
						1, 1);

		this.m_ArcherTiledTextureRegion = TextureRegionFactory
				.createTiledFromAsset(this.mArcherTexture, this,
						"archerfinal.png", 0, 0, 2, 1);
		this.mArrowTextureRegion = TextureRegionFactory.createTiledFromAsset(
				this.mArrowTexture, this, "arrow.png", 0, 0, 1, 1);
		this.mPausedTextureRegion = TextureRegionFactory.createFromAsset(
				this.mPauseTexture, this, "paused.png", 0, 0);

		this.mFontTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = new Font(this.mFontTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 20, true, Color.BLACK);

		SoundFactory.setAssetBasePath("mfx/");
		// Each sound loads on its own; if one asset fails, the error is logged, that field stays
		// null and the rest still load.
		try {
			this.mExplosionSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "explosion.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}

		try {
			this.mEndingSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "game_over.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}

		try {
			this.mExplosionSound1 = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "Thanks.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.mStartingSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "lavel5.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}

		// Texture regions only map into these textures; nothing is drawn until the textures are
		// handed to the texture manager here.
		this.mEngine.getTextureManager().loadTextures(this.mTexture,
				this.mArcherTexture, this.mArrowTexture,
				this.mAutoParallaxBackgroundTexture, this.mFontTexture,
				this.mPauseTexture, this.mButterflyTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.mPauseScene = new CameraScene(1, this.mCamera);

		// Centers the paused image: with a region 200 wide, x = 400 − 100 = 300.
		final int x = CAMERA_WIDTH / 2 - this.mPausedTextureRegion.getWidth()
				/ 2;
		final int y = CAMERA_HEIGHT / 2 - this.mPausedTextureRegion.getHeight()
				/ 2;

		final Sprite pausedSprite = new Sprite(x, y, this.mPausedTextureRegion);
		this.mPauseScene.getLastChild().attachChild(pausedSprite);
		mPauseScene.setBackgroundEnabled(false);

		// Two layers; getLastChild() returns the top layer, which holds the labels, balloons,
		// archer, arrows and butterflies.
		this.mScene = new Scene(2);

		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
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

		// Each text's capacity comes from the length of its placeholder string, e.g. 22 characters
		// here; the update handler replaces the starting text on the first frame.
		final ChangeableText enemyLeftText = new ChangeableText(20, 20,
				this.mFont, "Seconds elapsed:", "Seconds elapsed: XXXXX"
						.length());
		final ChangeableText scoreText = new ChangeableText(530, 20,
				this.mFont, "Tolal Arrow:", "Tolal Arrow: XXXXX".length());
		final ChangeableText timeLeftText = new ChangeableText(20, 40,
				this.mFont, "Time Left:", "Time Left: XXXXX".length());

		int i;
		// Even balloons start left of the screen (x −1400..−100) and odd ones at x 200..1000, each
		// with y 0..400.
		for (i = 0; i < mNumberOfEnimy; i++) {
			if (i % 2 == 0) {
				this.mBeloon[i] = new Beloon(getRandomInt(-1400, -100),
						getRandomInt(0, 400), this.mBoxFaceTextureRegion);
			} else {
				this.mBeloon[i] = new Beloon(getRandomInt(200, 1000),
						getRandomInt(0, 400), this.mBoxFaceTextureRegion);
			}
		}

		this.face = new AnimatedSprite(0, 330,
				this.m_ArcherTiledTextureRegion) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				// Any touch on the archer shifts its texture position, and release restores it to
				// 0,0.
				this.getTextureRegion().setTexturePosition(116, 0);
				// Releasing fires an arrow 91 px right of and 30 px below the archer's corner.
				// Each shot replaces mArrow, so earlier arrows keep flying but are no longer
				// tested for hits.
				if (pSceneTouchEvent.isActionUp()) {
					lavel5.this.mStartingSound.stop();
					lavel5.this.mExplosionSound.stop();
					lavel5.this.mExplosionSound1.stop();
					lavel5.this.mExplosionSound.play();
					this.getTextureRegion().setTexturePosition(0, 0);
					final Scene scene = lavel5.this.mEngine.getScene();
					lavel5.this.mArrowsFired++;
					if (lavel5.this.mArrowsFired % 2 == 0) {
						lavel5.this.mArrow = new Ball(this.getX() + 91,
								this.getY() + 30,
								lavel5.this.mArrowTextureRegion);
					} else {
						lavel5.this.mArrow = new Ball(this.getX() + 91,
								this.getY() + 30,
								lavel5.this.mArrowTextureRegion);
					}
					scene.getLastChild().attachChild(lavel5.this.mArrow);

					lavel5.this.inCollitionEnable = true;
				} else {
					this.setPosition(
							pSceneTouchEvent.getX() - pSceneTouchEvent.getX(),
							pSceneTouchEvent.getY() - this.getHeight() / 2);
				}
				return true;
			}
		};
		this.mScene.getLastChild().attachChild(enemyLeftText);
		this.mScene.getLastChild().attachChild(scoreText);
		this.mScene.getLastChild().attachChild(timeLeftText);

		// Only the archer is a touch area; the scene-wide listener below returns false and does
		// nothing.
		this.mScene.registerTouchArea(this.face);

		this.mScene.setTouchAreaBindingEnabled(true);

		for (i = 0; i < mNumberOfEnimy; i++) {
			this.mScene.getLastChild().attachChild(this.mBeloon[i]);
			this.mfBeloon[i] = false;
		}
		this.mScene.getLastChild().attachChild(this.face);

		this.mScene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void onUpdate(final float pSecondsElapsed) {

				// Once time is up the archer slides away before the game-over screen
				if (lavel5.this.m_bEndTimer) {
					// The step grows by one each update, so after 100 updates the archer has moved
					// 1+2+…+100 = 5050 px right and twice that down.
					lavel5.this.mEndTimer++;
					lavel5.this.face.setPosition(
							lavel5.this.face.getX() + lavel5.this.mEndTimer,
							lavel5.this.face.getY()
									+ (lavel5.this.mEndTimer * 2));
				}
				// mEndTimer only increases and only while m_bEndTimer is set, so it equals 100 on
				// exactly one update and gameOver is called once.
				if (lavel5.this.mEndTimer == 100) {
					lavel5.this.m_bIsGameover = true;
					lavel5.this.gameOver();
				}

				if (!lavel5.this.m_EndingSound) {
					lavel5.this.mStartingSound.stop();
					lavel5.this.mExplosionSound.stop();
					lavel5.this.mExplosionSound1.stop();
					lavel5.this.mEndingSound.play();
					lavel5.this.m_EndingSound = true;
				}

				// On the first update m_StartingSound is false, so the level music starts once.
				if (!lavel5.this.m_StartingSound) {
					lavel5.this.mStartingSound.play();
					lavel5.this.m_StartingSound = true;
				}

				// m_bIsGameover stops the win path from firing again on later updates and stops it
				// after time has run out.
				if (lavel5.this.mKiCount <= 0 && !lavel5.this.m_bIsGameover) {
					lavel5.this.m_bIsGameover = true;
					lavel5.this.nextLavel();
				}

				if (lavel5.this.mKiCount > 0) {
					enemyLeftText.setText("Beloon Left: "
							+ lavel5.this.mKiCount);
				} else {
					enemyLeftText.setText("Beloon Left: 0");
				}
				scoreText.setText("Tolal Score: "
						+ lavel5.this.ScoreSum);

				// The label is drawn using totalTimeInSec from the previous update, so it lags by
				// one frame.
				timeLeftText
						.setText("Time Left: "
								+ (lavel5.this.mTimeLeft - lavel5.this.totalTimeInSec));
				lavel5.this.totalTimeInSec = (int) lavel5.this.mEngine
						.getSecondsElapsedTotal();
				// With mTimeLeft 25, this fires once the engine total reaches 25 s. preGameOver
				// then only freezes input and starts the exit animation; the screen change waits
				// for mEndTimer.
				if (lavel5.this.mTimeLeft - lavel5.this.totalTimeInSec <= 0
						&& !lavel5.this.m_bIsGameover) {
					lavel5.this.m_bIsGameover = true;
					final Scene scene = lavel5.this.mEngine.getScene();
					lavel5.this.preGameOver(scene);
				}

				// Only true after the first arrow exists, so mArrow is never null here. Only the
				// latest arrow is tested, because each shot replaces mArrow.
				if (lavel5.this.inCollitionEnable) {
					// Each hit adds a fixed 10; e.g. 3 balloons hit on one level raise ScoreSum by
					// 30.
					lavel5.this.Score = 10;
					for (int i = 0; i < mNumberOfEnimy; i++) {
						// A balloon counts as hit only when both sprites report overlap with each
						// other.
						if (lavel5.this.mBeloon[i]
								.collidesWith(lavel5.this.mArrow)
								&& lavel5.this.mArrow
										.collidesWith(lavel5.this.mBeloon[i])) {
							final Scene scene = lavel5.this.mEngine.getScene();
							scene.getLastChild().detachChild(
									lavel5.this.mBeloon[i]);
							final float x = lavel5.this.mBeloon[i].getX();
							final float y = lavel5.this.mBeloon[i].getY();
							lavel5.this.mButterfly[i] = new Butterfly(x, y,
									lavel5.this.m_ButterflyTiledTextureRegion);
							scene.getLastChild()
									.attachChild(lavel5.this.mButterfly[i]);
							// The detached balloon gets no more updates, so its parked position
							// stays far from any arrow and it cannot be counted twice.
							lavel5.this.mBeloon[i].setPosition(10000, 10000);
							lavel5.this.mExplosionSound.stop();
							lavel5.this.mExplosionSound1.stop();
							lavel5.this.mExplosionSound1.play();
							lavel5.this.mfBeloon[i] = true;
							lavel5.this.mKiCount--;
							lavel5.this.ScoreSum = lavel5.this.ScoreSum
									+ lavel5.this.Score;
						}
					}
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

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {

		// Menu toggles pause: when running, it overlays the paused scene and stops the engine;
		// when stopped, it clears the overlay and restarts.
		if (pKeyCode == KeyEvent.KEYCODE_MENU
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {

			if (this.mEngine.isRunning()) {
				this.mScene.setChildScene(this.mPauseScene, false, true, true);
				this.mEngine.stop();
			} else {
				this.mScene.clearChildScene();
				this.mEngine.start();
			}
			return true;
		}
		if (pKeyCode == KeyEvent.KEYCODE_BACK
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {

			// Back leaves for the ArrowAndBow activity only while the engine runs; while paused,
			// the key is consumed and nothing happens.
			if (this.mEngine.isRunning()) {
				this.mEngine.stop();
				final Intent menuIntent = new Intent(this, ArrowAndBow.class);
				finish();
				
				menuIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
				      | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				  
				 startActivity(menuIntent);
				 
			}
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {

		
		return false;
	}

	/**
	 * Switches the level into its ending: it removes the archer's touch area, starts the exit
	 * animation counter, queues the game-over sound and stops hit testing.
	 */
	public void preGameOver(final Scene scene) {
		scene.setTouchAreaBindingEnabled(false);
		scene.unregisterTouchArea(face);
		this.m_bEndTimer = true;
		this.m_EndingSound = false;
		this.inCollitionEnable = false;
	}

	/**
	 * Opens the completion screen with the score, arrow count and whole seconds elapsed, then
	 * finishes this activity.
	 */
	private void nextLavel() {
		final Intent nextlevl = new Intent(this, lavel5complete.class);
		nextlevl.putExtra("Score", this.ScoreSum);
		// mArrowsFired is the number of arrows fired.
		nextlevl.putExtra("TotalArrow", this.mArrowsFired);
		nextlevl.putExtra("TotalTime", this.totalTimeInSec);
		startActivity(nextlevl);
		finish();
	}

	/**
	 * Same extras as nextLavel, sent to the game-over screen instead.
	 */
	private void gameOver() {
		final Intent Gameover = new Intent(this, GameOverlavel5.class);
		Gameover.putExtra("Score", this.ScoreSum);
		Gameover.putExtra("TotalArrow", this.mArrowsFired);
		Gameover.putExtra("TotalTime", this.totalTimeInSec);
		startActivity(Gameover);
		finish();
	}

	/**
	 * Returns a value in min..max inclusive, e.g. (0, 400) gives one of 401 values. A new Random
	 * is seeded from the clock on each call, and the 2 ms sleep makes back-to-back calls use
	 * different seeds. If max < min, the bound passed to nextInt is zero or negative and nextInt
	 * throws.
	 */
	public static int getRandomInt(final int min, final int max) {
		try {
			Thread.sleep(2);
		} catch (final InterruptedException ex) {
			ex.printStackTrace();
		}
		final Random randomizer = new Random(System.currentTimeMillis());
		return randomizer.nextInt((max - min) + 1) + min;
	}

	/**
	 * Drifts up and to the left from where a balloon was hit, moving 2 px left and 3 px up per
	 * update.
	 */
	private static class Butterfly extends AnimatedSprite {
		// ===========================================================
		// Fields
		// ===========================================================

		private float m_PreviousX;
		private float m_PreviousY;

		// ===========================================================
		// Constructors
		// ===========================================================

		public Butterfly(final float pX, final float pY,
				final TiledTextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);

			this.m_PreviousX = pX;
			this.m_PreviousY = pY;
		}

		// ===========================================================
		// Methods for/from SuperClass/Interfaces
		// ===========================================================

		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			// The position is set before stepping, so on the first update the butterfly stays at
			// the balloon's last position.
			this.setPosition(this.m_PreviousX, this.m_PreviousY);
			this.m_PreviousY -= 3;
			this.m_PreviousX -= 2;
		}
	}

	/**
	 * Moves 4 px left per update at a fixed height and wraps to x = 800 once it reaches −1000.
	 */
	private static class Beloon extends AnimatedSprite {
		// ===========================================================
		// Fields
		// ===========================================================

		private float m_PreviousX;
		private float m_PreviousY;

		// ===========================================================
		// Constructors
		// ===========================================================

		public Beloon(final float pX, final float pY,
				final TiledTextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);

			this.m_PreviousX = pX;
			this.m_PreviousY = pY;
		}

		// ===========================================================
		// Methods for/from SuperClass/Interfaces
		// ===========================================================

		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			this.setPosition(this.m_PreviousX, this.m_PreviousY);
			this.m_PreviousX -= 4;
			// A balloon starting at −100 wraps after 225 updates; one starting at or below −996
			// wraps on its first update.
			if (this.m_PreviousX <= -1000) {
				this.m_PreviousX = CAMERA_WIDTH;
			}
		}
	}

	/**
	 * An arrow that flies right at 4 px per update at the height it was fired from, with nothing
	 * that removes it from the scene.
	 */
	private static class Ball extends AnimatedSprite {
		// ===========================================================
		// Fields
		// ===========================================================

		private float m_PreviousX;
		private float m_PreviousY;

		// ===========================================================
		// Constructors
		// ===========================================================

		public Ball(final float pX, final float pY,
				final TiledTextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);

			this.m_PreviousX = pX;
			this.m_PreviousY = pY;
		}

		// ===========================================================
		// Methods for/from SuperClass/Interfaces
		// ===========================================================

		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			this.setPosition(this.m_PreviousX, this.m_PreviousY);
			this.m_PreviousX += 4;
		}
	}
}
