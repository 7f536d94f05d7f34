/*
 * Shows the end-of-round results for level four and lets the player restart that level or go back
 * to the main menu. The score, time and arrow count come from the launching intent. A fixed bonus
 * is added, and the sum is compared with a stored top score and saved when it is higher. AndEngine
 * calls onLoadEngine, onLoadResources and onLoadScene in that order, so ScoreSum, the font, the
 * textures and the sound all exist before the scene uses them. The figures are drawn once on the
 * first update frame, and one shared flag lets only the first button touch take effect.
 */
package caldario.ArrowAndBowForAndroidLite;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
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
import org.anddev.andengine.util.HorizontalAlign;

public class GameOverlavel4 extends LayoutGameActivity implements Scene.IOnSceneTouchListener {

	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;

	// ===========================================================
	// Fields
	// ===========================================================
	private  int Score=1;
	/**
	 * Defaults of 1 are kept when the intent lacks the matching extra, because getIntExtra returns
	 * the given default.
	 */
	private int ScoreSum=1;
	private int totalArrow=1;
	private int totalTimeInSec=1;

	/**
	 * Set after the first update frame so the text and sound are applied only once.
	 */
	private boolean hasShownResults = false;
	private int mBonusScore = 0;
	private String mTopScore = "";
	/**
	 * Set when this round's sum beats the stored top score, or when no top score file existed yet.
	 */
	private boolean mIsTopScore = false;
	/**
	 * Shared by both buttons, so once either one acts, later touches on either are ignored.
	 */
	private boolean mHasPressed = false;
	
	private Camera mCamera;

	private Texture mQuitGameTexture;
	private TiledTextureRegion mQuitGameTextureRegion;
	private Texture mRestartLevelTexture;
	private TiledTextureRegion mRestartLevelTextureRegion;
	private Texture mFontTexture;
	private Texture mAutoParallaxBackgroundTexture;
	private TextureRegion mParallaxLayerBack;
	private Font mFont;
	private Scene mScene;
	private  Sound mExplosionSound;
	private boolean enableAds = true;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onLoadComplete() {

	}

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

	@Override
	protected void onSetContentView() {
		// The render surface is added first and the ad view second, so the banner is drawn over
		// the game view.
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);

