/*
 * Runs one balloon-shooting level as an AndEngine game activity: it reads the running score passed
 * in, loads textures, a font and sounds, then builds a scene with twenty drifting balloons and a
 * touchable archer. Lifting a finger on the archer fires an arrow, and a per-frame update handler
 * tests every balloon against every arrow slot, swaps hit balloons for butterflies, counts hits
 * and updates the on-screen text. Clearing every balloon opens the level-complete screen, while
 * running out of arrows first starts an archer fall animation and then opens the game-over screen;
 * both carry score, arrows fired and elapsed seconds. The Menu key pauses or resumes the engine,
 * and Back returns to the main menu.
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

public class lavel12  extends LayoutGameActivity implements Scene.IOnSceneTouchListener{

	/*
	 * 
	 * A very import class where it shows removing a sprite from scene and adding
	 * to scene.From Game over of ArrowAndBow screen to its actual level we travels
	 *  from PreviousScreen like wise. It indicates different situation of
	 *  Moving sprite, flying arrow, using different sounds, changing level,
	 *  gameover conditions, preloading of sprites, onKeydown handling option,
	 *  and also the deteching of sprites. 
	 * 
	 */

	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;
	/**
	 * Sizes the balloon, flag and butterfly arrays, and is the wrap point for the arrow slot
	 * index.
	 */
	private static final int mNumberOfEnimy = 20;


	// ===========================================================
	// Fields
	// ===========================================================

	private Camera mCamera;
	private Scene mScene;
	private CameraScene mPauseScene;

	private Texture mTexture;
	private Texture mPauseTexture;
	private Texture mArcherTexture;
	private Texture mArrowTexture;
	private Texture mAutoParallaxBackgroundTexture;
	private Texture mButterflyTexture;
	private Texture mFontTexture;

	private TextureRegion mParallaxLayerBack;
	private TextureRegion mPausedTextureRegion;
	private TiledTextureRegion mBoxFaceTextureRegion;
	private TiledTextureRegion mArrowTextureRegion;
	private TiledTextureRegion m_ArcherTiledTextureRegion;
	private TiledTextureRegion m_ButterflyTiledTextureRegion;

	private Font mFont;

	private Sound mExplosionSound;
	private Sound mExplosionSound1;
	private Sound mEndingSound;
	private Sound mStartingSound;

	/**
	 * Starts at 10 while the HUD shows one less (9); at 1 the delayed end timer starts, at 0 the
	 * game-over sequence starts at once.
	 */
	private int mArrowLeft = 10;

	private AnimatedSprite face;
	/**
	 * Slot of the newest arrow; it is incremented before use, so the first shot fills slot 1 and
	 * the twentieth wraps to slot 0, replacing the reference while the older arrow stays attached.
	 */
	private int m_ArrowTouched = 0;
	private Ball[] mArrows = new Ball[20]; 
	private int mArrowsFired = 0;
	/**
	 * Balloons still to hit; reaching 0 ends the level as a win.
	 */
	private int mKiCount = mNumberOfEnimy;

	/**
	 * Collision tests run only while this is true, from the first shot until preGameOver.
	 */
	private boolean inCollitionEnable = false;
	/**
	 * Set once an end path starts, so the win and both loss checks do not fire again.
	 */
	private boolean m_bIsGameover = false;
	private boolean m_StartingSound = false;
	/**
	 * preGameOver sets this false, and the next update plays the ending sound and sets it back to
	 * true, so it plays once.
	 */
	private boolean m_EndingSound = true;
	private Beloon[] mBeloon = new Beloon[mNumberOfEnimy];
	boolean[] mfBeloon = new boolean[mNumberOfEnimy];
	private Butterfly[] mButterfly = new Butterfly[mNumberOfEnimy];
	/**
	 * Update counts after arrows run low; 200 forces the game-over sequence.
	 */
	private int mEndTimer = 0;
	private boolean m_bEndTimer = false;
	private int Score = 0;
	private int ScoreSum = 0;
	private int totalTimeInSec = 0;
	/**
	 * Update counts of the archer fall animation; 100 opens the game-over screen.
	 */
	private int mEndTimer1 = 0;
	private boolean m_bEndTimer1 = false;
	private boolean enableAds = true;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected int getLayoutID() {
		// The onSetContentView override builds its views in code instead of using these IDs.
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

	@Override
	protected void onSetContentView() {
		// The frame fills the screen and holds only the render surface.
		final FrameLayout frameLayout = new FrameLayout(this);
		final android.widget.FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		// Layout for an ad view at the bottom; no ad view is added

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// The engine draws into this surface, so it must exist before the content view is set.
		this.mRenderSurfaceView.setRenderer(this.mEngine);
		final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				super.createSurfaceViewLayoutParams());

		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);

		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}

	@Override
	public Engine onLoadEngine() {	
		Intent recever = getIntent();
		// Carries the total score from the previous screen; with no "Score" extra it stays 0.
		ScoreSum = recever.getIntExtra("Score",ScoreSum);
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setNeedsSound(true);
		// Touch events run on the update thread, the same thread as the per-frame handler that
		// reads the counters the archer's touch handler changes.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}




	@Override
	public void onLoadResources() {
		// Texture sizes are powers of two large enough for the asset placed at 0,0 in each.
		this.mPauseTexture = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mArcherTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mArrowTexture = new Texture(128, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);
		this.mButterflyTexture = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "ky.PNG", 0, 0);
		this.m_ButterflyTiledTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mButterflyTexture, this, "butterfly.png", 0, 0, 1, 1);
		this.mBoxFaceTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "baloon.PNG", 0, 0, 1, 1);
		// The archer sheet is 2 columns by 1 row; the touch handler shifts this region to x 116
		// while a finger is down and back to 0 on release.
		this.m_ArcherTiledTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mArcherTexture, this, "archerfinal.png", 0, 0,2, 1);
		this.mArrowTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mArrowTexture, this, "arrow.png", 0, 0, 1, 1);
		this.mPausedTextureRegion = TextureRegionFactory.createFromAsset(this.mPauseTexture, this, "paused.png", 0, 0);
		this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 20, true, Color.BLACK);
		// ===========================================================
		// SOUND AND MUSIC SECTION
		// ===========================================================
		SoundFactory.setAssetBasePath("mfx/");
		// Each sound loads in its own try, so a missing file is logged and leaves only that field
		// null.
		try {
			this.mExplosionSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "explosion.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.mEndingSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "game_over.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.mExplosionSound1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "Thanks.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.mStartingSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "lavel12.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}

		// ===========================================================

		this.mEngine.getTextureManager().loadTextures(this.mTexture, this.mArcherTexture, this.mArrowTexture, this.mAutoParallaxBackgroundTexture, this.mFontTexture, this.mPauseTexture, this.mButterflyTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
	}




	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.mPauseScene = new CameraScene(1, this.mCamera);
		// Centres the pause image: a 200-pixel-wide region gives x = 400 - 100 = 300.
		final int x = CAMERA_WIDTH / 2 - this.mPausedTextureRegion.getWidth() / 2;
		final int y = CAMERA_HEIGHT / 2 - this.mPausedTextureRegion.getHeight() / 2;
		final Sprite pausedSprite = new Sprite(x, y, this.mPausedTextureRegion);
		// The pause scene has one layer, so getLastChild is that layer.
		this.mPauseScene.getLastChild().attachChild(pausedSprite);
		this.mPauseScene.setBackgroundEnabled(false);

		// Two layers; every entity here goes on the last one.
		this.mScene = new Scene(2);

		// The parallax factor of 0 leaves the single layer still, and its sprite sits at y = 480
		// minus its height, flush with the bottom.
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5);
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack)));
		this.mScene.setBackground(autoParallaxBackground);
		this.mScene.setOnSceneTouchListener(this);


		// Capacities are the lengths of the sample strings: 22 characters here and 18 for the
		// score line, leaving five digits after "Tolal Score: ".
		final ChangeableText enemyLeftText = new ChangeableText(20, 20, this.mFont, "Seconds elapsed:", "Seconds elapsed: XXXXX".length());
		final ChangeableText scoreText = new ChangeableText(530, 20, this.mFont, "Tolal Arrow:", "Tolal Arrow: XXXXX".length());
		final ChangeableText arrowLeftText = new ChangeableText(20, 40, this.mFont, "Time Left:", "Time Left: XXXXX".length());
		// Balloons start staggered: i = 0 at (50, 0), i = 19 at (620, 1140), so most begin below
		// the screen and come into view as they move down and wrap.
		for (int i=0;i<mNumberOfEnimy; i=i+1) 
			mBeloon[i] = new Beloon((i*30)+50,i*60,mBoxFaceTextureRegion)	;
		this.face = new AnimatedSprite(0, 165, m_ArcherTiledTextureRegion){

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Runs on every touch phase, so the region shifts on a press and is reset only on
				// release.
				this.getTextureRegion().setTexturePosition(116, 0);
				if(pSceneTouchEvent.isActionUp()){
					mStartingSound.stop();
					mExplosionSound.stop();
					mExplosionSound1.stop();
					mExplosionSound.play();
					this.getTextureRegion().setTexturePosition(0, 0);
					final Scene scene = mEngine.getScene();
					mArrowsFired = mArrowsFired + 1;
					mArrowLeft--;
					m_ArrowTouched++;
					// Wraps the slot at 20 so it stays inside the 20-element arrow array.
					if(m_ArrowTouched == mNumberOfEnimy){
						m_ArrowTouched = 0;
					}
					// The arrow starts 91 pixels right and 30 down from the archer's corner.
					mArrows[m_ArrowTouched] = new Ball(this.getX() + 91, this.getY()+30, mArrowTextureRegion);
					scene.getLastChild().attachChild(mArrows[m_ArrowTouched]);
					inCollitionEnable= true;
				} else {
					// The x expression is always 0, so the archer stays on the left edge and only
					// follows the finger vertically, centred on it.
					setPosition(pSceneTouchEvent.getX() - pSceneTouchEvent.getX(), pSceneTouchEvent.getY() - this.getHeight() / 2);
				}
				return true;
			}

		};

		mScene.getLastChild().attachChild(enemyLeftText);
		mScene.getLastChild().attachChild(scoreText);
		mScene.getLastChild().attachChild(arrowLeftText);
		mScene.registerTouchArea(face);
		mScene.setTouchAreaBindingEnabled(true);
		for (int i=0;i<mNumberOfEnimy; i=i+1) {	
			mScene.getLastChild().attachChild(mBeloon[i]);
			mfBeloon[i] = false;
		}				
		mScene.getLastChild().attachChild(face);
		// The checks run in a fixed order each frame: fall animation, ending sound, arrow timers,
		// starting sound, win, HUD text, out-of-arrows, collisions.
		this.mScene.registerUpdateHandler(new IUpdateHandler() {	 
			@Override
			public void reset() { }
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// The step grows each update, so after 100 updates the archer has moved
				// 1+2+...+100 = 5050 right and 10100 down.
				if(m_bEndTimer1){
					mEndTimer1++;
					face.setPosition(face.getX()+mEndTimer1, face.getY()+(mEndTimer1*2));
				}
				// Equality fires on exactly one update, opening the game-over screen once.
				if (mEndTimer1 == 100){
					m_bIsGameover = true;
					gameOver();		
				}
				if(!m_EndingSound){
					mStartingSound.stop();
					mExplosionSound.stop();
					mExplosionSound1.stop();
					mEndingSound.play();
					m_EndingSound = true;
				}
				// After nine shots mArrowLeft is 1, starting a 200-update window in which the last
				// arrow may still land.
				if (mArrowLeft <= 1) {
					m_bEndTimer = true;
				}
				if(m_bEndTimer){
					mEndTimer++;
				}
				if (mEndTimer >= 200 && !m_bIsGameover) {
					m_bIsGameover = true;
					final Scene scene = mEngine.getScene();
					preGameOver(scene);
				}
				// Plays the level's starting sound on the first update only.
				if (!m_StartingSound) {
					mStartingSound.play();
					m_StartingSound = true;
				} 
				// Checked before the out-of-arrows test below, so the last hit in a frame wins
				// even if no arrows remain.
				if (mKiCount <= 0 && !m_bIsGameover) {
					m_bIsGameover = true;
					nextLavel();
				}
				if (mKiCount > 0)
				{
					enemyLeftText.setText("Beloon Left: " + mKiCount);
				} else {
					enemyLeftText.setText("Beloon Left: " + 0);
				}
				scoreText.setText("Tolal Score: " + ScoreSum);
				arrowLeftText.setText("Arrow Left: " + (mArrowLeft - 1));
				// Engine total running time, truncated to whole seconds, passed on to the next
				// screen.
				totalTimeInSec = (int) mEngine.getSecondsElapsedTotal();
				if (mArrowLeft <= 0 && !m_bIsGameover) {
					m_bIsGameover = true;
					final Scene scene = mEngine.getScene();
					preGameOver(scene);
				}
				if(inCollitionEnable){
					// Each hit is worth 12 points.
					Score = 12;
					for (int i=0;i<mNumberOfEnimy; i=i+1){
						for(int j=0;j<mNumberOfEnimy; j=j+1){

							// Both directions are checked; a slot never fired is compared too.
							if(mBeloon[i].collidesWith(mArrows[j]) && 
									mArrows[j].collidesWith(mBeloon[i]))
							{				

								// Replace the hit balloon by a butterfly flying away from its position
								final Scene scene = mEngine.getScene();	
								// A detached balloon no longer receives updates, so its own
								// movement stops resetting its position.
								scene.getLastChild().detachChild(mBeloon[i]);
								float X = mBeloon[i].getX();
								float Y = mBeloon[i].getY();
								mButterfly[i] = new  Butterfly(X,Y,m_ButterflyTiledTextureRegion);
								scene.getLastChild().attachChild(mButterfly[i]);	
								// Moving the detached balloon far off keeps later collision tests
								// against it false, so it counts once.
								mBeloon[i].setPosition(10000, 10000);
								mExplosionSound.stop();
								mExplosionSound1.stop();
								mExplosionSound1.play();
								mfBeloon[i] = true;
								// An arrow is not removed on a hit, so one arrow can hit several
								// balloons.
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




	/**
	 * Nothing is needed after the scene is shown.
	 */
	@Override
	public void onLoadComplete() {

	}

	// ===========================================================
	// Methods
	// ===========================================================


	private static class Butterfly extends AnimatedSprite {

		// ===========================================================
		// Fields
		// ===========================================================

		private float posX;
		private float posY;

		// ===========================================================
		// Constructors
		// ===========================================================

		public Butterfly(final float pX, final float pY, final TiledTextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
			// posX and posY hold the position the next update will draw.
			this.posX = pX;
			this.posY = pY;
		}

		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			// Draws at the stored position, then steps 2 left and 3 up, so after 10 updates the
			// butterfly is 20 left and 30 above the hit point; it is never detached.
			this.setPosition(posX,posY);
			posY -= 3;
			posX -= 2;
		}
	}

	/**
	 * Balloon sprite that moves straight down 2 pixels per update and wraps back to the top.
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

		public Beloon(final float pX, final float pY, final TiledTextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
			this.posX = pX;
			this.posY = pY;
		}

		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			this.setPosition(posX,posY);
			posY += 2;
			// Wraps at 480 * 2.5 = 1200, so a balloon spends most of its cycle below the 480-pixel
			// screen before restarting at y = 0.
			if(posY >= CAMERA_HEIGHT*2.5) posY = 0;
		}
	}

	/**
	 * Arrow sprite that moves right 10 pixels per update and is never detached.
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

		public Ball(final float pX, final float pY, final TiledTextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
			this.posX = pX;
			this.posY = pY;
		}

		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			this.setPosition(posX,posY);
			// From its start about 91 pixels right of the archer, an arrow leaves the 800-pixel
			// screen in about 71 updates.
			posX += 10;

			
		}
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Returning false leaves all touch handling to the archer's touch area.
		return false;
	}


	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// Menu toggles pause: while running it shows the pause scene and stops the engine,
		// otherwise it clears it and restarts.
		if (pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if (this.mEngine.isRunning()) {
				// Flags are modal draw off, modal update on, modal touch on, so the main scene
				// still draws under the pause image.
				this.mScene.setChildScene(this.mPauseScene, false, true, true);
				this.mEngine.stop();
			} else {
				this.mScene.clearChildScene();
				this.mEngine.start();
			}
			return true;
		}
		else if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) 
		{

			// Back works only while the engine runs; when paused the key is consumed and nothing
			// happens.
			if (this.mEngine.isRunning()) 
			{
				this.mEngine.stop();
				Intent menuIntent = new Intent(this, ArrowAndBow.class);
				this.finish();
				// These flags bring up the main menu without leaving this level on the back stack.
				menuIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(menuIntent);
			}

			return true;
		}
		else{
			return super.onKeyDown(pKeyCode, pEvent);	
		}

	}

	/**
	 * Starts the losing sequence: the archer stops taking touches, the fall animation and ending
	 * sound start, and collisions stop counting.
	 */
	public void preGameOver(final Scene scene){				
		scene.setTouchAreaBindingEnabled(false);
		scene.unregisterTouchArea(face);
		m_bEndTimer1 = true;
		m_EndingSound = false;
		inCollitionEnable = false;
	}

	/**
	 * Lets nextLavel launch the completion screen only once.
	 */
	public  boolean mFinalTouch = true;


	/**
	 * Passes total score, arrows fired and whole seconds elapsed to the completion screen and
	 * finishes this activity.
	 */
	private void nextLavel(){
		if(mFinalTouch){
			mFinalTouch = false;
			final Intent intent = new Intent(lavel12.this, lavel12complete.class);
			intent.putExtra("Score", ScoreSum);
			intent.putExtra("TotalArrow", mArrowsFired);
			intent.putExtra("TotalTime", totalTimeInSec);
			startActivity(intent);
			finish();
		}
	}



	/**
	 * Same extras as nextLavel, sent to the game-over screen; it is reached from the fall
	 * animation.
	 */
	private void gameOver() {		
		Intent intent = new Intent(lavel12.this,GameOverlavel12.class);
		intent.putExtra("Score",ScoreSum);
		intent.putExtra("TotalArrow",mArrowsFired);
		intent.putExtra("TotalTime", totalTimeInSec);
		startActivity(intent);
		finish();


	}
}
