/*
 * Runs one level of an AndEngine archery game in an Android activity, where the player drags an
 * archer up and down the left edge and fires arrows that fly right. Eighteen enemy sprites fly
 * left and wrap around. AndEngine calls onLoadEngine, onLoadResources and onLoadScene in that
 * order, and the scene's update handler is then the game loop. All gameplay state lives in fields
 * shared by the archer's touch handler and that loop. A hit scores 12, and once every enemy is
 * flagged hit the level-complete activity starts. Running out of time or arrows, or an enemy
 * touching the archer's shadow, first plays an exit animation and then opens the game-over
 * activity; both receive the score, shot count and elapsed seconds.
 */
package caldario.ArrowAndBowForAndroidLite;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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

public class lavel9 extends LayoutGameActivity implements Scene.IOnSceneTouchListener {
	

	/**
	 * Logical camera size in pixels. It sets the resolution ratio and is used to centre the pause
	 * sprite and to bottom-align the background.
	 */
	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;
	
	/**
	 * Seconds allowed. It is compared with the engine's total elapsed seconds, not with a timer of
	 * its own.
	 */
	private int mTimeLeft = 17;
	/**
	 * One more than the usable shots, since the HUD shows mArrowLeft-1. After 10 shots it reaches
	 * 1, the HUD shows 0 and the end timer starts.
	 */
	private int mArrowLeft = 11;
	private static final int mNumberOfEnimy=18;
	/**
	 * Ring of the 20 most recent arrows. Collision checks only see arrows still held here.
	 */
	private Ball[] mArrows=new Ball[20];
	private int m_ArrowTouched = 0;
	private int mArrowsFired = 0;
	/**
	 * Enemies not yet hit, shown as "Enemy Left". Each hit decrements it.
	 */
	private int mKiCount = mNumberOfEnimy;
	/**
	 * Turned on by the first shot and off by preGameOver. It gates the collision scan in the
	 * update loop.
	 */
	private boolean inCollitionEnable = false;
	/**
	 * Set by whichever end condition fires first, so preGameOver runs only once.
	 */
	private boolean m_bIsGameover = false;
	private boolean m_StartingSound = false;
	/**
	 * False means the ending sound is pending. preGameOver clears it, and the next update plays
	 * the sound and sets it back to true.
	 */
	private boolean m_EndingSound = true;
	
	private Beloon[] mBeloon = new Beloon[mNumberOfEnimy];
	/**
	 * Per-enemy hit flags, parallel to mBeloon. nextLavel needs every entry true.
	 */
	boolean mfBeloon[]=new boolean[mNumberOfEnimy];
	
	
	/**
	 * Counts update frames after arrows run down to 1. At 150 frames the game ends, so the delay
	 * depends on frame rate.
	 */
	private int mEndTimer=0;
	private boolean m_bEndTimer = false;
	
	/**
	 * Points per hit, assigned 12 each time the collision scan runs.
	 */
	private int Score=0;
	/**
	 * Running total, seeded from the incoming intent and passed on to the next activity.
	 */
	private int ScoreSum=0;
	private int totalTimeInSec=0;
	/**
	 * Frames of the exit animation since preGameOver. At exactly 100, gameOver runs.
	 */
	private int mEndTimer1=0;
	private boolean m_bEndTimer1=false;
	
	
	private boolean enableAds = true;
	/**
	 * Keeps nextLavel from starting the completion activity more than once while the loop keeps
	 * ticking.
	 */
	public boolean mFinalTouch = true; 
	// ===========================================================
	// Fields
	// ===========================================================

	private Camera mCamera;

	
	private Scene mScene;

	private TextureRegion mParallaxLayerBack;
	private TextureRegion mPausedTextureRegion;
	private TiledTextureRegion m_ArcherTiledTextureRegion;
	private TiledTextureRegion mBoxFaceTextureRegion;
	private TiledTextureRegion mBoxFaceTextureShadowRegion;
	private AnimatedSprite face;
	private AnimatedSprite faceShadow;
	private TiledTextureRegion mArrowTextureRegion;
	private Texture mTexture;
	private Texture mArcherTexture;
	private Texture mArcherTextureShadow;
	private Texture mArrowTexture;
	private Texture mAutoParallaxBackgroundTexture;
	private Texture mFontTexture;
	private Texture mPauseTexture;
	private Font mFont;