		final AdView adView = new AdView(this);
		// The banner is anchored bottom-centre and sized to its content, so it covers part of the
		// lower screen area.
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.BANNER);
		adView.loadAd(new AdRequest.Builder().build());
		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine);
		
		// The engine's own surface layout params are copied into FrameLayout params so the surface
		// keeps the ratio policy's sizing inside the frame.
		final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
			(ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());

		frameLayout.addView(this.mRenderSurfaceView,
				surfaceViewLayoutParams);

		frameLayout.addView(adView, adViewLayoutParams);

		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}

	@Override
	public Engine onLoadEngine() {
		Intent recever = getIntent();
		this.Score=recever.getIntExtra("Score", this.Score);
		this.totalTimeInSec=recever.getIntExtra("TotalTime", this.totalTimeInSec);
		this.totalArrow=recever.getIntExtra("TotalArrow", this.totalArrow);	
		
		// The bonus needs at least one arrow and more than one second, so a missing TotalTime
		// extra (default 1) gives no bonus. Example: Score 150, 3 arrows, 40 seconds gives
		// ScoreSum 150 + 300 = 450.
		if ((this.totalArrow>0)&&(this.totalTimeInSec>1))
		{
			this.mBonusScore = 300;
		}
		this.ScoreSum = Score + mBonusScore;
		
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// RatioResolutionPolicy keeps the 800 by 480 aspect ratio on any screen, and setNeedsSound
		// is required before SoundFactory can create the sound below.
		final EngineOptions engineOptions = new EngineOptions(true,EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera).setNeedsSound(true);
		// Touch events run on the update thread, so mHasPressed and hasShownResults are only touched
		// from that one thread.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		mQuitGameTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mRestartLevelTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		mAutoParallaxBackgroundTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);

		TextureRegionFactory.setAssetBasePath("gfx/");
		// Each button image is a 1 by 1 tiled region placed at the texture's origin, so it has a
		// single frame.
		mQuitGameTextureRegion = TextureRegionFactory.createTiledFromAsset(mQuitGameTexture, this, "quit.PNG", 0, 0, 1, 1);
		mRestartLevelTextureRegion = TextureRegionFactory.createTiledFromAsset(mRestartLevelTexture, this, "restart.PNG", 0, 0, 1, 1);

		// The sky sits in its own 1024 texture because it is larger than the 512 button textures.
		mParallaxLayerBack = TextureRegionFactory.createFromAsset(mAutoParallaxBackgroundTexture, this, "sky.png", 0, 0);
		
		mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Size 30 bold cyan text; the font's 256 texture must be loaded through the font manager
		// before any Text uses it.
		mFont = new Font(mFontTexture,Typeface.create(Typeface.DEFAULT, Typeface.BOLD),30, true, Color.CYAN);
		
		SoundFactory.setAssetBasePath("mfx/");

		try {
			// If the asset cannot be read, the error is logged and mExplosionSound stays null.
			mExplosionSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this, "beat.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		
		// Textures must be registered with the texture manager to be uploaded to the GPU before
		// the sprites drawn from them appear.
		mEngine.getTextureManager().loadTextures( mAutoParallaxBackgroundTexture, mFontTexture, mQuitGameTexture, mRestartLevelTexture);

		mEngine.getFontManager().loadFont(mFont);

	}

	@Override
	public Scene onLoadScene() {
		 // Get the stored top score
		TopScoreFromFile topScoreFromFile = new TopScoreFromFile(this);
		// With no stored file, "0" is written first so later reads find a number, and this round
		// counts as a top score.
		if (topScoreFromFile.fileExists())
		{
			this.mTopScore = topScoreFromFile.ReadSettings();
		}
		else
		{
			topScoreFromFile.WriteSettings("0");
			this.mTopScore = "0";
			this.mIsTopScore = true;
		}
		
		
		// Integer.parseInt throws NumberFormatException if the stored text, after trimming spaces,
		// is not a whole number.
		int TopScore = Integer.parseInt(this.mTopScore.trim());
		// Only a strictly higher sum replaces the stored value. Example: stored 400, sum 450
		// writes "450"; a tie of 450 writes nothing.
		if (TopScore < ScoreSum)
		{
			this.mIsTopScore = true;
			topScoreFromFile.WriteSettings(Integer.toString(ScoreSum));  
		}
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// The scene gets two layers; getLastChild below returns the top one, which holds all text
		// and buttons.
		this.mScene = new Scene(2);
		
		// Black backing colour with a change rate of 5, but the one layer has factor 0.0f, so the
		// sky does not scroll.
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5);
		// The sprite's y of 480 minus the image height pins the sky image to the bottom edge of
		// the camera.
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack)));
		this.mScene.setBackground(autoParallaxBackground);
		
		this.mScene.setOnSceneTouchListener(this);

		// The capacity is the 27-character length of the sample string, and each label text later
		// set must fit within it.
		final ChangeableText scoreBonusText = new ChangeableText(220, 230, mFont, "Score + Bonus", "Seconds elapsed: XXXXXXXXXX".length());
		final Text  textCenter = new Text(200, 30, mFont, "Be Careful Next Time", HorizontalAlign.CENTER);
		
		final ChangeableText TotalScore = new ChangeableText(220, 280, mFont, "Total Score :", "Seconds elapsed: XXXXXXXXXX".length());
		final ChangeableText ArrowUsedText = new ChangeableText(220, 130, mFont, "Arrow Used :", "Seconds elapsed: XXXXXXXXXX".length());
		final ChangeableText TotalTimeText = new ChangeableText(220, 170, mFont, "Total Time :", "Seconds elapsed: XXXXXXXXXX".length());

		// Quit sits at the left of the lower edge and Restart at x 382, both at y 400.
		final AnimatedSprite QuitGame = new AnimatedSprite( 0, 400, this.mQuitGameTextureRegion){
			
			@Override 
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				// Touch callbacks run on the update thread, so checking and setting the flag here
				// does not race with the other button.
				if (!mHasPressed) {
					NoMore();
					mHasPressed = true;
				}
				return true;
			}
		};
		
		final AnimatedSprite RestartLevel = new AnimatedSprite( 382, 400, this.mRestartLevelTextureRegion){
			
			@Override 
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				// Restart only once, even if touched repeatedly
				if(!mHasPressed)
				{
					restartLavel();
					mHasPressed = true;
				}
				return true;
			}
		};
	
		// Only registered touch areas receive onAreaTouched; attaching a sprite alone only draws
		// it.
		mScene.registerTouchArea(RestartLevel);
		mScene.registerTouchArea(QuitGame);
		
		this.mScene.getLastChild().attachChild(scoreBonusText);
		this.mScene.getLastChild().attachChild(textCenter);
		this.mScene.getLastChild().attachChild(TotalScore);
		this.mScene.getLastChild().attachChild(ArrowUsedText);
		this.mScene.getLastChild().attachChild(TotalTimeText);
		
		this.mScene.getLastChild().attachChild(RestartLevel);
		this.mScene.getLastChild().attachChild(QuitGame);
		
		// With binding on, a touch that starts on a button keeps sending its move and up events to
		// that button.
		this.mScene.setTouchAreaBindingEnabled(true);
		
		this.mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() { }

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// The handler runs every frame, but the flag limits the text updates and sound to
				// the first frame.
				if (!hasShownResults) {
					   	ArrowUsedText.setText("Arrow Used :" + totalArrow);
					   	TotalTimeText.setText("Total Time Taken :" + totalTimeInSec);
					   	scoreBonusText.setText("Score + Bonus = "+Score+" + "+mBonusScore);
					   	TotalScore.setText("Total Score : " + ScoreSum);
					   	hasShownResults=true;
					   	mExplosionSound.play();
				}
			}
		});
		return this.mScene;
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// Returning false reports the touch as not handled here; the buttons handle their touches
		// through their own touch areas.
		return false;
	}
	
	private void restartLavel() {
		
		this.mExplosionSound.stop();
		// The restart intent sets Score to 0 for the new run of level four.
		Intent intent = new Intent(this, lavel4.class);
		intent.putExtra("Score", 0);
		startActivity(intent);
		finish();
	}

	private void NoMore() {
		
			// The sound is stopped before leaving so it does not keep playing after the screen
			// closes.
			this.mExplosionSound.stop();
			Intent menuIntent = new Intent(this, ArrowAndBow.class);
			finish();
			// CLEAR_TOP removes activities above an existing menu instance, and NO_HISTORY keeps
			// the started menu out of the back stack once the user leaves it.
			menuIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
	                Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(menuIntent);
	}
	
		@Override
	    public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
	        // Only the back key's down action is handled here; every other key goes to the
	        // superclass.
	        if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
	            // The engine is stopped before going to the menu so its update and render loop
	            // stops running while this activity finishes.
	            if(this.mEngine.isRunning()) {
	            	this.mEngine.stop();
	            	Intent menuIntent = new Intent(this, ArrowAndBow.class);
					finish();
					menuIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
			                Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(menuIntent);
	            } 
	            // The back key is consumed even when the engine is not running, so in that case
	            // pressing it does nothing.
	            return true;
	        } else {
	            return super.onKeyDown(pKeyCode, pEvent);
	        }
		}

}
