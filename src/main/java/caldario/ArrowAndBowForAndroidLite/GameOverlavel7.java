/*
 * Shows the level-seven game-over results: it reads the score, elapsed time and arrow count from
 * the launching intent and adds a fixed bonus. It then compares the total with a top score kept by
 * TopScoreFromFile and stores the new total when it is higher. The results are drawn over a sky
 * background with quit and restart buttons and a bottom banner ad. The engine lifecycle calls
 * onLoadEngine, then onLoadResources, then onLoadScene, and onLoadScene depends on the ScoreSum
 * computed in onLoadEngine. The texts are filled in on the first scene update, and a shared
 * mHasPressed flag lets only the first button press act.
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

public class GameOverlavel7 extends LayoutGameActivity implements Scene.IOnSceneTouchListener {

	private Texture mQuitGameTexture; 
	private Texture mRestartLevelTexture;
	
	private TiledTextureRegion mQuitGameTextureRegion;
	private TiledTextureRegion mRestartLevelTextureRegion;
	
	private Camera mCamera;

	private Texture mAutoParallaxBackgroundTexture;
	
	private TextureRegion mParallaxLayerBack;
	
	private static final int     CAMERA_WIDTH = 800;
	private static final int     CAMERA_HEIGHT = 480;
	
	private Texture mFontTexture; 
	private Font mFont;  
	/**
	 * These defaults of 1 only remain if the intent has no matching extra.
	 */
	private int  Score = 1, ScoreSum = 1; 
	/**
	 * With the default totalTimeInSec of 1, the bonus check in onLoadEngine fails, because it
	 * needs more than 1 second.
	 */
	private int totalArrow=1, totalTimeInSec = 1;
	private Scene mScene;
	private Sound mExplosionSound;
	
	/**
	 * Set by the update handler so the texts are written and the sound plays once, not on every
	 * frame.
	 */
	private boolean hasShownResults = false;
	/**
	 * Either 0 or 50, decided in onLoadEngine.
	 */
	private int mBonusScore=0;
	
	/**
	 * Raw text read from the top-score file; onLoadScene trims it and parses it as an int.
	 */
	private String mTopScore="";
	private boolean mIsTopScore=false;

	/**
	 * Shared by both buttons, so once either one has acted, later touches on either button do
	 * nothing.
	 */
	private boolean mHasPressed=false;
	
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
	}
	
	@Override
	protected int getLayoutID() {
		// The layout is built in code in onSetContentView rather than inflated from a resource.
		return 0;
	}
	
	@Override
	protected int getRenderSurfaceViewID() {
		return 0;
	}
	private boolean enableAds=true;
	@Override
	protected void onSetContentView() {
		// The render surface is added first and the ad second, so the banner sits on top of the
		// game view at bottom centre.
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams =new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

		final AdView adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.BANNER);
	      
	    AdRequest adRequest = new AdRequest.Builder().build();

	    adView.loadAd(adRequest);
		
		final FrameLayout.LayoutParams adViewLayoutParams =
		    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
		 		         FrameLayout.LayoutParams.WRAP_CONTENT,
		 		         Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	
	
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// Without the engine as renderer, the surface would show nothing.
		mRenderSurfaceView.setRenderer(mEngine);

		final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams =
			new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());

		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		frameLayout.addView(adView, adViewLayoutParams);
	    this.setContentView(frameLayout, frameLayoutLayoutParams);
	}
		
	@Override
	public Engine onLoadEngine() {
		Intent  recever=  getIntent();
		  
		// Each extra falls back to the field's current value, so a missing key keeps the default
		// of 1.
		Score = recever.getIntExtra("Score",Score);
		totalTimeInSec =  recever.getIntExtra("TotalTime",totalTimeInSec);
		totalArrow =  recever.getIntExtra("TotalArrow",totalArrow);
		
		// For example, 3 arrows and 40 seconds give a bonus of 50, so a Score of 120 becomes a
		// ScoreSum of 170. With 0 arrows or a time of 1 second, the bonus stays 0.
		if(totalArrow>0 && totalTimeInSec>1)
			mBonusScore=50;

		ScoreSum = Score+mBonusScore;
		
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// RatioResolutionPolicy scales the 800x480 camera to the screen while keeping its aspect
		// ratio.
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera) .setNeedsSound(true);

		// Touch callbacks run on the update thread, the same thread as the scene's update handler,
		// so hasShownResults and mHasPressed are only touched from one thread.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}
	
	@Override
	public void onLoadResources() {
		// Each button gets its own 512x512 texture holding a single image at the origin.
		this.mQuitGameTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mRestartLevelTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	
		this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);
 
		TextureRegionFactory.setAssetBasePath("gfx/");

	 	// A 1x1 tiling gives the single-frame TiledTextureRegion that AnimatedSprite needs.
	 	mQuitGameTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mQuitGameTexture, this, "quit.PNG", 0, 0, 1, 1); 
		mRestartLevelTextureRegion= TextureRegionFactory.createTiledFromAsset(this.mRestartLevelTexture, this, "restart.PNG", 0, 0, 1, 1);
	
		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "sky.png", 0, 0);
	
		mFontTexture=new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	 
		 mFont=new Font ( mFontTexture,
						 Typeface.create(Typeface.DEFAULT, Typeface.BOLD),
						 30, 
						 true,
						 Color.CYAN
					     );
	 	 
		SoundFactory.setAssetBasePath("mfx/");
		// If the sound file cannot be loaded, the exception is logged and resource loading goes
		// on.
		try {
			this.mExplosionSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "beat.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		
		// Textures and the font must be loaded here before the scene built in onLoadScene draws
		// them.
		this.mEngine.getTextureManager().loadTextures( mAutoParallaxBackgroundTexture,mFontTexture,
				                                       mQuitGameTexture,
				                                       mRestartLevelTexture);
		this.mEngine.getFontManager().loadFont(mFont);
	
	}

	@Override
	public Scene onLoadScene() {
		
		TopScoreFromFile topScoreFromFile=new TopScoreFromFile(this);
		 // On the first run there is no file, so it is created holding "0" and the result counts
		 // as a top score.
		 if ( topScoreFromFile.fileExists())
		 {
			 
			   mTopScore= topScoreFromFile.ReadSettings();
			  
		 }else
		 {
			 
			topScoreFromFile.WriteSettings("0");
			mTopScore="0";
			mIsTopScore=true;
		 }
		 
		 // trim removes surrounding whitespace; text that is not an integer makes parseInt throw
		 // NumberFormatException. Example: stored "150" and ScoreSum 170 rewrites the file as
		 // "170", while a ScoreSum of 150 leaves it unchanged because only a strictly higher total
		 // replaces it.
		 int TopScore= Integer.parseInt(mTopScore.trim());
		 if(TopScore<ScoreSum)
		 {
		 	mIsTopScore=true; 
		 	topScoreFromFile.WriteSettings( Integer.toString(ScoreSum) );
		 }

		this.mEngine.registerUpdateHandler(new FPSLogger());
		// The scene has two layers; getLastChild below returns the top one, which receives every
		// text and button.
		mScene = new Scene(2);
		
		// Although the parallax change rate is 5, the only layer has a factor of 0.0f, so the sky
		// stays still, aligned to the camera's bottom edge.
		AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5);
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(  0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack)));
		 
		
		mScene.setBackground(autoParallaxBackground);
		mScene.setOnSceneTouchListener(this);
        
  		  // The last argument is the text's character capacity: that sample string is 27
  		  // characters (24 for the labels below), and every later setText on these labels has
  		  // to fit in it.
  		  final ChangeableText scoreBonusText=  new ChangeableText(220,230, this.mFont, "Score + Bonus", "Seconds elapsed: XXXXXXXXXX".length());   
   
		  
	      // Fixed text, so a plain Text is enough here instead of a ChangeableText.
	      final Text textCenter = new Text(200, 30, this.mFont, "Be Careful Next Time", HorizontalAlign.CENTER);
	      
	      final ChangeableText TotalScore =  new ChangeableText(220,280, this.mFont, "Total Score :", "Seconds elapsed: XXXXXXX".length());   
	      
	      
	      final ChangeableText ArrowUsedText =  new ChangeableText(220,130, this.mFont, "Arrow Used :", "Seconds elapsed: XXXXXXX".length());   
	      
	      // The capacity here is 24 characters; "Total Time Taken :" uses 18, leaving room for at
	      // most 6 digits of seconds.
	      final ChangeableText TotalTimeText =  new ChangeableText(220,170, this.mFont, "Total Time :", "Seconds elapsed: XXXXXXX".length());   
 
			// Quit sits at the bottom left (x 0) and Restart at x 382, both at y 400.
			AnimatedSprite QuitGame = new AnimatedSprite(0,400, this.mQuitGameTextureRegion){
				@Override
	            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					 // The flag is set after the call, but touches run on the update thread one at
					 // a time, so a second tap cannot act before it is set.
					 if (!mHasPressed) {
						 NoMore();
						 mHasPressed = true;
					 }
	                return true;
	            }
	       };	  
	       
			AnimatedSprite RestartLevel = new AnimatedSprite(382,400, this.mRestartLevelTextureRegion){
				@Override
	            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if  (!mHasPressed) 
					{
						restartLavel();
						mHasPressed=true;
					}
	                return true;
	            }
	       };	   
	       
	       
	        // Registering the sprites as touch areas is what makes their onAreaTouched run; the
	        // binding enabled below keeps later move and up events going to the area that got the
	        // down.
	        mScene.registerTouchArea(RestartLevel);
			
			mScene.registerTouchArea(QuitGame);

		    mScene.getLastChild().attachChild(scoreBonusText);
		    mScene.getLastChild().attachChild(textCenter);
		    mScene.getLastChild().attachChild(TotalScore);
		    mScene.getLastChild().attachChild(ArrowUsedText);
		    mScene.getLastChild().attachChild(TotalTimeText);
		 	 
		    mScene.getLastChild().attachChild(RestartLevel);
		    mScene.getLastChild().attachChild(QuitGame);
   
			mScene.setTouchAreaBindingEnabled(true);
		 
			// Fill in the result texts and play the sound once, on the first update
			mScene.registerUpdateHandler(new IUpdateHandler() {
				
				@Override
				public void reset() {}
				
				@Override
				public void onUpdate(float pSecondsElapsed) {
			
					// Runs on the first update after the scene is set, after which the flag stops
					// it from repeating.
					if(hasShownResults==false){
						ArrowUsedText.setText("Arrow Used :"+totalArrow);
						   TotalTimeText.setText("Total Time Taken :"+totalTimeInSec);
						scoreBonusText.setText("Score + Bonus = "+Score+" + "+mBonusScore);
						TotalScore.setText("Total Score : "+ScoreSum);
						hasShownResults=true;
						mExplosionSound.play();
					}
				}
			});
		
		return mScene;
	}
	 
	@Override
	public void onLoadComplete() {
	
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Returns false so background touches are not consumed; the buttons react through their
		// own touch areas.
		return false;
	}
	 
	/**
	 * Stops the sound, then relaunches level seven with a Score extra of 0 and closes this screen
	 * so it is not returned to.
	 */
	private void restartLavel() {
		 mExplosionSound.stop();
		Intent  intent=new Intent(this,lavel7.class);
		intent.putExtra("Score", 0);
		//restart without score
		startActivity(intent);
		 finish();
	}
	
	/**
	 * Returns to the ArrowAndBow menu; CLEAR_TOP removes activities above an existing menu
	 * instance, and NO_HISTORY keeps the menu out of the back stack once the user leaves it.
	 */
	private void NoMore()
	{
		mExplosionSound.stop();
 		 Intent menuIntent =new Intent(this,ArrowAndBow.class);
 		 finish();
		 menuIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 startActivity(menuIntent);
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
	
		boolean isHandled=true;
		// Back is always consumed: while the engine runs it is stopped and the menu is opened,
		// otherwise nothing happens. Other keys go to the default handling.
		if(pKeyCode==KeyEvent.KEYCODE_BACK
				 && pEvent.getAction()==KeyEvent.ACTION_DOWN)
       {
			
			// This check means a second Back press after the engine stops does not start the menu
			// again.
			if(this.mEngine.isRunning())
			{
				
				this.mEngine.stop();
				isHandled=true;
			
				
	 		 Intent menuIntent =new Intent(this,ArrowAndBow.class);
	 		 finish();
			 menuIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 startActivity(menuIntent);
			}else
			{
			 
				isHandled= true;
			}
      }
       else 
		 {  
        	isHandled= super.onKeyDown(pKeyCode, pEvent);
		 }
		  
		return isHandled;
	 
	}

}
