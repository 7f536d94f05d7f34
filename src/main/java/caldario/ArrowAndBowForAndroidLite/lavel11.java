/*
 * Runs one timed balloon-shooting level as an AndEngine activity. The previous level's score
 * arrives in the intent, resources and a two-layer scene are built, and a per-frame update handler
 * drives the sounds, the on-screen text, the countdown and the arrow-balloon collisions. Releasing
 * a touch on the archer sprite fires a new arrow, and only the newest arrow is tested for hits.
 * Popping every balloon opens the completion screen. Running out of time first flies the archer
 * off screen and then opens the game-over screen; both screens receive the score, the arrow count
 * and the elapsed seconds.
 */
package caldario.ArrowAndBowForAndroidLite;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.Random;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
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

public class lavel11 extends LayoutGameActivity implements Scene.IOnSceneTouchListener {

	

	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;
	/**
	 * Number of balloons. It sizes the three parallel arrays below and is the starting value of
	 * mKiCount.
	 */
	private static final int mNumberOfEnimy = 50;

	// ===========================================================
	// Fields
	// ===========================================================

	private Camera mCamera;

	private Texture mTexture, mArrowTexture, mPauseTexture;

	private TiledTextureRegion mBoxFaceTextureRegion, mArrowTextureRegion;
	private TextureRegion mPausedTextureRegion;

	private Texture mAutoParallaxBackgroundTexture;

	private TextureRegion mParallaxLayerBack;

	/**
	 * Level length in seconds, compared against the engine's total elapsed seconds rather than a
	 * separate clock.
	 */
	private int mTimeLeft = 20;

	private Texture mFontTexture;

	private Font mFont;

	private AnimatedSprite face;
	/**
	 * Holds only the most recently fired arrow; earlier arrows keep flying but are no longer
	 * tested for collisions.
	 */
	private Ball mArrow;
	private Sound mExplosionSound;
	private Sound mEndingSound;
	private Sound mExplosionSound1;
	private Sound mStartingSound;
	private int mArrowsFired = 0;
	/**
	 * Balloons still unpopped; each hit decrements it, and reaching zero ends the level as a win.
	 */
	private int mKiCount = mNumberOfEnimy;
	/**
	 * Stays false until the first arrow is fired, and preGameOver clears it again when time runs
	 * out.
	 */
	private boolean inCollitionEnable = false;
	/**
	 * Set once the level ends by either route, so the win check and the timeout check each fire
	 * only once.
	 */
	private boolean m_bIsGameover = false;
	/**
	 * False until the first frame starts the level music.
	 */
	private boolean m_StartingSound = false;
	/**
	 * True means nothing is pending; preGameOver clears it so the next frame plays the game-over
	 * sound once and sets it back.
	 */
	private boolean m_EndingSound = true;
	private Beloon[] mBeloon = new Beloon[mNumberOfEnimy];
	/**
	 * True at the index of each popped balloon.
	 */
	boolean[] mfBeloon = new boolean[mNumberOfEnimy];
	/**
	 * Filled only at the index of a popped balloon, with the butterfly that replaces it.
	 */
	private Butterfly mButterfly[] = new Butterfly[mNumberOfEnimy];
	/**
	 * Points per pop, set to 12 on every frame that checks collisions.
	 */
	private int Score = 0;
	private int ScoreSum = 0;// This Score will be incremented
	private int totalTimeInSec = 0;
	/**
	 * Counts frames after a timeout while m_bEndTimer is set; reaching 100 opens the game-over
	 * screen.
	 */
	private int mEndTimer = 0;
	private boolean m_bEndTimer = false;

	private Texture mArcherTexture, mButterflyTexture;
	private TiledTextureRegion m_ArcherTiledTextureRegion,
			m_ButterflyTiledTextureRegion;

	private Scene mScene;
	private CameraScene mPauseScene;
	private boolean enableAds = true;

