/*
 * Shows the end-of-stage results for level 2 and then hands off to the next stage. onLoadEngine
 * reads the score, time and arrow count from the launching Intent and works out a bonus and a sum.
 * onLoadScene checks the sum against a stored top score, then builds a still sky background and
 * text labels. A one-shot update handler fills the labels and plays a sound on the first frame.
 * Only after that does a touch launch lavel3 with the summed score and close this activity.
 */
package caldario.ArrowAndBowForAndroidLite;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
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
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.HorizontalAlign;

public class lavel2complete extends LayoutGameActivity implements Scene.IOnSceneTouchListener {
	
	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;
	
	private Camera mCamera;
	
	private Texture mAutoParallaxBackgroundTexture;

	private TextureRegion mParallaxLayerBack;
	private Font mFont;
	private Texture mFontTexture;
	private Scene mScene;
	private Sound mExplosionSound;


	/**
	 * These defaults of 1 stay in place when the launching Intent lacks an extra. With both time
	 * and arrows at 1, the bonus is 800/2 = 400.
	 */
	private int Score=1;
	private int ScoreSum=1;
	private int totalArrow =1;
	private int totalTimeInSec=1;
	/**
	 * The update handler sets this once the labels are filled. It gates touch handling, so a tap
	 * cannot skip past the results.
	 */
	private boolean hasShownResults = false;
	/**
	 * Guards against launching the next stage twice, since one tap delivers several touch events
	 * (down, move, up).
	 */
	private boolean mHasPressed = false;
	private int mBonusScore=1;
	private String mTopScore="";
	private boolean mIsTopScore=false;
	private boolean enableAds=true;
	
