/*
 * Shows the results screen after level 7 and then moves the player on to lavel8. onLoadEngine
 * reads the score, time and arrow count from the launching Intent and works out the bonus and
 * total. onLoadResources loads the background, the font and the sound. onLoadScene compares the
 * total with the stored top score and builds the labels. The update handler and the touch listener
 * share hasShownResults: the first update fills in the labels, and only after that does a tap
 * start the next level, once, passing the total on.
 */
package caldario.ArrowAndBowForAndroidLite;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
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

/**
 * Builds its own view tree instead of inflating a layout, and listens for touches on the whole
 * scene.
 */
public class lavel7complete extends LayoutGameActivity implements Scene.IOnSceneTouchListener {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 720 + 80;
	/**
	 * With the width of 800, this gives the 800 by 480 camera used for both the resolution policy
	 * and the bottom-aligned background.
	 */
	private static final int CAMERA_HEIGHT = 480;

	// ===========================================================
	// Fields
	// ===========================================================

	private Camera mCamera;

	private Texture mAutoParallaxBackgroundTexture;
	
	/**
	 * Region of sky.png placed at the top-left corner of the 1024 by 1024 texture.
	 */
	private TextureRegion mParallaxLayerBack;
	
	private Font mFont;
	/**
	 * Holds the font's glyphs; it is loaded together with the background texture so the font can
	 * be drawn.
	 */
	private Texture mFontTexture;
	private Scene mScene;
	private Sound mExplosionSound;
	/**
	 * These four start at 1 and keep that value when the Intent lacks the extra, so with no extras
	 * the bonus is 1000/(1+1) = 500.
	 */
	private int Score=1;
	private int ScoreSum=1;
	private int totalArrow=1;
	private int totalTimeInSec=1;
	/**
	 * Stays false until the first scene update has filled the labels.
	 */
	private boolean hasShownResults=false;
	/**
	 * Set after the first accepted tap, so later taps cannot start lavel8 again.
	 */
	private boolean mHasPressed = false;
	private int mBonusScore=1;
	/**
	 * Text of the stored top score, trimmed and parsed in onLoadScene.
	 */
	private String mTopScore="";
	private boolean mIsTopScore=false;	
	private boolean enableAds=true;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState)
	    {
	       super.onCreate(savedInstanceState);

	    }
	 @Override
	    protected int getLayoutID()
	    {
	       // onSetContentView below builds the views in code and does not use this layout ID.
	       return 0;
	    }

	    @Override
	    protected int getRenderSurfaceViewID()
	    {
	       return 0;
	    }

	    @Override
	    protected void onSetContentView()
	    {
	       final FrameLayout frameLayout = new FrameLayout(this);
	       final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	 
	       // Banner ad anchored at the bottom center, over the game surface
	       final AdView adView = new AdView(this);
	       adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");  
	       adView.setAdSize(AdSize.BANNER);
	       adView.loadAd(new AdRequest.Builder().build());
	       final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
	 
	       // The engine is the renderer, so the game is drawn into this surface.
	       this.mRenderSurfaceView = new RenderSurfaceView(this);
	       this.mRenderSurfaceView.setRenderer(this.mEngine);
	                               
	       // Copies the superclass's surface parameters so the surface keeps the engine's sizing.
	       final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(super.createSurfaceViewLayoutParams());

	       frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
	       // Added after the surface, so the banner is drawn on top of the game.
	       frameLayout.addView(adView, adViewLayoutParams);
	    
	       this.setContentView(frameLayout, frameLayoutLayoutParams);
	    }

	@Override
	public Engine onLoadEngine() {
		// Capture the data from previous activity
		Intent recever = getIntent();
		Score = recever.getIntExtra("Score", Score);
		totalTimeInSec = recever.getIntExtra("TotalTime", totalTimeInSec);
		totalArrow = recever.getIntExtra("TotalArrow", totalArrow);
		// Fewer seconds and arrows give a bigger bonus
		mBonusScore = 1000/(totalTimeInSec+totalArrow);
		// With Score 120, 20 seconds and 5 arrows, the bonus is 1000/25 = 40 and ScoreSum is 160.
		// Integer division drops the remainder, and a time plus arrow count above 1000 gives a
		// bonus of 0.
		ScoreSum = Score+mBonusScore;
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Locks the screen to landscape and keeps the 800:480 aspect ratio. Sound must be enabled
		// here for the sound manager used in onLoadResources.
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setNeedsSound(true);
		// Touch events run on the update thread, so onSceneTouchEvent and onUpdate never run at
		// the same time over hasShownResults.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true); 
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);
		// Asset names below are resolved under this folder.
		TextureRegionFactory.setAssetBasePath("gfx/");
		
		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "sky.png", 0, 0);
		this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// 30-pixel bold cyan font with antialiasing, drawn into mFontTexture.
		this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 30, true, Color.CYAN);

		SoundFactory.setAssetBasePath("mfx/");
		try {
			// A failed load is only logged, and loading goes on.
			this.mExplosionSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "beat.ogg");
		} catch (IOException e) {
			Debug.e(e);
		}
		// Textures and the font must be registered with the engine's managers before the scene can
		// draw them.
		this.mEngine.getTextureManager().loadTextures(this.mAutoParallaxBackgroundTexture, this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
	}

	@Override
	public Scene onLoadScene() {
		TopScoreFromFile topScoreFromFile= new TopScoreFromFile(this);
		 // With no file yet, "0" is written and the compare below runs against 0.
		 if(topScoreFromFile.fileExists()){
			 mTopScore = topScoreFromFile.ReadSettings();		   		  
		  }else{
			//Create new file with value 0
			  topScoreFromFile.WriteSettings("0");
			  mTopScore = "0";
			  mIsTopScore=true;
		  }
		 int TopScore= Integer.parseInt(mTopScore.trim());
		 // Only a strictly higher total replaces the record: a stored 150 and a ScoreSum of 160
		 // writes "160", while an equal total writes nothing.
		 if(TopScore < ScoreSum){
			 mIsTopScore=true;
				topScoreFromFile.WriteSettings(Integer.toString(ScoreSum));
		 }
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// Two layers. getLastChild returns the top one, which holds all the labels.
		this.mScene = new Scene(2);

		// Black background color with a parallax speed of 5. The layer's factor of 0.0 keeps the
		// sky still.
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5);
		// The y value puts the sky's bottom edge on the bottom of the camera.
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack)));
		this.mScene.setBackground(autoParallaxBackground);
		this.mScene.setOnSceneTouchListener(this);
		// Each label holds at most the length of its sizing string: 27 characters here, 24 for the
		// others. "Score + Bonus = " plus " + " uses 19, leaving 8 digits for both numbers.
		final ChangeableText scoreBonusText = new ChangeableText(220, 230, this.mFont, "Score + Bonus", "Seconds elapsed: XXXXXXXXXX".length());
		final Text textCenter = new Text(200, 30, this.mFont, "Press TAP To NextStage", HorizontalAlign.CENTER);
		final ChangeableText TotalScore = new ChangeableText(220, 280, this.mFont, "Total Score :", "Seconds elapsed: XXXXXXX".length());
		final ChangeableText ArrowUsedText = new ChangeableText(220, 130, this.mFont, "Arrow Used :", "Seconds elapsed: XXXXXXX".length());
		final ChangeableText TotalTimeText = new ChangeableText(220, 170, this.mFont, "Total Time :", "Seconds elapsed: XXXXXXX".length());
		this.mScene.getLastChild().attachChild(scoreBonusText);
		this.mScene.getLastChild().attachChild(textCenter); 
		this.mScene.getLastChild().attachChild(TotalScore);
		this.mScene.getLastChild().attachChild(ArrowUsedText);
		this.mScene.getLastChild().attachChild(TotalTimeText);
		this.mScene.setTouchAreaBindingEnabled(true);
		this.mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// The labels are filled and the sound played only once, on the first update.
				// Touches before that are ignored because hasShownResults is still false.
				if(!hasShownResults){
					ArrowUsedText.setText("Arrow Used :" +totalArrow);
					// "Total Time Taken :" is 18 characters of the 24-character capacity, leaving
					// 6 for the seconds. "Arrow Used :" leaves 12 and "Total Score : " leaves 10.
					TotalTimeText.setText("Total Time Taken :" + totalTimeInSec);
					scoreBonusText.setText("Score + Bonus = " + Score+" + "+mBonusScore);
					TotalScore.setText("Total Score : "+ScoreSum);
					hasShownResults = true;
					// The sound is played after the labels are set, together with the flag that
					// unlocks the tap.
					mExplosionSound.play();
				}
			}
		});
		return this.mScene;
	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Both checks are needed: the first waits for the results, the second stops repeated taps
		// from launching lavel8 more than once.
		if (hasShownResults && !mHasPressed) {
			nextLavel();
			mHasPressed = true;
		}
		// The touch is not marked as consumed.
		return false;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void nextLavel(){
		// Stops the sound in case it is still playing when the screen changes.
		mExplosionSound.stop();
		final Intent intent = new Intent(this, lavel8.class);
		// Only the total goes on, under the "Score" key that lavel8 can read. Time and arrows are
		// not passed.
		intent.putExtra("Score", ScoreSum);
		startActivity(intent);
		// Finishing removes this screen, so Back from lavel8 does not return to it.
		finish();
	}
}
