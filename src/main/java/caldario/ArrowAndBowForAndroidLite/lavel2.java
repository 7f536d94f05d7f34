/*
 * Runs the second level of a bow-and-arrow game, in which an archer fires arrows at ten falling
 * balloons. The engine and its resources are set up in the order onLoadEngine, onLoadResources,
 * then onLoadScene. The scene's update handler moves nothing itself: the Ball and Beloon sprites
 * move in their own onManagedUpdate. Each frame it shows the count and score, checks every balloon
 * against every arrow slot, and calls nextLavel. The touch handler and the update handler share
 * the arrow slots, the counters and the hit flags. When every balloon is hit, the level hands the
 * score, arrow count and elapsed seconds to the completion screen.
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
 * The onSceneTouchEvent method always returns false, so touches are handled by the archer's touch
 * area alone.
 */
public class lavel2 extends LayoutGameActivity implements Scene.IOnSceneTouchListener {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;
	
	// ===========================================================
	// Fields
	// ===========================================================

	private Camera mCamera;

	private Texture mTexture;
	private Texture mArcherTexture;
	private Texture mArrowTexture;
	private Texture mPauseTexture;
	private Texture mAutoParallaxBackgroundTexture;
	private Texture mFontTexture;

	private TextureRegion mParallaxLayerBack;
	private TextureRegion mPausedTextureRegion;
	
	private TiledTextureRegion m_ArcherTiledTextureRegion;
	private TiledTextureRegion mBoxFaceTextureRegion;
	private TiledTextureRegion mCircleFaceTextureRegion;
	
	private TiledTextureRegion mArrowTextureRegion;


	private Scene mScene;
	private Font mFont;
	private CameraScene mPauseScene;

	private int mCollision = 0;
	/**
	 * Ring of 20 arrow slots. A slot stays null until an arrow is first fired into it.
	 */
	private Ball[] mArrows = new Ball[20];
	private int m_ArrowTouched = 0;
	private int mArrowsFired = 0;
	/**
	 * Balloons still standing; it starts at 10, one for each balloon.
	 */
	private int mKiCount = 10;
	/**
	 * Stays false until the first arrow is fired, so no collision checks run before then.
	 */
	private boolean inCollitionEnable = false;
	private Sound mExplosionSound;
	private Sound mExplosionSound1;
	private Sound mStartingSound;
	private boolean m_StartingSound = false;
	private Beloon[] mBeloon = new Beloon[10];
	/**
	 * Set to true for each balloon that has been hit; nextLavel waits until all ten are true.
	 */
	boolean mfBeloon[] = new boolean[10];
	private int Score = 0;
	private int ScoreSum = 0;
	private int totalTimeInSec = 0;

	private boolean enableAds = true;
	