	  /**
	   * The layout is built in code by onSetContentView, so no layout resource ID is given here.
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
	    protected void onCreate(Bundle pSavedInstanceState) {
	        super.onCreate(pSavedInstanceState);
	     
	    }
	 
	 @Override
	    protected void onSetContentView() {

	        final FrameLayout frameLayout = new FrameLayout(this);
	        final FrameLayout.LayoutParams frameLayoutLayoutParams =
	            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	        
	     // Create the Ad
	         AdView adView = new AdView(this);
	         adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000"); // Put in your ad unit id here
	         adView.setAdSize(AdSize.BANNER);

	         // Initiate the Request to Load the Ad
	         adView.loadAd(new AdRequest.Builder().build()); 
	                   
	         final FrameLayout.LayoutParams adViewLayoutParams =
	            new FrameLayout.LayoutParams(
	                ViewGroup.LayoutParams.WRAP_CONTENT,
	                ViewGroup.LayoutParams.WRAP_CONTENT,
	                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

	        // Initialize the RenderSurfaceView, to which OpenGL ES will draw on.
	        this.mRenderSurfaceView = new RenderSurfaceView(this);
	        // The renderer is the engine created by onLoadEngine, so this view draws whatever
	        // scene that engine runs.
	        this.mRenderSurfaceView.setRenderer(this.mEngine);

	        final FrameLayout.LayoutParams surfaceViewLayoutParams =
	            new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
	        frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
	        
	        // The banner is added after the surface so it sits above it, anchored bottom-center by
	        // its layout params.
	        frameLayout.addView(adView, adViewLayoutParams);

	        this.setContentView(frameLayout, frameLayoutLayoutParams); 
	             
	  }    
	  
	  

	@Override
	public Engine onLoadEngine() {
		 Intent recever = getIntent();
	        Score=recever.getIntExtra("Score", Score);
	        totalTimeInSec=recever.getIntExtra("TotalTime", totalTimeInSec);
	        totalArrow=recever.getIntExtra("TotalArrow", totalArrow); 
	        
	        // Integer division rewards fewer seconds and arrows: 30 s and 10 arrows give 800/40 =
	        // 20, and any sum above 800 gives 0. The sum must be nonzero, because integer division
	        // by zero throws ArithmeticException.
	        mBonusScore = 800/(totalTimeInSec + totalArrow);
	        // ScoreSum is what gets compared with the top score and what is passed on to the next
	        // stage.
	        ScoreSum=Score + mBonusScore; 
	      
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setNeedsSound(true); 
		// Touches run on the update thread, so onUpdate and onSceneTouchEvent never race on
		// hasShownResults.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);         
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);  

		TextureRegionFactory.setAssetBasePath("gfx/"); 
		// sky.png is placed at the texture's top-left corner, so it must fit within the 1024x1024
		// texture.
		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "sky.png", 0, 0); 

		this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 30, true, 0xFFFF00FF);
		
		SoundFactory.setAssetBasePath("mfx/");
        // A failed load is only logged, which leaves mExplosionSound null.
        try {
                this.mExplosionSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "beat.ogg");
        } catch (final IOException e) {
                Debug.e(e);
        }
		
		// The textures and the font must be loaded into their managers before the scene can draw
		// them.
		this.mEngine.getTextureManager().loadTextures(this.mAutoParallaxBackgroundTexture,  this.mFontTexture);
		
		this.mEngine.getFontManager().loadFont(this.mFont); 
	}

	@Override
	public Scene onLoadScene() {
		
		TopScoreFromFile topScoreFromFile = new TopScoreFromFile(this);  
		 // A missing file is seeded with 0, and the result then counts as a top score outright.
		 if(topScoreFromFile.fileExists()) //check if file exists
	   	  {
			 mTopScore = topScoreFromFile.ReadSettings();  
	   	  }
	   	  else{ 
	   	  topScoreFromFile.WriteSettings("0"); 
	   	  mTopScore="0";
	   	  mIsTopScore=true;  
	   	  }
		 // trim strips surrounding whitespace or a newline from the stored text. Any non-numeric
		 // content makes parseInt throw NumberFormatException.
		 int TopScore=Integer.parseInt(mTopScore.trim()); 
		 // Only a strictly higher sum replaces the stored value, so a tie changes nothing: stored
		 // 420 and sum 420 writes nothing.
		 if(TopScore<ScoreSum)   
		 {
			 mIsTopScore=true; 
			 topScoreFromFile.WriteSettings(Integer.toString(ScoreSum));
		 }
			
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// The scene has two layers, and the labels go on the last one, which draws above the
		// first.
		this.mScene = new Scene(2);

		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5); 
		// The sprite's y puts its bottom on the camera's bottom edge. The 0.0 parallax factor
		// keeps it still despite the background's change rate of 5.
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack)));
		this.mScene.setBackground(autoParallaxBackground); 
		this.mScene.setOnSceneTouchListener(this); 
		
		// The capacity is the length of this sample, 27 characters (24 for the labels below), and
		// every later setText must fit within it.
		final ChangeableText scoreBonusText = new ChangeableText(220, 230, this.mFont, "Score + Bonus","Seconds elapsed: XXXXXXXXXX".length());  
		final Text textCenter = new Text(200, 30,this.mFont,"Press TAP To NextStage",HorizontalAlign.CENTER); 
		final ChangeableText TotalScore = new ChangeableText(220, 280, this.mFont, "Total Score :","Seconds elapsed: XXXXXXX".length()); 
		final ChangeableText ArrowUsedText = new ChangeableText(220, 130, this.mFont, "Arrow Used :","Seconds elapsed: XXXXXXX".length());  
		final ChangeableText TotalTimeText = new ChangeableText(220, 170, this.mFont, "Total Time :","Seconds elapsed: XXXXXXX".length());  
	
		
		this.mScene.getLastChild().attachChild(scoreBonusText); 
		this.mScene.getLastChild().attachChild(textCenter); 
		this.mScene.getLastChild().attachChild(TotalScore); 
		this.mScene.getLastChild().attachChild(ArrowUsedText);
		this.mScene.getLastChild().attachChild(TotalTimeText); 
		mScene.setTouchAreaBindingEnabled(true);
		
		mScene.registerUpdateHandler(new IUpdateHandler() {   
			@Override
			public void reset() { }

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// onUpdate runs every frame, so this flag limits the label text and the sound to
				// the first frame.
				if(!hasShownResults){ 
					ArrowUsedText.setText("Arrow Used :" +totalArrow); 
					TotalTimeText.setText("Total Time Taken :" +totalTimeInSec); 
					
					scoreBonusText.setText("Score + Bonus = "+Score + " + " + mBonusScore);       
					TotalScore.setText("Total Score : " + ScoreSum);
					hasShownResults=true;  
					
					mExplosionSound.play();
				} 	
		 }});

		return this.mScene;
	}

	@Override
	public void onLoadComplete() {

	}
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
			  
				    // Touches that arrive before the results are shown, and any that follow the
				    // first accepted one, are ignored.
				    if (hasShownResults && !mHasPressed) {
				    	nextLavel();
				    	mHasPressed = true;
				    }
				     
			// Returning false reports the event as not handled.
			return false;
	}	private void nextLavel(){ 
	
		// Stops the results sound so it does not keep playing into the next stage.
		mExplosionSound.stop();  
		Intent intent = new Intent(this, lavel3.class);	
		// The summed score, not the raw one, is passed on under the same Score key this activity
		// reads.
		intent.putExtra("Score", ScoreSum);
		startActivity(intent);
		// Finishing removes this screen from the back stack, so pressing Back in lavel3 does not
		// return here.
		finish();
	}

	


}
