/*
 * Runs one level of an archery game: it reads the running score from the launching Intent, loads
 * textures, a font and sounds, and builds a scene where an archer held at the left edge is dragged
 * up and down and fires an arrow each time the finger lifts. Fifteen enemies drift leftward and
 * wrap around, while one per-frame update handler plays music, refreshes the on-screen text, tests
 * arrow hits and checks the losing conditions. A loss (an enemy touching the archer's shadow, or
 * the arrows running out) goes through preGameOver, which starts a slide-off animation that ends
 * in gameOver. When every enemy has been hit, nextLavel opens the completion screen and passes on
 * the score, arrows fired and elapsed time.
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

public class lavel8 extends LayoutGameActivity implements Scene.IOnSceneTouchListener{


	
	//===========================================================
	// Constants
	//===========================================================
	
	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;
	/**
	 * Sizes mBeloon and mfBeloon and bounds every enemy loop, so changing it changes the enemy
	 * count everywhere at once.
	 */
	private static final int mNumberOfEnimy = 15;
	//===========================================================
	// Fields
	//===========================================================
	
	private int mArrowLeft = 9;
	private Camera mCamera;
	private Scene mScene;
	
	
	/**
	 * Twenty slots reused in rotation; the hit test walks all 20, so an arrow stays hittable until
	 * a later shot reuses its slot.
	 */
	private Ball[] mArrows = new Ball[20];
	private int m_ArrowTouched = 0;
	private int mArrowsFired = 0;
	/**
	 * Starts at the enemy count and drops by one per hit; it only feeds the on-screen text, while
	 * the win check uses mfBeloon.
	 */
	private int mKiCount = mNumberOfEnimy;
	/**
	 * Off until the first shot, so no arrow hit test runs before any arrow exists; preGameOver
	 * turns it off again.
	 */
	private boolean inCollitionEnable = false;

	/**
	 * Makes sure preGameOver runs at most once, even when several losing conditions are true in
	 * the same frame.
	 */
	private boolean m_bIsGameover = false;
	/**
	 * The start music plays on the first update, when this is false; the ending sound waits until
	 * preGameOver sets m_EndingSound to false.
	 */
	private boolean m_StartingSound = false;
	private boolean m_EndingSound = true;
	
		
	private Sound mExplosionSound;
	private Sound mEndingSound;
	private Sound mExplosionSound1;
	private Sound mStartingSound;
	
	private Texture mTexture;
	private Texture mArcherTexture;
	private Texture mArcherTextureShadow;
	private TiledTextureRegion mBoxFaceTextureRegion;
	private TiledTextureRegion m_ArcherTiledTextureRegion;
	private TiledTextureRegion mBoxFaceTextureShadowRegion;
	private AnimatedSprite face;
	private AnimatedSprite faceShadow;
	
	
	private Beloon[] mBeloon = new Beloon[mNumberOfEnimy];
    /**
     * Per-enemy hit flags, all false at scene build; nextLavel ends the level only when each one
     * is true.
     */
    boolean[] mfBeloon = new boolean[mNumberOfEnimy];
    

	
	
	
	private Texture mArrowTexture;
	private TiledTextureRegion mArrowTextureRegion;
	
	private Texture mPauseTexture;
	private CameraScene mPauseScene;
	private TextureRegion mPausedTextureRegion;
	
	private Texture mAutoParallaxBackgroundTexture;
	private TextureRegion mParallaxLayerBack;
	/**
	 * Counts update frames after the last arrow is reached; at 200 the game-over sequence starts,
	 * giving arrows already in flight time to land.
	 */
	private int mEndTimer = 0;
	private boolean m_bEndTimer = false;
	
	private Font mFont;
	private Texture mFontTexture;
	
	
	private int Score = 0;
	private int ScoreSum = 0;
	private int totalTimeInSec = 0;
	/**
	 * Counts frames of the archer's exit slide; gameOver fires when it reaches exactly 100.
	 */
	private int mEndTimer1 = 0;
	private boolean m_bEndTimer1 = false;
	
	private boolean enableAds=true;

	/**
	 * Keeps nextLavel from launching the completion screen more than once while this activity is
	 * finishing.
	 */
	public boolean mFinalTouch = true;

	/**
	 * The onSetContentView override below builds its layout in code, so it never reads this id or
	 * the render surface id.
	 */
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
	/**
	 * Puts the render surface into a full-screen FrameLayout, using the base class's surface
	 * layout params so the ratio resolution policy still sizes the view.
	 */
	@Override
	protected void onSetContentView() {
		
			final FrameLayout frameLayout = new FrameLayout(this);
			final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

			this.mRenderSurfaceView = new RenderSurfaceView(this);
			this.mRenderSurfaceView.setRenderer(this.mEngine);

			final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
			frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);

			this.setContentView(frameLayout, frameLayoutLayoutParams);

	
		}
	@Override
	public Engine onLoadEngine() {
		
		final Intent recever = getIntent();
		// Running score from the previous level; if the extra is missing, ScoreSum keeps its
		// initial 0.
		ScoreSum = recever.getIntExtra("Score", ScoreSum);

		
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setNeedsSound(true);
		// Touch callbacks run on the update thread, so the archer's touch handler and the update
		// handler never run at the same time on the shared counters and flags.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}
	@Override
	public void onLoadResources() {
		
		
		
		this.mPauseTexture= new Texture(256, 128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mArcherTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mArcherTextureShadow = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mArrowTexture = new Texture(128, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);		
		this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);
		

		
		
		TextureRegionFactory.setAssetBasePath("gfx/");
		
		
		
		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "Tropic-Jungle.PNG", 0, 0);
		

		// Splits dragon.png into 2 columns and 1 row, which gives the two frames that animate(200)
		// cycles through.
		this.mBoxFaceTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "dragon.png", 0, 0, 2, 1 );
		
		this.m_ArcherTiledTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mArcherTexture, this, "archerfinal.png", 0, 0, 2, 1 );
		
		this.mArrowTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mArrowTexture, this, "arrow.png", 0, 0, 1, 1);
		this.mPausedTextureRegion = TextureRegionFactory.createFromAsset(mPauseTexture, this,"paused.png", 0, 0);
		this.mBoxFaceTextureShadowRegion = TextureRegionFactory.createTiledFromAsset(this.mArcherTextureShadow, this, "swd.PNG", 0, 0,1,1);
		
		
		this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 20, true, Color.BLACK);
		

		
		
		SoundFactory.setAssetBasePath("mfx/");
		// Each sound has its own try, so one asset that fails to load does not stop the others;
		// the failed field stays null.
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

			this.mExplosionSound1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "DragonDestroy.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		

		
		try {

		this.mStartingSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "lavel8.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}


		
		// Every texture must be loaded here, before onLoadScene creates sprites from their
		// regions.
		this.mEngine.getTextureManager().loadTextures(this.mTexture, this.mArcherTexture, this.mArrowTexture, this.mAutoParallaxBackgroundTexture,this.mFontTexture, this.mPauseTexture,this.mArcherTextureShadow);
		this.mEngine.getFontManager().loadFont(this.mFont);
	}
	
	@Override
	public Scene onLoadScene() {
		
		this.mEngine.registerUpdateHandler(new FPSLogger());
		
		// ===== mPauseScene START =================================
		
		mPauseScene = new CameraScene(1, this.mCamera);
		// 400 and 240 are half the camera's 800x480, so the pause image is centred.
		int x = 400 - mPausedTextureRegion.getWidth() / 2; // Center to mCamera width
    int y = 240 - mPausedTextureRegion.getHeight() / 2; //Center to mCamera height
    Sprite pausedSprite = new Sprite(x, y, this.mPausedTextureRegion);
    mPauseScene.getLastChild().attachChild(pausedSprite);   
    mPauseScene.setBackgroundEnabled(false);

    // ===== mPauseScene END ===================================

		
    
    // ===== mScene START ======================================
    
		mScene = new Scene(2);
		
		// The only layer has a parallax factor of 0, so the jungle image stays still, aligned to
		// the bottom edge at 480 minus its height.
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5);
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack)));
		mScene.setBackground(autoParallaxBackground);
		mScene.setOnSceneTouchListener(this);
		// Each text's capacity is the length of a sample string: 22 characters here, 18 for the
		// score and 16 for arrows. The arrows text "Arrow Left: " plus the count must fit in 16,
		// which leaves room for 4 digits.
		final ChangeableText enemyLeftText = new ChangeableText(20, 20, this.mFont, "Seconds elapsed:", "Seconds elapsed: XXXXX".length());
		final ChangeableText scoreText = new ChangeableText(530, 20, this.mFont, "Tolal Arrow:", "Tolal Arrow: XXXXX".length());
		final ChangeableText arrowLeftText = new ChangeableText(20, 40, this.mFont, "Arrow Left:", "Time Left: XXXXX".length());		
		
		int i;
		// Even-indexed enemies start off screen at x -1400 to -100 and odd ones on screen at 200
		// to 800, all with y from 0 to 400. Moving 3 px left per update, one starting at -100
		// wraps to 720 after about 467 updates.
		for(i = 0; i< mNumberOfEnimy;i++)
		{
			if((i%2) == 0)
				{
			mBeloon[i] = new Beloon(getRandomInt(-1400,-100), getRandomInt(0,400), this.mBoxFaceTextureRegion);
				}
			else
			{
				mBeloon[i] = new Beloon(getRandomInt(200,800), getRandomInt(0,400), this.mBoxFaceTextureRegion);
				
			}
			mBeloon[i].animate(200);
			
			
		}
	
	    // The shadow sprite is what the enemies are tested against; the update handler keeps it 30
	    // px below the archer.
	    faceShadow= new AnimatedSprite(0, 330, this.mBoxFaceTextureShadowRegion);
		face = new AnimatedSprite(0, 330, this.m_ArcherTiledTextureRegion) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				// While touched, the archer's region shifts 116 px across its texture; on release
				// it returns to 0.
				getTextureRegion().setTexturePosition(116, 0);

				if (pSceneTouchEvent.isActionUp()) {
					// Stops every playing sound so the shot sound is not layered over the music or
					// an explosion.
					mStartingSound.stop();
					mExplosionSound.stop();
					mExplosionSound1.stop();
					mExplosionSound.play();
					getTextureRegion().setTexturePosition(0, 0);
					final Scene scene = lavel8.this.mEngine.getScene();

					mArrowsFired++;
					// With 9 at the start, the eighth shot brings this to 1 and starts the end
					// timer; a ninth shot before preGameOver reaches 0 and ends the run at once.
					mArrowLeft--;
					
					m_ArrowTouched++;
					if(m_ArrowTouched == 20)
						m_ArrowTouched = 0;
					// mArrows is a ring of 20 arrow slots. The counter is bumped before use, so the
					// first shot fills slot 1, and slot 0 is first filled by the 20th shot. The
					// arrow starts at the archer's bow, 91 right and 30 down from its corner.
					mArrows[m_ArrowTouched] = new Ball(this.getX()+91, this.getY()+30,
							lavel8.this.mArrowTextureRegion);
					scene.getLastChild().attachChild(mArrows[m_ArrowTouched]);
				
					// A shot enables the per-frame hit test that checks every arrow slot against
					// every enemy.
					inCollitionEnable = true;
				} else {
					// The x term cancels to 0, pinning the archer to the left edge, while y
					// centres the archer vertically on the finger.
					this.setPosition(pSceneTouchEvent.getX()
							- (pSceneTouchEvent.getX()),
							pSceneTouchEvent.getY() - this.getHeight() / 2);

				}
				
			return true;
			}

		};
		
		mScene.getLastChild().attachChild(enemyLeftText);
		mScene.getLastChild().attachChild(scoreText);
		mScene.getLastChild().attachChild(arrowLeftText);
		mScene.registerTouchArea(face);
		// With binding on, move and up events keep going to the archer after the finger slides off
		// it, so a drag that leaves the sprite still fires on release.
		mScene.setTouchAreaBindingEnabled(true);
		
		for( i = 0; i< mNumberOfEnimy;i++)
		{
		mScene.getLastChild().attachChild(mBeloon[i]);
		mfBeloon[i]=false;
		}
		
		mScene.getLastChild().attachChild(face);
		mScene.getLastChild().attachChild(faceShadow);
		
		// Runs each update in a fixed order: exit slide, sounds, arrow timer, win check,
		// enemy-reaches-archer check, text refresh, arrows-out check, then the hit test.
		mScene.registerUpdateHandler(new IUpdateHandler() {
			
			@Override
			public void reset() { }
			
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				
				
				
				if(m_bEndTimer1 == true)
				{
							
					// The step grows by one each frame, so after n frames the archer has moved
					// n(n+1)/2 px right and n(n+1) px down: 5050 and 10100 at frame 100.
					mEndTimer1++;
				 
					face.setPosition(face.getX()+mEndTimer1, face.getY() + (mEndTimer1*2));
				}
				
                 
				
				
				// The counter only rises, so equality with 100 is true on just one frame and
				// gameOver is called once.
				if (mEndTimer1 == 100) {
		           
		            	m_bIsGameover = true;
		            	gameOver();
		            
		          }

				if(m_EndingSound == false)
				{
					mStartingSound.stop();
					mExplosionSound.stop();
					mExplosionSound1.stop();
					mEndingSound.play();
					m_EndingSound=true;
				}
				// Triggers when one arrow remains, which the text shows as 0, so the final arrows
				// get the 200-frame grace period.
				if(mArrowLeft <= 1)
		             	m_bEndTimer = true;
				
				 if (m_bEndTimer == true) {
			           
			          mEndTimer++;
			          }
			          
			          if (mEndTimer >= 200) {
			            if (!m_bIsGameover) {
			            	m_bIsGameover = true;
			            	final Scene scene = lavel8.this.mEngine.getScene();
			            	preGameOver(scene);
			            }
			          }
				// The flag is false only before the first frame, so the level music starts once.
				if(m_StartingSound == false)
				{
					mStartingSound.play();
					m_StartingSound=true;
				}
				nextLavel();
					
				for( int i = 0; i<mNumberOfEnimy;i++)
				{
					
					
				// An enemy reaching the shadow at the archer's feet loses the level, unless a game
				// over is already under way.
				if (mBeloon[i].collidesWith(faceShadow)) {
					if (m_bIsGameover == false) {
						m_bIsGameover = true;
						final Scene scene = lavel8.this.mEngine.getScene();
						preGameOver(scene);
					}}
				
				}
				enemyLeftText.setText("Enemy Left: " + mKiCount);
				scoreText.setText("Tolal Score: " + ScoreSum);
				// Shows mArrowLeft minus one, so the starting 9 appears as 8 and the last usable
				// arrow appears as 0.
				arrowLeftText.setText("Arrow Left: " + (mArrowLeft -1));
				
				// Stored so gameOver and nextLavel can pass the elapsed time in whole seconds.
				totalTimeInSec = (int) mEngine.getSecondsElapsedTotal();
				faceShadow.setPosition(face.getX(),face.getY()+30);
				
				if (mArrowLeft <= 0) {//Check Arrow
			          if (m_bIsGameover == false) {
			        	  m_bIsGameover = true;
			            final Scene scene = lavel8.this.mEngine.getScene();
			            preGameOver(scene);
			         
			          }
			        }
				// Skips the hit test before the first shot and after preGameOver.
				if (!inCollitionEnable) {
					return;
				}
				// Each hit adds 10 to ScoreSum, for example 15 hits on top of an incoming 40 gives
				// 190.
				Score = 10; 
				
				for( int i = 0; i<mNumberOfEnimy;i++)
				{
				for (int j = 0; j <20; j++) {
					
					
					
					// The test is made in both directions, so a hit needs each sprite to report
					// touching the other.
					if (mBeloon[i].collidesWith(mArrows[j])&& mArrows[j].collidesWith(mBeloon[i])) {
						
						final Scene scene = lavel8.this.mEngine.getScene();
						scene.getLastChild().detachChild(mBeloon[i]);
					
						// A detached sprite gets no more updates, so the enemy stays at 10000 and
						// can never be hit or counted again.
						mBeloon[i].setPosition(10000,10000);
												
						mExplosionSound.stop();
						mExplosionSound1.stop();
						mExplosionSound1.play();
						mfBeloon[i]=true;
						mKiCount--;
						ScoreSum = ScoreSum+(Score);
						
						
					}//Second if
				
				}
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
            // Menu toggles pause: it shows the pause overlay as a child scene and stops the
            // engine, and a second press clears the overlay and restarts it.
            if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if(this.mEngine.isRunning()) {
                    this.mScene.setChildScene(this.mPauseScene, false, true, true);
                    this.mEngine.stop();
                } else {
                    this.mScene.clearChildScene();
                    this.mEngine.start();
                }
                return true;
            } else if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
                // Back returns to the main menu only while the engine runs; when paused the key is
                // consumed and nothing happens.
                if(this.mEngine.isRunning()) {
                    this.mEngine.stop();
                    
                    Intent menuIntent = new Intent(lavel8.this, ArrowAndBow.class);
                    
                    finish();
									// Clear-top brings back an existing menu activity instead of
									// stacking a new one, and no-history keeps it out of the back
									// stack.
									menuIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(menuIntent);
                }
                return true;
            } else {
                return super.onKeyDown(pKeyCode, pEvent);
            }
        }


	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		return false;
	}
	/**
	 * Starts the losing sequence: it removes the archer's touch area so no more shots can be
	 * fired, starts the exit slide, queues the ending sound and stops hit testing.
	 */
	public void preGameOver(final Scene scene){
						           
		 scene.setTouchAreaBindingEnabled(false);
		 scene.unregisterTouchArea(face);
		 m_bEndTimer1 =true;
		 m_EndingSound = false;
		 inCollitionEnable = false;
		 
		
		
		
	}
	/**
	 * Returns early while any enemy is unhit; once all 15 flags are true it launches the
	 * completion activity with score, arrows fired and time, then finishes this one.
	 */
	private void nextLavel() {
		
		for(int i = 0; i<mNumberOfEnimy;i++)
		{
		if(mfBeloon[i] == false)
		{
			return;
		}
		}
			
		
		if(mFinalTouch)
		{
		mFinalTouch = false;
		final Intent intent = new Intent(this, lavel8complete.class);
		
		intent.putExtra("Score", ScoreSum);
		intent.putExtra("TotalArrow", mArrowsFired);
		intent.putExtra("TotalTime", totalTimeInSec);
		startActivity(intent);
		finish();
		}
	

	}
	/**
	 * Opens the game-over screen with the same three extras as the completion screen and closes
	 * this level.
	 */
	private void gameOver() {
		
		final Intent intent = new Intent(this, GameOverlavel8.class);
		
		intent.putExtra("Score", ScoreSum);
		intent.putExtra("TotalArrow", mArrowsFired);
		intent.putExtra("TotalTime", totalTimeInSec);
		startActivity(intent);
		finish();
		
	}
	/**
	 * Returns a value in the inclusive range min..max, for example 200..800 gives
	 * nextInt(601)+200. Each call seeds a new Random from the clock, and the 2 ms sleep makes
	 * back-to-back calls get different seeds.
	 */
	public static int getRandomInt(int min, int max) {
		
		try {
			Thread.sleep(2);
		} catch (InterruptedException e1) {

			e1.printStackTrace();
		}
		final Random randomizer = new Random(System.currentTimeMillis());
		return randomizer.nextInt(max - min + 1) + min;
	}
	/**
	 * An arrow that flies right 10 px per update from where it was fired. posX is kept apart from
	 * the sprite position because the sprite is re-placed from it each update.
	 */
	private static class Ball extends AnimatedSprite {
		private float posX = 0;
		private float posY = 0;

		public Ball(final float pX, final float pY,
				final TiledTextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
		
			this.posX = pX;
			this.posY = pY;
			
			
		}

		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			setPosition(posX, posY);
			posX = posX+10;
			
		
		}
	}
		
	 /**
	  * An enemy that moves left 3 px per update from its spawn point, repositioned from its own
	  * posX and posY every update.
	  */
	 private static class Beloon extends AnimatedSprite {
	    
	    private float posX = 0;
	    private float posY = 0;
	    
		  
	    public Beloon(final float pX, final float pY, final TiledTextureRegion pTextureRegion) {
	      super(pX, pY, pTextureRegion);
	    
	      this.posX = pX;
	      this.posY = pY;
		
		  }

	    @Override
	    protected void onManagedUpdate(final float pSecondsElapsed) {
	      super.onManagedUpdate(pSecondsElapsed);
	      setPosition(this.posX, this.posY);
		  this.posX = this.posX-3;
		  // Wrap around once far off the left edge
		  if(posX <= -1500)
			  posX = 720;

	    }
	    

	  }
	
	
}