	/**
	 * Makes the level-complete screen start only once, because the update handler can run again
	 * before finish takes effect.
	 */
	public  boolean mFinalTouch = true;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		
	}
	
	@Override
	public Engine onLoadEngine() {
		Intent recever = getIntent();
		// Carries over the total score passed in as "Score"; without that extra it keeps its
		// initial 0.
		ScoreSum = recever.getIntExtra("Score", ScoreSum); 
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions =  new  EngineOptions ( true , EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera ).setNeedsSound ( true );
		// Touch events run on the update thread, so the touch handler and the per-frame collision
		// loop do not change the shared arrow slots at the same time.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return  new  Engine (engineOptions) ;
	}

	@Override
	public void onLoadResources() {
		
			// Each texture must be at least as large as the images placed in it, and its sides are
			// powers of two.
			this.mPauseTexture = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.mTexture = new Texture(64, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.mArcherTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

			this.mArrowTexture = new Texture(128, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);
			
			TextureRegionFactory.setAssetBasePath("gfx/");
			this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "Sky1.PNG", 0, 0);
			this.mBoxFaceTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "balloon.png", 0, 0, 1, 1);
			
			this.m_ArcherTiledTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mArcherTexture, this, "archerfinal.png", 0, 0, 2, 1);
			
			this.mArrowTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mArrowTexture, this, "arrow.png", 0, 0, 1, 1);
			
			this.mPausedTextureRegion = TextureRegionFactory.createFromAsset(this.mPauseTexture, this, "paused.png", 0, 0);
			
			this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 20, true, Color.BLACK);
			
			SoundFactory.setAssetBasePath("mfx/");
			try {
				// If a sound fails to load, the error is logged and that sound field stays null.
				this.mExplosionSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "explosion.ogg");
			} catch (final IOException e) {
				Debug.e(e);
			}
			try {
				this.mExplosionSound1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "beloonDesstroy.ogg");
			} catch (final IOException e) {
				Debug.e(e);
			}
			try {
				this.mStartingSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "lavel2.ogg");
			} catch (final IOException e) {
				Debug.e(e);
			}
		

			// Textures and the font must be loaded before the scene that draws them is built.
			this.mEngine.getTextureManager().loadTextures(this.mTexture, this.mArcherTexture, this.mArrowTexture, this.mAutoParallaxBackgroundTexture, this.mFontTexture,this.mPauseTexture);
			this.mEngine.getFontManager().loadFont(this.mFont);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.mPauseScene = new CameraScene(1, this.mCamera);
		
		
		// Centres the pause image: for an image 256 wide, x = 400 - 128 = 272.
		final int x = CAMERA_WIDTH / 2 - this.mPausedTextureRegion.getWidth() / 2;
		final int y = CAMERA_HEIGHT / 2 - this.mPausedTextureRegion.getHeight() / 2;
		final Sprite pausedSpirte = new Sprite(x, y, this.mPausedTextureRegion);
		this.mPauseScene.getLastChild().attachChild(pausedSpirte);
		// With the background off, the pause image is drawn over the frozen game scene.
		this.mPauseScene.setBackgroundEnabled(false);
		
		this.mScene = new Scene(2);
		// Black fill with a change rate of 5; the sky layer's factor of 0.0 keeps it still, placed
		// so it touches the bottom edge.
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5);
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack)));
		this.mScene.setBackground(autoParallaxBackground);
		this.mScene.setOnSceneTouchListener(this);
		
		// The capacity comes from the length of the sample string. Here it is 22 characters, and
		// the later text "Beloon Left: 10" needs 15. The score label holds 18, so after "Tolal
		// Score: " it has room for a score of five digits.
		final ChangeableText enemyLeftText = new ChangeableText(20, 20, this.mFont, "Seconds elapsed:", "Seconds elapsed: XXXXX".length());
		final ChangeableText scoreText = new ChangeableText(530, 20, this.mFont, "Tolal Arrow:", "Tolal Arrow: XXXXX".length());
		
		
		
		
		for(int i=0;i<10;i++)
		{
			
			// Balloon i starts at x = 50i + 150 and y = 80i + 100. For example, balloon 0 starts
			// at (150, 100) and balloon 9 at (600, 820), below the 480-pixel view.
			this.mBeloon[i] = new Beloon(50*i + 150, 80* i + 100, this.mBoxFaceTextureRegion);
		}
		
			final AnimatedSprite face = new AnimatedSprite(0, 0, this.m_ArcherTiledTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// While the finger is down, the archer's texture region is shifted to x 116; on
				// release it is set back to 0.
				this.getTextureRegion().setTexturePosition(116, 0);
				
				
				if(pSceneTouchEvent.isActionUp()) {
					
					mStartingSound.stop();
					mExplosionSound.stop();
					mExplosionSound1.stop();
					mExplosionSound.play();
					this.getTextureRegion().setTexturePosition(0, 0);
					final Scene scene = mEngine.getScene();
					
					// mArrowsFired counts every arrow fired and is passed on as "TotalArrow".
					// m_ArrowTouched only picks a slot.
					mArrowsFired++;  //how much arrow use
					// The slot index is advanced before use, so the first arrow goes to slot 1.
					// The 20th arrow wraps to slot 0, and later arrows reuse slots in turn.
					m_ArrowTouched++;
					if(m_ArrowTouched == 20)
					{
						m_ArrowTouched = 0;
					}
					// The new arrow starts at an offset of (91, 30) from the archer's top-left
					// corner.
					mArrows[m_ArrowTouched] = new Ball(this.getX() + 91, this.getY() + 30, mArrowTextureRegion);
					scene.getLastChild().attachChild(mArrows[m_ArrowTouched]);
					
					inCollitionEnable = true;
					
				} else {
					// On any action other than release, the archer's x works out to zero and its
					// centre follows the finger's y.
					this.setPosition(pSceneTouchEvent.getX() - pSceneTouchEvent.getX(),pSceneTouchEvent.getY() - this.getHeight() / 2);
				}
				
				return true;
			}
		};
		
		
		this.mScene.getLastChild().attachChild(enemyLeftText);
		this.mScene.getLastChild().attachChild(scoreText);
		this.mScene.registerTouchArea(face);
		this.mScene.setTouchAreaBindingEnabled(true);


		for(int i=0;i<10;i++)
		{
			this.mScene.getLastChild().attachChild(this.mBeloon[i]);
			mfBeloon[i] = false;
		}
		this.mScene.getLastChild().attachChild(face);
		this.mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() { }
			
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				
				// Start the level sound once, on the first update
				if(!m_StartingSound)
				{
					// If the level sound failed to load, this field is null.
					mStartingSound.play();
					m_StartingSound = true;
				}
				
				nextLavel();
				// The text is replaced every frame, so it must stay within the capacity set when
				// it was created.
				enemyLeftText.setText("Beloon Left: " + mKiCount);  // showing Kill count
				scoreText.setText("Tolal Score: " + ScoreSum);  // showing total score
				// showing Total time in second
				totalTimeInSec =  (int) lavel2.this.mEngine.getSecondsElapsedTotal();
				
				// check for collition
				if(inCollitionEnable){	
				// Each hit is worth 4 points.
				Score = 4;
				for(int i=0;i<10;i++)
				{
					for(int j=0;j<20;j++)
					{
						
						// Slots that no arrow has yet filled are null here.
						if(mBeloon[i].collidesWith(mArrows[j]))
						{
							if(mArrows[j].collidesWith(mBeloon[i]))   // check for intersection
							{	
								final Scene scene = mEngine.getScene();
								// A detached balloon no longer runs onManagedUpdate, so it stays
								// at 10000 and stops meeting arrows. That keeps the same balloon
								// from being counted again in later frames.
								scene.getLastChild().detachChild(mBeloon[i]);   // detach balloon
								mBeloon[i].setPosition(10000, 10000);   // setting position outof scene
								mExplosionSound.stop();
								mExplosionSound1.stop();
								mExplosionSound1.play();  // sound for arrow is detached with beloon
								mfBeloon[i] = true;
								mKiCount--;  // kill count
								// For example, a level entered with a score of 20 finishes at 20 +
								// 10 × 4 = 60.
								ScoreSum += Score;
								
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

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		boolean isHandled =false;
		// Menu toggles pause: it shows the pause scene and stops the engine, or clears that scene
		// and starts the engine again.
		if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if(this.mEngine.isRunning()){
				this.mScene.setChildScene(this.mPauseScene, false, true, true);
				this.mEngine.stop();
			} else {
				this.mScene.clearChildScene();
				this.mEngine.start();
			}
			isHandled = true;
		} else if (pKeyCode == KeyEvent.KEYCODE_BACK  && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			
			// Back acts only while the engine is running; while paused, the key is consumed and
			// nothing happens.
			if(this.mEngine.isRunning()){
				this.mEngine.stop();

				 final Intent menuIntent = new Intent(lavel2.this,ArrowAndBow.class);
				 this.finish();
				 // The flags bring back an existing menu activity and clear the activities above
				 // it, and the menu is kept out of history.
				 menuIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				 startActivity(menuIntent);
				}
			
			isHandled = true;
			
		}
		else {
			isHandled = super.onKeyDown(pKeyCode, pEvent);
		}
		
		return isHandled;
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		return false;
	}

	
	/**
	 * Arrow sprite that moves 10 pixels to the right each update. It is placed at its stored
	 * position first, so the first frame shows where it spawned.
	 */
	private static class Ball extends AnimatedSprite {
		private float mX;
		private float mY;

		public Ball(final float pX, final float pY, final TiledTextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
			this.mX = pX;
			this.mY = pY;
		}


		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			this.setPosition(mX, mY);
			this.mX +=10;
		}
	}
	/**
	 * Balloon sprite that falls 2 pixels each update.
	 */
	private static class Beloon extends AnimatedSprite {
		private float mX;
		private float mY;
		
		public Beloon(final float pX, final float pY, final TiledTextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
			
			this.mX = pX;
			this.mY = pY;
		}
		
		
		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			this.setPosition(mX, mY);
			
			this.mY = mY + 2;
			// Wraps to the top at 900, well below the 480-pixel view. The balloon spends frames
			// off-screen before it reappears at y 0.
			if(this.mY >= 900) this.mY = 0;
			
		}
		
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	private void nextLavel(){
		
		// Returns at the first balloon not yet hit, so the rest runs only once all ten flags are
		// true.
		for(int i =0;i <10; i++)
		{
			if(mfBeloon[i] == false)
			{
				return;
			}
		}
		
		if(mFinalTouch)
		{
			mFinalTouch = false;
			// Passes the total score, the number of arrows fired and whole seconds elapsed, as
			// read by the update handler.
			final Intent mCompleteLavel = new Intent(this,lavel2complete.class);
			mCompleteLavel.putExtra("Score",ScoreSum);
			mCompleteLavel.putExtra("TotalArrow",mArrowsFired);
			mCompleteLavel.putExtra("TotalTime",totalTimeInSec);
			startActivity(mCompleteLavel);
			this.finish();
		}
	
	}
	@Override
	protected int getLayoutID() {
		// The onSetContentView method builds the view in code, so these IDs are not used here.
		return 0;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return 0;
	}
	@Override
	protected void onSetContentView() {
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams =
		   new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT ,
		                                FrameLayout.LayoutParams.FILL_PARENT);

		
		  
		  

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// The surface view draws with the engine as its renderer, so it must be created after
		// onLoadEngine has set mEngine.
		this.mRenderSurfaceView.setRenderer(mEngine);

		
		  final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams =
		     new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());

		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}
	
}
