/*
 * Shows the end-of-level results for level 14. It reads the score, time and arrow count passed in
 * the launching Intent, adds a time-and-arrow bonus, and stores the total in the top-score file if
 * it beats the saved value. On the first engine update it fills in the result texts and plays a
 * sound. Two sprite buttons leave the screen: one reopens the lavel14 activity and one returns to
 * the ArrowAndBow menu. The back key also returns to the menu.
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

public class GameOverlavel14 extends LayoutGameActivity implements Scene.IOnSceneTouchListener {

	private Camera mCamera;
	private Scene mScene;
	private Font mFont;
	/**
	 * These defaults of 1 are kept when the Intent lacks the matching extra; see onLoadEngine.
	 */
	private int Score=1;
	private int ScoreSum=1;
	private int totalArrow=1;
	private int totalTimeInSec=1;
	/**
	 * Lets the update handler fill in the texts and play the sound on the first frame only.
	 */
	private boolean hasShownResults=false;
	private int mBonusScore=0;
	private String mTopScore="";
	private boolean mIsTopScore=false;
	/**
	 * Shared by both buttons, so only the first press acts and later taps on either button do
	 * nothing.
	 */
	private boolean mHasPressed = false;
	
	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;
	private boolean enableAds = true;	
	
	// ===========================================================
	// Textures
	// ===========================================================

	private Texture mAutoParallaxBackgroundTexture;
	private Texture mFontTexture;
	private Texture mRestartLevelTexture;
	private Texture mQuitGameTexture;
	
	private TextureRegion mParallaxLayerBack;
	
	private TiledTextureRegion mRestartLevelTextureRegion;
	private TiledTextureRegion mQuitGameTextureRegion;
	// ===========================================================
	// Sounds 
	// ===========================================================
	private Sound mExplosionSound;


	@Override
	protected int getLayoutID() {
		// The layout is built in code by onSetContentView, so no layout or surface resource ID is
		// supplied.
		return 0;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return 0;
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState)
	{
		super.onCreate(pSavedInstanceState);
	}

	/**
	 * Builds the layout with the render surface and an ad banner at the bottom.
	 */
	@Override
	protected void onSetContentView() {
		
			final FrameLayout frameLayout = new FrameLayout(this);
			final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

			
			final AdView adView = new AdView(this);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			adView.setAdSize(AdSize.BANNER);
			adView.loadAd(new AdRequest.Builder().build());
			
			final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
					Gravity.BOTTOM | Gravity.CENTER);


			// Binds the surface to mEngine, so the engine must already exist when this runs.
			this.mRenderSurfaceView = new RenderSurfaceView(this);
			mRenderSurfaceView.setRenderer(mEngine);
			

			// The superclass surface parameters are wrapped for the FrameLayout; the ad is added
			// after the surface, so it draws above it at the bottom centre.
			final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
			frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
			frameLayout.addView(adView, adViewLayoutParams);
			
			this.setContentView(frameLayout, frameLayoutLayoutParams);
		
	}
	
	@Override
	public Engine onLoadEngine() {	
	    
		Intent recever=getIntent();
		Score=recever.getIntExtra("Score", Score);
		totalTimeInSec = recever.getIntExtra("TotalTime", totalTimeInSec) ;
		totalArrow = recever.getIntExtra("TotalArrow", totalArrow) ;
		
		// Integer division, e.g. 40 seconds and 10 arrows give 1000 / 50 = 20. No bonus is given
		// for zero arrows or one second or less, so the defaults of 1 give none. Sums above 1000
		// give 0.
		if(totalArrow > 0 && totalTimeInSec > 1)
			mBonusScore	= 1000 / (totalTimeInSec + totalArrow);
		
		ScoreSum = (Score + mBonusScore);
		
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setNeedsSound(true);
		// Touch callbacks run on the update thread, the same thread as the scene's update handler,
		// so the button handlers and the update handler share mHasPressed and the score fields
		// without locking.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
				
		return new Engine(engineOptions);
	}
	

	@Override
	public void onLoadResources() {
	     
		this.mQuitGameTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mRestartLevelTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);
				
		TextureRegionFactory.setAssetBasePath("gfx/");
		
		// The 1x1 tiling gives each button a single frame. The asset base path set just above
		// applies to every later load call, so it must come first.
		this.mQuitGameTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mQuitGameTexture,this, "quit.PNG", 0, 0, 1, 1); 
		this.mRestartLevelTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mRestartLevelTexture,this, "restart.PNG", 0, 0, 1, 1); 
		
		
		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "sky.png", 0, 0);

		this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 30, true, Color.CYAN);
		
		SoundFactory.setAssetBasePath("mfx/");
		try {
		
			this.mExplosionSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "beat.ogg"); 
			
		}
		catch (final IOException e) {
			// A failed sound load is only logged, and loading carries on.
			Debug.e(e);
		}

		
		// Textures and the font must be handed to their managers before the sprites and texts that
		// use them can be drawn.
		this.mEngine.getTextureManager().loadTextures(this.mAutoParallaxBackgroundTexture,this.mFontTexture,this.mQuitGameTexture,this.mRestartLevelTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
		
	}

	@Override
	public Scene onLoadScene() {
		
		//Read Top Score From the File
		
		TopScoreFromFile topScoreFromFile=new TopScoreFromFile(this);
		// When no file exists, "0" is written, so the next branch compares against zero.
		if(topScoreFromFile.fileExists()){
			mTopScore=topScoreFromFile.ReadSettings();
		}
		else
		{
			topScoreFromFile.WriteSettings("0");
			mTopScore="0";
			mIsTopScore=true;
		}
		
		
		// Integer.parseInt throws NumberFormatException, which is not caught here, if the stored
		// text is not a whole number.
		int TopScore=Integer.parseInt(mTopScore.trim());
		
		// Strictly greater totals replace the record. With a stored 150 and a ScoreSum of 150, the
		// file is left unchanged.
		if(TopScore<ScoreSum){
			mIsTopScore=true;
			topScoreFromFile.WriteSettings(Integer.toString(ScoreSum));
		}
		
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// The scene has two layers; getLastChild below returns the top one, which holds all texts
		// and buttons.
		this.mScene = new Scene(2);

		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5);
		


		// A parallax factor of 0 keeps the sky still, and the y offset puts the bottom of the
		// image on the bottom edge of the camera.
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack)));
		
		this.mScene.setBackground(autoParallaxBackground);
		
		this.mScene.setOnSceneTouchListener(this);
		
		
		// The last argument is a character capacity taken from the placeholder's length (27 here,
		// 26 for the others). Later setText calls must fit within it, e.g. "Total Time Taken :"
		// uses 18, leaving 8 for digits.
		final ChangeableText scoreBonusText = new ChangeableText(220, 230, this.mFont, "Score + Bonus", "Seconds elapsed: XXXXXXXXXX".length());
		final Text textCenter = new Text(200, 30, this.mFont, "Be Careful Next Time", HorizontalAlign.CENTER);
		final ChangeableText TotalScore = new ChangeableText(220, 280, this.mFont, "Total Score :", "Seconds elapsed: XXXXXXXXX".length());
		final ChangeableText ArrowUsedText = new ChangeableText(220, 130, this.mFont, "Arrow Used :", "Seconds elapsed: XXXXXXXXX".length());
		final ChangeableText TotalTimeText = new ChangeableText(220, 170, this.mFont, "Total Time :", "Seconds elapsed: XXXXXXXXX".length());	


		// Both buttons sit on the row at y = 400, Quit at x = 0 and Restart at x = 382.
		final AnimatedSprite QuitGame = new AnimatedSprite(0, 400, this.mQuitGameTextureRegion){
			
				@Override
		            public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY){

		            	// Returning true consumes the touch even when the guard blocks a second
		            	// press.
		            	if (!mHasPressed) {
		            		NoMore();
		            		mHasPressed = true;
		            	}
		          
					return true;

					
		            }
		};
		
		final AnimatedSprite RestartLevel = new AnimatedSprite(382, 400, this.mRestartLevelTextureRegion){
			
			@Override
	            public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY){

					if(!mHasPressed){
						restartLavel();
						mHasPressed = true;
					}
				return true;

				
	            }
		};
		
		// Only registered areas receive onAreaTouched. Binding, enabled below, keeps later moves
		// and releases with the area that got the down event.
		this.mScene.registerTouchArea(RestartLevel);
		this.mScene.registerTouchArea(QuitGame);
		this.mScene.getLastChild().attachChild(scoreBonusText);
		this.mScene.getLastChild().attachChild(textCenter);
		this.mScene.getLastChild().attachChild(TotalScore);
		this.mScene.getLastChild().attachChild(ArrowUsedText);
		this.mScene.getLastChild().attachChild(TotalTimeText);
		this.mScene.getLastChild().attachChild(RestartLevel);
		this.mScene.getLastChild().attachChild(QuitGame);
		this.mScene.setTouchAreaBindingEnabled(true);
		
		this.mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() { }

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				 // Texts are filled from the fields computed in onLoadEngine, after the scene is
				 // shown, and the flag stops them and the sound from repeating every frame.
				 if(!hasShownResults){
						
						ArrowUsedText.setText("Arrow Used :"+totalArrow);
						TotalTimeText.setText("Total Time Taken :"+totalTimeInSec);
						scoreBonusText.setText("Score + Bonus = "+Score+" + "+mBonusScore);
						
						TotalScore.setText("Total Score : "+ScoreSum);
						
						hasShownResults=true;
						mExplosionSound.play();
					}
			}
			
		});
		
		return this.mScene;
	}
	
	@Override
	public void onLoadComplete() {
		
	}
	
