/*
 * Runs one timed level in which the player drags an archer up and down the left edge and fires
 * arrows at 25 fish that swim right to left. onLoadEngine, onLoadResources and onLoadScene set up
 * the camera, textures, sounds and scene in that order. A single scene update handler then drives
 * everything each frame: sounds, the countdown, fish hitting the archer's shadow, and arrow hits.
 * The score arrives in the "Score" intent extra and is passed on. Killing every fish opens the
 * completion screen, while a timeout or a fish reaching the archer runs a short end animation and
 * then opens the game-over screen.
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

public class lavel7 extends LayoutGameActivity implements Scene.IOnSceneTouchListener {
	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;
	/**
	 * Level length in seconds, compared against the engine's total elapsed seconds.
	 */
	private int mTimeLeft = 20;
	
	private Camera mCamera;
	private Texture mTexture;
	private Texture mArcherTexture;
	private Texture mArrowTexture;
	private Texture mArcherTextureShadow;
	private Texture mAutoParallaxBackgroundTexture;
	
	////////////////////ArrowHandler/////////////////
	private Ball[] mArrows = new Ball[20];
	////////////////////////////////////////////////
	
	private TextureRegion mParallaxLayerBack;
	private TiledTextureRegion mBoxFaceTextureRegion;
	private TiledTextureRegion m_ArcherTiledTextureRegion;
	private TiledTextureRegion mArrowTextureRegion;
	private TiledTextureRegion mBoxFaceTextureShadowRegion;
	/**
	 * Slot index into mArrows. It is incremented before use, so the first arrow lands in slot 1
	 * and slot 0 is filled only on the 20th shot.
	 */
	private int m_ArrowTouched =  0;
	private int mArrowsFired = 0;
	/**
	 * Starts at the fish count (25) and drops by one per hit. It is only displayed.
	 */
	private int mKiCount = mNumberOfEnimy;
	/**
	 * Turns on arrow collision checks once the first arrow exists, and is cleared again by
	 * preGameOver.
	 */
	private boolean inCollitionEnable = false;
	
	private boolean m_bIsGameover = false;
	/**
	 * false means the level music has not started yet. The first update plays it once and sets
	 * this.
	 */
	private boolean m_StartingSound = false;
	/**
	 * true means no ending sound is pending. preGameOver sets it false so the next update plays
	 * game_over once.
	 */
	private boolean m_EndingSound = true;
	
	private Scene mScene;
	private Font mFont;
	private Texture mFontTexture;
	private TextureRegion mPausedTextureRegion;
	private CameraScene mPauseScene;
	private Texture mPauseTexture;
	private AnimatedSprite face,faceShadow;
	
	private static final int mNumberOfEnimy=25;
	private Beloon[] mBeloon=new Beloon[mNumberOfEnimy];
	
	/**
	 * Per-fish "killed" flags. nextLavel treats the level as won only when every entry is true.
	 */
	boolean[] mfBeloon=new boolean[mNumberOfEnimy];
	
	private Sound mExplosionSound,mExplosionSound1,mEndingSound,mStartingSound;
	private int Score=0;
	/**
	 * Running score carried in from the previous screen and passed to the next one.
	 */
	private int ScoreSum=0;
	private int totalTimeInSec=0;
	
	/**
	 * Frames counted since preGameOver. It both drives the archer's exit motion and triggers
	 * gameOver at exactly 100.
	 */
	private int mEndTimer=0;
	private boolean m_bEndTimer = false;
	private boolean enableAds = true;
	@Override
	protected int getLayoutID() {
		return 0;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return 0;
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState){
		super.onCreate(pSavedInstanceState);
	}
	@Override
	protected void onSetContentView(){
		// Builds the view tree in code rather than through super, with the render surface filling
		// a full-screen FrameLayout.
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine);
		final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(super.createSurfaceViewLayoutParams());
		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}
	
	@Override
	public Engine onLoadEngine() {
		Intent recever = getIntent();
		// Defaults to the current ScoreSum (0) when the extra is absent, so a level started
		// without a score begins at zero.
		ScoreSum =  recever.getIntExtra("Score", ScoreSum);
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setNeedsSound(true);
		// Touch events are delivered on the update thread, so the archer's touch handler and the
		// scene update handler work on the same fields without interleaving.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		this.mPauseTexture = new Texture(256,128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture = new Texture(256,128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mArcherTexture = new Texture(256,256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mArcherTextureShadow= new Texture(256,256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mArrowTexture = new Texture(128,16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);
		
		TextureRegionFactory.setAssetBasePath("gfx/");
		
		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "underwater.PNG", 0, 0);
		// The fish image is split into 2 columns by 1 row for its two-frame swim animation. The
		// archer sheet is split the same way.
		this.mBoxFaceTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture, this,"fish.png", 0, 0, 2, 1);
		this.m_ArcherTiledTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mArcherTexture, this,"archerfinal.png", 0, 0, 2, 1);
		this.mArrowTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mArrowTexture, this,"arrow.png", 0, 0, 1, 1);
		this.mBoxFaceTextureShadowRegion= TextureRegionFactory.createTiledFromAsset(this.mArcherTextureShadow, this,"swd.PNG", 0, 0, 1, 1);
		
		this.mPausedTextureRegion = TextureRegionFactory.createFromAsset(this.mPauseTexture, this, "paused.png", 0, 0);
		
		this.mFontTexture = new Texture(256,256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 20, true, Color.BLACK);
		SoundFactory.setAssetBasePath("mfx/");
		// Each sound loads separately, so a missing asset only logs the error and leaves that
		// field null.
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
			this.mExplosionSound1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "FishDestroy.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		
		try {
			this.mStartingSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "lavel7.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		
		// Regions are created first and the textures are then loaded in one call. mFont's texture
		// is among them, so the font can be registered just after.
		this.mEngine.getTextureManager().loadTextures(this.mTexture, this.mArcherTexture,this.mArrowTexture,
				this.mAutoParallaxBackgroundTexture,this.mFontTexture,this.mPauseTexture,mArcherTextureShadow);
		
		this.mEngine.getFontManager().loadFont(this.mFont);
	}
