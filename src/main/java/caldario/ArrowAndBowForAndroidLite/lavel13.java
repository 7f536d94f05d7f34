/*
 * Runs one timed level of an AndEngine archery game. An archer at the left edge is dragged up and
 * down by touch and fires arrows to the right at 30 animated enemies, which drift left and bounce
 * between the top and bottom of an 800x480 landscape camera. One scene update handler drives each
 * frame. It plays the start and end sounds once each, tests arrows against enemies and enemies
 * against the archer's shadow, refreshes the labels and checks a 19-second limit. Hitting every
 * enemy passes the score, arrows fired and elapsed time to a completion screen, while a timeout or
 * contact starts a fall animation and then a game-over screen.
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

//Game over pop-up display dead monkey then Extends game over class and run game over level display

//player move up down in same area like android taskart

public class lavel13 extends LayoutGameActivity implements
		Scene.IOnSceneTouchListener
{
	/**
	 * Sizes the enemy array and its hit-flag array, and sets the starting count of enemies left.
	 */
	private static final int mNumberOfEnimy = 30;

	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 800;
	/**
	 * The camera, the ratio resolution policy and the enemies' vertical bounce limit all use this
	 * fixed 800x480 space.
	 */
	private static final int CAMERA_HEIGHT = 480;

	// ===========================================================
	// Fields
	// ===========================================================
	private Camera mCamera;
	/**
	 * Level length in seconds, compared against the engine's total elapsed seconds; the label
	 * shows the difference and the level ends when it reaches zero or below.
	 */
	private int mTimeLeft = 19;
	/**
	 * Ring of 20 arrow slots; a new shot overwrites the reference in the slot that m_ArrowTouched
	 * points at.
	 */
	private Ball[] mArrows;

	private TiledTextureRegion mBoxFaceTextureRegion;

	private TiledTextureRegion mBoxFaceTextureShadowRegion;

	private Texture mTexture;
	private Texture mArrowTexture;
	private TiledTextureRegion mArrowTextureRegion;

	/**
	 * Ring index into mArrows. It is advanced before use, so the first shot lands in slot 1, slot
	 * 19 wraps back to 0, and the cycle repeats.
	 */
	private int m_ArrowTouched = 0;
	private int mArrowsFired = 0;
	/**
	 * Counts down by one per enemy hit and is shown on the "Enemy Left" label.
	 */
	private int mKiCount = mNumberOfEnimy;
	/**
	 * Arrow-versus-enemy tests run only after the first shot; preGameOver turns them off again.
	 */
	private boolean inCollitionEnable = false;
	private Scene mScene;

	/**
	 * Set once the level is lost, so the contact and timeout checks start preGameOver only once.
	 */
	private boolean m_bIsGameover = false;
	private Font mFont;
	private Texture mFontTexture;

	private Sound mExplosionSound;
	private Sound mExplosionSound1;
	private Sound mEndingSound;
	private Sound mStartingSound;

	/**
	 * False until the first update plays the starting sound, which then sets it true.
	 */
	private boolean m_StartingSound = false;
	/**
	 * Starts true. preGameOver sets it false, and the next update plays the ending sound once and
	 * sets it true again.
	 */
	private boolean m_EndingSound = true;
	private Texture mArcherTexture;
	private TiledTextureRegion m_ArcherTiledTextureRegion;
	private Texture mArcherTextureShadow;
	private AnimatedSprite face;
	private AnimatedSprite faceShadow;
	private Texture mPauseTexture;
	private CameraScene mPauseScene;
	private TextureRegion mPausedTextureRegion;
	private Beloon[] mBeloon;
	private Texture mAutoParallaxBackgroundTexture;
	private TextureRegion mParallaxLayerBack;
	/**
	 * Per-enemy hit flags. nextLavel treats the level as complete only when all 30 are true.
	 */
	boolean[] mfBeloon;

	/**
	 * Points for one hit, reassigned to 15 on every frame that collision tests run.
	 */
	private int Score = 0;
	/**
	 * Running total, seeded from the previous screen's "Score" extra and passed on to whichever
	 * screen follows.
	 */
	private int ScoreSum = 0;
	private int totalTimeInSec = 0;
	/**
	 * Frames since the fall animation began; game over fires when it reaches 100.
	 */
	private int mEndTimer = 0;
	private boolean m_bEndTimer = false;

	private boolean enableAds = true;
	/**
	 * Guards nextLavel so the completion screen is started only once, even though the check runs
	 * every frame.
	 */
	public boolean mFinalTouch = true;

	// ===========================================================
	// Constructors
	// ===========================================================

	public lavel13() {
		// Arrays are sized here, but the enemies themselves are built in onLoadScene once their
		// texture region exists.
		mArrows = new Ball[20];
		mBeloon = new Beloon[mNumberOfEnimy];
		mfBeloon = new boolean[mNumberOfEnimy];

	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onCreate(final Bundle pSavedInstanceState)
	{
		super.onCreate(pSavedInstanceState);


	}

	@Override
	protected void onSetContentView()
	{
		// Builds the content view in code: a full-screen FrameLayout holding the render surface,
		// with the engine as its renderer.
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

	@Override
	public Engine onLoadEngine()
	{
		// getting Extra from From Previous Screen1
		Intent recever = getIntent();
		// The score from the previous level is read here, before the engine is built; with no
		// extra, ScoreSum keeps its default of 0.
		ScoreSum = recever.getIntExtra("Score", ScoreSum);

		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// RATIO_RESOLUTION_POLICY //need for streach screen for diff sized devices
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera)
				.setNeedsSound(true);
		// Touch events run on the update thread, so the archer's touch handler and the scene
		// update handler never run at the same time over the shared counters and arrays.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources()
	{
		// Each texture has to be large enough to hold the asset placed in it at offset 0,0.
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
				mAutoParallaxBackgroundTexture, this, "Tropic-Jungle.PNG", 0, 0);

		// The monkey and archer images are each split into two tiles side by side; the arrow and
		// shadow are single tiles.
		this.mBoxFaceTextureRegion = TextureRegionFactory.createTiledFromAsset(
				this.mTexture, this, "monkey.png", 0, 0, 2, 1);
		this.m_ArcherTiledTextureRegion = TextureRegionFactory
				.createTiledFromAsset(mArcherTexture, this, "archerfinal.png",
						0, 0, 2, 1);
		this.mArrowTextureRegion = TextureRegionFactory.createTiledFromAsset(
				this.mArrowTexture, this, "arrow.png", 0, 0, 1, 1);
		this.mPausedTextureRegion = TextureRegionFactory.createFromAsset(
				this.mPauseTexture, this, "paused.png", 0, 0);
		this.mBoxFaceTextureShadowRegion = TextureRegionFactory
				.createTiledFromAsset(this.mArcherTextureShadow, this,
						"swd.PNG", 0, 0, 1, 1);

		this.mFontTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Bold red 20-pixel font used by all three labels.
		this.mFont = new Font(this.mFontTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 20, true, Color.RED);

		// sound

		SoundFactory.setAssetBasePath("mfx/");
		// Each sound loads in its own try block, so one missing asset only logs an error and does
		// not skip the rest.
		try
		{
			this.mExplosionSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "explosion.ogg");
		} catch (final IOException e)
		{
			Debug.e(e);
		}

		try
		{
			this.mEndingSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "game_over.ogg");
		} catch (final IOException e)
		{
			Debug.e(e);
		}

		try
		{
			this.mExplosionSound1 = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "monkeyDesstroy.ogg");
		} catch (final IOException e)
		{
			Debug.e(e);
		}

		try
		{
			this.mStartingSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "lavel13.ogg");
		} catch (final IOException e)
		{
			Debug.e(e);
		}

		// Textures and the font must be loaded into the managers before the scene that uses them
		// is drawn.
		this.mEngine.getTextureManager().loadTextures(this.mTexture,
				this.mArcherTexture, this.mArrowTexture,
				this.mAutoParallaxBackgroundTexture, this.mFontTexture,
				this.mPauseTexture,

				this.mArcherTextureShadow);
		this.mEngine.getFontManager().loadFont(this.mFont);

	}

	@Override
	public Scene onLoadScene()
	{
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// One-layer overlay holding the "paused" image centred on the camera: half the image size
		// is subtracted from half the camera size. Its background is disabled, so the frozen game
		// shows around it.
		this.mPauseScene = new CameraScene(1, this.mCamera);
		final int x = CAMERA_WIDTH / 2 - this.mPausedTextureRegion
				.getWidth() / 2;
		final int y = CAMERA_HEIGHT / 2 - this.mPausedTextureRegion
				.getHeight() / 2;

		final Sprite pausedSprite = new Sprite(x, y,
				this.mPausedTextureRegion);
		this.mPauseScene.getLastChild().attachChild(pausedSprite);
		this.mPauseScene.setBackgroundEnabled(false);

		// The main scene has two layers. Everything here attaches to the last one, so later
		// attachments draw above earlier ones.
		this.mScene = new Scene(2);

		/*
		 * AutoParallaxBackground(float pRed,float pGreen,float pBlue,float
		 * pAutoScrollSpeed)
		 */
		// red green blue speed
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
				0, 0, 0, 5);
		// With a parallax factor of 0.0f this layer stays still whatever the auto-scroll speed;
		// its sprite is placed so the image's bottom edge meets the screen's bottom.
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f,
				new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(),
						this.mParallaxLayerBack)));
		mScene.setBackground(autoParallaxBackground);

		this.mScene.setOnSceneTouchListener(this);

		// Capacity is fixed by the placeholder length: "Seconds elapsed: XXXXX" gives 22
		// characters, enough for "Enemy Left: 30".
		final ChangeableText enemyLeftText = new ChangeableText(20, 20, this.mFont,
				"Seconds elapsed:", "Seconds elapsed: XXXXX".length());
		final ChangeableText scoreText = new ChangeableText(530, 20,
				this.mFont, "Tolal Arrow:", "Tolal Arrow: XXXXX".length());
		final ChangeableText timeLeftText = new ChangeableText(20, 40,
				this.mFont, "Time Left:", "Time Left: XXXXX".length());

		for (int i = 0; i < mNumberOfEnimy; i++)
		{
			// Even-indexed enemies start off-screen to the left, between x = -1400 and -100. Odd
			// ones start on screen, between 200 and 800. Every y is between 0 and 400.
			if (i % 2 == 0)
			{
				mBeloon[i] = new Beloon(lavel13.getRandomInt(-1400, -100),
						lavel13.getRandomInt(0, 400),
						this.mBoxFaceTextureRegion);
			} else
			{
				mBeloon[i] = new Beloon(lavel13.getRandomInt(200, 800),
						lavel13.getRandomInt(0, 400),
						this.mBoxFaceTextureRegion);
			}
			mBeloon[i].animate(200);

		}

		// The shadow is the hit box used for enemy contact; the update handler keeps it 30 pixels
		// below the archer.
		this.faceShadow = new AnimatedSprite(0, 330,
				this.mBoxFaceTextureShadowRegion);

		this.face = new AnimatedSprite(0, 165, this.m_ArcherTiledTextureRegion)
		{

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				// Any touch on the archer shifts the texture region to x = 116, which shows the
				// drawn-bow frame; releasing restores offset 0.
				this.getTextureRegion().setTexturePosition(116, 0);
				if (pSceneTouchEvent.isActionUp())
				{

					// Stopping the sounds before playing the shot lets each shot restart from the
					// beginning of its sound.
					mStartingSound.stop();
					mExplosionSound.stop();
					mExplosionSound1.stop();

					mExplosionSound.play(); // shoting sound
					this.getTextureRegion().setTexturePosition(0, 0);
					final Scene scene = mEngine.getScene();

					// Counts every arrow fired; passed to the next screen as "TotalArrow".
					lavel13.this.mArrowsFired = 1 + lavel13.this.mArrowsFired;

					lavel13.this.m_ArrowTouched = lavel13.this.m_ArrowTouched
							+ 1;
					if (lavel13.this.m_ArrowTouched == 20)
					{
						lavel13.this.m_ArrowTouched = 0;
					}

					// The arrow spawns at the archer's position offset by 91 right and 30 down,
					// roughly at the bow.
					lavel13.this.mArrows[lavel13.this.m_ArrowTouched] = new Ball(
							this.getX() + 91,
							this.getY() + 30,
							mArrowTextureRegion);

					scene.getLastChild().attachChild(
							lavel13.this.mArrows[lavel13.this.m_ArrowTouched]);
					inCollitionEnable = true;

				} else
				{

					// Down and move events centre the archer vertically on the finger. The x
					// argument subtracts the touch x from itself, so the archer stays at x = 0.
					final float newY = pSceneTouchEvent.getY() - this
							.getHeight() / 2;
					this.setPosition(pSceneTouchEvent.getX() - pSceneTouchEvent.getX(),
							newY);

				}

				return true;
			}

		};

		this.mScene.getLastChild().attachChild(enemyLeftText);
		this.mScene.getLastChild().attachChild(scoreText);
		this.mScene.getLastChild().attachChild(timeLeftText);

		// Touch area binding keeps the archer receiving move events after the finger leaves its
		// bounds, which lets the drag continue.
		this.mScene.registerTouchArea(this.face);
		this.mScene.setTouchAreaBindingEnabled(true);

		for (int i = 0; i < mNumberOfEnimy; i++)
		{
			this.mScene.getLastChild().attachChild(mBeloon[i]);
			mfBeloon[i] = false;
		}

		this.mScene.getLastChild().attachChild(this.face);
		this.mScene.getLastChild().attachChild(this.faceShadow);
		this.mScene.registerUpdateHandler(new IUpdateHandler()
		{

			@Override
			public void reset()
			{

			}

			@Override
			public void onUpdate(final float pSecondsElapsed)
			{
				// time up and game over show
				if (lavel13.this.m_bEndTimer)
				{
					// The counter grows by one each frame and is also the step, so the fall speeds
					// up: after n frames the archer has moved n(n+1)/2 right and twice that down.
					lavel13.this.mEndTimer++;
					// archer sprite falls away
					lavel13.this.face.setPosition(lavel13.this.face.getX()
							+ lavel13.this.mEndTimer, lavel13.this.face.getY()
							+ lavel13.this.mEndTimer * 2);
				}

				// The counter keeps rising after 100, so this equality is true on only one frame.
				if (lavel13.this.mEndTimer == 100)
				{
					lavel13.this.m_bIsGameover = true;

					gameOver();
				}

				if (lavel13.this.m_EndingSound == false)
				{
					lavel13.this.mStartingSound.stop();

					lavel13.this.mExplosionSound.stop();
					lavel13.this.mExplosionSound1.stop();

					lavel13.this.mEndingSound.play();

					lavel13.this.m_EndingSound = true; // end of game

				}

				if (lavel13.this.m_StartingSound == false)
				{
					lavel13.this.mStartingSound.play();

					lavel13.this.m_StartingSound = true; // INIT of game

				}

				// Runs before this frame's arrow tests, so a final hit is detected as completion
				// on the next frame.
				lavel13.this.nextLavel();
				
				for (int i = 0; i < mNumberOfEnimy; i++)
				{
					// Contact with the shadow, not the archer sprite, loses the level.
					if (lavel13.this.mBeloon[i].collidesWith(lavel13.this.faceShadow))
					{
						if (!lavel13.this.m_bIsGameover)
						{
							lavel13.this.m_bIsGameover = true;
							final Scene scene = lavel13.this.mEngine.getScene();

							preGameOver(scene);

						}
					}
				}



				enemyLeftText
						.setText("Enemy Left: " + lavel13.this.mKiCount);
				timeLeftText
						.setText("Time Left: "
								+ (lavel13.this.mTimeLeft - lavel13.this.totalTimeInSec));
				scoreText.setText("Tolal Score: "
						+ lavel13.this.ScoreSum);
				// Updated after the label is set, so the time shown lags by one frame.
				lavel13.this.totalTimeInSec = (int) mEngine
						.getSecondsElapsedTotal();

				lavel13.this.faceShadow.setPosition(lavel13.this.face.getX(),
						lavel13.this.face.getY() + 30
				);

				// With mTimeLeft at 19, the timeout triggers once the engine has run 19 whole
				// seconds.
				if (lavel13.this.mTimeLeft - lavel13.this.totalTimeInSec <= 0
						&& lavel13.this.m_bIsGameover == false)
				{
					lavel13.this.m_bIsGameover = true;
					final Scene scene = lavel13.this.mEngine.getScene();

					preGameOver(scene);

				}

				if (lavel13.this.inCollitionEnable)
				{

					Score = 15;

					for (int i = 0; i < mNumberOfEnimy; i++)
					{

						// Slots that have not yet received an arrow are still included in this
						// loop over all 20.
						for (int j = 0; j < 20; j++)
						{

							// A hit removes the enemy from the scene. It also moves the enemy to
							// 10000,10000, because a detached sprite no longer updates and would
							// otherwise keep colliding at its last spot; this also stops other
							// arrows from counting the same enemy again this frame.
							if (lavel13.this.mBeloon[i]
									.collidesWith(lavel13.this.mArrows[j])
									&& lavel13.this.mArrows[j]
											.collidesWith(lavel13.this.mBeloon[i]))
							{

								final Scene scene = lavel13.this.mEngine.getScene();
								scene.getLastChild().detachChild(
										lavel13.this.mBeloon[i]);

								lavel13.this.mBeloon[i]
										.setPosition(10000, 10000);

								lavel13.this.mExplosionSound.stop();
								lavel13.this.mExplosionSound1.stop();
								lavel13.this.mExplosionSound1.play();
								lavel13.this.mfBeloon[i] = true;

								lavel13.this.mKiCount = lavel13.this.mKiCount - 1;
								lavel13.this.ScoreSum = lavel13.this.ScoreSum
										+ lavel13.this.Score;
							}
						}
					}
				}
			}
		});

		return this.mScene;
	}

	@Override
	public void onLoadComplete()
	{

	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent)
	{
		boolean isHandled = true;
		if ((pKeyCode == KeyEvent.KEYCODE_MENU)
				&& (pEvent.getAction() == KeyEvent.ACTION_DOWN))
		{
			// Menu toggles pause. Pausing shows the overlay as a modal child scene and stops the
			// engine, and the next press removes it and restarts.
			if (this.mEngine.isRunning())
			{
				this.mScene.setChildScene(this.mPauseScene, false, true, true);
				this.mEngine.stop();
			} else
			{
				this.mScene.clearChildScene();
				this.mEngine.start();
			}
		}

		else if ((pKeyCode == KeyEvent.KEYCODE_BACK)
				&& (pEvent.getAction() == KeyEvent.ACTION_DOWN))
		{

			// Back returns to the ArrowAndBow screen only while the engine runs; while paused, the
			// key is consumed and does nothing.
			if (this.mEngine.isRunning())
			{

				this.mEngine.stop();

				final Intent menuIntent = new Intent(this, ArrowAndBow.class);
				finish();
				// The flags clear activities above the menu and keep it out of the back stack.
				menuIntent
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(menuIntent);
			}

		} else
		{
			isHandled = super.onKeyDown(pKeyCode, pEvent);
		}

		return isHandled;
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================
	private static class Beloon extends AnimatedSprite
	{
		/**
		 * Position is kept in these fields and applied at the start of each update, so the sprite
		 * shows the previous frame's values.
		 */
		private float currentX, currentY;
		private boolean m_bIsUP = false;

		public Beloon(final float pX, final float pY,
				final TiledTextureRegion pTextureRegion)
		{
			super(pX, pY, pTextureRegion);
			this.currentX = pX;
			this.currentY = pY;
		}

		@Override
		protected void onManagedUpdate(final float pSecondsElapsed)
		{
			super.onManagedUpdate(pSecondsElapsed);
			this.setPosition(this.currentX, this.currentY);

			// Motion is fixed per frame and ignores pSecondsElapsed: 6 pixels left and 2 up or
			// down per frame, so speed depends on frame rate.
			this.currentX -= 6f;
			if (this.m_bIsUP == false)
			{
				this.currentY -= 2f;
			} else
			{
				this.currentY += 2f;
			}
			// bounce between the top and bottom of the screen
			if (this.currentY <= 0)
			{
				this.m_bIsUP = true;
			}
			if (this.currentY >= CAMERA_HEIGHT)
			{
				this.m_bIsUP = false;
			}

			// Off the left edge past -1500, the enemy wraps to x = 720. For example, one starting
			// at -100 wraps after 234 frames (-100 - 6*234 = -1504).
			if (this.currentX <= -1500)
			{
				this.currentX = 720;

			}

		}
	}

	// arrow
	private static class Ball extends AnimatedSprite
	{
		/**
		 * Arrows fly straight right at 10 pixels per frame and are never removed here.
		 */
		private float currentX, currentY;

		public Ball(final float pX, final float pY,
				final TiledTextureRegion pTextureRegion)
		{
			super(pX, pY, pTextureRegion);
			this.currentX = pX;
			this.currentY = pY;
		}

		@Override
		protected void onManagedUpdate(final float pSecondsElapsed)
		{
			super.onManagedUpdate(pSecondsElapsed);
			this.setPosition(this.currentX, this.currentY);

			this.currentX += 10f;

		}
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent)
	{
		// Scene-level touches are not handled; archer input comes only through its touch area.
		return false;
	}

	// ===========================================================
	// Methods
	// ===========================================================
	public void preGameOver(final Scene scene)
	{
		// Stops archer input, starts the fall animation and schedules the ending sound. It also
		// turns off arrow collisions, so no score is gained after the level is lost.
		scene.setTouchAreaBindingEnabled(false);
		scene.unregisterTouchArea(face);
		this.m_bEndTimer = true;
		this.m_EndingSound = false;
		this.inCollitionEnable = false;

	}

	private void nextLavel()
	{
		// Returns at the first enemy not yet hit; only when all 30 are flagged does it fall
		// through.
		for (int i = 0; i < mNumberOfEnimy; i++)
		{
			if (!mfBeloon[i])
			{
				return;
			}
		}
		// only start the next screen once
		if(mFinalTouch)
		{
			// if come here that means complete
			mFinalTouch=false;
			// The completion screen receives the running score, arrows fired and whole seconds
			// elapsed, and this activity then finishes.
			final Intent intent = new Intent(this,
					lavel13complete.class);
			// need to set Extra for Next Screen
			intent.putExtra("Score", ScoreSum);
			intent.putExtra("TotalArrow", mArrowsFired);
			intent.putExtra("TotalTime", totalTimeInSec);
			startActivity(intent);
			finish();
		}
		

	}

	private void gameOver()
	{
		// Passes the same three extras as the completion path, so the next screen gets the same
		// data either way.
		final Intent intent = new Intent(this,
				GameOverlavel13.class);
		// need to set Extra for Next Screen
		intent.putExtra("Score", ScoreSum);
		intent.putExtra("TotalArrow", mArrowsFired);
		intent.putExtra("TotalTime", totalTimeInSec);
		startActivity(intent);

		finish();

	}

	public static int getRandomInt(int min, int max)
	{
		try
		{
			// Each call seeds a new Random from the clock. Sleeping 2 ms keeps back-to-back calls
			// from reusing the same millisecond seed and producing identical values.
			Thread.sleep(2);

		} catch (InterruptedException ex)
		{
			ex.printStackTrace();
		}
		Random randomizer;
		randomizer = new Random(System.currentTimeMillis());

		// nextInt is normally exclusive of the top value,
		// so add 1 to make it inclusive
		return randomizer.nextInt((max - min) + 1) + min;
	}

	@Override
	protected int getLayoutID()
	{
		// Returns 0 because onSetContentView builds the layout in code rather than from a layout
		// resource.
		return 0;
	}

	@Override
	protected int getRenderSurfaceViewID()
	{
		return 0;
	}

}
