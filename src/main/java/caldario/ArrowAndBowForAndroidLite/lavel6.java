/*
 * Runs one level of an archery game on AndEngine, where an archer on the left edge fires arrows
 * rightward at twelve balloons that fall and wrap around. The load callbacks build the engine,
 * then the textures, fonts and sounds, then the scene. After that, a per-frame update handler and
 * the archer's touch handler share the counters and flags in this activity. Touch events are
 * delivered on the update thread, so both handlers read and write those fields in sequence. The
 * level ends in one of two ways: clearing every balloon starts lavel6complete, and running out of
 * arrows plays an ending animation before starting GameOverlavel6. Both carry Score, TotalArrow
 * and TotalTime extras.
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

/**
 * Activity for the level, and also the scene's touch listener; its handler returns false, so
 * scene-level touches are left unconsumed.
 */
public class lavel6 extends LayoutGameActivity implements
		Scene.IOnSceneTouchListener {

	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;
	// ===========================================================
	// Fields
	// ===========================================================
	private int mArrowLeft = 9;

	/**
	 * Sets both the balloon count and the size of the balloon, hit-flag and butterfly arrays,
	 * which all share the same index.
	 */
	private static final int mNumberOfEnimy = 12;
	private Camera mCamera;

	// --------------Texture--------------------//
	private Texture mTexture;
	private TiledTextureRegion mBoxFaceTextureRegion;

	private Texture mArcherTexture;
	private TiledTextureRegion m_ArcherTiledTextureRegion;

	private Texture mArrowTexture;
	private TiledTextureRegion mArrowTextureRegion;

	private Texture mPauseTexture;
	private TextureRegion mPausedTextureRegion;

	private Texture mAutoParallaxBackgroundTexture;
	private TextureRegion mParallaxLayerBack;

	private Texture mButterflyTexture;
	private TiledTextureRegion m_ButterflyTiledTextureRegion;

	/**
	 * Ring buffer of twenty arrow sprites; a new shot overwrites the oldest slot, and the
	 * collision loop scans all twenty slots.
	 */
	private Ball[] mArrows = new Ball[20];
	private AnimatedSprite face;

	/**
	 * Slot index of the latest arrow. It is incremented before use, so the first shot fills slot
	 * 1, and the 20th shot wraps to slot 0.
	 */
	private int m_ArrowTouched = 0;
	private int mArrowsFired = 0;
	/**
	 * Balloons still standing; each hit decrements it, and reaching zero finishes the level.
	 */
	private int mKiCount = mNumberOfEnimy;

	private Scene mScene;
	private CameraScene mPauseScene;

	/**
	 * Set by the first shot and cleared by preGameOver; collision checks run only while it is
	 * true.
	 */
	private boolean inCollitionEnable = false;
	/**
	 * Set by whichever end path fires first, so the next-level and pre-game-over branches each run
	 * at most once.
	 */
	private boolean m_bIsGameover = false;

	private Sound mExplosionSound;
	/**
	 * False until the update handler plays the intro sound on the first frame.
	 */
	private boolean m_StartingSound = false;

	private Sound mEndingSound;
	/**
	 * Cleared by preGameOver to request the game-over sound; the next frame plays it and sets the
	 * flag back to true.
	 */
	private boolean m_EndingSound = true;

	private Sound mExplosionSound1;

	private Sound mStartingSound;

	private Beloon[] mBeloon = new Beloon[mNumberOfEnimy];
	/**
	 * Marks which balloons have been hit, indexed like mBeloon.
	 */
	boolean[] mfBeloon = new boolean[mNumberOfEnimy];
	private Butterfly[] mButterfly = new Butterfly[mNumberOfEnimy];
	/**
	 * Frames counted since arrows dropped to one or fewer; at 200 frames the ending sequence
	 * starts.
	 */
	private int mEndTimer = 0;
	private boolean m_bEndTimer = false;
	private int Score = 0;
	private int ScoreSum = 0;
	private int totalTimeInSec = 0;
	/**
	 * Frames of the ending animation; when it reaches exactly 100, gameOver runs.
	 */
	private int mEndTimer1 = 0;
	private boolean m_bEndTimer1 = false;
	private boolean enableAds = true;
	private Font mFont;
	private Texture mFontTexture;
    
    /**
     * Lets nextLavel launch the completion screen only once, even if it is called again.
     */
    public boolean mFinalTouch = true;

	@Override
	protected int getLayoutID() {
		// The overridden onSetContentView builds its views in code and never reads these IDs.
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
        // Builds the view hierarchy in code: a full-screen FrameLayout holding the render surface,
        // laid out by the engine's ratio policy.
        final FrameLayout frameLayout = new FrameLayout(this);

        final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

        this.mRenderSurfaceView = new RenderSurfaceView(this);
        this.mRenderSurfaceView.setRenderer(this.mEngine);

        final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
        frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);

        this.setContentView(frameLayout, frameLayoutLayoutParams);
    }

	public Engine onLoadEngine() {
		
		Intent recever = getIntent();
		// The running total comes from the previous screen's "Score" extra; if it is absent, the
		// current value of 0 is kept.
		ScoreSum = recever.getIntExtra("Score", ScoreSum);
		
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera)
				.setNeedsSound(true);
		// Delivers touch events on the update thread, so the archer's touch handler never runs at
		// the same time as onUpdate.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	public void onLoadResources() {
		// Each texture must be large enough to hold the asset later placed at 0,0 inside it; all
		// of them are uploaded together at the end of this method.
		mPauseTexture = new Texture(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mTexture = new Texture(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mArcherTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mArrowTexture = new Texture(128, 16,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mAutoParallaxBackgroundTexture = new Texture(1024, 1024,
				TextureOptions.DEFAULT);
		mButterflyTexture = new Texture(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Asset names below are relative to this folder.
		TextureRegionFactory.setAssetBasePath("gfx/");

		mParallaxLayerBack = TextureRegionFactory.createFromAsset(
				mAutoParallaxBackgroundTexture, this, "Sky1.PNG", 0, 0);
		m_ButterflyTiledTextureRegion = TextureRegionFactory
				.createTiledFromAsset(mButterflyTexture, this,
						"butterfly.png", 0, 0, 1, 1);
		mBoxFaceTextureRegion = TextureRegionFactory.createTiledFromAsset(
				mTexture, this, "baloon.PNG", 0, 0, 1, 1);
		m_ArcherTiledTextureRegion = TextureRegionFactory
				.createTiledFromAsset(mArcherTexture, this,
						"archerfinal.png", 0, 0, 2, 1);
		mArrowTextureRegion = TextureRegionFactory.createTiledFromAsset(
				mArrowTexture, this, "arrow.png", 0, 0, 1, 1);
		mPausedTextureRegion = TextureRegionFactory.createFromAsset(
				mPauseTexture, this, "paused.png", 0, 0);

		this.mFontTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// 20-pixel bold black anti-aliased font used by all three HUD texts; its texture is loaded
		// with the others below.
		this.mFont = new Font(this.mFontTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 20, true, Color.BLACK);

		// -------------Sound Effect-----------------//
		SoundFactory.setAssetBasePath("mfx/");
		// Each sound loads separately, so one failure is logged and the remaining sounds still
		// load.
		try {
			this.mExplosionSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "explosion.ogg");
		} catch (IOException e) {
			Debug.e(e);
		}
		try {
			this.mEndingSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "game_over.ogg");
		} catch (IOException e) {
			Debug.e(e);
		}
		// Sound for a hit balloon..................................//

		try {
			this.mExplosionSound1 = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "Thanks.ogg");
		} catch (IOException e) {
			Debug.e(e);
		}
		// Starting Sound..........................................//
		try {
			this.mStartingSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "lavel6.ogg");
		} catch (IOException e) {
			Debug.e(e);
		}

		// Uploads to the GPU happen only here, after every region has been placed in its texture.
		this.mEngine.getTextureManager().loadTextures(this.mTexture,
				this.mArcherTexture, this.mArrowTexture,
				this.mAutoParallaxBackgroundTexture, this.mFontTexture,
				this.mPauseTexture, this.mButterflyTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
	}

	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// Pause//
		this.mPauseScene = new CameraScene(1, this.mCamera);
		// Centres the pause image on the 800x480 camera: x = 400 minus half the image width, and y
		// = 240 minus half the image height.
		final int pausedX = (int) (CAMERA_WIDTH * 0.5f)
				- (this.mPausedTextureRegion.getWidth() / 2);
		final int pausedY = (int) (CAMERA_HEIGHT * 0.5f)
				- (this.mPausedTextureRegion.getHeight() / 2);
		final Sprite pausedSprite = new Sprite(pausedX, pausedY,
				this.mPausedTextureRegion);
		this.mPauseScene.getLastChild().attachChild(pausedSprite);
		this.mPauseScene.setBackgroundEnabled(false);

		// Scene............................................//
		this.mScene = new Scene(2);

		// Black clear colour with a change rate of 5. Because the sky layer's parallax factor is
		// 0.0, its offset stays at zero and the sky never scrolls.
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
				0, 0, 0, 5);
		autoParallaxBackground
				.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(
						0.0f,
						new Sprite(0, CAMERA_HEIGHT
								- this.mParallaxLayerBack.getHeight(),
								this.mParallaxLayerBack)));

		this.mScene.setBackground(autoParallaxBackground);

		this.mScene.setOnSceneTouchListener(this);

		// Creating GamePlay Text//
		final ChangeableText enemyLeftText = new ChangeableText(20, 20,
				this.mFont, "Seconds elapsed:", "Seconds elapsed: XXXXX"
						.length());
		// Each text's capacity is the length of its sample string, for example 18 characters for
		// "Tolal Arrow: XXXXX". The score label "Tolal Score: " uses 13 of those, leaving room for
		// 5 digits.
		final ChangeableText scoreText = new ChangeableText(530, 20,
				this.mFont, "Tolal Arrow:", "Tolal Arrow: XXXXX".length());
		final ChangeableText arrowLeftText = new ChangeableText(20, 40,
				this.mFont, "Time Left:", "Time Left: XXXXX".length());

		// ------------Creation of enimies beloon------------------//
		for (int i = 0; i < mNumberOfEnimy; i++) {
			// Balloons are spaced 50 px apart in x and 80 px in y. Balloon 0 starts at (100,100)
			// and balloon 11 at (650,980), which is past the wrap line, so balloon 11 reappears at
			// the top after one frame.
			mBeloon[i] = new Beloon((i * 50) + 100, (i * 80) + 100,
					mBoxFaceTextureRegion);
		}

		// ---------Constructor of face------------------------//

		this.face = new AnimatedSprite(0, 330,
				this.m_ArcherTiledTextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Any touch shifts the archer region's texture position; releasing the finger
				// restores it to 0,0.
				this.getTextureRegion().setTexturePosition(116, 0);
				if (pSceneTouchEvent.isActionUp()) {
					
					// Sound Effect........................................................//
					mStartingSound.stop();
					mExplosionSound.stop();
					mExplosionSound1.stop();
					mExplosionSound.play();
					this.getTextureRegion().setTexturePosition(0, 0);
					
					final Scene scene = lavel6.this.mEngine.getScene();

					// mArrowsFired counts every shot and is passed on as "TotalArrow". mArrowLeft
					// counts down toward the end conditions.
					mArrowsFired = mArrowsFired + 1;
					mArrowLeft = mArrowLeft - 1;
					// Advances the ring slot before the new arrow is stored, wrapping from 20 to
					// 0.
					m_ArrowTouched++;
					if (m_ArrowTouched == 20) {
						m_ArrowTouched = 0;
					}

					// The arrow spawns 91 px right of and 30 px below the archer's top-left
					// corner, on the scene's top layer.
					lavel6.this.mArrows[m_ArrowTouched] = new Ball(
							this.getX() + 91, this.getY() + 30,
							lavel6.this.mArrowTextureRegion);
					scene.getLastChild()
							.attachChild(lavel6.this.mArrows[m_ArrowTouched]);

					// Arms collision checks only once an arrow exists.
					inCollitionEnable = true;
				} else {
					// The x term cancels to 0, so the archer stays on the left edge while its
					// vertical centre follows the finger.
					this.setPosition(
							pSceneTouchEvent.getX()
									- pSceneTouchEvent.getX(),
							pSceneTouchEvent.getY() - this.getHeight() / 2);
				}
				return true;
			}
		};

		// Attaching all text to Scene.................................................//
		this.mScene.getLastChild().attachChild(enemyLeftText);
		this.mScene.getLastChild().attachChild(scoreText);
		this.mScene.getLastChild().attachChild(arrowLeftText);

		this.mScene.registerTouchArea(face);
		this.mScene.setTouchAreaBindingEnabled(true);

		// attaching all enimy to Main Scene........................................//
		for (int i = 0; i < mNumberOfEnimy; i++) {
			this.mScene.getLastChild().attachChild(mBeloon[i]);
			mfBeloon[i] = false;
		}

		this.mScene.getLastChild().attachChild(this.face);

		this.mScene.registerUpdateHandler(new IUpdateHandler() {

			public void reset() {

			}

			public void onUpdate(float pSecondsElapsed) {

				// Ending animation: each frame moves the archer by the frame count to the right
				// and twice that downward, so it accelerates off screen.
				if (m_bEndTimer1) {
					mEndTimer1++;
					lavel6.this.face.setPosition(
							lavel6.this.face.getX() + mEndTimer1,
							lavel6.this.face.getY() + (mEndTimer1 * 2));
				}
				// Checking for exact equality makes gameOver run once, since the counter keeps
				// increasing past 100.
				if (mEndTimer1 == 100) {
					m_bIsGameover = true;
					gameOver();
				}
				// Stops every other sound so the game-over sound plays alone.
				if (!m_EndingSound) {
					mStartingSound.stop();
					mExplosionSound.stop();
					mExplosionSound1.stop();
					mEndingSound.play();
					m_EndingSound = true;
				}
				// With one arrow left, a 200-frame countdown starts. This gives the last arrow
				// time to land before the level ends.
				if (mArrowLeft <= 1) {
					m_bEndTimer = true;
				}
				if (m_bEndTimer) {
					mEndTimer++;
				}
				// Whichever comes first, this countdown or the zero-arrows check below, calls
				// preGameOver; m_bIsGameover blocks the other.
				if (mEndTimer >= 200) {
					if (!m_bIsGameover) {
						m_bIsGameover = true;
						final Scene scene = lavel6.this.mEngine.getScene();
						preGameOver(scene);

					}
				}
				// Call for starting Sound...................//
				if (!m_StartingSound) {
					mStartingSound.play();
					m_StartingSound = true;
				}

				// Clearing the level is checked before the zero-arrow check, so a last arrow that
				// pops the last balloon leads to completion, not to game over.
				if (mKiCount <= 0) {
					if (!m_bIsGameover) {
						m_bIsGameover = true;
						nextLavel();
					}
				}
				if (mKiCount > 0) {
					enemyLeftText.setText("Beloon Left: " + mKiCount);

				} else {
					enemyLeftText.setText("Beloon Left: 0");
				}

				scoreText.setText("Tolal Score: " + ScoreSum);
				// Shows one less than the internal count. mArrowLeft starts at 9, so the display
				// starts at 8, and the ending countdown begins when it shows 0.
				arrowLeftText.setText("Arrow Left: " + (mArrowLeft - 1));
				totalTimeInSec = (int) lavel6.this.mEngine
						.getSecondsElapsedTotal();
				// With no arrows left, the ending starts at once, without waiting for the
				// countdown.
				if (mArrowLeft <= 0) {
					if (!m_bIsGameover) {
						m_bIsGameover = true;
						final Scene scene = lavel6.this.mEngine.getScene();
						preGameOver(scene);

					}

				}

				// Every balloon is tested against all twenty arrow slots, and each hit adds the
				// fixed 10 points to the total.
				if (inCollitionEnable) {

					Score = 10;
					for (int i = 0; i < mNumberOfEnimy; i++) {
						for (int j = 0; j < 20; j++) {
							// A hit needs the collision to hold in both directions.
							if (mBeloon[i].collidesWith(mArrows[j])
									&& mArrows[j].collidesWith(mBeloon[i])) {
								final Scene scene = lavel6.this.mEngine.getScene();
								scene.getLastChild().detachChild(mBeloon[i]);
								final float x1 = mBeloon[i].getX();
								final float y1 = mBeloon[i].getY();
								mButterfly[i] = new Butterfly(x1, y1,
										lavel6.this.m_ButterflyTiledTextureRegion);
								scene.getLastChild().attachChild(
										mButterfly[i]);
								// Moves the detached balloon far off screen, so its stored
								// position can no longer overlap any arrow and the same balloon is
								// not counted twice. Its butterfly starts from the spot where the
								// balloon was hit.
								mBeloon[i].setPosition(10000, 10000);
								mExplosionSound.stop();
								mExplosionSound1.stop();
								mExplosionSound1.play();
								mfBeloon[i] = true;
								mKiCount = mKiCount - 1;
								ScoreSum = ScoreSum + Score;
							}
						}
					}

				}
			}

		});

		return this.mScene;
	}

	public void onLoadComplete() {
		
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {

		boolean isHandled = true;
		// MENU toggles pause: it overlays the pause scene and stops the engine, or removes the
		// overlay and restarts the engine.
		if ((pKeyCode == KeyEvent.KEYCODE_MENU)
				&& (pEvent.getAction() == KeyEvent.ACTION_DOWN)) {
			if (this.mEngine.isRunning()) {
				this.mScene.setChildScene(this.mPauseScene, false, true, true);
				this.mEngine.stop();
			} else {
				this.mScene.clearChildScene();
				this.mEngine.start();
			}
		} else if (pKeyCode == KeyEvent.KEYCODE_BACK
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			// BACK only acts while the engine runs. While paused it is consumed (isHandled stays true)
			// and does nothing.
			if (mEngine.isRunning()) {
				this.mEngine.stop();

				// Returns to the main menu. CLEAR_TOP removes activities above it, and NO_HISTORY
				// keeps the menu out of the back stack once it is left.
				Intent menuIntent = new Intent(this, ArrowAndBow.class);
				finish();
				menuIntent
						.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(menuIntent);

			}
		} else {
			isHandled = super.onKeyDown(pKeyCode, pEvent);
		}
		return isHandled;
	}

	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {

		// Scene-level touches are ignored; shooting and aiming go only through the archer's touch
		// area.
		return false;
	}

	// ===========================================================
	// Methods
	// ===========================================================
	public void preGameOver(final Scene scene) {
		// Disabling touch-area binding drops the drag under way, and unregistering the archer stops
		// further shots during the ending sequence.
		scene.setTouchAreaBindingEnabled(false);
		scene.unregisterTouchArea(face);
		m_bEndTimer1 = true;
		m_EndingSound = false;
		inCollitionEnable = false;

	}
    
    /**
     * Builds the completion intent with score, shots fired and whole seconds elapsed, then closes
     * this level so Back does not return to it.
     */
    private void nextLavel(){
    	if (mFinalTouch) {
    		mFinalTouch = false;
		Intent intent = new Intent(this, lavel6complete.class);
		intent.putExtra("Score", ScoreSum);
		intent.putExtra("TotalArrow", mArrowsFired);
		intent.putExtra("TotalTime", totalTimeInSec);
		startActivity(intent);
		finish();
    	}
	}
	/**
	 * Same extras as nextLavel, but it opens the game-over screen; its single call is guarded by
	 * the exact frame-100 check.
	 */
	private void gameOver(){
		Intent intent = new Intent(this, GameOverlavel6.class);
		intent.putExtra("Score", ScoreSum);
		intent.putExtra("TotalArrow", mArrowsFired);
		intent.putExtra("TotalTime", totalTimeInSec);
		startActivity(intent);
		finish();
	}

	/**
	 * Arrow sprite that flies right at 10 px per frame along the row where it spawned.
	 */
	private static class Ball extends AnimatedSprite {
		// ===========================================================
		// Fields
		// ===========================================================

		private float posX;
		private float posY;

		// ===========================================================
		// Constructors
		// ===========================================================

		public Ball(final float pX, final float pY,
				final TiledTextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
			this.posX = pX;
			this.posY = pY;
		}

		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			// The stored position is applied before it is advanced, so on its first frame the
			// arrow is still at its spawn point.
			this.setPosition(this.posX, this.posY);
			this.posX = this.posX + 10;

		}

	}

	/**
	 * Balloon sprite that falls 2 px per frame and wraps back to the top.
	 */
	private static class Beloon extends AnimatedSprite {
		// ===========================================================
		// Fields
		// ===========================================================

		private float posX;
		private float posY;

		// ===========================================================
		// Constructors
		// ===========================================================

		public Beloon(final float pX, final float pY,
				final TiledTextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
			this.posX = pX;
			this.posY = pY;
		}

		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			this.setPosition(this.posX, this.posY);
			this.posY = this.posY + 2;
			// A balloon at y 898 moves to 900 and is reset to 0, so it reappears at the top on the
			// next frame.
			if (this.posY >= 900) {
				this.posY = 0;
			}
		}
	}

	/**
	 * Sprite that replaces a popped balloon and drifts up and left, 2 px left and 3 px up per
	 * frame, until it leaves the screen.
	 */
	private static class Butterfly extends AnimatedSprite {
		// ===========================================================
		// Fields
		// ===========================================================

		private float posX;
		private float posY;

		// ===========================================================
		// Constructors
		// ===========================================================

		public Butterfly(final float pX, final float pY,
				final TiledTextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
			this.posX = pX;
			this.posY = pY;
		}

		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			this.setPosition(this.posX, this.posY);
			this.posX = this.posX - 2;
			this.posY = this.posY - 3;

		}

	}
}
