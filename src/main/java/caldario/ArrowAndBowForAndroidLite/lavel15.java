/*
 * Runs one level of an AndEngine archery game: the player drags an archer up and down the left
 * edge and releases to fire arrows at 25 snake enemies that drift left and bounce between top and
 * bottom. The engine calls onLoadEngine, onLoadResources and onLoadScene in turn: the first reads
 * the carried-over score, the second loads textures, font and sounds, and the third builds sprites
 * and registers one update handler that drives each frame. The archer's touch callback and that
 * handler share the arrow, kill and score counters and the sound and end-timer flags. Destroying
 * every enemy opens lavel15complete. An enemy reaching the archer's shadow, time running out or
 * arrows running out calls preGameOver, which starts a 100-frame exit drift ending in
 * GameOverlavel15. Both paths pass the score, arrows fired and elapsed seconds as extras.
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

public class lavel15 extends LayoutGameActivity implements Scene.IOnSceneTouchListener {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 800;
	/**
	 * The 800x480 size is also the ratio for RatioResolutionPolicy, and Beloon uses CAMERA_HEIGHT
	 * as its lower bounce limit.
	 */
	private static final int CAMERA_HEIGHT = 480;

	// ===========================================================
	// Fields
	// ===========================================================

	private Font mFont;
	private Sound mExplosionSound;
	private Sound mExplosionSound1;
	private Sound mEndingSound;
	private Sound mStartingSound;

	/**
	 * Seconds allowed; the HUD shows this minus the engine's total elapsed seconds, and the level
	 * ends when that difference reaches 0.
	 */
	private int mTimeLeft = 15;
	/**
	 * Starts at 11 but the HUD shows mArrowLeft - 1, so the player sees 10; at 1 the 150-frame end
	 * countdown starts and at 0 the end sequence starts at once.
	 */
	private int mArrowLeft = 11;

	private Camera mCamera;

	private Texture mTexture;
	private Texture mAutoParallaxBackgroundTexture;
	private Texture mArcherTexture;
	private Texture mArcherTextureShadow;
	private Texture mArrowTexture;
	private Texture mPauseTexture;
	private Texture mFontTexture;

	private TiledTextureRegion mBoxFaceTextureRegion;
	private TextureRegion mParallaxLayerBack;
	private TiledTextureRegion m_ArcherTiledTextureRegion;
	private TiledTextureRegion mArrowTextureRegion;
	private TiledTextureRegion mBoxFaceTextureShadowRegion;
	private AnimatedSprite face;
	private AnimatedSprite faceShadow;
	/**
	 * Ring of recent arrows scanned by the collision check; slot 0 gets its first arrow only after
	 * the index wraps, because m_ArrowTouched is incremented before use.
	 */
	private Ball[] mArrows = new Ball[20];
	private int m_ArrowTouched = 0;
	private int mArrowsFired = 0;
	/**
	 * Enemies still alive, shown in the HUD; it can read mNumberOfEnimy before that field's
	 * declaration because it is a compile-time constant.
	 */
	private int mKiCount = mNumberOfEnimy;
	/**
	 * False until the first shot, so the collision scan skips the arrow array while it is empty;
	 * preGameOver clears it so hits stop scoring.
	 */
	private boolean inCollitionEnable = false;

	private TextureRegion mPausedTextureRegion;
	private Scene mScene;
	/**
	 * Guards the end paths so preGameOver runs once although three checks in onUpdate can each
	 * trigger it.
	 */
	private boolean m_bIsGameover = false;

	/**
	 * False means the level music has not started; the first frame plays it and sets this.
	 */
	private boolean m_StartingSound = false;
	/**
	 * True means nothing is pending; preGameOver sets it false, and the next frame plays
	 * game_over.ogg once and sets it back.
	 */
	private boolean m_EndingSound = true;
	private CameraScene mPauseScene;

	private Beloon mBeloon[] = new Beloon[mNumberOfEnimy];
	/**
	 * Per-enemy destroyed flags; nextLavel moves on only when all 25 are true.
	 */
	boolean mfBeloon[] = new boolean[mNumberOfEnimy];

	private static final int mNumberOfEnimy = 25;
	/**
	 * Frames counted once arrows run low; at 150 the end sequence starts, giving arrows in flight
	 * time to land.
	 */
	private int mEndTimer = 0;
	private boolean m_bEndTimer = false;
	private int Score = 0;
	private int ScoreSum = 0;
	private int totalTimeInSec = 0;
	/**
	 * Frames of the archer's exit drift after preGameOver; at exactly 100 gameOver opens the next
	 * screen.
	 */
	private int mEndTimer1 = 0;
	private boolean m_bEndTimer1 = false;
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
	protected void onCreate(Bundle pSavedInstanceState) {

		super.onCreate(pSavedInstanceState);
	}

	/**
	 * Builds the view in code: a full-screen FrameLayout holding a render surface that uses the
	 * engine as its renderer.
	 */
	@Override
	protected void onSetContentView() {
		final FrameLayout frameLayout = new FrameLayout(this);
		final android.widget.FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				android.widget.FrameLayout.LayoutParams.FILL_PARENT,
				android.widget.FrameLayout.LayoutParams.FILL_PARENT);

		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine);

		final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams = new android.widget.FrameLayout.LayoutParams(
				(ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
		frameLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);

		setContentView(frameLayout, frameLayoutLayoutParams);
	}

	@Override
	public Engine onLoadEngine() {

		Intent recever = getIntent();
		// Carries the running total from the previous screen; without a "Score" extra ScoreSum
		// stays 0.
		this.ScoreSum = recever.getIntExtra("Score", this.ScoreSum);
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera)
				.setNeedsSound(true);
		// Touch callbacks run on the engine's update thread, the same one as onUpdate, so the
		// shared counters and arrays change on one thread.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);

		return new Engine(engineOptions);

	}

	@Override
	public void onLoadResources() {
		/* Load Font/Textures. */
		this.mPauseTexture = new Texture(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture = new Texture(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mArcherTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mArcherTextureShadow = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mArrowTexture = new Texture(128, 16,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024,
				TextureOptions.DEFAULT);

		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(
				this.mAutoParallaxBackgroundTexture, this, "desert.PNG", 0, 0);

		this.mBoxFaceTextureRegion = TextureRegionFactory
				.createTiledFromAsset(this.mTexture, this, "snake.png", 0, 0,
						2, 1);
		this.m_ArcherTiledTextureRegion = TextureRegionFactory
				.createTiledFromAsset(this.mArcherTexture, this,
						"archerfinal.png", 0, 0, 2, 1);

		this.mArrowTextureRegion = TextureRegionFactory.createTiledFromAsset(
				this.mArrowTexture, this, "arrow.png", 0, 0, 1, 1);

		this.mPausedTextureRegion = TextureRegionFactory.createFromAsset(
				this.mPauseTexture, this, "paused.png", 0, 0);

		this.mBoxFaceTextureShadowRegion = TextureRegionFactory
				.createTiledFromAsset(this.mArcherTextureShadow, this,
						"swd.PNG", 0, 0, 1, 1);
		this.mFontTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = new Font(this.mFontTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 20, true, Color.BLACK);

		SoundFactory.setAssetBasePath("mfx/");
		// A failed load is only logged and leaves that sound field null.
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
					this.mEngine.getSoundManager(), this, "snakeDestroy.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}

		try {
			this.mStartingSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "lavel15.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}

		// Hands every texture to the texture manager so the sprites cut from them can be drawn;
		// loadFont does the same for the font.
		this.mEngine.getTextureManager().loadTextures(this.mTexture,
				this.mArcherTexture, this.mArrowTexture,
				this.mAutoParallaxBackgroundTexture, this.mFontTexture,
				this.mPauseTexture, this.mArcherTextureShadow);
		this.mEngine.getFontManager().loadFont(this.mFont);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// One-layer overlay shown while paused; the image is centred, e.g. a 200-wide image gives
		// x = 400 - 100 = 300.
		this.mPauseScene = new CameraScene(1, this.mCamera);
		final int x = CAMERA_WIDTH / 2 - this.mPausedTextureRegion
				.getWidth() / 2;
		final int y = CAMERA_HEIGHT / 2 - this.mPausedTextureRegion
				.getHeight() / 2;
		final Sprite pausedSprite = new Sprite(x, y, this.mPausedTextureRegion);
		this.mPauseScene.getLastChild().attachChild(pausedSprite);
		this.mPauseScene.setBackgroundEnabled(false);

		// Two layers; sprites and texts are attached to getLastChild, the top layer.
		this.mScene = new Scene(2);

		// The single parallax layer has factor 0, so the desert does not scroll and sits against
		// the bottom edge.
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
				0, 0, 0, 5);

		autoParallaxBackground
				.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(
						0.0f,
						new Sprite(
								0,
								CAMERA_HEIGHT - this.mParallaxLayerBack
										.getHeight(), this.mParallaxLayerBack)));
		this.mScene.setBackground(autoParallaxBackground);

		this.mScene.setOnSceneTouchListener(this);
		// The last argument caps the characters each text can hold; onUpdate replaces these first
		// labels every frame.
		final ChangeableText enemyLeftText = new ChangeableText(20, 20,
				this.mFont, "Seconds elapsed:",
				"Seconds elapsed: XXXXX".length());

		final ChangeableText scoreText = new ChangeableText(530, 20,
				this.mFont, "Tolal Arrow:", "Tolal Arrow: XXXXX".length());

		final ChangeableText timeLeftText = new ChangeableText(20, 40,
				this.mFont, "Time Left:", "Time Left: XXXXX".length());

		final ChangeableText arrowLeftText = new ChangeableText(560, 40,
				this.mFont, "Arrow Left :", "Arrow Left: XXXXX".length());

		int i;
		// Even indices start off-screen at x -1400 to -100 and only appear after wrapping from
		// -1500 to 720; odd indices start at x 200 to 800. All start at y 0 to 400.
		for (i = 0; i < mNumberOfEnimy; i++) {
			if (i % 2 == 0) {
				this.mBeloon[i] = new Beloon(getRandomInt(-1400, -100),
						getRandomInt(0, 400), this.mBoxFaceTextureRegion);
			} else {
				this.mBeloon[i] = new Beloon(getRandomInt(200, 800),
						getRandomInt(0, 400), this.mBoxFaceTextureRegion);
			}
			this.mBeloon[i].animate(200);

		}

		this.faceShadow = new AnimatedSprite(0, 330,
				this.mBoxFaceTextureShadowRegion);
		this.face = new AnimatedSprite(0, 165, this.m_ArcherTiledTextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// While the finger is down the region shows the part of the sheet at x 116;
				// release restores 0,0.
				this.getTextureRegion().setTexturePosition(116, 0);
				if (pSceneTouchEvent.isActionUp()) {

					// Stops all playing sounds so the shot sound restarts from its beginning.
					mStartingSound.stop();
					mExplosionSound.stop();
					mExplosionSound1.stop();
					mExplosionSound.play();
					this.getTextureRegion().setTexturePosition(0, 0);
					final Scene scene = lavel15.this.mEngine.getScene();

					mArrowsFired++;
					mArrowLeft--;
					m_ArrowTouched++;

					// Wrapping keeps the index inside mArrows's 20 slots. The oldest Ball reference
					// is overwritten, but its sprite stays attached to the scene.
					if (m_ArrowTouched == 20) {
						m_ArrowTouched = 0;
					}
					// The arrow spawns at the archer's offset 91,30, and Ball moves it right by
					// itself.
					lavel15.this.mArrows[m_ArrowTouched] = new Ball(
							this.getX() + 91, this.getY() + 30,
							lavel15.this.mArrowTextureRegion);

					scene.getLastChild().attachChild(
							lavel15.this.mArrows[m_ArrowTouched]);

					inCollitionEnable = true;

				} else {
					// A moving finger keeps the archer at x 0 and centres it vertically on the
					// touch, e.g. touch y 300 with height 150 puts its top at 225.
					this.setPosition(
							pSceneTouchEvent.getX() - pSceneTouchEvent.getX(),
							pSceneTouchEvent.getY() - this.getHeight() / 2);
				}

				// Returning true consumes every touch on the archer.
				return true;
			}
		};

		this.mScene.getLastChild().attachChild(enemyLeftText);
		this.mScene.getLastChild().attachChild(scoreText);
		this.mScene.getLastChild().attachChild(timeLeftText);
		this.mScene.getLastChild().attachChild(arrowLeftText);
		this.mScene.registerTouchArea(this.face);

		// Binding keeps sending a drag to the archer even after the finger leaves its bounds.
		this.mScene.setTouchAreaBindingEnabled(true);

		// Enemies are attached before the archer and shadow, so those draw above them.
		for (i = 0; i < mNumberOfEnimy; i++) {
			this.mScene.getLastChild().attachChild(this.mBeloon[i]);
			this.mfBeloon[i] = false;
		}

		this.mScene.getLastChild().attachChild(this.face);
		this.mScene.getLastChild().attachChild(this.faceShadow);

		this.mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {

				// The drift speeds up: on frame n the archer moves n px right and 2n down, so
				// after 100 frames it has moved 5050 and 10100 px.
				if (lavel15.this.m_bEndTimer1) {
					lavel15.this.mEndTimer1++;
					lavel15.this.face.setPosition(lavel15.this.face.getX()
							+ lavel15.this.mEndTimer1,
							lavel15.this.face.getY()
									+ lavel15.this.mEndTimer1 * 2);
				}

				// Equality fires gameOver once, since the counter only rises.
				if (lavel15.this.mEndTimer1 == 100) {
					lavel15.this.m_bIsGameover = true;
					lavel15.this.gameOver();
				}

				if (!lavel15.this.m_EndingSound) {

					mStartingSound.stop();
					mExplosionSound.stop();
					mExplosionSound1.stop();
					mEndingSound.play();
					lavel15.this.m_EndingSound = true;
				}

				// At 1 the HUD shows 0 arrows; the countdown lets arrows in flight still score.
				if (lavel15.this.mArrowLeft <= 1) {

					lavel15.this.m_bEndTimer = true;
				}

				if (lavel15.this.m_bEndTimer) {

					lavel15.this.mEndTimer++;
				}

				if (lavel15.this.mEndTimer >= 150) {

					if (!lavel15.this.m_bIsGameover) {
						lavel15.this.m_bIsGameover = true;
						final Scene scene = lavel15.this.mEngine.getScene();
						lavel15.this.preGameOver(scene);

					}

				}

				if (!lavel15.this.m_StartingSound) {

					mStartingSound.play();

					lavel15.this.m_StartingSound = true;
				}
				// Runs every frame and returns at once while any enemy is alive.
				nextLavel();

				for (int i = 0; i < mNumberOfEnimy; i++) {

					// The shadow follows the archer 30 px lower, so an enemy touching it ends the
					// level.
					if (mBeloon[i].collidesWith(faceShadow)) {
						if (!lavel15.this.m_bIsGameover) {
							lavel15.this.m_bIsGameover = true;
							final Scene scene = lavel15.this.mEngine.getScene();
							lavel15.this.preGameOver(scene);

						}
					}

				}
				// totalTimeInSec is refreshed after these texts, so they show the previous frame's
				// seconds.
				enemyLeftText.setText("Enemy Left: " + lavel15.this.mKiCount);
				timeLeftText.setText("Time Left: "
						+ (mTimeLeft - totalTimeInSec));

				scoreText.setText("Tolal Score: " + ScoreSum);
				arrowLeftText.setText("Arrow Left: " + (mArrowLeft - 1));

				totalTimeInSec = (int) mEngine.getSecondsElapsedTotal();
				lavel15.this.faceShadow.setPosition(lavel15.this.face.getX(),
						lavel15.this.face.getY() + 30);

				// With 15 seconds, this fires once the engine's total reaches 15.
				if (((mTimeLeft - totalTimeInSec) <= 0) || (mArrowLeft <= 0)) {

					if (!lavel15.this.m_bIsGameover) {
						lavel15.this.m_bIsGameover = true;

						final Scene scene = lavel15.this.mEngine.getScene();
						lavel15.this.preGameOver(scene);
					}
				}

				// Each of the 25 enemies is tested against all 20 arrow slots; a hit detaches the
				// enemy, parks it at 10000,10000 so it cannot collide again, flags it and adds 25
				// to ScoreSum.
				if (inCollitionEnable) {

					Score = 25;
					for (int i = 0; i < mNumberOfEnimy; i++) {
						for (int j = 0; j < 20; j++) {

							if (mBeloon[i].collidesWith(mArrows[j])) {
								if (mArrows[j].collidesWith(mBeloon[i]))
								{
									final Scene scene = lavel15.this.mEngine
											.getScene();
									scene.getLastChild().detachChild(
											mBeloon[i]);
									mBeloon[i].setPosition(10000, 10000);
									mExplosionSound.stop();
									mExplosionSound1.stop();
									mExplosionSound1.play();
									mfBeloon[i] = true;
	
									mKiCount--;
									ScoreSum = ScoreSum + Score;
								}
							}
						}
					}
				}
			}
		});
		return this.mScene;
	}

	@Override
	public void onLoadComplete() {

	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Menu toggles pause: the first press attaches the overlay and stops the engine, the next
		// press removes it and restarts.
		if ((pKeyCode == KeyEvent.KEYCODE_MENU)
				&& (pEvent.getAction() == KeyEvent.ACTION_DOWN)) {
			if (this.mEngine.isRunning()) {
				this.mScene.setChildScene(this.mPauseScene, false, true, true);

				this.mEngine.stop();
			} else {
				this.mScene.clearChildScene();
				this.mEngine.start();
			}
			return true;
		} else if ((pKeyCode == KeyEvent.KEYCODE_BACK)
				&& (pEvent.getAction() == KeyEvent.ACTION_DOWN)) {
			// Back while running returns to ArrowAndBow with CLEAR_TOP and NO_HISTORY; while
			// paused the key is consumed and nothing else happens.
			if (this.mEngine.isRunning()) {
				this.mEngine.stop();
				final Intent menuIntent = new Intent(this, ArrowAndBow.class);
				lavel15.this.finish();
				menuIntent
						.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(menuIntent);

			}
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);

		}
	}

	/**
	 * Returning false leaves scene touches unhandled; the archer's area callback does the work.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		return false;
	}

	/**
	 * Starts the end sequence: archer input stops, the drift and game-over sound are armed, and
	 * arrows stop scoring.
	 */
	public void preGameOver(Scene scene) {
		scene.setTouchAreaBindingEnabled(false);
		scene.unregisterTouchArea(face);
		lavel15.this.m_bEndTimer1 = true;
		lavel15.this.m_EndingSound = false;
		inCollitionEnable = false;
	}

	/**
	 * Called every frame; mFinalTouch keeps the intent from starting twice if another frame runs
	 * before finish takes effect.
	 */
	private void nextLavel() {
		for (int i = 0; i < mNumberOfEnimy; i++) {
			if (mfBeloon[i] == false) {

				return;
			}
		}
		
		if(mFinalTouch){
			mFinalTouch = false;
		
		final Intent intent = new Intent(lavel15.this,
				lavel15complete.class);
		intent.putExtra("Score", ScoreSum);
		intent.putExtra("TotalArrow", mArrowsFired);
		intent.putExtra("TotalTime", totalTimeInSec);
		startActivity(intent);
		lavel15.this.finish();
		}

	}

	/**
	 * Reached from onUpdate at drift frame 100; sends the same three extras as the completion
	 * path.
	 */
	private void gameOver() {

		final Intent intent = new Intent(lavel15.this,
				GameOverlavel15.class);
		intent.putExtra("Score", ScoreSum);
		intent.putExtra("TotalArrow", mArrowsFired);
		intent.putExtra("TotalTime", totalTimeInSec);
		startActivity(intent);
		lavel15.this.finish();
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	private static class Ball extends AnimatedSprite {
		/**
		 * Ball keeps its own next position: each frame it is placed at x, then x grows by 10, so
		 * it flies 10 px per frame right and is never removed.
		 */
		private float x;
		private float y;

		public Ball(final float pX, final float pY,
				final TiledTextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
			this.x = pX;
			this.y = pY;
		}

		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);

			this.setPosition(this.x, this.y);
			this.x += 10f;

		}
	}

	/**
	 * Enemy sprite that moves itself each frame: 6 px left and 2 px up or down, turning at y 0 and
	 * y 480.
	 */
	private static class Beloon extends AnimatedSprite {
		private float x;
		private float y;
		private boolean m_bIsUP = false;

		public Beloon(final float pX, final float pY,
				final TiledTextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
			this.x = pX;
			this.y = pY;
		}

		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);

			// The position is set before stepping, so the drawn spot lags the stored one by a
			// step.
			this.setPosition(this.x, this.y);
			this.x -= 6f;
			if (!m_bIsUP) {
				this.y -= 2f;
			} else {
				this.y += 2f;
			}

			if (this.y <= 0) {
				m_bIsUP = true;
			}

			if (this.y >= CAMERA_HEIGHT) {
				m_bIsUP = false;
			}

			// Passing x -1500 wraps it to 720; at 6 px per frame one full crossing takes 370
			// frames.
			if (this.x <= -1500) {
				this.x = 720;
			}
		}
	}

	/**
	 * Cleared by nextLavel before launching, so completion starts once.
	 */
	public boolean mFinalTouch = true;

	/**
	 * Returns min to max inclusive, e.g. -1400,-100 gives nextInt(1301) - 1400; the 2 ms sleep
	 * means the 50 calls in onLoadScene take at least 100 ms.
	 */
	public static int getRandomInt(int min, int max) {
		try {
			Thread.sleep(2);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}

		// Seeded with the current time; the sleep above keeps successive seeds apart.
		Random randomizer = new Random(System.currentTimeMillis());

		// Add plus 1 here so that your max number can be returned.
		return randomizer.nextInt(max - min + 1) + min;
	}

}
