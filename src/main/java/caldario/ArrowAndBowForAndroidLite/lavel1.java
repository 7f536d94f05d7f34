/*
 * Runs one archery level on AndEngine: ten balloons sink down an 800x480 landscape camera, and the
 * player drags an archer and releases to fire arrows at them. The engine calls onLoadEngine, then
 * onLoadResources, then onLoadScene, to build the camera, then the textures, font and sounds, then
 * the scene. Each frame the scene's update handler checks for the level end through nextLavel,
 * refreshes the two text lines and tests arrows against balloons. The archer's touch handler
 * writes the shared arrow array and the update handler reads it, along with the per-balloon hit
 * flags that end the level once all are set.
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

public class lavel1 extends LayoutGameActivity implements Scene.IOnSceneTouchListener{

	// ===========================================================
	// Constants
	// ===========================================================
	private static final int CAMERA_WIDTH = 800;
	/**
	 * RatioResolutionPolicy keeps this 800:480 ratio on any screen, so all positions below are in
	 * these camera units.
	 */
	private static final int CAMERA_HEIGHT = 480;

	// ===========================================================
	// Fields
	// ===========================================================

	private Camera mCamera;

	/**
	 * Texture sizes are powers of two (64x128, 256x256, 128x16, 1024x1024), and each region must
	 * fit inside its texture.
	 */
	private Texture mTexture;
	private TiledTextureRegion mBoxFaceTextureRegion;

	private TiledTextureRegion mCircleFaceTextureRegion;

	private Texture mAutoParallaxBackgroundTexture;

	private TextureRegion mParallaxLayerBack;

	private Texture mFontTexture;

	private Font mFont;
	private Texture mPauseTexture;
	private TextureRegion mPausedTextureRegion;
	private CameraScene mPauseScene;
	private Scene mScene;

	private Texture mArcherTexture;
	private TiledTextureRegion m_ArcherTiledTextureRegion;
	private Sound mExplosionSound;
	private Sound mExplosionSound1;
	private int mCollision = 0;
	/**
	 * Ring of 20 arrow slots filled by the archer's touch handler; a new arrow replaces the
	 * reference in its slot, and the update handler scans all 20 slots.
	 */
	private Ball mArrows[] = new Ball[20];
	private Texture mArrowTexture;
	/**
	 * Index of the slot the last arrow went into, kept in 0..19.
	 */
	private int m_ArrowTouched = 0;
	private TiledTextureRegion mArrowTextureRegion;
	
	private int mArrowsFired = 0;
	/**
	 * Balloons still up, shown on screen; it starts at 10 and drops by one per hit.
	 */
	private int mKiCount = 10;
	/**
	 * Stays false until the first arrow is fired, so the collision loop does not run before any
	 * arrow exists.
	 */
	private boolean inCollitionEnable = false;
	private Sound mStartingSound;
	private boolean m_StartingSound = false;
	private Beloon[] mBeloon = new Beloon[10];
	/**
	 * One hit flag per balloon, indexed like mBeloon; nextLavel ends the level only when all ten
	 * are true.
	 */
	boolean mfBeloon[] = new boolean[10];
	private int Score = 0;
	private int ScoreSum = 0;
	private int totalTimeInSec = 0;
	private boolean enableAds = true;
		
	
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
	}
	
	

	/**
	 * The view is built in code here: a full-screen FrameLayout holding the engine's render
	 * surface, with the engine as its renderer.
	 */
	@Override
	protected void onSetContentView() {
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT);
		
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine);
		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		
		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}

	@Override
	public Engine onLoadEngine() {
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy( CAMERA_WIDTH , CAMERA_HEIGHT), this.mCamera).setNeedsSound(true);
		// Touch events run on the update thread, so the touch handler and the collision loop never
		// run at the same time on mArrows.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		// These calls only define textures and regions; nothing reaches the GPU until loadTextures
		// and loadFont at the end of this method.
		this.mPauseTexture = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture = new Texture(64, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mArcherTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mArrowTexture = new Texture(128, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "desert.PNG", 0, 0);
		this.mBoxFaceTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "balloon.png", 0, 0, 1, 1);
		this.m_ArcherTiledTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mArcherTexture, this, "archerfinal.png",0,0, 2, 1);
		this.mArrowTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mArrowTexture,this,"arrow.png",0, 0, 1, 1);
		
		this.mPausedTextureRegion = TextureRegionFactory.createFromAsset(this.mPauseTexture, this, "paused.png", 0, 0);
		
		this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 20, true, Color.BLACK);
		SoundFactory.setAssetBasePath("mfx/");
		// A sound that fails to load is only logged, and its field stays null.
		try {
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
			this.mStartingSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "lavel1.ogg");
		} catch (final IOException e) {
			 
			Debug.e(e);
		}
		
		this.mEngine.getTextureManager().loadTextures(this.mTexture, this.mArcherTexture,this.mArrowTexture, this.mAutoParallaxBackgroundTexture, this.mFontTexture,this.mPauseTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
	}

	// Arrow that flies to the right by 10 units per update
	private static class Ball extends AnimatedSprite{
		private float posX;
		private float posY;		
		public Ball(float pX, float pY, TiledTextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
			// posX/posY hold the next position to draw; setPosition uses them before the step, so
			// the drawn position is one step behind.
			this.posX = pX;
			this.posY = pY;
		}
		
		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			this.setPosition(posX, posY);
			posX +=10;
		} 
	}
	
	// Balloon that sinks by 2 units per update and wraps back to the top
	private static class Beloon extends AnimatedSprite{
		private float posX;
		private float posY;
		
		public Beloon(float pX, float pY, TiledTextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
			this.posX = pX;
			this.posY = pY;
		}
		
		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			this.setPosition(posX, posY);
			posY +=2;
			// Example: starting at y=100 and moving 2 per update, the balloon reaches 700 after
			// 300 updates and restarts at y=0.
			if(posY >= 700) {posY = 0;}
		} 
	}
	
	@Override
	public void onLoadComplete() {
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		this.mPauseScene = new CameraScene(1, this.mCamera);
		// Centres the pause image: x = 400 - width/2, y = 240 - height/2.
		final int x = CAMERA_WIDTH/2 - this.mPausedTextureRegion.getWidth() / 2;
		final int y = CAMERA_HEIGHT/2  - this.mPausedTextureRegion.getHeight() / 2;
		final Sprite pausedSprite = new Sprite(x, y, this.mPausedTextureRegion);
		this.mPauseScene.getLastChild().attachChild(pausedSprite);
		this.mPauseScene.setBackgroundEnabled(false);
		this.mScene = new Scene(2);
		// Background colour is black (0,0,0) and the parallax speed is 5, but the single layer has
		// factor 0.0f, so the desert stays still; it is anchored to the bottom edge.
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5);
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack)));

		this.mScene.setBackground(autoParallaxBackground);
		this.mScene.setOnSceneTouchListener(this);
		
		// The last argument is the text capacity in characters: "Seconds elapsed: XXXXX" is 22
		// long, and later setText strings must fit within it.
		final ChangeableText enemyLeftText = new ChangeableText(20, 20, this.mFont, "Seconds elapsed:", "Seconds elapsed: XXXXX".length());
		final ChangeableText scoreText = new ChangeableText(530, 20, this.mFont, "Tolal Arrow:", "Tolal Arrow: XXXXX".length());
		
		for(int i = 0 ; i<10 ; i++) {
			// Balloons start at y=100, 50 units apart, with x from 150 to 600.
			mBeloon[i] = new Beloon(i*50+150, 100, this.mBoxFaceTextureRegion);
		}
		
		final AnimatedSprite face = new AnimatedSprite(0, 0, this.m_ArcherTiledTextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// While the finger is down or moving, the archer shows the region from texture
				// x=116, which is the second of the two frames; release returns it to frame 0.
				getTextureRegion().setTexturePosition(116, 0);
				if (pSceneTouchEvent.isActionUp())
				{
					// Each sound is stopped before the release sound plays, so sounds do not stack
					// on rapid shots.
					mStartingSound.stop();
					mExplosionSound.stop();
					mExplosionSound1.stop();
					mExplosionSound.play();
					getTextureRegion().setTexturePosition(0, 0);
				
				
				
					Scene scene = mEngine.getScene();
				
					mArrowsFired++;
					// The slot index is raised before use, so the first arrow goes in slot 1; the
					// 20th shot makes it 20, which wraps to 0, and the 21st overwrites slot 1.
					m_ArrowTouched++;
					
					if (m_ArrowTouched == 20)
					{
						m_ArrowTouched = 0;
					}
					// The arrow starts at the archer's position offset by (91, 30).
					mArrows[m_ArrowTouched] = new Ball(this.getX()+91, this.getY()+30, mArrowTextureRegion);
				
					scene.getLastChild().attachChild(mArrows[m_ArrowTouched]);

					inCollitionEnable = true;
				}
				else
					this.setPosition(pSceneTouchEvent.getX()-pSceneTouchEvent.getX(), pSceneTouchEvent.getY()-this.getHeight()/2);
				return true;
				
			}
		};
		
		this.mScene.getLastChild().attachChild(enemyLeftText);
		this.mScene.getLastChild().attachChild(scoreText);
		// Binding keeps move and up events going to the archer once a touch started on it, even if
		// the finger leaves its bounds.
		this.mScene.registerTouchArea(face);
		this.mScene.setTouchAreaBindingEnabled(true);
		for(int i = 0 ; i<10; i++) {
			this.mScene.getLastChild().attachChild(mBeloon[i]);
			mfBeloon[i] = false;
		}
		this.mScene.getLastChild().attachChild(face);
		this.mScene.registerUpdateHandler(new IUpdateHandler() {
			public void reset() { }
			public void onUpdate(final float pSecondsElapsed) {
				// nextLavel runs before anything else each frame, so the level ends on the first
				// update after the last balloon is hit.
				nextLavel();
				if(m_StartingSound == false) {
					mStartingSound.play();
					m_StartingSound = true;
				}
				enemyLeftText.setText("Beloon Left: " + mKiCount);
				scoreText.setText("Tolal Score: " + ScoreSum);
				// Whole seconds the engine has run, passed to the level-complete screen.
				totalTimeInSec = (int) mEngine.getSecondsElapsedTotal();
				if(inCollitionEnable) {
					Score = 2;
					for(int i = 0 ; i<10; i++ ) {
						for(int j = 0; j<20 ; j++) {
							// Both directions of the test must agree before a hit counts.
							if(mBeloon[i].collidesWith(mArrows[j])){
								if( mArrows[j].collidesWith(mBeloon[i])){
									Scene scene = mEngine.getScene();
									scene.getLastChild().detachChild(mBeloon[i]);
									// Once detached, the balloon no longer gets managed updates,
									// so its position stays at 10000, off-screen, and it cannot be
									// hit again.
									mBeloon[i].setPosition(10000, 10000);
									mExplosionSound.stop();
									mExplosionSound1.stop();
									mExplosionSound1.play();
									mfBeloon[i] = true;
									mKiCount--;
									// Each balloon is worth Score=2, so clearing all ten gives 20.
									ScoreSum += Score;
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
	protected int getLayoutID() {
		// onSetContentView here builds the view in code and does not use these IDs.
		return 0;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return 0;
	}


	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		boolean isHandled = true;
		// Menu toggles pause: the pause scene is set as a child over the game scene and the engine
		// stopped; the next Menu press clears the child scene and restarts the engine.
		if (pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if (this.mEngine.isRunning()) {
				this.mScene.setChildScene(this.mPauseScene, false, true, true);
				this.mEngine.stop();
			} else {
				this.mScene.clearChildScene();
				this.mEngine.start();
			}
		} 
		else if (pKeyCode == KeyEvent.KEYCODE_BACK	&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			// Back returns to the ArrowAndBow activity only while the engine runs; while paused,
			// the key is still reported as handled, so it does nothing.
			if (this.mEngine.isRunning()) {
				this.mScene.setChildScene(this.mPauseScene, false, true, true);
				this.mEngine.stop();
				Intent menuIntent = new Intent(this,ArrowAndBow.class);
				finish();
				// CLEAR_TOP and NO_HISTORY are set on the intent before startActivity uses it,
				// even though finish() is called first.
				menuIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(menuIntent);
			}
		} 
		else {
			isHandled = super.onKeyDown(pKeyCode, pEvent);
		}
		return isHandled;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		
		return false;
	}
	
	/**
	 * Guards the level-complete launch, because the update handler keeps calling nextLavel every
	 * frame until the activity finishes.
	 */
	public boolean mFinalTouch = true;
	private void nextLavel() {
		for(int i = 0 ; i<10 ; i++) {
			// Returns at the first balloon not yet hit, so the code below runs only when all ten
			// flags are true.
			if(mfBeloon[i]==false)return;
		}
		if(mFinalTouch) {
			this.mFinalTouch = false;
			Intent intent = new Intent(this,
					lavel1complete.class);
			// The extras keys "Score", "TotalArrow" and "TotalTime" must match what lavel1complete
			// reads.
			intent.putExtra("Score", ScoreSum);
			intent.putExtra("TotalArrow", mArrowsFired);
			intent.putExtra("TotalTime", totalTimeInSec);
			startActivity(intent);
			finish();
		}
		
	}

}
