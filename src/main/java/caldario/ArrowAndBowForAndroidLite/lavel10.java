/*
 * Runs one level of an AndEngine archery game as an Android activity: the player drags an archer
 * up and down the left edge and releases to fire arrows at 25 ghosts that drift across the screen.
 * The engine is configured in onLoadEngine, loads assets in onLoadResources, and builds the scene
 * and a per-frame update handler in onLoadScene. The handler drives sounds, HUD text,
 * arrow-to-ghost hits and the score, and ends the level in one of two ways. It starts the
 * completion screen once every ghost is flagged destroyed, or plays a 100-frame fall-off animation
 * and then opens the game-over screen after a ghost touches the archer's shadow. The running score
 * arrives in the "Score" extra and is passed on with arrow and time totals.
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

public class lavel10  extends LayoutGameActivity implements Scene.IOnSceneTouchListener {
	// ===========================================================
	// Constants
	// ===========================================================
	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;
	/**
	 * Count of ghosts; it sizes both ghost arrays and is the starting value of the enemies-left
	 * counter.
	 */
	private static final int mNumberOfEnimy = 25;

	// ===========================================================
	// Fields
	// ===========================================================

	private Camera mCamera;
	private TiledTextureRegion m_ArcherTiledTextureRegion;
	private Texture mTexture;
	private Texture mArcherTexture;
	private TiledTextureRegion mArrowTextureRegion;

	private Texture mArrowTexture;
	private Texture mArcherTextureShadow;
	private Texture mAutoParallaxBackgroundTexture;
	private TextureRegion mParallaxLayerBack;
	private Sound mExplosionSound;
	private Sound mExplosionSound1;
	private TiledTextureRegion mBoxFaceTextureRegion;
	private TiledTextureRegion mBoxFaceTextureShadowRegion;
	private Scene mScene;
	private AnimatedSprite face;
	private AnimatedSprite faceShadow;
	/**
	 * Ring buffer of up to 20 live arrows; slots stay null until an arrow is fired into them.
	 */
	private Ball[] mArrows = new Ball[20];
	/**
	 * Ring index of the most recent arrow; it is advanced before each shot, so the first arrow
	 * lands in slot 1 and slot 0 is filled only after wrapping.
	 */
	private int m_ArrowTouched = 0;
	private Texture mPauseTexture;
	private Sound mStartingSound;
	private Sound mEndingSound;
	private TextureRegion mPausedTextureRegion;
	private CameraScene mPauseScene;
	private Texture mFontTexture;
	private Font mFont;
	private int mArrowsFired = 0;
	private int mKiCount = mNumberOfEnimy;
	/**
	 * Stays false until the first arrow is fired, so the hit scan in the update handler is skipped
	 * while the arrow array is still empty.
	 */
	private boolean inCollitionEnable = false;
	private boolean m_bIsGameover = false;
	/**
	 * False means the level music has not started yet; the first update plays it once and sets
	 * this true.
	 */
	private boolean m_StartingSound = false;
	/**
	 * True means no game-over jingle is pending; preGameOver clears it and the next update plays
	 * the sound once.
	 */
	private boolean m_EndingSound = true;
	private Beloon[] mBeloon = new Beloon[mNumberOfEnimy];
	/**
	 * Per-ghost destroyed flags; nextLavel finishes the level only when every entry is true.
	 */
	boolean[] mfBeloon = new boolean[mNumberOfEnimy];
	private boolean enableAds = true;
	private int Score = 0;
	private int ScoreSum =0;
	private int totalTimeInSec = 0;
	private int mEndTimer = 0;
	/**
	 * Set by preGameOver; while true each frame advances mEndTimer and slides the archer away, and
	 * game over fires when the counter hits 100.
	 */
	private boolean m_bEndTimer = false;
	/**
	 * Guards nextLavel so the completion activity is started only once even if later frames still
	 * find every ghost destroyed.
	 */
	public boolean mFinalTouch = true;
	


	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		
	}

	@Override
	protected int getLayoutID() {
		return 0;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return 0;
	}


	/**
	 * Builds the layout in code: a full-screen FrameLayout that holds only the engine's render
	 * surface, sized by the base class's surface layout params.
	 */
	@Override
	protected void onSetContentView() {
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine);

		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				(ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());

		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
	
		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}
	@Override
	public Engine onLoadEngine() {
		Intent recever = getIntent();
		// Carries over the total score from the previous level; with no "Score" extra the field
		// keeps its initial 0.
		ScoreSum = recever.getIntExtra("Score", ScoreSum);
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true,EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setNeedsSound(true);
		// Delivers touch events on the engine's update thread, the same thread that runs the
		// scene's update handler, so both can share these fields without locking.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}



	@Override
	public void onLoadResources() {
		this.mPauseTexture = new Texture(256, 128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture = new Texture(256, 128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mArcherTexture = new Texture(256, 256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mArcherTextureShadow = new Texture(256, 256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mArrowTexture = new Texture(128, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024,TextureOptions.DEFAULT);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(
				this.mAutoParallaxBackgroundTexture, this, "sky2.PNG", 0, 0);
		this.mBoxFaceTextureRegion = TextureRegionFactory.createTiledFromAsset(
				this.mTexture, this, "ghost.png", 0, 0, 2, 1);
		this.m_ArcherTiledTextureRegion = TextureRegionFactory
				.createTiledFromAsset(this.mArcherTexture, this,
						"archerfinal.png", 0, 0, 2, 1);
		this.mArrowTextureRegion = TextureRegionFactory.createTiledFromAsset(
				this.mArrowTexture, this, "arrow.png", 0, 0, 1, 1);
		
		this.mBoxFaceTextureShadowRegion = TextureRegionFactory.createTiledFromAsset(this.mArcherTextureShadow, this, "swd.PNG", 0, 0, 1, 1);
	
		this.mPausedTextureRegion = TextureRegionFactory.createFromAsset(	this.mPauseTexture, this, "paused.png", 0, 0);
	
		this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 20, true, Color.BLACK);
		SoundFactory.setAssetBasePath("mfx/");

		try {
			this.mExplosionSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "explosion.ogg");
		} catch (IOException e) {
			Debug.e(e);
		}
		try {
			this.mEndingSound = SoundFactory.createSoundFromAsset( this.mEngine.getSoundManager(), this, "game_over.ogg");
		} catch (IOException e) {
			Debug.e(e);
		}
		try {
			this.mExplosionSound1 = SoundFactory.createSoundFromAsset( this.mEngine.getSoundManager(),	this, "ghostDestroy.ogg");
		} catch (IOException e) {
			Debug.e(e);
		}
		try {
			this.mStartingSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "lavel10.ogg");
		} catch (IOException e) {
			Debug.e(e);
		}

		this.mEngine.getTextureManager().loadTextures(this.mTexture,this.mArcherTexture,this.mArrowTexture,this.mAutoParallaxBackgroundTexture, this.mFontTexture, this.mPauseTexture,this.mArcherTextureShadow);
		this.mEngine.getFontManager().loadFont(this.mFont);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		
		this.mPauseScene = new CameraScene(1, this.mCamera);
		// Centres the pause image: half the camera width minus half the image width, e.g. 400 -
		// 128 for a 256-wide region gives x = 272.
		final int x = (CAMERA_WIDTH >> 1) -(this.mPausedTextureRegion.getWidth() >> 1);
		final int y = (CAMERA_HEIGHT >> 1) -(this.mPausedTextureRegion.getHeight() >> 1);
		final Sprite pausedSprite = new Sprite(x, y,this.mPausedTextureRegion);
		this.mPauseScene.getLastChild().attachChild(pausedSprite);
		this.mPauseScene.setBackgroundEnabled(false);
		// Two layers; getLastChild() returns the top one, which holds the HUD, ghosts, archer and
		// arrows.
		this.mScene = new Scene(2);
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
				0, 0, 0, 5);
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f,new Sprite(0, CAMERA_HEIGHT- this.mParallaxLayerBack.getHeight(),this.mParallaxLayerBack)));
		this.mScene.setBackground(autoParallaxBackground);
		this.mScene.setOnSceneTouchListener(this);
		
		final ChangeableText enemyLeftText = new ChangeableText(20, 20, this.mFont, "Seconds elapsed:", "Seconds elapsed: XXXXX".length());
		final ChangeableText scoreText = new ChangeableText(530, 20, this.mFont, "Tolal Arrow:", "Tolal Arrow: XXXXX".length());
			// Even-indexed ghosts spawn between -1400 and -100, off to the left, and reach the
			// screen only after wrapping in Beloon; odd ones spawn between 300 and 800. All spawn
			// at a y from 0 to 400.
			for (int i = 0; i < mNumberOfEnimy; i++) {
				// even enemies start off-screen to the left, odd ones on the right half
				if(i%2==0){
				mBeloon[i] = new Beloon( getRandomInt( -1400, -100 ),getRandomInt(0, 400), this.mBoxFaceTextureRegion);
				}else{
					mBeloon[i] = new Beloon( getRandomInt( 300, 800 ),getRandomInt(0, 400), this.mBoxFaceTextureRegion);
				}
				mBeloon[i].animate(200);
			}


		this.faceShadow = new AnimatedSprite(0,330,this.mBoxFaceTextureShadowRegion);
		this.face = new AnimatedSprite(0,165,this.m_ArcherTiledTextureRegion) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
					// Shifts the archer's texture region 116 px while a finger is down, and back
					// to 0 on release, to change which part of the sheet is drawn.
					this.getTextureRegion().setTexturePosition(116, 0);
					if (pSceneTouchEvent.isActionUp()) {
						// Stops the music and any playing effects so the shot sound is not layered
						// on top of them.
						mStartingSound.stop();
						mExplosionSound.stop();
					    mExplosionSound1.stop();							
						mExplosionSound.play();
						this.getTextureRegion().setTexturePosition(0, 0);
						final Scene scene = mEngine.getScene();
						mArrowsFired++;
						m_ArrowTouched++;
						if (m_ArrowTouched == 20) {
							m_ArrowTouched = 0;
						}
						// The arrow starts at a fixed offset from the archer's top-left corner
						// (91, 30) and then travels right on its own.
						mArrows[m_ArrowTouched] = new Ball(this.getX() + 91,this.getY() + 30,	mArrowTextureRegion);
						scene.getLastChild().attachChild(mArrows[m_ArrowTouched]);
						inCollitionEnable = true;
					} else {
						// The x term cancels to 0, so a drag only moves the archer vertically,
						// centring it on the finger's y.
						this.setPosition(pSceneTouchEvent.getX()- pSceneTouchEvent.getX(), pSceneTouchEvent.getY()- this.getHeight() / 2);
					}

					return true;
				}
		
			};
			
			this.mScene.getLastChild().attachChild(enemyLeftText);
			this.mScene.getLastChild().attachChild(scoreText);

			this.mScene.registerTouchArea(this.face);
			this.mScene.setTouchAreaBindingEnabled(true);

		for (int i = 0; i < mNumberOfEnimy;i++) {
			this.mScene.getLastChild().attachChild(mBeloon[i]);
			mfBeloon[i] = false;
		}
		
		this.mScene.getLastChild().attachChild(this.face);
		this.mScene.getLastChild().attachChild(this.faceShadow);
		
		this.mScene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
			// mEndTimer grows by one each frame, so the archer moves by 1, 2, 3, ... px right and
			// twice that down, an accelerating fall.
			if(m_bEndTimer){		
			mEndTimer++;
			face.setPosition(face.getX() + mEndTimer, face.getY() +(mEndTimer * 2 ));
	  }	
		// Exact equality means gameOver runs only on the frame the counter reaches 100, although
		// the counter keeps increasing afterwards.
		if(mEndTimer == 100){
		m_bIsGameover = true ;
		gameOver();	
		} 
			if (!m_EndingSound) {
				mStartingSound.stop();
				mExplosionSound.stop();
				mExplosionSound1.stop();
				mEndingSound.play();
					m_EndingSound = true;
				}

				
				if (!m_StartingSound) {
					mStartingSound.play();
					m_StartingSound = true;
				}
				// Checked every frame; it returns at once unless all ghosts are flagged destroyed.
				nextLavel() ;
				for (int i = 0; i < mNumberOfEnimy; i++) {
					// Contact is tested against the shadow sprite, not the archer, and the
					// m_bIsGameover check makes preGameOver run only for the first ghost that
					// touches it.
					if (mBeloon[i].collidesWith(faceShadow) && (m_bIsGameover == false)) {
						m_bIsGameover = true; 
						final Scene scene = mEngine.getScene();
						preGameOver(scene);
					}
				}
				enemyLeftText.setText("Enemy Left: " + mKiCount);
				scoreText.setText("Tolal Score: " + ScoreSum);
				// The whole-second engine time is stored every frame so the end screens can report
				// it.
				totalTimeInSec = (int)mEngine.getSecondsElapsedTotal(); 
				// Keeps the shadow 30 px below the archer, so it follows both drags and the
				// end-of-game fall.
				faceShadow.setPosition(face.getX(),face.getY() + 30);												
				if (inCollitionEnable) {
					// Each ghost hit adds 12 to the running total.
					Score = 12;
					for (int i = 0; i < mNumberOfEnimy; i++) {
						for (int j = 0; j < 20; j++) {
							// Every ghost is tested against every arrow slot in each frame, 25 by
							// 20 pairs.
							if (mBeloon[i].collidesWith(mArrows[j])&& (mArrows[j].collidesWith(mBeloon[i]))) {
								final Scene scene = mEngine.getScene();
								scene.getLastChild().detachChild( mBeloon[i]);
								// Moving the ghost to 10000,10000 after detaching it keeps it away
								// from any later collision test.
								mBeloon[i].setPosition(10000, 10000);                           
								mExplosionSound.stop();
								mExplosionSound1.stop();
								mExplosionSound1.play();
								mfBeloon[i] = true;
								mKiCount--;
								ScoreSum = ScoreSum + Score;
							} //Collition
						}
					}
				}//inCollision
				
			}
		});
		return this.mScene;
	}

	@Override
	public void onLoadComplete() {
	}
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent){
		boolean keyEventReturn = true;
		// MENU toggles pause: it overlays the pause scene and stops the engine, or clears the
		// overlay and restarts it.
		if((pKeyCode == KeyEvent.KEYCODE_MENU) && (pEvent.getAction() == KeyEvent.ACTION_DOWN)) {
			if(this.mEngine.isRunning()) {
				this.mScene.setChildScene(this.mPauseScene, false, true, true);
				this.mEngine.stop();
			} else {
				this.mScene.clearChildScene();
				this.mEngine.start();
			}
		}else if ((pKeyCode == KeyEvent.KEYCODE_BACK) && (pEvent.getAction()  == KeyEvent.ACTION_DOWN)) {
			// BACK returns to the menu activity only while the engine is running; when paused, the
			// key is still consumed and nothing happens.
			if(this.mEngine.isRunning()) {
				this.mEngine.stop();
				final Intent menuIntent = new Intent(this, ArrowAndBow.class);
				this.finish();
				menuIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(menuIntent);
			}
			
				
		} else {
			keyEventReturn = super.onKeyDown(pKeyCode, pEvent);
		}
		return keyEventReturn;
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene,final TouchEvent pSceneTouchEvent) {

		return false;
	}
	/**
	 * Removes the archer's touch area so no more drags or shots happen, and starts the end timer
	 * and the ending sound. Hit scanning is also switched off.
	 */
	public void preGameOver(Scene scene){
		scene.setTouchAreaBindingEnabled(false);
		scene.unregisterTouchArea(face);
		m_bEndTimer = true ;
		m_EndingSound = false ;
		inCollitionEnable = false;
	}
	/**
	 * Returns as soon as any ghost is still flagged alive; only when all 25 are destroyed does it
	 * launch the completion screen with score, arrows fired and elapsed seconds.
	 */
	private void nextLavel() {
		for (int i = 0; i < mNumberOfEnimy; i++) {
			if (mfBeloon[i] == false)
				return;
		}
		if(mFinalTouch){
			mFinalTouch = false;
			final Intent intent = new Intent(lavel10.this,lavel10complete.class);
			intent.putExtra("Score", ScoreSum);
			intent.putExtra("TotalArrow", mArrowsFired);
			intent.putExtra("TotalTime", totalTimeInSec);
			startActivity(intent);
			finish();
		}
	}

	private void gameOver() {
		final Intent gameover = new Intent(this, GameOverlavel10.class);
		gameover.putExtra("Score", ScoreSum);
		gameover.putExtra("TotalArrow", mArrowsFired);
		gameover.putExtra("TotalTime", totalTimeInSec);
		startActivity(gameover);
		finish();
	}

	/**
	 * An arrow sprite that moves itself 10 px to the right per engine update, keeping its own copy
	 * of the position.
	 */
	private static class Ball extends AnimatedSprite {
		private float mX;
		private float mY;

		public Ball(final float pX, final float pY,final TiledTextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
			this.mX = pX;
			this.mY = pY;
		}
		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			// The stored position is applied before it is advanced, so a new arrow draws at its
			// spawn point on its first update.
			this.setPosition(this.mX, this.mY);
			this.mX += 10.00f;
		}
	}

	/**
	 * A ghost that drifts 6 px left per update while bobbing 2 px per update between the top and
	 * bottom of the screen.
	 */
	private static class Beloon extends AnimatedSprite {
		private float mX;
		private float mY;
		private boolean m_bIsUP = false;

		public Beloon(final float pX, final float pY,final TiledTextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
			this.mX = pX;
			this.mY = pY;
		}
		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			this.setPosition(this.mX, this.mY);
			this.mX -= 6.00f;
			if (!m_bIsUP) {
				this.mY -= 2.00f;
			} else {
				this.mY += 2.00f;
			}
			// The direction flips at y <= 0 and at y >= 480, so y bounces within that range,
			// overshooting by at most one 2 px step.
			if (this.mY <= 0) {
				m_bIsUP = true;
			}
			if (this.mY >= CAMERA_HEIGHT) {
				m_bIsUP = false;
			}
			// Past x = -1500 the ghost reappears at x = 720 (800 - 80), so ghosts that are not hit
			// keep cycling across the screen.
			if (this.mX <= -1500) {
				this.mX = CAMERA_WIDTH - 80;
			}
		}
	}
	
	  /**
	   * Returns an int in [min, max] inclusive, e.g. (-1400, -100) gives nextInt(1301) + -1400.
	   */
	  public static int getRandomInt(int min, int max) {
	        try {
				// The 2 ms pause makes successive calls seed Random with different millisecond
				// times, so back-to-back calls are less likely to repeat a value.
				Thread.sleep(2);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
	        final Random randomizer = new Random(System.currentTimeMillis());
	        return randomizer.nextInt((max - min) + 1) + min;
	    }
	  

}
