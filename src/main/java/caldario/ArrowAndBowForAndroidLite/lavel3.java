/*
 * Runs one level of a bow-and-arrow game: twenty balloons drift leftward across an 800x480
 * landscape camera, and releasing a touch on the archer fires an arrow that flies right. A
 * per-frame update handler on the scene plays the level's intro sound once, refreshes the
 * on-screen texts and, once an arrow has been fired, tests every balloon against every arrow slot.
 * A hit swaps the balloon for a butterfly, parks the balloon far off screen, sets its flag in
 * mfBeloon and adds to ScoreSum. The running score arrives from the previous screen as the "Score"
 * extra. When all twenty flags are set, nextLavel hands score, arrows fired and elapsed time to
 * the completion screen. Menu toggles a pause overlay, and Back leaves for the main activity.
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

public class lavel3 extends LayoutGameActivity implements Scene.IOnSceneTouchListener {	

	// ===========================================================
	// Constants
	// ===========================================================

	
	private static final int mNumberOfEnimy=20;
	/**
	 * Logical resolution kept at 5:3 by RatioResolutionPolicy; the pause sprite is centred at half
	 * these values, (400, 240).
	 */
	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;
	// ===========================================================
	// Fields
	// ===========================================================
	private Ball []mArrows=new Ball[mNumberOfEnimy];
	/**
	 * Slot for the next arrow, incremented before use and wrapped from 20 to 0, so slots fill 1,
	 * 2, ..., 19, 0, 1, ... and a new arrow overwrites the entry of the one fired twenty shots
	 * earlier.
	 */
	private int m_ArrowTouched=0;
	/**
	 * Total shots in this level, never wrapped; sent on as "TotalArrow".
	 */
	private int mArrowsFired=0;
	/**
	 * Balloons still up, shown on screen and lowered by one for each detected hit.
	 */
	private int mKiCount=mNumberOfEnimy;
	/**
	 * Stays false until the first arrow is fired, so the collision loop is skipped before then.
	 */
	private boolean inCollitionEnable=false;
	private Sound mExplosionSound;
	private Sound mExplosionSound1;
	/**
	 * Latch that lets the update handler play the intro sound only on its first frame.
	 */
	private boolean m_StartingSound=false;
	
	
	private Sound mStartingSound;

	private Beloon[] mBeloon=new Beloon[mNumberOfEnimy];
	/**
	 * Per-balloon hit flags; nextLavel ends the level only once all of them are true.
	 */
	boolean[] mfBeloon=new boolean[mNumberOfEnimy];
	private Butterfly[] mButterfly=new Butterfly[mNumberOfEnimy];
	private Texture mTexture;
	private Texture mArcherTexture;
	private Texture mArrowTexture;
	private Texture mAutoParallaxBackgroundTexture;
	private Texture mFontTexture;
	private TextureRegion mParallaxLayerBack;
	private Camera mCamera;
	private Font mFont;
	private Texture mPauseTexture;
	private TextureRegion mPausedTextureRegion;
	private TiledTextureRegion m_ArcherTiledTextureRegion;
	private TiledTextureRegion mBoxFaceTextureRegion;
	private TiledTextureRegion mArrowTextureRegion;
	private Scene mScene;
	/**
	 * Points per hit; the update handler sets it to 5 on every frame before it counts hits.
	 */
	private int Score=0;
	
	private CameraScene mPauseScene;
	/**
	 * Score carried across levels: seeded from the intent, raised on each hit and passed on as
	 * "Score".
	 */
	private int ScoreSum=0;
	
	/**
	 * Whole seconds of engine time, truncated by the int cast and refreshed each frame.
	 */
	private int totalTimeInSec=0;
	private TiledTextureRegion m_ButterflyTiledTextureRegion;
	private Texture mButterflyTexture;
	private boolean enableAds=true;
	/**
	 * One-shot latch, because nextLavel keeps running every frame after the last hit but must
	 * start the completion activity only once.
	 */
	public boolean mFinalTouch=true;
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	
	@Override
	protected int getLayoutID() {
		// The ids are not used for inflation; onSetContentView builds the view hierarchy in code.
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
		// A full-screen frame holds only the render surface, which draws through mEngine as its
		// renderer.
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine);

		// The superclass's surface layout params are copied into FrameLayout params so the view
		// can be added to the frame.
		final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
		frameLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
		
		this.setContentView(frameLayout, frameLayoutLayoutParams);
		}

	

	@Override
	public Engine onLoadEngine() {
		// If the extra is absent, the current ScoreSum (0 at this point) is kept as the default.
		Intent recever = getIntent();
		ScoreSum= recever.getIntExtra("Score",ScoreSum);
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setNeedsSound(true);
		// Touch events are dispatched on the update thread, the same thread as the scene's update
		// handler, so the arrow slots and hit flags are changed from one thread.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}
	@Override
	public void onLoadResources() {
		this.mPauseTexture = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture = new Texture(64, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mArcherTexture=new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mArrowTexture=new Texture(128, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mButterflyTexture= new Texture(256,128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024,TextureOptions.DEFAULT);
		// Each texture holds a single asset placed at its top-left corner (0, 0).
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "backG1.PNG", 0, 0);
		this.mBoxFaceTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "baloon.PNG", 0, 0, 1, 1); 
		this.m_ButterflyTiledTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mButterflyTexture, this, "butterfly.png", 0, 0, 1, 1);
		// The archer sheet is split into 2 columns by 1 row; the touch handler switches frames by
		// moving the texture position to 116 or 0 directly.
		this.m_ArcherTiledTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mArcherTexture, this, "archerfinal.png", 0, 0, 2, 1);
		this.mArrowTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mArrowTexture, this, "arrow.png", 0, 0, 1, 1);
		this.mPausedTextureRegion = TextureRegionFactory.createFromAsset(this.mPauseTexture, this, "paused.png", 0, 0);
		this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 20, true, Color.BLACK);
		
		SoundFactory.setAssetBasePath("mfx/");
		// Each sound loads in its own try, so a failing file only logs and leaves that one field
		// unset while the others still load.
		try {
			this.mExplosionSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "explosion.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.mExplosionSound1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "Thanks.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		
		try {
			this.mStartingSound= SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "lavel3.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		// Textures and the font go to their managers only after every region has been created on
		// them.
		this.mEngine.getTextureManager().loadTextures(this.mTexture,mArcherTexture,mArrowTexture, this.mAutoParallaxBackgroundTexture, this.mFontTexture,this.mPauseTexture,mButterflyTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
		}
	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		/* The pause-Scene, shown while the engine is stopped. */
		this.mPauseScene = new CameraScene(1, this.mCamera);
		// Centres the pause image on the camera; for example, a 200x100 image lands at (300, 190).
		final int x = 400 - this.mPausedTextureRegion.getWidth() / 2;
		final int y = 240 - this.mPausedTextureRegion.getHeight() / 2;
		final Sprite pausedSprite = new Sprite(x, y, this.mPausedTextureRegion);
		this.mPauseScene.getLastChild().attachChild(pausedSprite);
		// With its background off, the paused game frame stays visible beneath the overlay.
		this.mPauseScene.setBackgroundEnabled(false);

		this.mScene = new Scene(2);
		AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0,0,0,5);
		// The single layer has parallax factor 0, so it does not scroll, and its y of
		// CAMERA_HEIGHT minus its height aligns its bottom with the screen's bottom edge.
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack)));
		this.mScene.setBackground(autoParallaxBackground);
		this.mScene.setOnSceneTouchListener(this);

		// The sample strings only size the buffers: later setText calls can show at most 22 and 18
		// characters.
		final ChangeableText enemyLeftText = new ChangeableText(20, 20, this.mFont, "Seconds elapsed:", "Seconds elapsed: XXXXX".length());
		final ChangeableText scoreText = new ChangeableText(530, 20, this.mFont, "Tolal Arrow:", "Tolal Arrow: XXXXX".length());
		/* Entities */
		
		for (int i=0;i<mNumberOfEnimy;i++){	
			// Starting x lies in [-1400, 720], so balloons with negative x stay off screen until
			// they wrap; y lies in [0, 400].
			mBeloon[i]= new Beloon(getRandomInt(-1400,720),getRandomInt(0,400), mBoxFaceTextureRegion);
		}
		
		AnimatedSprite face = new AnimatedSprite(0, 0, this.m_ArcherTiledTextureRegion){

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			
				// While the finger is down the archer shows the drawn-bow frame at x 116, and
				// releasing restores frame 0.
				this.getTextureRegion().setTexturePosition(116, 0);
				if(pSceneTouchEvent.isActionUp()) {
					// Releasing the archer shoots a new arrow from the bow
					mStartingSound.stop();
					lavel3.this.mExplosionSound.stop();
					lavel3.this.mExplosionSound1.stop();
					lavel3.this.mExplosionSound.play();
					
					this.getTextureRegion().setTexturePosition(0, 0);
					final Scene scene = lavel3.this.mEngine.getScene();
					// The arrow spawns 91 px right and 30 px below the archer's top-left, at the
					// bow.
					lavel3.this.mArrowsFired++;
					lavel3.this.m_ArrowTouched++;
					if (lavel3.this.m_ArrowTouched==20) lavel3.this.m_ArrowTouched=0;
					mArrows[lavel3.this.m_ArrowTouched]= new Ball(this.getX()+91, this.getY()+30,mArrowTextureRegion);
					scene.getLastChild().attachChild(mArrows[lavel3.this.m_ArrowTouched]);
					// Enables the hit test in the update handler from this first shot onward.
					inCollitionEnable=true;
				} else {
					// Any non-release event moves the archer: x computes to 0, and y centres the
					// sprite on the finger, e.g. a touch at 300 with a 100 px sprite gives y =
					// 250.
					setPosition(pSceneTouchEvent.getX()-pSceneTouchEvent.getX(), pSceneTouchEvent.getY()-(this.getHeight()/2));
					}
				
				return true;
			}
		};
		this.mScene.getLastChild().attachChild(enemyLeftText);
		this.mScene.getLastChild().attachChild(scoreText);
		// Touch-area binding keeps delivering move and up events to the archer after a down on it,
		// even if the finger slides off the sprite.
		this.mScene.registerTouchArea(face);
		this.mScene.setTouchAreaBindingEnabled(true); 
		// Balloons are attached before the archer, so the archer is drawn on top of them.
		for (int i=0;i<mNumberOfEnimy;i++){
			this.mScene.getLastChild().attachChild(mBeloon[i]);
			mfBeloon[i]=false;
		}
		this.mScene.getLastChild().attachChild(face);


		this.mScene.registerUpdateHandler(new IUpdateHandler() {
			public void reset() { }
			public void onUpdate(final float pSecondsElapsed) 		{
				if (!m_StartingSound) {
					mStartingSound.play();
					m_StartingSound=true;
				}
				
				// Runs before this frame's hit test, so the level ends on the frame after the last
				// flag is set.
				nextLavel();
				enemyLeftText.setText("Beloon Left: " + mKiCount);			
				scoreText.setText("Tolal Score: " + ScoreSum);
				
				totalTimeInSec=(int)mEngine.getSecondsElapsedTotal();
				if(inCollitionEnable){
					Score=5;
					for (int i=0;i<mNumberOfEnimy;i++){
						for (int j=0;j<mNumberOfEnimy;j++){
							// Tests every balloon against every arrow slot, 400 pairs per frame,
							// checking collision in both directions.
							if (mBeloon[i].collidesWith(mArrows[j])&&mArrows[j].collidesWith(mBeloon[i])) {
								// A hit balloon is replaced by a butterfly and moved off screen
								final Scene scene = lavel3.this.mEngine.getScene();
								
								scene.getLastChild().detachChild(mBeloon[i]);
								float x=mBeloon[i].getX();
								float y=mBeloon[i].getY();
								
								// The butterfly starts from the balloon's last position, so it
								// appears where the hit happened.
								mButterfly[i]=new Butterfly(x,y,m_ButterflyTiledTextureRegion);
								scene.getLastChild().attachChild(mButterfly[i]);
								// The detached balloon is parked far outside the 800x480 camera.
								mBeloon[i].setPosition(10000, 10000);
								lavel3.this.mExplosionSound.stop();
								lavel3.this.mExplosionSound1.stop();
								lavel3.this.mExplosionSound1.play();
								mfBeloon[i]=true;
								mKiCount=mKiCount-1;
								// Each hit adds Score, so ScoreSum grows by 5 per balloon.
								ScoreSum=ScoreSum+Score;
								
							}
						} 
					}
				}
			} 
		}
	);
		
		return this.mScene;
		}
	@Override
	public void onLoadComplete() {
		
	}
	

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		boolean isHandled = true;
		// The first Menu press shows the pause scene and stops the engine, freezing every sprite;
		// the next press clears it and restarts.
		if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) { 
			if(this.mEngine.isRunning()) {
				this.mScene.setChildScene(this.mPauseScene, false, true, true);
				this.mEngine.stop();
			} else {
				this.mScene.clearChildScene();
				this.mEngine.start();
			}
			return true;}
		else if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			// Back acts only while the engine runs; while paused it is consumed and does nothing.
			if(this.mEngine.isRunning()) {
				this.mScene.setChildScene(this.mPauseScene, false, true, true);
				this.mEngine.stop();
				
				final Intent menuIntent = new Intent(this,ArrowAndBow.class);
			    finish();
				// NO_HISTORY and CLEAR_TOP stop the main activity from staying in the back stack,
				// and clear any activities above an existing instance of it.
				menuIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(menuIntent);	
			}
			return true;
		} else {
			// Keys other than Menu and Back go to the superclass.
			isHandled = super.onKeyDown(pKeyCode, pEvent);
		}
		
		return isHandled;
	}


	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Scene-wide touches are declined; the archer's own touch area does all the input work.
		return false;
	}
	
	private void nextLavel()
	{
		for (int i=0;i<mNumberOfEnimy;i++){
			// Returns at the first unhit balloon, so nothing happens until all twenty flags are
			// true.
			if (mfBeloon[i]==false) return; // not all beloon visited.
		} 
		if(mFinalTouch) {
			mFinalTouch=false;
			Intent intent = new Intent(this, lavel3complete.class);		
			// The completion screen receives the score, the shot count and the truncated seconds.
			intent.putExtra("Score", ScoreSum);
			intent.putExtra("TotalArrow",mArrowsFired);
			intent.putExtra("TotalTime", totalTimeInSec);
		    startActivity(intent);
		    finish();

		} 
	}
	// ===========================================================
	// Methods
	// ===========================================================
	public static int getRandomInt(int min, int max) {
		// Sleeps 2 ms so calls in quick succession, as in the balloon loop, likely seed the new
		// Random from different clock milliseconds. The result is in [min, max] inclusive; for
		// example, (0, 400) calls nextInt(401).
		try {
			Thread.sleep(2);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
			}
		Random  randomizer = new Random(System.currentTimeMillis());
		return  randomizer.nextInt((max-min)+1)+min;
		}
	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================
	private static  class Ball extends AnimatedSprite {
		// ===========================================================
		// Fields
		// ===========================================================

		private float mX;
		private float mY;
		

	// ===========================================================
	// Constructors
	// ===========================================================

		public Ball(final float pX, final float pY, final TiledTextureRegion pTextureRegion) {
			// Keeps its own coordinates, which onManagedUpdate writes back each frame, so the
			// arrow flies in a straight horizontal line.
			super(pX, pY, pTextureRegion);

			this.mX = pX;
			this.mY = pY;
			
			
		}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {

			super.onManagedUpdate(pSecondsElapsed);

			// Moves 10 px right per frame, regardless of pSecondsElapsed, so the speed follows the
			// frame rate.
			this.setPosition(this.mX, this.mY);
			mX=mX+10;
			
		}
	}
	private static  class Beloon extends AnimatedSprite {
		// ===========================================================
		// Fields
		// ===========================================================

		private float mX;
		private float mY;
		

	// ===========================================================
	// Constructors
	// ===========================================================

		public Beloon(final float pX, final float pY, final TiledTextureRegion pTextureRegion) {
			// Stores the start position that onManagedUpdate advances frame by frame.
			super(pX, pY, pTextureRegion);

			this.mX = pX;
			this.mY = pY;
			
		}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {

			super.onManagedUpdate(pSecondsElapsed);

			// Moves 5 px left per frame and wraps at -1500 back to 720. For example, a balloon
			// starting at -1400 reaches -1500 after 20 frames and then re-enters from the right.
			this.setPosition(this.mX, this.mY);
			mX=mX-5;
			if (mX<=-1500) mX=720;
		}
		
	}
	private static  class Butterfly extends AnimatedSprite {
		// ===========================================================
		// Fields
		// ===========================================================

		private float mX;
		private float mY;
		

	// ===========================================================
	// Constructors
	// ===========================================================

		public Butterfly(final float pX, final float pY, final TiledTextureRegion pTextureRegion) {
			// Keeps the hit balloon's position as its starting point.
			super(pX, pY, pTextureRegion);

			this.mX = pX;
			this.mY = pY;
			
		}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {

			super.onManagedUpdate(pSecondsElapsed);

			// Drifts diagonally, 3 px up and 2 px left per frame, again without scaling by elapsed
			// time.
			this.setPosition(this.mX, this.mY);
			mY=mY-3;	
			mX=mX-2;
		}
		
	}	
	
}
