/*
 * Runs one level of an AndEngine archery game as an Android activity. Loading builds a scene with
 * 25 moving enemies, a touchable archer and a single update handler that drives firing, hits,
 * scoring and the end of the level. The archer's touch callback puts arrow sprites into a 20-slot
 * array, and the update handler tests every enemy against every slot. Shared flags and counters
 * are read and written by both the touch callback and the update handler, which run on the update
 * thread. The level ends by starting lavel14complete once every enemy is flagged hit, or
 * GameOverlavel14 after an exit animation, passing score, arrows fired and elapsed seconds.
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

public class lavel14 extends LayoutGameActivity implements Scene.IOnSceneTouchListener {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;
	/**
	 * Sizes mBeloon and mfBeloon and bounds every enemy loop.
	 */
	private static final int mNumberOfEnimy=25;

	// ===========================================================
	// Fields
	// ===========================================================
	
	private int mArrowLeft=10;
	private Texture mAutoParallaxBackgroundTexture;

	private TextureRegion mParallaxLayerBack;

	private Texture mTexture;

	private TiledTextureRegion mBoxFaceTextureRegion;
	private TiledTextureRegion mBoxFaceTextureShadowRegion;
	private TiledTextureRegion mArrowTextureRegion;
	/**
	 * Twenty arrow slots; after 20 shots new arrows overwrite slots from 0 again, and the hit test
	 * scans all 20 slots.
	 */
	private Ball[] mArrows = new Ball[20];
	private Texture mArrowTexture;

	private Texture mArcherTexture;
	private Texture mArcherTextureShadow;
	private AnimatedSprite face;
	private AnimatedSprite faceShadow;
	/**
	 * Incremented before use, so the first arrow lands in slot 1 and slot 0 is first written by
	 * the 20th shot.
	 */
	private int m_ArrowTouched=0;

	private int mArrowsFired = 0;
	/**
	 * Starts at the enemy count and drops by one per hit; it is only displayed.
	 */
	private int mKiCount=mNumberOfEnimy;
	private TiledTextureRegion m_ArcherTiledTextureRegion;
	/**
	 * Stays false until the first arrow is fired, so the hit scan is skipped; preGameOver clears
	 * it again.
	 */
	private boolean inCollitionEnable =false;
	private Scene mScene;
	private Camera mCamera;
	/**
	 * Once set, the three end triggers in the update handler no longer call preGameOver, so it
	 * runs at most once from them.
	 */
	private boolean m_bIsGameover=false;

	private Font mFont;
	private Sound mExplosionSound;
	private Sound mEndingSound;
	private Sound mExplosionSound1;
	private Texture mFontTexture;
	private boolean m_StartingSound=false;
	/**
	 * True means no ending sound is pending; preGameOver sets it false so the next update plays
	 * the sound once.
	 */
	private boolean m_EndingSound=true;
	private Sound mStartingSound;
	private Beloon[] mBeloon=new Beloon[mNumberOfEnimy];
	/**
	 * True for each enemy that has been hit; nextLavel waits until every entry is true.
	 */
	boolean[] mfBeloon= new boolean[mNumberOfEnimy];
	/**
	 * Counts frames once arrows left drop to 1; at 200 frames the level ends.
	 */
	private int mEndTimer=0;
	private boolean m_bEndTimer=false;
	/**
	 * Points per hit; ScoreSum is carried in from the intent and passed on to the next activity.
	 */
	private int Score = 0;
	private int ScoreSum = 0;
	private int totalTimeInSec = 0;
	
	private TextureRegion mPausedTextureRegion;
	private CameraScene mPauseScene;
	private Texture mPauseTexture;
	/**
	 * Counts frames of the archer's exit movement after preGameOver; at 100 gameOver is called.
	 */
	private int mEndTimer1=0;
	private boolean m_bEndTimer1=false;
	private boolean enableAds=true;
	/**
	 * nextLavel runs every frame, so this flag makes it start the next activity only once.
	 */
	public boolean mFinalTouch=true;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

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
	protected void onSetContentView() {
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, 
				FrameLayout.LayoutParams.FILL_PARENT);
	 
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine);
		
			final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(super.createSurfaceViewLayoutParams());
			frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		
		 
		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}

	@Override
	public Engine onLoadEngine() {
		Intent recever = getIntent();
		// Carries the running total from the previous level; without a "Score" extra it stays 0.
		ScoreSum = recever.getIntExtra("Score", ScoreSum);
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setNeedsSound(true);
		// Touch events are handled on the update thread, so the archer callback and the update
		// handler do not interleave on the shared fields.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		mPauseTexture = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mArcherTextureShadow = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mArcherTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		this.mArrowTexture = new Texture(128, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "Jungle.PNG", 0, 0);
		// Tiled 2 by 1: two frames side by side in one image.
		this.mBoxFaceTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "crocodile.png", 0, 0, 2, 1); 
		this.m_ArcherTiledTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mArcherTexture, this, "archerfinal.png", 0, 0, 2, 1); 
		this.mArrowTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mArrowTexture, this, "arrow.png", 0, 0, 1, 1); 
		mPausedTextureRegion = TextureRegionFactory.createFromAsset(mPauseTexture, this, "paused.png", 0, 0);
		this.mBoxFaceTextureShadowRegion = TextureRegionFactory.createTiledFromAsset(this.mArcherTextureShadow, this, "swd.PNG", 0, 0, 1, 1); 
	
		this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 20, true, Color.BLACK);
		SoundFactory.setAssetBasePath("mfx/");
		try {
			this.mExplosionSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "explosion.ogg");
		
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.mEndingSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "game_over.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.mExplosionSound1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "crocodileDestroy.ogg");
		
		} catch (final IOException e) {
			Debug.e(e);
		}
		
		try { 
			this.mStartingSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "lavel14.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		// Every texture created above is listed here so it is loaded before any sprite that uses
		// it is drawn.
		mEngine.getTextureManager().loadTextures(this.mTexture, this.mArcherTexture, this.mArrowTexture, this.mAutoParallaxBackgroundTexture,this.mFontTexture,this.mPauseTexture,this.mArcherTextureShadow);
		mEngine.getFontManager().loadFont(this.mFont);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		this.mPauseScene = new CameraScene(1, this.mCamera);
		// Centres the paused image; a 200-pixel-wide image would give x = 400 - 100 = 300.
		final int x = CAMERA_WIDTH / 2 - mPausedTextureRegion.getWidth() / 2;
		final int y = CAMERA_HEIGHT / 2 - mPausedTextureRegion.getHeight() / 2;
		Sprite pausedSprite = new Sprite(x, y, mPausedTextureRegion);
		this.mPauseScene.getLastChild().attachChild(pausedSprite);
		this.mPauseScene.setBackgroundEnabled(false);

		this.mScene = new Scene(2);
		
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5);
		// Parallax factor 0 keeps the layer still; y = 480 minus the image height puts it at the
		// bottom edge.
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack)));
		this.mScene.setBackground(autoParallaxBackground);
		this.mScene.setOnSceneTouchListener(this);
	
		// The last argument is the character capacity: 22 here, enough for "Enemy Left: 25" (14
		// characters). The third one gets 16, leaving 4 characters after "Arrow Left: ".
		final ChangeableText enemyLeftText = new ChangeableText(20, 20, this.mFont, "Seconds elapsed:", "Seconds elapsed: XXXXX".length());
		final ChangeableText scoreText = new ChangeableText(530, 20, this.mFont, "Tolal Arrow:", "Tolal Arrow: XXXXX".length());
		final ChangeableText arrowLeftText = new ChangeableText(20, 40, this.mFont, "Arrow Left:", "Time Left: XXXXX".length());
		for(int i=0;i<mNumberOfEnimy;i++)
		{
			// Even-indexed enemies start off the left edge at x -1400 to -100 and odd ones at x
			// 200 to 800; all start at y 0 to 400.
			if(i%2==0)
			{
			mBeloon[i]=new Beloon(getRandomInt(-1400, -100),getRandomInt(0, 400),this.mBoxFaceTextureRegion);
			}
			else
			{
				mBeloon[i]=new Beloon(getRandomInt(200,800),getRandomInt(0, 400),this.mBoxFaceTextureRegion);
			}
			mBeloon[i].animate(200);
		}
	
		this.faceShadow = new AnimatedSprite(0, 330, this.mBoxFaceTextureShadowRegion);
		this.face = new AnimatedSprite(0, 165, this.m_ArcherTiledTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Shows the region at x offset 116 of the archer texture while the finger is down;
				// release resets it to 0.
				this.getTextureRegion().setTexturePosition(116, 0);
				if(pSceneTouchEvent.isActionUp()) 
				{
				

					// Sounds are stopped before the shot sound so it restarts on every shot.
					mStartingSound.stop();
					mExplosionSound.stop();
					mExplosionSound1.stop();
					mExplosionSound.play();
					this.getTextureRegion().setTexturePosition(0, 0);
					final Scene scene = lavel14.this.mEngine.getScene();
					
					lavel14.this.mArrowsFired += 1;
					lavel14.this.mArrowLeft -=1 ;
					m_ArrowTouched +=1;	
					if(m_ArrowTouched==20)
					{
						m_ArrowTouched=0;
					}
					// Spawns the arrow 91 px right and 30 px below the archer's origin; attaching
					// it to the scene layer lets its onManagedUpdate move it. A sprite still
					// attached from an older shot in the same slot is no longer tested for hits.
					mArrows[m_ArrowTouched] = new Ball(this.getX() + 91, this.getY() + 30, mArrowTextureRegion);
					scene.getLastChild().attachChild(mArrows[m_ArrowTouched]);
					inCollitionEnable =true;
					
						
				}
				else
				{
					// getX minus itself is 0, so the archer stays at the left edge and follows the
					// finger vertically, centred on it.
					this.setPosition(pSceneTouchEvent.getX()-pSceneTouchEvent.getX(), pSceneTouchEvent.getY() - this.getHeight() / 2);
				}
				return true;
			}
		};

	
	
		mScene.getLastChild().attachChild(enemyLeftText);
		mScene.getLastChild().attachChild(scoreText);
		mScene.getLastChild().attachChild(arrowLeftText);
		// The archer must be a registered touch area for onAreaTouched to fire; binding keeps a
		// gesture's later events on the archer after the finger leaves it.
		mScene.registerTouchArea(this.face);
		mScene.setTouchAreaBindingEnabled(true);
		
		for(int i=0;i<mNumberOfEnimy;i++)
			{
			mScene.getLastChild().attachChild(mBeloon[i]);
			mfBeloon[i]=false;
 			}
	mScene.getLastChild().attachChild(this.face);
	mScene.getLastChild().attachChild(this.faceShadow);