	/**
	 * Guards nextLavel so the completion activity is started only once.
	 */
	public boolean mFinalTouch = true;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);

	}

	/**
	 * Builds the view in code as a full-screen frame layout that holds only the render surface
	 * driven by the engine.
	 */
	protected void onSetContentView() {
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine);

		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				super.createSurfaceViewLayoutParams());
		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);

		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}

	/**
	 * Not used for layout, since onSetContentView above builds the view without a layout resource.
	 */
	@Override
	protected int getLayoutID() {
		return 0;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return 0;
	}

	public Engine onLoadEngine() {
		Intent recever = getIntent();
		// Carries the running score over from the previous level; without the extra, ScoreSum
		// keeps its default of 0.
		ScoreSum = recever.getIntExtra("Score", ScoreSum);
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera)
				.setNeedsSound(true);
		// Touch events run on the update thread, so the archer's touch handler and onUpdate never
		// run at the same time while they share fields such as mArrow.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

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

		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(
				this.mAutoParallaxBackgroundTexture, this, "ky.PNG", 0, 0);
		this.m_ButterflyTiledTextureRegion = TextureRegionFactory
				.createTiledFromAsset(this.mButterflyTexture, this,
						"butterfly.png", 0, 0, 1, 1);

		this.mBoxFaceTextureRegion = TextureRegionFactory
				.createTiledFromAsset(this.mTexture, this, "baloon.PNG", 0, 0,
						1, 1);
		// The archer image is cut into two tiles across and one row down.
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

		// Each sound loads in its own try block, so one failing file does not stop the others; a
		// failed load is logged and leaves that field null.
		SoundFactory.setAssetBasePath("mfx/");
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
					this.mEngine.getSoundManager(), this, "lavel11.ogg");

		} catch (final IOException e) {
			Debug.e(e);
		}

		// Textures are uploaded only after every region has been placed on them.
		this.mEngine.getTextureManager().loadTextures(this.mTexture,
				this.mArcherTexture, this.mArrowTexture,
				this.mAutoParallaxBackgroundTexture, this.mFontTexture,
				this.mPauseTexture, this.mButterflyTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
	}

	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.mPauseScene = new CameraScene(1, this.mCamera);
		// Centres the pause image on the 800x480 camera; for example, a 200-pixel-wide image gives
		// x = 400 - 100 = 300.
		final int x = (400 - this.mPausedTextureRegion.getWidth() / 2);
		final int y = (240 - this.mPausedTextureRegion.getHeight() / 2);
		final Sprite pausedSprite = new Sprite(x, y, this.mPausedTextureRegion);
		this.mPauseScene.getLastChild().attachChild(pausedSprite);
		this.mPauseScene.setBackgroundEnabled(false);

		// Two layers; the text, balloons, archer, arrows and butterflies all go on the last (top)
		// layer.
		this.mScene = new Scene(2);

		// Black clear colour with parallax speed 5. The layer factor of 0.0f keeps the single
		// layer still, and its sprite is aligned to the bottom edge of the screen.
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
				0, 0, 0, 5);
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f,
				new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack
						.getHeight(), this.mParallaxLayerBack)));

		this.mScene.setBackground(autoParallaxBackground);
		this.mScene.setOnSceneTouchListener(this);

		// Capacity is the length of the sample string, 22 characters, which is enough for "Beloon
		// Left: 50".
		final ChangeableText enemyLeftText = new ChangeableText(20, 20,
				this.mFont, "Seconds elapsed:", "Seconds elapsed: XXXXX"
						.length());

		final ChangeableText scoreText = new ChangeableText(530, 20,
				this.mFont, "Tolal Arrow:", "Tolal Arrow: XXXXX".length());
		final ChangeableText timeLeftText = new ChangeableText(20, 40,
				this.mFont, "Time Left:", "Time Left: XXXXX".length());

		// Even indices start off to the left, between -1400 and -50, and odd ones start between
		// 100 and 1000; y is between 0 and 400. A balloon starting at -1300 is drawn there once
		// and then falls to -1303, which is at or below -1200, so it wraps to 800 on its next
		// update.
		for (int i = 0; i < mNumberOfEnimy; i++) {
			if (i % 2 == 0) {
				mBeloon[i] = new Beloon(getRandomInt(-1400, -50),
						getRandomInt(0, 400), this.mBoxFaceTextureRegion);
			} else {
				mBeloon[i] = new Beloon(getRandomInt(100, 1000),
						getRandomInt(0, 400), this.mBoxFaceTextureRegion);
			}
		}

		this.face = new AnimatedSprite(0, 165,
				this.m_ArcherTiledTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				// Moves the region's texture offset to 116 while the archer is pressed, and back
				// to 0 on release.
				this.getTextureRegion().setTexturePosition(116, 0);

				if (pSceneTouchEvent.isActionUp()) {
					lavel11.this.mStartingSound.stop();
					lavel11.this.mExplosionSound.stop();
					lavel11.this.mExplosionSound1.stop();
					lavel11.this.mExplosionSound.play();
					this.getTextureRegion().setTexturePosition(0, 0);

					final Scene scene = lavel11.this.mEngine.getScene();

					// mArrowsFired counts arrows fired and is passed on as TotalArrow.
					lavel11.this.mArrowsFired++;

					if (lavel11.this.mArrowsFired % 2 == 0) {
						// The arrow spawns 91 px right of and 30 px below the archer's top-left
						// corner.
						lavel11.this.mArrow = new Ball(this.getX() + 91,
								this.getY() + 30, lavel11.this.mArrowTextureRegion);
					} else {
						lavel11.this.mArrow = new Ball(this.getX() + 91,
								this.getY() + 30, lavel11.this.mArrowTextureRegion);
					}
					scene.getLastChild().attachChild(lavel11.this.mArrow);

					lavel11.this.inCollitionEnable = true;

				} else {
					// While the touch is down and not released, the archer follows the finger
					// vertically, centred on it, with x always at 0.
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
		this.mScene.registerTouchArea(this.face);
		// Binding keeps moves and releases going to the archer even after the finger leaves its
		// bounds.
		this.mScene.setTouchAreaBindingEnabled(true);

		for (int i = 0; i < mNumberOfEnimy; i++) {
			this.mScene.getLastChild().attachChild(mBeloon[i]);
			mfBeloon[i] = false;
		}
		// Attached after the balloons, so the archer is drawn over them.
		this.mScene.getLastChild().attachChild(this.face);

		this.mScene.registerUpdateHandler(new IUpdateHandler() {
			public void reset() {

			}

			public void onUpdate(final float pSecondsElapsed) {
				// The fly-off offsets grow every frame: frame 1 moves the archer 1 px right and 2
				// px down, and frame 3 moves it 3 px and 6 px.
				if (m_bEndTimer) {
					mEndTimer++;
					face.setPosition(face.getX() + mEndTimer, face.getY()
							+ (mEndTimer * 2));
				}
				if (mEndTimer == 100) {
					m_bIsGameover = true;
					gameOver();
				}
				if (!m_EndingSound) {
					lavel11.this.mStartingSound.stop();
					lavel11.this.mExplosionSound.stop();
					lavel11.this.mExplosionSound1.stop();
					lavel11.this.mEndingSound.play();
					m_EndingSound = true;
				}

				if (!m_StartingSound) {
					lavel11.this.mStartingSound.play();
					m_StartingSound = true;
				}

				// Win check. m_bIsGameover stops a win from being reported after a timeout, or
				// reported twice.
				if ((lavel11.this.mKiCount <= 0) && (m_bIsGameover == false)) {
					m_bIsGameover = true;
					nextLavel();
				}

				if (lavel11.this.mKiCount > 0) {
					enemyLeftText.setText("Beloon Left: "
							+ lavel11.this.mKiCount);
				} else {
					enemyLeftText.setText("Beloon Left: 0");
				}

				scoreText.setText("Tolal Score: " + ScoreSum);
				timeLeftText.setText("Time Left: "
						+ (lavel11.this.mTimeLeft - lavel11.this.totalTimeInSec));

				// Engine time truncated to whole seconds.
				lavel11.this.totalTimeInSec = (int) (lavel11.this.mEngine
						.getSecondsElapsedTotal());

				// For example, at 20.4 s totalTimeInSec is 20, so 20 - 20 = 0 and the timeout path
				// starts.
				if ((lavel11.this.mTimeLeft - lavel11.this.totalTimeInSec) <= 0
						&& (m_bIsGameover == false)) {
					m_bIsGameover = true;
					Scene scene = lavel11.this.mEngine.getScene();
					preGameOver(scene);
				}

				// Stays false until the first arrow exists, because the loop below dereferences
				// mArrow.
				if (lavel11.this.inCollitionEnable) {

					lavel11.this.Score = 12;
					// Every balloon is tested against the newest arrow, including ones already
					// popped; those sit far away at 10000, 10000.
					for (int i = 0; i < mNumberOfEnimy; i++) {
						// Collision is tested in both directions before it counts as a hit.
						if (lavel11.this.mBeloon[i]
								.collidesWith(lavel11.this.mArrow)
								&& lavel11.this.mArrow
										.collidesWith(lavel11.this.mBeloon[i])) {
							// replace the hit balloon with a butterfly at the same spot

							final Scene scene = lavel11.this.mEngine
									.getScene();

							scene.getLastChild().detachChild(
									lavel11.this.mBeloon[i]);
							final float x = lavel11.this.mBeloon[i].getX();
							final float y = lavel11.this.mBeloon[i].getY();
							lavel11.this.mButterfly[i] = new Butterfly(x, y,
									m_ButterflyTiledTextureRegion);
							scene.getLastChild().attachChild(
									lavel11.this.mButterfly[i]);
							// The balloon is already detached, so it no longer updates, and this
							// position keeps it out of the arrow's path so the same index is not
							// counted again.
							lavel11.this.mBeloon[i].setPosition(10000, 10000);

							lavel11.this.mExplosionSound.stop();
							lavel11.this.mExplosionSound1.stop();
							lavel11.this.mExplosionSound1.play();
							lavel11.this.mfBeloon[i] = true;
							lavel11.this.mKiCount--;
							// Each pop adds 12 to the running total.
							ScoreSum = ScoreSum + Score;

						}

					}
				}

			}
		});
		return this.mScene;
	}

	public void onLoadComplete() {

	}

	// ===========================================================
	// Methods
	// ===========================================================
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		boolean returnVal = true;
		// The menu key toggles pause: it shows the pause scene and stops the engine, or clears the
		// pause scene and restarts it.
		if ((pKeyCode == KeyEvent.KEYCODE_MENU)
				&& (pEvent.getAction() == KeyEvent.ACTION_DOWN)) {
			if (this.mEngine.isRunning()) {
				this.mScene.setChildScene(this.mPauseScene, false, true, true);
				this.mEngine.stop();
			} else {
				this.mScene.clearChildScene();
				this.mEngine.start();
			}
		} else if ((pKeyCode == KeyEvent.KEYCODE_BACK)
				&& (pEvent.getAction() == KeyEvent.ACTION_DOWN)) {
			// Back returns to the ArrowAndBow menu only while the engine runs; while paused the
			// key is still consumed, because returnVal stays true.
			if (mEngine.isRunning()) {
				mEngine.stop();
				Intent menuIntent = new Intent(this, ArrowAndBow.class);
				// Close the current activity

				finish();
				// NO_HISTORY and CLEAR_TOP keep the menu from staying in the back stack and clear
				// activities above an existing copy of it.
				menuIntent
						.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(menuIntent);

			}
		} else {
			returnVal = super.onKeyDown(pKeyCode, pEvent);
		}
		return returnVal;
	}

	/**
	 * Returns false, so scene-wide touches are not consumed; input reaches the archer through its
	 * registered touch area.
	 */
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {

		return false;
	}

	/**
	 * Ends play on timeout: archer touches stop, the fly-off frame counter starts, the game-over
	 * sound is queued for the next frame and collision checks stop.
	 */
	public void preGameOver(Scene scene) {
		scene.setTouchAreaBindingEnabled(false);
		scene.unregisterTouchArea(face);
		m_bEndTimer = true;
		m_EndingSound = false;
		inCollitionEnable = false;

	}

	/**
	 * mFinalTouch makes this start lavel11complete only once, even if it is called again.
	 */
	private void nextLavel() {

		if (mFinalTouch) {
			mFinalTouch = false;
			Intent nextlavel = new Intent(this, lavel11complete.class);
			nextlavel.putExtra("Score", ScoreSum);
			nextlavel.putExtra("TotalArrow", mArrowsFired);
			nextlavel.putExtra("TotalTime", totalTimeInSec);
			startActivity(nextlavel);
			finish();
		}

	}

	/**
	 * Called from onUpdate on the frame where mEndTimer reaches 100.
	 */
	private void gameOver() {
		Intent GameOver = new Intent(this, GameOverlavel11.class);
		GameOver.putExtra("Score", ScoreSum);
		GameOver.putExtra("TotalArrow", mArrowsFired);
		GameOver.putExtra("TotalTime", totalTimeInSec);
		startActivity(GameOver);
		finish();

	}

	/**
	 * Returns a value from min to max inclusive: for (0, 400), nextInt(401) gives 0 to 400 before
	 * the shift. Each call builds a new Random seeded with the current millisecond, and the 2 ms
	 * sleep first makes consecutive calls get different seeds.
	 */
	public static int getRandomInt(int min, int max) {

		try {

			Thread.sleep(2);

		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}

		Random randomizer = new Random(System.currentTimeMillis());
		return randomizer.nextInt(max - min + 1) + min;

	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	private static class Ball extends AnimatedSprite {
		/**
		 * The position is kept in these fields and reapplied on every update, so the sprite moves
		 * only by the steps in onManagedUpdate.
		 */
		private float posX;
		private float posY;

		public Ball(final float pX, final float pY,
				final TiledTextureRegion pTextureRegion) {

			super(pX, pY, pTextureRegion);
			this.posX = pX;
			this.posY = pY;
		}

		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);

			// Sets the position and then advances it, so the first frame draws the arrow at its
			// spawn point. It then moves 4 px right per update with no wrap.
			this.setPosition(this.posX, this.posY);
			this.posX += 4;

		}
	}

	private static class Beloon extends AnimatedSprite {
		private float posX;
		private float posY;

		public Beloon(final float pX, final float pY,
				final TiledTextureRegion pTextureRegion) {

			super(pX, pY, pTextureRegion);
			this.posX = pX;
			this.posY = pY;
		}

		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);

			// Moves 3 px left per update.
			this.setPosition(this.posX, this.posY);
			this.posX -= 3;
			// Once past -1200, the balloon re-enters from the right edge at x = 800.
			if (posX <= -1200) {
				this.posX = CAMERA_WIDTH;
			}

		}
	}

	private static class Butterfly extends AnimatedSprite {
		private float posX;
		private float posY;

		public Butterfly(final float pX, final float pY,
				final TiledTextureRegion pTextureRegion) {

			super(pX, pY, pTextureRegion);
			this.posX = pX;
			this.posY = pY;
		}

		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);

			// Drifts 2 px left and 3 px up per update, with no wrap.
			this.setPosition(this.posX, this.posY);
			this.posY -= 3;
			this.posX -= 2;

		}
	}
}