	private Sound mExplosionSound;
	private Sound mExplosionSound1;
	private Sound mStartingSound;
	private Sound mEndingSound;
	
	private CameraScene mPauseScene;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected int getLayoutID() {
		// onSetContentView below builds its view in code and reads neither ID.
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
		// Builds a FrameLayout holding the engine's render surface. The surface's layout params
		// come from the superclass, wrapped as margin params.
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams =
		new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(mEngine);
			
			final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams =
				new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
			frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
			
			
			this.setContentView(frameLayout, frameLayoutLayoutParams);
			
	}		
	@Override
	public Engine onLoadEngine() {
		
		Intent recever=getIntent();
		// Takes the score carried over from the previous screen. With no "Score" extra it keeps
		// the current value, 0.
		ScoreSum=recever.getIntExtra("Score", ScoreSum);
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH , CAMERA_HEIGHT);
		
	    // Full screen, landscape, with the 800:480 aspect ratio kept. Sound must be enabled here
	    // or SoundFactory cannot create sounds.
	    EngineOptions engineOptions=new EngineOptions(true, ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setNeedsSound(true);
	    
	    // Touch events are processed on the update thread, so the touch handler and onUpdate touch
	    // the shared fields without racing.
	    engineOptions.getTouchOptions().setRunOnUpdateThread(true);  
	    
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		this.mPauseTexture = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mArcherTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mArcherTextureShadow = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mArrowTexture = new Texture(128, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Each texture must be big enough for the asset placed at (0,0) inside it.
		this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);

		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "backG1.PNG", 0, 0);
		// Split into 2 columns by 1 row, giving the two frames that animate(200) cycles.
		mBoxFaceTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "crocodile-small.png", 0, 0, 2, 1);
		m_ArcherTiledTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mArcherTexture, this, "archerfinal.png", 0, 0, 2, 1);
		mArrowTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mArrowTexture, this, "arrow.png", 0, 0, 1, 1);
		mBoxFaceTextureShadowRegion = TextureRegionFactory.createTiledFromAsset(this.mArcherTextureShadow,this, "swd.PNG", 0, 0, 1, 1);
		mPausedTextureRegion = TextureRegionFactory.createFromAsset(mPauseTexture, this, "paused.png", 0, 0);
		
		
		this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 20, true, Color.BLACK);

		SoundFactory.setAssetBasePath("mfx/");
		// Each sound loads in its own try, so one missing file is logged and the rest still load.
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
		try{
			this.mExplosionSound1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "CocodilesmallDestroy.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.mStartingSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "lavel9.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		
		// Textures and the font must be handed to their managers before any sprite or text using
		// them is drawn.
		this.mEngine.getTextureManager().loadTextures(this.mTexture,this.mArcherTexture,this.mArrowTexture, this.mAutoParallaxBackgroundTexture,this.mFontTexture, this.mPauseTexture, this.mArcherTextureShadow);
		this.mEngine.getFontManager().loadFont(this.mFont);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger()); 
		
		// Single-layer overlay shown by the Menu key. The "paused" image is centred, e.g. x = 400
		// - width/2.
		this.mPauseScene = new CameraScene(1,this.mCamera);

		int x = (CAMERA_WIDTH/ 2) - this.mPausedTextureRegion.getWidth() / 2;
		int y = (CAMERA_HEIGHT / 2) - this.mPausedTextureRegion.getHeight() / 2;
		final Sprite pausedSprite = new Sprite(x, y, this.mPausedTextureRegion);
		this.mPauseScene.getLastChild().attachChild(pausedSprite);
		// With no background, the frozen game stays visible under the overlay.
		this.mPauseScene.setBackgroundEnabled(false);
		
		// Two layers. Every attach below uses getLastChild, the top layer.
		this.mScene = new Scene(2);
		
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5);
		// A parallax factor of 0 keeps the layer still. Its y of 480 minus the image height puts
		// its bottom on the screen's bottom edge.
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f,new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(),this.mParallaxLayerBack)));
		this.mScene.setBackground(autoParallaxBackground);
		
		this.mScene.setOnSceneTouchListener(this); 
		// A ChangeableText's capacity is the template's length (22 characters here). The update
		// loop overwrites the initial label.
		final ChangeableText enemyLeftText = new ChangeableText(20, 20, this.mFont, "Seconds elapsed:", "Seconds elapsed: XXXXX".length());
		final ChangeableText scoreText=new  ChangeableText(530,20, this.mFont,"Tolal Arrow:","Tolal Arrow: XXXXX".length());
		final ChangeableText timeLeftText = new ChangeableText(20, 40, this.mFont, "Time Left:", "Time Left: XXXXX".length());
		final ChangeableText arrowLeftText = new ChangeableText(560, 40, this.mFont, "Arrow Left :", "Arrow Left: XXXXX".length());
		
		
		// Even-indexed enemies start off-screen left at x -1400..-100, and odd ones start at x
		// 200..800. All start at y 0..400, and animate(200) shows a new frame every 200 ms.
		for (int i = 0; i < mNumberOfEnimy; i++ )
		{
			if ((i % 2) == 0)
				mBeloon[i] = new Beloon(getRandomInt(-1400,-100),getRandomInt(0,400),this.mBoxFaceTextureRegion);
			else
				mBeloon[i] = new Beloon(getRandomInt(200,800),getRandomInt(0,400),this.mBoxFaceTextureRegion);
			
			mBeloon[i].animate(200);
		}
		// Collision target for enemies. The loop keeps it 30 px below the archer each frame.
		this.faceShadow = new AnimatedSprite(0,330 , this.mBoxFaceTextureShadowRegion);

		this.face = new AnimatedSprite(0,330,m_ArcherTiledTextureRegion) {	 
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		    {
		    	// Shifts the archer region's texture position while touched. Release restores
		    	// (0,0).
		    	this.getTextureRegion().setTexturePosition(116,0);
		
				if(pSceneTouchEvent.isActionUp())
				{
					// Stops any sound still playing so the shot sound starts cleanly.
					mStartingSound.stop();
					mExplosionSound.stop(); 
					mExplosionSound1.stop();
					lavel9.this.mExplosionSound.play();
					this.getTextureRegion().setTexturePosition(0,0);
					
					final Scene scene = lavel9.this.mEngine.getScene();
					
					mArrowsFired++;
					mArrowLeft--;
					// Ring index into mArrows, incremented before use: the first arrow goes in slot
					// 1 and the twentieth in slot 0. A reused slot drops the older arrow from
					// collision checks, though it stays attached.
					m_ArrowTouched++;
					
					if(m_ArrowTouched == 20)
						m_ArrowTouched = 0;
					
		        	// The arrow spawns 91 px right of and 30 px below the archer's top-left
		        	// corner.
		        	mArrows[m_ArrowTouched] = new Ball(this.getX()+91,this.getY()+30,mArrowTextureRegion);
		        	 scene.getLastChild().attachChild(mArrows[m_ArrowTouched]);
		         
		           	// Firing does not check mArrowLeft. The update loop ends the game when it
		           	// reaches 0.
		           	inCollitionEnable = true;
				}
				// Keep the archer at the left edge, vertically centred on the finger.
				else{
					this.setPosition(pSceneTouchEvent.getX()-(pSceneTouchEvent.getX()), pSceneTouchEvent.getY()-(this.getHeight()/2));
				}
				
				return true;
		    }
		};   

		this.mScene.getLastChild().attachChild(enemyLeftText);
		this.mScene.getLastChild().attachChild(scoreText);
		this.mScene.getLastChild().attachChild(timeLeftText);
		this.mScene.getLastChild().attachChild(arrowLeftText);
		
    	// Binding sends later move and up events to the archer even after the finger leaves its
    	// bounds.
    	this.mScene.registerTouchArea(this.face);  
    	this.mScene.setTouchAreaBindingEnabled(true);
		
		// Attach order sets draw order: enemies first, then archer, then shadow.
		for(int i = 0; i < mNumberOfEnimy; i++ )
		{
				this.mScene.getLastChild().attachChild(mBeloon[i]);	
				mfBeloon[i] = false;
		}
		this.mScene.getLastChild().attachChild(this.face);
		this.mScene.getLastChild().attachChild(this.faceShadow);
		
		// game loop: end-of-game timers, sounds, HUD and arrow/enemy collisions
		this.mScene.registerUpdateHandler(new IUpdateHandler() {
			 
		    @Override
		    public void reset() { }

       
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				
				// Exit animation that speeds up, moving n px right and 2n px down on frame n.
				// After 100 frames the archer has moved 5050 px right.
				if(m_bEndTimer1) {
					mEndTimer1++;
					face.setPosition(face.getX()+mEndTimer1, face.getY()+(mEndTimer1*2));
				}
				
				// An equality test, so gameOver fires only on the frame the counter reaches 100.
				if(mEndTimer1 == 100) {
					m_bIsGameover = true;
					gameOver();
				}
				
				if (!m_EndingSound) { 
					mStartingSound.stop();
					mExplosionSound.stop();  
					mExplosionSound1.stop(); 
					mEndingSound.play(); 
					m_EndingSound = true;
				}  
				
				if(mArrowLeft <= 1) {
					m_bEndTimer = true;
				}
						
				if(m_bEndTimer) {            
					mEndTimer++;
				}   
				 
				if(mEndTimer >= 150 && !m_bIsGameover) {  
					m_bIsGameover = true;  
					final Scene scene = lavel9.this.mEngine.getScene(); 
					preGameOver(scene); 
				} 
				  
		        // Plays the level music on the first update only.
		        if (!m_StartingSound)
			    {
			    	mStartingSound.play();
		    		m_StartingSound = true; 
			    }
				 
		        // Checked every frame. It returns at the first unhit enemy.
		        nextLavel(); 
					   
		        // An enemy reaching the archer's shadow ends the game.
		        for(int i = 0; i < mNumberOfEnimy; i++)
				{
        			if (mBeloon[i].collidesWith(faceShadow) && !m_bIsGameover )
        			{
        				m_bIsGameover =  true;
	    				final Scene scene = lavel9.this.mEngine.getScene();
	    				preGameOver(scene);
	    			
				    }
				}
				
				enemyLeftText.setText("Enemy Left: " +   mKiCount);
 				// Uses totalTimeInSec from the previous frame, since it is refreshed just after.
 				timeLeftText.setText("Time Left: " +  (mTimeLeft - totalTimeInSec) );
 				scoreText.setText("Tolal Score: "+ScoreSum);
			    arrowLeftText.setText("Arrow Left: " +  (mArrowLeft-1));

			    totalTimeInSec = (int)mEngine.getSecondsElapsedTotal();
			    faceShadow.setPosition(face.getX(), face.getY() +30);
				
				// Example: at 17 elapsed seconds, 17 - 17 = 0 ends the game. So does an arrow
				// count of 0.
				if((mTimeLeft - totalTimeInSec ) <= 0 || mArrowLeft == 0 )
				{ 
					if (!m_bIsGameover) {  
		 				m_bIsGameover =  true; 
		 				final Scene scene = lavel9.this.mEngine.getScene(); 
		 				preGameOver(scene);      
					}    
				}   
				 
				if(inCollitionEnable){
				// Every enemy is tested against all 20 ring slots, and a hit needs collidesWith to
				// hold both ways.
				Score=12;
					
					for(int i = 0; i < mNumberOfEnimy; i++ )
					{ 
						for(int j = 0; j < 20; j++ )
						{
								if (mBeloon[i].collidesWith(mArrows[j]))
								{
									if(mArrows[j].collidesWith(mBeloon[i])) {  
										
									    final Scene scene = lavel9.this.mEngine.getScene();
									  
									    // Once detached, the enemy gets no more managed updates,
									    // so the far-off position below sticks and it cannot be
									    // hit again.
									    scene.getLastChild().detachChild(mBeloon[i]);
	
									      // move the hit enemy far off screen
									      mBeloon[i].setPosition(10000, 10000);
										mExplosionSound.stop();  
							
											mExplosionSound1.stop();
											mExplosionSound1.play();
										mfBeloon[i] = true;
	
										// One arrow can hit several enemies on its way, and each
										// hit adds 12.
										mKiCount--;
										ScoreSum=ScoreSum+Score;
											
									} 
								}
							}
						}
					
					return;
					
				}
				 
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
		boolean isHandled; 
		// Menu toggles pause. The first press shows the overlay and stops the engine, and the next
		// clears it and restarts.
		if (pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {

			if (this.mEngine.isRunning()) {
				this.mScene.setChildScene(this.mPauseScene, false, true, true);
				this.mEngine.stop();
			} else {
				this.mScene.clearChildScene();
				this.mEngine.start();
			}

			isHandled = true;
		}   
		else if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			// Back leaves for the menu activity only while running. While paused it is consumed
			// and does nothing.
			if (this.mEngine.isRunning()) {
	
				this.mEngine.stop();
				Intent menuIntent=new Intent(lavel9.this,ArrowAndBow.class);
				finish();  
				// CLEAR_TOP removes activities above an existing menu instance, and NO_HISTORY
				// keeps the menu out of the back stack once left.
				menuIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(menuIntent);
				
			}

			isHandled = true;
		}else {
			isHandled = super.onKeyDown(pKeyCode, pEvent);
		}
		return isHandled;
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
	   // Touches outside the archer's touch area are left unhandled.
	   return false;
	}
	
	/**
	 * Starts the ending: the archer stops taking touches and shooting, the exit animation and
	 * ending sound begin, and collisions stop. The update loop's exit-animation counter calls
	 * gameOver after 100 frames.
	 */
	public void preGameOver(final Scene scene) {
		
		scene.setTouchAreaBindingEnabled(false);
		scene.unregisterTouchArea(face);
		m_bEndTimer1 = true; 
		m_EndingSound = false;
		inCollitionEnable = false;
	}  

	/**
	 * Finishes the level once all enemy flags are set. Result extras match gameOver's.
	 */
	private void nextLavel()
	{  
		for(int i=0;i<mNumberOfEnimy;i++)
		{    
			if(mfBeloon[i]==false) {
				return;
			}  
			   
		}         
		
		if(mFinalTouch) {
			mFinalTouch = false;
			final Intent intent=new Intent(lavel9.this, lavel9complete.class);
			intent.putExtra("Score", ScoreSum);
			intent.putExtra("TotalArrow", mArrowsFired);
			intent.putExtra("TotalTime", totalTimeInSec);
			startActivity(intent);
			finish(); 
		}
		
	}
	
	private void gameOver()
	{
		
		final Intent intent=new Intent(lavel9.this,GameOverlavel9.class);
		intent.putExtra("Score", ScoreSum);
		intent.putExtra("TotalArrow", mArrowsFired);
		intent.putExtra("TotalTime", totalTimeInSec);
		startActivity(intent);
		finish();
		
	}     
	
	/**
	 * Returns a value in [min, max], both ends included, so max must be at least min or nextInt
	 * gets a bound of 0 or less and throws. Each call sleeps 2 ms and seeds a new Random from the
	 * clock so back-to-back calls get different seeds. Example: (-1400, -100) gives nextInt(1301)
	 * - 1400.
	 */
	public static int getRandomInt(final int min, final int max) {
		try
		{
		        Thread.sleep(2);   //2 ms delay
		} catch ( InterruptedException ex ) { ex.printStackTrace(); }
		Random randomizer = new Random(System.currentTimeMillis());
        //Generate a int between a given range
        return randomizer.nextInt((max - min) + 1) + min;
	
	}   

	/**
	 * Arrow sprite that flies right 10 px per frame at a fixed height. Its speed depends on frame
	 * rate, not elapsed time.
	 */
	private static class Ball extends AnimatedSprite{
		 
		private float PostionX= 0;
	    private float PostionY= 0;
		public Ball(float pX, float pY, TiledTextureRegion pTextureRegion) { 
			super(pX, pY, pTextureRegion);
			
			
			PostionX=pX;
			PostionY=pY;
		}
		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			 // Position is rewritten from the stored coordinates every frame, so outside
			 // setPosition calls are undone.
			 this.setPosition(PostionX, PostionY);
			 PostionX += 10.0f;
		}
}
	/**
	 * Enemy sprite that flies left 4 px per frame. While attached, its stored coordinates override
	 * any outside setPosition.
	 */
	private static class Beloon extends AnimatedSprite{
		 
		private float PostionX= 0;
	    private float PostionY= 0;
		public Beloon(float pX, float pY, TiledTextureRegion pTextureRegion) { 
			super(pX, pY, pTextureRegion);
			
			PostionX=pX;
			PostionY=pY;
		}
		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			this.setPosition(PostionX, PostionY);
			 PostionX -= 4.0f; 
			 // wrap back to the right once far past the left edge
			 if(PostionX <= -1500){
				 PostionX=720;
			 }
		}
	
}
}
