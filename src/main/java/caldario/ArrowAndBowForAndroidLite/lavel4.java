/*
 * Runs one level of an AndEngine archery game in landscape on an 800x480 camera: 25 birds fly
 * leftward, and the player fires arrows by releasing a touch on the archer. Resources load first,
 * then the scene is built, and one update handler does most of the per-frame work: it plays
 * sounds, moves the shadow under the archer, checks collisions and checks whether the level has
 * ended. Destroying every bird opens the level-complete activity. A bird touching the archer's
 * shadow starts a 100-frame drift animation that ends in the game-over activity. Both carry the
 * score, arrow count and elapsed seconds as intent extras.
 */
package caldario.ArrowAndBowForAndroidLite;

import android.content.Intent;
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

public class lavel4 extends LayoutGameActivity implements Scene.IOnSceneTouchListener{
	
	
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;

	/**
	 * Sets the size of both bird arrays and the starting count of enemies left.
	 */
	private static final int mNumberOfEnimy =25;
	
	// ===========================================================
	// Fields
	// ===========================================================

	private Camera mCamera;

	private Texture mTexture;
	private Texture mArcherTexture;
	private Texture mArcherTextureShadow;
	private Texture mArrowTexture;
	private Texture mPauseTexture;

	private Sound mStartingSound;
	private Sound mExplosionSound;
	private Sound mExplosionSound1;
	private Sound mEndingSound;

	private TiledTextureRegion mArrowTextureRegion;
	private TiledTextureRegion mBoxFaceTextureRegion;
	
	
	private TiledTextureRegion m_ArcherTiledTextureRegion;
	private TiledTextureRegion mBoxFaceTextureShadowRegion;

	private Font mFont;
	private Texture mFontTexture;

	private Texture mAutoParallaxBackgroundTexture;
	
	private TextureRegion mParallaxLayerBack;

	private Scene mScene;


	private AnimatedSprite faceShadow;
	private AnimatedSprite face;
	// arrows in flight, reused as a ring buffer
	private Ball[] mArrows = new Ball[20];

	private int m_ArrowTouched = 0;

	// total arrows shot
	private int mArrowsFired = 0;
	
	// enemies still alive
	private int mKiCount = mNumberOfEnimy;
	private boolean inCollitionEnable = false;
	
	private boolean m_bIsGameover = false;
	
	/**
	 * Starts false so that the first update plays the level music once and then sets it true.
	 */
	private boolean m_StartingSound = false;
	
	
	/**
	 * True means no ending sound is pending; preGameOver clears it so the next update plays
	 * game_over.ogg exactly once.
	 */
	private boolean m_EndingSound = true;

	/**
	 * Index i here matches index i in mfBeloon, which is set true once that bird is hit.
	 */
	private Beloon[] mBeloon = new Beloon[mNumberOfEnimy];

	/**
	 * nextLavel treats the level as finished only when every entry is true.
	 */
	boolean[] mfBeloon = new boolean[mNumberOfEnimy];

	private int Score = 0;
	private int ScoreSum = 0;

	private CameraScene mPauseScene;
	private int totalTimeInSec = 0;

	private TextureRegion mPausedTextureRegion;
	
	/**
	 * Counts update frames after game over starts; it also sets the archer's drift step, and game
	 * over fires when it reaches 100.
	 */
	private int mEndTimer = 0;
	private boolean m_bEndTimer = false;
	private boolean enableAds = true;
	/**
	 * Guards nextLavel so the completion activity is started only once, even though updates run
	 * every frame.
	 */
	public boolean mFinalTouch = true;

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
	protected void onCreate(Bundle pSavedInstanceState) {

		super.onCreate(pSavedInstanceState);
	}
	/**
	 * Builds the content view in code as a FrameLayout that holds only the render surface, sized
	 * by the superclass's surface layout params.
	 */
	@Override
	protected void onSetContentView() {
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine);