mScene.registerUpdateHandler(new IUpdateHandler() {

	@Override
	public void reset() 
	{
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) 
	{
		if(m_bEndTimer1)
		{
			mEndTimer1 +=1;
			
			// On frame n the archer moves n px right and 2n px down, so 100 frames move it 5050 px
			// right and 10100 px down in total.
			face.setPosition(face.getX()+mEndTimer1,face.getY()+mEndTimer1 *2);
		}
		// mEndTimer1 only grows by 1, so it equals 100 on one frame only and gameOver runs once.
		if(mEndTimer1 == 100)
		{
			m_bIsGameover=true;
			gameOver();
			
		}
		if(m_EndingSound==false)
		{
			
			mStartingSound.stop();
			mExplosionSound.stop();
			mExplosionSound1.stop();
			mEndingSound.play();
			m_EndingSound=true;
		}
		// The display shows mArrowLeft - 1. Starting at 10 it reads 9; after 9 shots mArrowLeft is
		// 1, the display reads 0 and the 200-frame countdown starts. A 10th shot makes it 0 and
		// ends the level at once below.
		if(mArrowLeft<=1)
		{
			
			m_bEndTimer=true;
		}
		if(m_bEndTimer)
		{
			mEndTimer+=1;
		}
		if(mEndTimer>=200 && m_bIsGameover==false)
		{
			m_bIsGameover=true;
			final Scene scene = lavel14.this.mEngine.getScene();
			preGameOver(scene);
		}
		if(m_StartingSound==false)
		{
			mStartingSound.play();
			m_StartingSound=true;
		}
		
		// Does nothing until every enemy is flagged hit.
		nextLavel();
		for(int i=0;i<mNumberOfEnimy;i++)
		{
			// An enemy touching the shadow sprite, not the archer itself, ends the level.
			if(mBeloon[i].collidesWith(faceShadow)&&m_bIsGameover==false)
				{
					m_bIsGameover=true;
					final Scene scene = lavel14.this.mEngine.getScene();
					preGameOver(scene);
				}
		}
		enemyLeftText.setText("Enemy Left: " + (lavel14.this.mKiCount ));
		scoreText.setText("Tolal Score: " + ScoreSum);
		arrowLeftText.setText("Arrow Left: " + (lavel14.this.mArrowLeft-1));
		totalTimeInSec =	(int) lavel14.this.mEngine.getSecondsElapsedTotal();
		// Keeps the shadow 30 px below the archer every frame, so the collision check above
		// follows the archer.
		faceShadow.setPosition(face.getX(),face.getY()+30);
		
		if (mArrowLeft<=0&&m_bIsGameover==false) {
			m_bIsGameover=true;
			final Scene scene = lavel14.this.mEngine.getScene();
			preGameOver(scene);
		}
		
	
		if(inCollitionEnable)
		{
			Score=20;
				for(int i=0;i<mNumberOfEnimy;i++)
				{
				for(int j=0;j<20;j++)
				{
					// A hit counts only when the collision test passes in both directions.
					if(mBeloon[i].collidesWith(mArrows[j])&&mArrows[j].collidesWith(mBeloon[i]))
					{
					
					final Scene scene = lavel14.this.mEngine.getScene();
					// Detaching stops the enemy being drawn and updated. Moving it to (10000,
					// 10000) puts it far from the arrows, whose y stays near the archer.
					scene.getLastChild().detachChild(mBeloon[i]);	

						mBeloon[i].setPosition(10000, 10000);
						mExplosionSound.stop();
						mExplosionSound1.stop();
						mExplosionSound1.play();
						mfBeloon[i]=true;
						lavel14.this.mKiCount -= 1;
						// Each hit adds 20 to the running total.
						ScoreSum += Score;
					}
				}
				}
				
			return;
		}
	}
});
		return mScene;
}

	@Override
	public void onLoadComplete() {
	}
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Menu toggles pause: it shows the paused overlay as a child scene and stops the engine,
		// and a second press clears it and restarts.
		if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if(this.mEngine.isRunning()) {
				mScene.setChildScene(mPauseScene, false, true, true);
				this.mEngine.stop();
			} else {
				mScene.clearChildScene();
				this.mEngine.start();
			}
			return true;
			}
			
		else if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
	 			// Back acts only while the engine runs; while paused the key is consumed and
	 			// nothing happens.
	 			if(mEngine.isRunning()) {
	 	            	 mEngine.stop(); 
					    Intent menuIntent = new Intent(lavel14.this,
						ArrowAndBow.class);
               finish();
			    		// CLEAR_TOP brings an existing menu activity forward instead of stacking a
			    		// new one, and NO_HISTORY keeps it off the back stack.
			    		menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
			    		startActivity(menuIntent);
	 			
	 		}
	 return true;
		 }
	
			else
				return super.onKeyDown(pKeyCode, pEvent);
		}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		
		// Scene-wide touches are left unhandled; input comes through the archer's touch area.
		return false;
	}

	// ===========================================================
	// Methods
	// ===========================================================
	public void  preGameOver(Scene scene){
		// Disables archer input and starts the exit animation, ending sound and collision shutdown
		// that the update handler carries out.
		scene.setTouchAreaBindingEnabled(false);
		scene.unregisterTouchArea(face);
		m_bEndTimer1=true;
		m_EndingSound=false;
		inCollitionEnable =false;
	}
	/**
	 * Returns at the first enemy not yet hit; only when all 25 are flagged does it hand the score,
	 * arrows fired and seconds to lavel14complete.
	 */
	private void nextLavel() {
		for(int i=0;i<mNumberOfEnimy;i++)
		{
			if(mfBeloon[i]==false)
			{
				return;
			}
		}
		if(mFinalTouch){
			mFinalTouch=false;
	
		Intent intent = new Intent(lavel14.this, lavel14complete.class);
		intent.putExtra("Score", ScoreSum);
		intent.putExtra("TotalArrow", mArrowsFired);
		intent.putExtra("TotalTime", totalTimeInSec);
		startActivity(intent);
		finish();
		}
	}
	private void gameOver(){
		// Passes the same three extras as the level-complete path.
		Intent intent = new Intent(lavel14.this, GameOverlavel14.class);
		intent.putExtra("Score", ScoreSum);
		intent.putExtra("TotalArrow", mArrowsFired);
		intent.putExtra("TotalTime", totalTimeInSec);
		startActivity(intent);
		finish();
	}
	public static int getRandomInt(int min, int max) 
    {
	try {
	// The 2 ms pause makes successive calls seed from different millisecond values, so enemies
	// created in a loop do not all get the same number.
	Thread.sleep(2);
	} catch (InterruptedException ex) {
	ex.printStackTrace();
	}

	Random randomizer = new Random(System.currentTimeMillis());
	// Inclusive range: for (200, 800), nextInt(601) gives 0 to 600, plus 200 gives 200 to 800.
	return randomizer.nextInt((max - min) + 1) + min;
    }
	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	private static class Ball extends AnimatedSprite {
		/**
		 * Own coordinates drive the position each frame, so the arrow moves 10 px right per update
		 * at a fixed y.
		 */
		private float x;
		private float y;
		
		public Ball(final float pX, final float pY, TiledTextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
			this.x= pX;
			this.y= pY;
		
		}
		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			// The position is set before x advances, so each frame draws the value from the
			// previous step and the first frame draws the spawn point.
			setPosition(x, y);

			x+=10;
		}
	}
	private static class Beloon extends AnimatedSprite {
		private float x;
		private float y;
		/**
		 * True makes y grow each frame, false makes it shrink.
		 */
		private boolean m_bIsUP=false;
		public Beloon(final float pX, final float pY, TiledTextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
			this.x= pX;
			this.y= pY;
		
		}
		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			setPosition(x, y);
			x-=6;
			if(m_bIsUP==false)
			y-=2;
			else
		    y+=2;
			// Reverses at y 0 and y 480, so the enemy bounces between them; from y 4 it goes 2, 0,
			// then climbs back by 2 per frame.
			if(y<=0)
			{
				m_bIsUP=true;
			}
			if(y>=CAMERA_HEIGHT)
			{
				m_bIsUP=false;
			}
			// After passing x -1500 while moving 6 px left per frame, the enemy jumps back to x
			// 720.
			if(x<=-1500)
			{
				x=720;
			}
		}
	}
	
}
