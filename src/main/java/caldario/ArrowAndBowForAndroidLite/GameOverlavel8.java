/*
 * Shows the level-8 results screen: the score, arrow count and time passed in by the launching
 * Intent, a bonus, the total, and Quit and Restart buttons above an ad banner. onLoadEngine reads
 * the Intent and computes the bonus and total before the engine exists. onLoadScene compares the
 * total with the stored top score through TopScoreFromFile and builds the scene. The result texts
 * are filled, and the sound is started, by an update handler on its first frame. Both buttons
 * share mHasPressed, so only the first touch on either one acts; Quit and Back go to ArrowAndBow,
 * and Restart relaunches lavel8.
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

public class GameOverlavel8 extends LayoutGameActivity implements Scene.IOnSceneTouchListener{
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 800;
	/**
	 * The engine resolution is fixed at 800x480 and every position below is in this space, so the
	 * sky sprite's y of 480 minus its height puts it on the bottom edge.
	 */
	private static final int CAMERA_HEIGHT = 480;

	// ===========================================================
	// Fields
	// ===========================================================
	private Camera mCamera;
	private Texture mAutoParallaxBackgroundTexture;
	
	private TextureRegion mParallaxLayerBack;
	private Sound mExplosionSound;
	private Scene mScene;

	
	/**
	 * Each of these defaults of 1 stays when its Intent extra is absent; with no "TotalTime"
	 * extra, totalTimeInSec stays 1, which fails the greater-than-1 test, so no bonus is given.
	 */
	private int Score = 1;	
	private int ScoreSum = 1;
	private int totalArrow = 1;
	private int totalTimeInSec = 1;
	
	private boolean hasShownResults = false;
    private int mBonusScore = 0;
    private String mTopScore = "" ;
    private boolean mIsTopScore = false;
    /**
     * Shared by both button handlers: once either button is touched, later touches on either one
     * do nothing, so at most one activity is started from this screen.
     */
    private boolean mHasPressed = false;

	private Texture mFontTexture;
	private Font mFont;
    
	private Texture mQuitGameTexture;
	private Texture mRestartLevelTexture;
	
	private TiledTextureRegion mQuitGameTextureRegion;
	private TiledTextureRegion mRestartLevelTextureRegion;

	private boolean enableAds = true;
	// ===========================================================
	// Constructors
	// ===========================================================

	@Override
	protected int getLayoutID() {
		// onSetContentView is overridden below and builds its views in code without reading this
		// ID.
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
            // Create the Adview and SurfaceView
            final FrameLayout frameLayout = new FrameLayout(this);
            // The frame fills the window; the surface view is added first and the ad second, so
            // the banner draws over the game view at the bottom centre.
            final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); 
            final AdView adView = new AdView(this);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            adView.setAdSize(AdSize.BANNER);
            adView.loadAd(new AdRequest.Builder().build());
            final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams( 
            		android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL); 

            mRenderSurfaceView = new RenderSurfaceView(this);
            // This relies on mEngine already existing, since onLoadEngine creates it.
            mRenderSurfaceView.setRenderer(mEngine);
            // The base class's surface view parameters are copied into FrameLayout parameters; the
            // cast assumes they are MarginLayoutParams.
            final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
            
            frameLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
            frameLayout.addView(adView, adViewLayoutParams);
            
            this.setContentView(frameLayout, frameLayoutLayoutParams);
    }
	@Override
	public Engine onLoadEngine() {
		//**RECEIVING RUNTIME DATA FROM THE LEVEL**
		Intent recever = getIntent();
		// Each getIntExtra falls back to the field's current value of 1 when its key is missing.
		this.Score = recever.getIntExtra("Score",this.Score);
		this.totalTimeInSec = recever.getIntExtra("TotalTime",this.totalTimeInSec);
		this.totalArrow = recever.getIntExtra("TotalArrow",this.totalArrow);
		
    	//**UPDATING BONUS POINT** 
		if(totalArrow >0 &&  totalTimeInSec >1){
    		mBonusScore = 50;
    	}
    	
		//**TOTAL SCORE** 
		ScoreSum = Score + mBonusScore;
		
		//**PHONE SCREEN SETTING**
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The first argument requests full screen; RatioResolutionPolicy keeps the 800:480 shape
		// on other screens, and sound support is needed for mExplosionSound.
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera).setNeedsSound(true);
		// Touch handlers run on the update thread, the same thread as the onUpdate handler below.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		//------------LOADING ALL THE ASSETS-------------
			this.mQuitGameTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.mRestartLevelTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);
			
			TextureRegionFactory.setAssetBasePath("gfx/");
			// Each button is a one-frame tiled region at 0,0 of its own 512x512 texture.
			this.mQuitGameTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mQuitGameTexture, this, "quit.PNG", 0, 0, 1, 1);
			this.mRestartLevelTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mRestartLevelTexture, this, "restart.PNG", 0, 0, 1, 1);
			this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "sky.png", 0, 0);
	
			this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// The bold 30-pixel antialiased cyan glyphs are drawn into the 256x256 font texture.
			this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 30, true, Color.CYAN);
	
	
			//--MUSIC--//
			SoundFactory.setAssetBasePath("mfx/");
			// A loading failure is logged and loading carries on.
			try {
				this.mExplosionSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "beat.ogg");
			} catch (final IOException e) {
				Debug.e(e);
			}
			// Textures and the font have to be handed to the engine's managers before anything
			// that uses them can be drawn.
			this.mEngine.getTextureManager().loadTextures(this.mAutoParallaxBackgroundTexture, mFontTexture,mQuitGameTexture,mRestartLevelTexture);
			this.mEngine.getFontManager().loadFont(this.mFont);
}

	@Override
	public Scene onLoadScene() {
    	//Reading top score from File
    	TopScoreFromFile topScoreFromFile = new TopScoreFromFile(this);
    	// On the first run no file exists, so "0" is written and this score is marked as the top
    	// score.
    	if(topScoreFromFile.fileExists())
    	 mTopScore = topScoreFromFile.ReadSettings();
    	else{
    		topScoreFromFile.WriteSettings("0");
    		mTopScore = "0";
    		mIsTopScore =true;
    	}
    	//Comparing top score with user score
    	int TopScore = Integer.parseInt(mTopScore.trim());
    	if(TopScore<ScoreSum){
    		mIsTopScore =true;
    		topScoreFromFile.WriteSettings(Integer.toString(ScoreSum));
    	}
		//--WINDOW DESIGN--//
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// The scene has two layers; getLastChild below returns the top one, which holds every text
		// and button.
		this.mScene = new Scene(2);
	  	// The colour is black and the speed is 5, but the sky entity's factor of 0.0 keeps it from
	  	// scrolling.
	  	final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5);
    	autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack)));
    	mScene.setBackground(autoParallaxBackground);
    	this.mScene.setOnSceneTouchListener(this);
   	
		  //**TEXT ON THE SCREEN**
       final ChangeableText scoreBonusText = new ChangeableText(220, 230, this.mFont, "Score + Bonus", "Seconds elapsed: XXXXXXXXXX".length());
       final Text textCenter = new Text(200, 30, this.mFont, "Be Careful Next Time", HorizontalAlign.CENTER); 
       final ChangeableText TotalScore = new ChangeableText(220, 280, this.mFont, "Total Score :", "Seconds elapsed: XXXXXXXXX".length());
       final ChangeableText ArrowUsedText = new ChangeableText(220, 130, this.mFont, "Arrow Used :", "Seconds elapsed: XXXXXXXXX".length());
       final ChangeableText TotalTimeText = new ChangeableText(220, 170, this.mFont, "Total Time :", "Seconds elapsed: XXXXXXXXX".length());

        //**SPRITES**

       final AnimatedSprite QuitGame = new AnimatedSprite(0, 400, this.mQuitGameTextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!mHasPressed) {
					NoMore();
					mHasPressed = true;
				}
 				return true;
			}
		};
		
		  // Restart sits at x 382 on the same row as Quit and is guarded by the same flag.
		  final AnimatedSprite RestartLevel = new AnimatedSprite(382, 400, this.mRestartLevelTextureRegion) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if(mHasPressed == false)
					{
						restartLavel();
	 					mHasPressed =true;		
					}
	 				return true;
				}
			};
		
	
    	//-----ADDING TO SCENE-------//
		mScene.registerTouchArea(RestartLevel);
		mScene.registerTouchArea(QuitGame);	
		this.mScene.getLastChild().attachChild(scoreBonusText);
    	this.mScene.getLastChild().attachChild(textCenter);
    	this.mScene.getLastChild().attachChild(TotalScore);
    	this.mScene.getLastChild().attachChild(ArrowUsedText);
		this.mScene.getLastChild().attachChild(TotalTimeText);
		this.mScene.getLastChild().attachChild(RestartLevel);
		this.mScene.getLastChild().attachChild(QuitGame);
		
   		// Binding ties a whole touch gesture to the area its down event hit.
   		mScene.setTouchAreaBindingEnabled(true);
   //**AFTER CREATING TEXT AND OTHER THING ,DISPLAYING SCREEN**/
			mScene.registerUpdateHandler(new IUpdateHandler() {

				@Override
				public void reset() {
					
				}
				@Override
				public void onUpdate(float pSecondsElapsed) {

					 // hasShownResults makes this body run on the first update only, so the texts are
					 // set and the sound starts once rather than every frame.
					 if(!hasShownResults)
					 {   			
				         ArrowUsedText.setText("Arrow Used :" + totalArrow);
				         TotalTimeText.setText("Total Time Taken :" + totalTimeInSec);
				         scoreBonusText.setText("Score + Bonus = " + Score + " + " + mBonusScore);
				         TotalScore.setText("Total Score : " + ScoreSum);
				         hasShownResults =true;
				         mExplosionSound.play();
					 }
			}
				});
		return mScene;
	}
	
	@Override
	public void onLoadComplete() {}

	//----ALL TOUCH EVENT-------//
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// Touches outside the two buttons are not consumed.
		return false;
	}
	private void restartLavel(){	
    	// The sound is stopped before leaving, so it does not keep playing after this activity
    	// closes.
    	mExplosionSound.stop();
		Intent intent = new Intent(this, lavel8.class);
		// The level is relaunched with a score of 0.
		intent.putExtra("Score",0);
		startActivity(intent);
		// finish removes this results screen, so Back from the new level does not return to it.
		finish();
}
	private void NoMore(){
		mExplosionSound.stop();
		
        Intent menuIntent= new Intent(this,ArrowAndBow.class);
	    // finish comes before startActivity here, while restartLavel calls them in the opposite
	    // order.
	    finish();
        // CLEAR_TOP closes any activities above an existing ArrowAndBow in the task; NO_HISTORY
        // drops the menu from the history once the user leaves it.
        menuIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(menuIntent);
	
	}
    //------BACK BUTTON-----//
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
    // Back with a running engine stops it and goes to the menu; otherwise the child scene is
    // cleared and the engine restarted. Either way the key is consumed by returning true.
    if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if(this.mEngine.isRunning()) {
                    this.mEngine.stop();
                    /* 
                     * GOTO HOME MENU
               */
    Intent menuIntent= new Intent(this,ArrowAndBow.class);
    finish();
    menuIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);

     startActivity(menuIntent);
            } else {
            		// This branch is reached only when Back is pressed while the engine is
            		// stopped.
            		mScene.clearChildScene();
                    this.mEngine.start();
            }
            return true;
    } else

    
    return super.onKeyDown(pKeyCode, pEvent);
}

}