/********************************************************************************/
	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		this.mPauseScene = new CameraScene(1, this.mCamera);
		// Centers the pause image. For example, a 200-wide region gives x = 400 - 100 = 300.
		final int x = CAMERA_WIDTH / 2 - this.mPausedTextureRegion.getWidth() / 2;
		final int y = CAMERA_HEIGHT / 2 - this.mPausedTextureRegion.getHeight() / 2;

		final Sprite pausedSprite = new Sprite(x, y, this.mPausedTextureRegion);
		this.mPauseScene.getLastChild().attachChild(pausedSprite);
		this.mPauseScene.setBackgroundEnabled(false);

		this.mScene = new Scene(2);
		AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5);
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack)));
		this.mScene.setBackground(autoParallaxBackground);
		this.mScene.setOnSceneTouchListener(this);
		final ChangeableText enemyLeftText = new ChangeableText(20, 20, this.mFont, "Seconds elapsed:", "Seconds elapsed: XXXXX".length());
		final ChangeableText scoreText = new ChangeableText(530, 20, this.mFont, "Tolal Arrow:", "Tolal Arrow: XXXXX".length());
		final ChangeableText timeLeftText = new ChangeableText(20, 40, this.mFont, "Time Left:", "Time Left: XXXXX".length());
		// Even-indexed fish start off-screen left in [-1400, -100] and must travel to x <= -1500
		// before wrapping to 720. Odd-indexed ones start on screen in [200, 800]. Rows fall in y
		// [0, 400].
		for(int i=0;i<mNumberOfEnimy;i++)
		{
			if( i % 2 == 0)
			{
				mBeloon[i]=new Beloon(getRandomInt(-1400,-100),getRandomInt(0,400),this.mBoxFaceTextureRegion);
			}
			else
			{
				mBeloon[i]=new Beloon(getRandomInt(200,800),getRandomInt(0,400),this.mBoxFaceTextureRegion);
			}
			mBeloon[i].animate(200);
		}
		
		faceShadow = new AnimatedSprite(0, 330, this.mBoxFaceTextureShadowRegion);
		face = new AnimatedSprite(0, 330, this.m_ArcherTiledTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// While the finger is down, the region is shifted 116 px to show the drawn pose.
				// Release restores offset 0 and fires.
				this.getTextureRegion().setTexturePosition(116, 0);
				if(pSceneTouchEvent.isActionUp()) {
					mStartingSound.stop();
					mExplosionSound.stop();
					mExplosionSound1.stop();
					mExplosionSound.play();
					this.getTextureRegion().setTexturePosition(0, 0);
					final Scene scene = lavel7.this.mEngine.getScene();
					mArrowsFired++;
					m_ArrowTouched++;
					
					// Wraps the ring index at 20, so slots cycle 1..19, 0, 1, ....
					if(m_ArrowTouched == 20)
					{
						m_ArrowTouched = 0;
					}
					// The arrow spawns at the bow, 91 px right of and 30 px below the archer's
					// top-left corner.
					mArrows[m_ArrowTouched] = new Ball(this.getX()+91, this.getY()+30,lavel7.this.mArrowTextureRegion);
					scene.getLastChild().attachChild(mArrows[m_ArrowTouched]);
					inCollitionEnable = true;
				} else {
					// Dragging keeps the archer at x = 0 and centers it vertically on the finger.
					this.setPosition(pSceneTouchEvent.getX() - pSceneTouchEvent.getX(), pSceneTouchEvent.getY() - this.getHeight() / 2);
				}
				return true;
			}
		};
		this.mScene.getLastChild().attachChild(enemyLeftText);
		this.mScene.getLastChild().attachChild(scoreText);
		this.mScene.getLastChild().attachChild(timeLeftText);
		mScene.registerTouchArea(face);
		mScene.setTouchAreaBindingEnabled(true);
		for(int i=0;i<mNumberOfEnimy;i++) {
			this.mScene.getLastChild().attachChild(mBeloon[i]);
			mfBeloon[i]=false;
		}
		this.mScene.getLastChild().attachChild(face);
		// Attached after the fish so the archer and shadow draw on top. Only the shadow is tested
		// against fish for the loss condition.
		this.mScene.getLastChild().attachChild(faceShadow);
		
		this.mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// During the end sequence the archer moves by a growing step each frame (1, 2, 3,
				// ... px right and twice that down), so it slides off-screen faster and faster.
				if(m_bEndTimer) {
					mEndTimer++;
					face.setPosition(face.getX()+mEndTimer, face.getY()+ (mEndTimer*2));
				}
				// Fires only on the frame the counter equals 100, which is about 100 updates after
				// preGameOver.
				if(mEndTimer == 100) {
					m_bIsGameover = true;
					gameOver();
				}
				if(!m_EndingSound) {
					mStartingSound.stop();
					mExplosionSound.stop();
					mExplosionSound1.stop();
					mEndingSound.play();
					m_EndingSound = true;
				}
				
				if(!m_StartingSound) {
					mStartingSound.play();
					m_StartingSound = true;
				}
				
				// Checked before collisions each frame, so a win seen this frame launches the next
				// screen at once.
				nextLavel();
				
				for(int i=0;i<mNumberOfEnimy;i++) {
					// Any fish touching the shadow ends the level. The m_bIsGameover guard runs
					// preGameOver only once, even if several fish touch at the same time.
					if(mBeloon[i].collidesWith(faceShadow)&&m_bIsGameover==false){
						m_bIsGameover = true;
						final Scene scene = lavel7.this.mEngine.getScene();
						preGameOver(scene);
					}
				}
				
				enemyLeftText.setText("Enemy Left: " + mKiCount);
				// Uses totalTimeInSec from the previous frame, because the value is refreshed on
				// the next line.
				timeLeftText.setText("Time Left: " + (mTimeLeft - totalTimeInSec));
				scoreText.setText("Tolal Score: " + ScoreSum);
				totalTimeInSec = (int)mEngine.getSecondsElapsedTotal();
				faceShadow.setPosition(face.getX(), face.getY()+30);
				
				// With mTimeLeft = 20, this trips once the engine has run 20 whole seconds,
				// counting from engine start rather than from scene load.
				if((mTimeLeft - totalTimeInSec) <= 0&&m_bIsGameover==false)
				{
					m_bIsGameover = true;
					final Scene scene = lavel7.this.mEngine.getScene();
					preGameOver(scene);
				}
				
				if(inCollitionEnable == true) {
					Score = 10;
					for(int i=0;i<mNumberOfEnimy;i++)
					{
						for(int j=0;j<20;j++)
						{
							// On a hit the fish is detached, so its own update no longer runs. It
							// is also parked at (10000, 10000) so it can never collide again, and
							// each hit adds 10 to ScoreSum.
							if(mBeloon[i].collidesWith(mArrows[j]) && mArrows[j].collidesWith(mBeloon[i])) {
								final Scene scene = lavel7.this.mEngine.getScene();
								scene.getLastChild().detachChild(mBeloon[i]);
								mBeloon[i].setPosition(10000, 10000);
								mExplosionSound.stop();
								mExplosionSound1.stop();
								mExplosionSound1.play();
								mfBeloon[i]=true;
								mKiCount--;
								ScoreSum= ScoreSum + Score;
							}
						}
					}
				}
			}
			@Override
			public void reset() {

			}
		});
		return this.mScene;
	}

	@Override
	public void onLoadComplete() {
		
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// MENU toggles pause. While running, it overlays the pause scene and stops the engine.
		// Otherwise it removes the overlay and restarts.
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
			// BACK while running returns to the menu activity, clearing activities above it. BACK
			// while paused just resumes.
			if(this.mEngine.isRunning()) {
				this.mEngine.stop();
				final Intent menuIntent = new Intent(this, ArrowAndBow.class);
				finish();
				menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(menuIntent);
			} else {
				try {
					this.mScene.clearChildScene();
					this.mEngine.start();
				} catch (Exception e) {
				}
			}
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
		return true;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Returning false leaves scene touches unhandled. Input goes through the archer's
		// registered touch area instead.
		return false;
	}
	
	/**
	 * Arrow sprite that moves 7 px right every update from its spawn point.
	 */
	private static class Ball extends AnimatedSprite {
		private float positionX;
		private float positionY;
		public Ball(final float pX, final float pY, final TiledTextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);

			this.positionX = pX;
			this.positionY = pY;
		}

		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);

			// The position is applied before the increment, so the first update keeps the arrow at
			// its spawn point.
			this.setPosition(this.positionX, this.positionY);
			this.positionX+=7;
		}
	}
	
	/**
	 * Fish sprite that moves 4 px left every update and wraps back to the right edge.
	 */
	private static class Beloon extends AnimatedSprite {
		private float positionX;
		private float positionY;

		public Beloon(final float pX, final float pY, final TiledTextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);

			this.positionX = pX;
			this.positionY = pY;
		}

		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);

			this.setPosition(this.positionX, this.positionY);
			this.positionX -= 4;
			// Wrap example: a fish starting at -1400 reaches -1500 after 25 updates and reappears
			// at x = 720.
			if(positionX <= -1500) {
				positionX = 720;
			}
		}
	}
	/**
	 * Starts the end sequence. It disables archer touch and collision checks, starts the exit
	 * motion counter and queues the ending sound.
	 */
	public void preGameOver(Scene scene)
	{
		scene.setTouchAreaBindingEnabled(false);
		scene.unregisterTouchArea(face);
		m_bEndTimer = true;
		m_EndingSound = false;
		inCollitionEnable = false;
	}
	
	/**
	 * One-shot latch, so the completion activity starts only once even if updates run again before
	 * finish takes effect.
	 */
	public boolean mFinalTouch = true;
	private void nextLavel() {
		// Returns as soon as any fish is still alive.
		for(int k=0;k<mNumberOfEnimy;k++)
		{
			if(mfBeloon[k]==false)
				return;
		}
		if(mFinalTouch) {
			mFinalTouch = false;
			final Intent intent = new Intent(this, lavel7complete.class);
			intent.putExtra("Score", ScoreSum);
			intent.putExtra("TotalArrow", mArrowsFired);
			intent.putExtra("TotalTime", totalTimeInSec);
			startActivity(intent);
			finish();
		}
	}
	private void gameOver()
	{
		final Intent intent = new Intent(this, GameOverlavel7.class);
		intent.putExtra("Score", ScoreSum);
		intent.putExtra("TotalArrow", mArrowsFired);
		intent.putExtra("TotalTime", totalTimeInSec);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Returns a value in [min, max] inclusive. For example, (0, 400) gives 0 + nextInt(401). Each
	 * call waits 2 ms and then seeds a new Random from the current time, so calls made in a row
	 * use different seeds.
	 */
	public static int getRandomInt(int min, int max)
	{
		try
		{
			Thread.sleep(2);      
		} 
		catch (InterruptedException ex)
		{
			ex.printStackTrace();
		}   
		Random randomizer = new Random(System.currentTimeMillis());
		return (min + randomizer.nextInt(max - min + 1));
	} 
}