		final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams =
			new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());

		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
	
		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}
	
	@Override
	public Engine onLoadEngine() 
	{
		Intent recever;
		recever = getIntent();
		// Carries the running total over from the previous level; if no "Score" extra is present,
		// the current value of 0 is kept.
		ScoreSum = recever.getIntExtra("Score", ScoreSum);
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, 
				new RatioResolutionPolicy(CAMERA_WIDTH,CAMERA_HEIGHT), this.mCamera).setNeedsSound(true);
		
			// Touch events are delivered on the update thread, so the touch handler and the update
			// handler never run at the same time on the shared counters and arrays.
			engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}
	
	@Override
	public void onLoadResources() 
	{
		this.mPauseTexture = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mArcherTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mArcherTextureShadow = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mArrowTexture = new Texture(128, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);

		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "desert2.PNG", 0, 0);

		this.mBoxFaceTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "bird.png", 0, 0, 2, 1);
		
		this.m_ArcherTiledTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mArcherTexture, this, "archerfinal.png", 0, 0, 2, 1);
		  
		this.mArrowTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mArrowTexture, this, "arrow.png", 0, 0, 1, 1);
		
        this.mBoxFaceTextureShadowRegion = TextureRegionFactory.createTiledFromAsset(this.mArcherTextureShadow, this, "swd.PNG", 0, 0, 1, 1);
		
		this.mPausedTextureRegion = TextureRegionFactory.createFromAsset(this.mPauseTexture, this, "paused.png", 0, 0);
		
		this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 20f, true, android.graphics.Color.BLACK);
		
		SoundFactory.setAssetBasePath("mfx/");
		// Each sound loads in its own try, so a missing asset only logs and leaves that one Sound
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
			this.mExplosionSound1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "BirdDestroy.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.mStartingSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "lavel4.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		
		// Every texture that backs a region or the font must be listed here, or its sprites draw
		// nothing.
		this.mEngine.getTextureManager().loadTextures(this.mTexture,this.mArcherTexture,this.mArrowTexture,this.mAutoParallaxBackgroundTexture,this.mFontTexture,this.mPauseTexture,this.mArcherTextureShadow);

		this.mEngine.getFontManager().loadFont(this.mFont);
	}
	
	@Override
	public Scene onLoadScene() 
	{
		this.mEngine.registerUpdateHandler(new FPSLogger());
		mPauseScene = new CameraScene(1, this.mCamera);
		// Centres the paused image, for example x = 400 - width/2.
		final int x = CAMERA_WIDTH / 2 - this.mPausedTextureRegion.getWidth() / 2;
		final int y = CAMERA_HEIGHT / 2 - this.mPausedTextureRegion.getHeight() / 2;
		final Sprite pausedSprite = new Sprite(x, y, this.mPausedTextureRegion);
		mPauseScene.getLastChild().attachChild(pausedSprite);
		mPauseScene.setBackgroundEnabled(false);
		
		
		
		this.mScene = new Scene(2);

		// The layer is added with a parallax factor of 0, so the desert stays still even though
		// the background speed is 5.
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5);
		

		// Anchors the background image to the bottom edge at y = 480 - image height.
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack)));
	
		this.mScene.setBackground(autoParallaxBackground);

		this.mScene.setOnSceneTouchListener(this);
		
		
		// The last argument is the character capacity, 22 here; scoreText gets 18, which leaves 5
		// digits after "Tolal Score: ".
		final ChangeableText enemyLeftText = new ChangeableText(20, 20, this.mFont, "Seconds elapsed:", "Seconds elapsed: XXXXX".length());
		final ChangeableText scoreText = new ChangeableText(530, 20, this.mFont, "Tolal Arrow:", "Tolal Arrow: XXXXX".length());
		
		

		int i;
		for(i=0 ;i < mNumberOfEnimy ;i++)
		{
			// Even-indexed birds start off-screen to the left, between -1400 and -100, and enter
			// after wrapping. Odd ones start on screen between 400 and 720. All start at y 0..400.
			if(i%2==0)
			{
			mBeloon[i] = new Beloon(getRandomInt(-1400,-100),getRandomInt(0,400),mBoxFaceTextureRegion);
			}
			else
			{
			mBeloon[i] = new Beloon(getRandomInt(400,720),getRandomInt(0,400),mBoxFaceTextureRegion);
			}
			mBeloon[i].animate(200);
		}
		
        faceShadow = new AnimatedSprite (0, 330, this.mBoxFaceTextureShadowRegion);
        face = new AnimatedSprite( 0, 330, this.m_ArcherTiledTextureRegion)
        {
        	@Override
        	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
        	{
        		// Any touch shifts the region's source to x=116 in the archer texture; releasing
        		// resets it to 0.
        		this.getTextureRegion().setTexturePosition(116, 0);
        		
        		if (pSceneTouchEvent.isActionUp())
        		{
        			// Stops all effects before the shot sound so that sounds don't overlap.
        			mStartingSound.stop();
    				mExplosionSound.stop();
    				mExplosionSound1.stop();
        			mExplosionSound.play();
        			this.getTextureRegion().setTexturePosition(0, 0);
        			final Scene scene = lavel4.this.mEngine.getScene();
        			
        			mArrowsFired++;
    				// The index is advanced before use, so the first arrow goes in slot 1 and slot
    				// 0 is first filled on the 20th shot; after that, the 21st shot overwrites
    				// slot 1.
    				m_ArrowTouched ++;
    				if(m_ArrowTouched == 20)
    				{
    					m_ArrowTouched = 0;
    				}
    				
    				// The arrow spawns 91 px right of and 30 px below the archer's origin.
    				mArrows[m_ArrowTouched] = new Ball(this.getX() + 71 + 20 , this.getY() + 30, mArrowTextureRegion);	
    				
    				scene.getLastChild().attachChild(mArrows[m_ArrowTouched] );
    				
    				inCollitionEnable = true;
        				}
        		else
        		{
        			// The x expression always evaluates to 0, so dragging moves the archer only
        			// vertically, centred on the finger.
        			this.setPosition(pSceneTouchEvent.getX() - pSceneTouchEvent.getX(), pSceneTouchEvent.getY() - this.getHeight() / 2);
        		}
        		
        		return true;
        		
        	}
        	
        };
        

        mScene.getLastChild().attachChild(enemyLeftText);
        mScene.getLastChild().attachChild(scoreText);
        
        // The archer is the only touch area; the scene listener below returns false, so all input
        // comes through the archer.
        mScene.registerTouchArea(face);
        mScene.setTouchAreaBindingEnabled(true);
        
        	// Birds are attached before the archer and shadow, so they draw beneath them.
        	for(i=0 ;i < mNumberOfEnimy ;i++)
    		{
        		mScene.getLastChild().attachChild(mBeloon[i]);
        		
        		
        		mfBeloon[i] = false;
        		
    		}
        

        mScene.getLastChild().attachChild(face);
        mScene.getLastChild().attachChild(faceShadow);
        
        
        this.mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) 
			{
				if (m_bEndTimer)
		        {
		              mEndTimer = mEndTimer +1;
		              // The step grows each frame, so the archer speeds up down-right; after 100
		              // frames it has moved 5050 px in x and 10100 px in y.
		              face.setPosition(face.getX() + mEndTimer,face.getY() + (mEndTimer*2));
		        }
		        // Equality triggers once, on frame 100, because mEndTimer keeps rising afterwards.
		        if (mEndTimer == 100)
		        {
		            m_bIsGameover = true;
		            gameOver();
		        }
				if (!m_EndingSound){
					
					mStartingSound.stop();
					mExplosionSound.stop();
					mExplosionSound1.stop();
					mEndingSound.play();
					m_EndingSound = true;

				}
				if (!m_StartingSound){
					mStartingSound.play();
					m_StartingSound = true;
				}
				// Runs before the collision pass, so a bird destroyed in this frame is noticed on
				// the next update.
				nextLavel();
				int i;
				for(i=0 ;i < mNumberOfEnimy ;i++)
        		{
					
				
        		// The shadow sprite serves as the archer's hitbox; the flag stops preGameOver from
        		// running again on later frames.
        		if(mBeloon[i].collidesWith(faceShadow) && !m_bIsGameover){
                    m_bIsGameover = true;
            
                    final Scene scene = lavel4.this.mEngine.getScene();
                    preGameOver(scene);
        		}
            }

                enemyLeftText.setText("Enemy Left: " + mKiCount );
                scoreText.setText("Tolal Score: " + ScoreSum );
                totalTimeInSec = (int)mEngine.getSecondsElapsedTotal();
                
                // Keeps the shadow 30 px below the archer each frame so that it follows both
                // dragging and the end drift.
                faceShadow.setPosition(face.getX(),face.getY()+30);
        		// Stays false until the first shot, and preGameOver turns it off again.
        		if (inCollitionEnable == true)
        		{
                	Score = 10;
                	for(i=0 ;i < mNumberOfEnimy ;i++)
            		{
            			for(int j = 0 ; j < 20 ; j++)
    	        		{
            				
            				// A hit needs the test to pass both ways. The arrow stays in place, so
            				// one arrow can also hit another bird in its path.
            				if(mBeloon[i].collidesWith(mArrows[j]) && mArrows[j].collidesWith(mBeloon[i]))
                			
            				{
                			final Scene scene = lavel4.this.mEngine.getScene();
                			scene.getLastChild().detachChild(mBeloon[i]);
                			// park the hit enemy far off screen
                			mBeloon[i].setPosition(10000, 10000);
                			mExplosionSound.stop();
                			mExplosionSound1.stop();
    	        			mExplosionSound1.play();
                			mfBeloon[i] = true;
                			mKiCount--;
                			// Each hit adds 10, since Score is reset to 10 at the start of every
                			// collision pass.
                			ScoreSum = ScoreSum + Score;
                   			}
                		}
                	}
                	
        		}
            }
			@Override
			public void reset() {
				

			}
			
        });
        return mScene;
	}

	@Override
	public void onLoadComplete() 
	{
		
	}

		@Override
		public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
			// Menu toggles pause: it shows the pause overlay as a modal child scene and stops the
			// engine, or clears it and restarts.
			if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
				if(this.mEngine.isRunning())
				{
					this.mScene.setChildScene(mPauseScene, false, true, true);
					this.mEngine.stop();
				}
				else
				{
					this.mScene.clearChildScene();
					this.mEngine.start();
				}
				return true;
			}
			else if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN)
			{
				// When paused, back is consumed without leaving; it returns to the menu only while
				// the engine runs.
				if(this.mEngine.isRunning())
				{
					this.mEngine.stop();
					Intent menuIntent = new Intent(this, ArrowAndBow.class);
					finish();
					menuIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(menuIntent);
				}
				return true;
			}
			
			return super.onKeyDown(pKeyCode, pEvent);
		}
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
	{
		return false;
	}
	/**
	 * Ends play without leaving the activity: it removes the archer's touch input, starts the
	 * drift timer, queues the ending sound and stops arrow collisions. The update handler finishes
	 * the rest.
	 */
	public void preGameOver(final Scene scene)
	{
       
       scene.setTouchAreaBindingEnabled(false);
       scene.unregisterTouchArea(face);
       m_bEndTimer = true;
       m_EndingSound = false;
       inCollitionEnable = false;
       
	}
	private void nextLavel()
	{
		// Returns at the first bird not yet hit, so the completion code runs only when all 25 are
		// flagged.
		for(int i =0 ; i < mNumberOfEnimy; i++)
		{
			if(!mfBeloon[i])
			{
				return;
			}
		}
		
		if(mFinalTouch)
		{
			mFinalTouch = false;
			Intent scoreboard = new Intent(this, lavel4complete.class);
			scoreboard.putExtra("Score", ScoreSum);
			scoreboard.putExtra("TotalArrow", mArrowsFired);
			scoreboard.putExtra("TotalTime", totalTimeInSec);
			startActivity(scoreboard);
			finish();
		}
	}
	
	private void gameOver()
	{
		Intent scoreboard = new Intent(this, GameOverlavel4.class);
		scoreboard.putExtra("Score", ScoreSum);
		scoreboard.putExtra("TotalArrow", mArrowsFired);
		scoreboard.putExtra("TotalTime", totalTimeInSec);
		startActivity(scoreboard);
		finish();
	}
	
	/**
	 * Sleeps 2 ms and seeds a fresh Random from the clock so that back-to-back calls get different
	 * seeds. The range is inclusive; for example, (400,720) gives nextInt(321)+400, which is
	 * 400..720.
	 */
	public static int getRandomInt(int min, int max) {
	    try {
			Thread.sleep(2);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	    Random randomizer = new Random(System.currentTimeMillis());
		return randomizer.nextInt((max - min) + 1) + min;
	}
	/**
	 * An arrow that moves right 10 px per update at a fixed height; it is drawn at the old
	 * position before advancing, so its first frame is at the spawn point.
	 */
	private static class Ball extends AnimatedSprite
	{
		private float posX, posY;
		
		public Ball (float pX, float pY, TiledTextureRegion pTextureRegion)
		{
			super(pX,pY,pTextureRegion);
			posX = pX;
			posY = pY;
		}
		@Override
		protected void onManagedUpdate(final float pSecondsElapsed)
		{
			super.onManagedUpdate(pSecondsElapsed);
			this.setPosition(posX, posY);
			this.posX += 10;
		}
		
		
	}
	/**
	 * A bird that moves left 5 px per update; after reaching -1500 it jumps to 720 and flies
	 * across again. Keeping its own posX overrides any setPosition made from outside.
	 */
	private static class Beloon extends AnimatedSprite
	{
		private float posX, posY;
		
		public Beloon (float pX, float pY, TiledTextureRegion pTextureRegion)
		{
			super(pX,pY,pTextureRegion);
			posX = pX;
			posY = pY;
		}
		@Override
		protected void onManagedUpdate(final float pSecondsElapsed)
		{
			super.onManagedUpdate(pSecondsElapsed);
			this.setPosition(posX, posY);
			
			this.posX -=5;
		
			// wrap around once far past the left edge
			if(this.posX <= -1500)
			{
					this.posX = 720;
			}
			
		}
		
		
	}
}