//TouchEvent Listener For Scene
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		
		// Returning false leaves touches outside the button areas unhandled.
		return false;
	}
	
	//Restart Level Handling
	
	private void restartLavel(){
		
		// Stops the sound, so it does not keep playing after the activity ends.
		mExplosionSound.stop();
		Intent intent = new Intent(this,caldario.ArrowAndBowForAndroidLite.lavel14.class);
		// Starts the level again with a score of 0.
		intent.putExtra("Score",0);
		startActivity(intent);
		finish();
			
	}
	
	//Return to the main menu
	private void NoMore(){
		mExplosionSound.stop();
		Intent menuIntent = new Intent(this,caldario.ArrowAndBowForAndroidLite.ArrowAndBow.class);
		finish();
		// CLEAR_TOP with SINGLE_TOP brings an existing menu activity to the front and removes the
		// activities above it, rather than stacking a new menu.
		menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(menuIntent);
	}	
	
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// The back press is consumed whether or not the engine is running, so the default back
		// behaviour never runs. Only a running engine is stopped before the menu opens.
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if (this.mEngine.isRunning()) {
				this.mEngine.stop();
				Intent menuIntent = new Intent(this,caldario.ArrowAndBowForAndroidLite.ArrowAndBow.class);
				finish();
				menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(menuIntent);
			}
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

}
