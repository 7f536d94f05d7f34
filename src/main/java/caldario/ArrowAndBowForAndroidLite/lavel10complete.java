/*
 * Shows the score summary after level 10 and then hands the running score on to level 11.
 * onLoadEngine reads the score, time and arrow count from the launching intent and works out the
 * bonus and the new total. onLoadScene updates the stored top score and builds a text screen over
 * a still sky background, with a banner ad laid over the render view. Its update handler fills in
 * the texts and plays the sound on the first frame only. The first touch after that starts lavel11
 * with the summed score and closes this activity.
 */
package caldario.ArrowAndBowForAndroidLite;

import android.content.Intent;
import android.graphics.Color;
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

public class lavel10complete  extends LayoutGameActivity  implements Scene.IOnSceneTouchListener{
  /* Camera size*/
	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;
	
	/*Define game scene here*/
	private Scene mScene;
	private Sound mExplosionSound;
	/*Define Camera*/
	private Camera mCamera;

	/*Define All Textures here*/
	private Texture mAutoParallaxBackgroundTexture;
	private Texture mFontTexture;
	
	/*Define Texteture Region Here*/
	private TextureRegion mParallaxLayerBack;
	
	/*Defint Font*/
	private Font mFont;

	/*All Variables*/
	private int Score=1,ScoreSum=1;
	/**
	 * Each of these starts at 1, and that value is kept when the intent lacks the matching extra.
	 */
	private int  totalArrow=1 ,totalTimeInSec=1;
	/**
	 * Set by the first update pass. Until it is set, touches are ignored, so a tap cannot skip a
	 * screen whose texts are not yet filled in.
	 */
	private boolean hasShownResults = false;
	/**
	 * Makes sure lavel11 is started only once, even when several touch events arrive after the
	 * results are shown.
	 */
	private boolean mHasPressed = false;
	private int mBonusScore =1;
	private String mTopScore = "";
	private boolean mIsTopScore = false;
	private boolean enableAds = true;
	/**
	 * Set layout id for google Admob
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
	
	/**
	 * Core feature of Game Engine
	 * Implements google admob here.
	 */
	@Override
	protected void onSetContentView() {

		// The render surface is added first and the ad second, so the banner is drawn over the
		// bottom centre of the game view rather than shrinking it.
		final FrameLayout frameLayout = new FrameLayout(this);

		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		AdView adView = new AdView(this);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			adView.setAdSize(AdSize.BANNER);
			adView.loadAd(new AdRequest.Builder().build());
			
		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// Relies on mEngine already being set, since the surface hands its rendering to that
		// engine.
		mRenderSurfaceView.setRenderer(mEngine);

		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				super.createSurfaceViewLayoutParams());

		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);

		frameLayout.addView(adView, adViewLayoutParams);


		this.setContentView(frameLayout, frameLayoutLayoutParams);

	}

	/**
	 * Start of engine and load values 
	 * from previous games..
	 */
	@Override
	public Engine onLoadEngine() {
		/*From Previous Lavel*/
		Intent recever = getIntent();
		Score = recever.getIntExtra("Score", Score);
		totalTimeInSec = recever.getIntExtra("TotalTime", totalTimeInSec);
		totalArrow = recever.getIntExtra("TotalArrow",totalArrow);
		/*Here logic is the total arrow use in each lavel we distripute total bonus amoung the total arrow use..
		This will be done per lavel to get the total score amount at the end of the game...*/
		mBonusScore = 1200/(totalArrow+totalTimeInSec);
		ScoreSum = Score +mBonusScore;
		/*Engine start*/
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,
		new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setNeedsSound(true);
		// Touch events run on the update thread, so onSceneTouchEvent and onUpdate never run at
		// once on hasShownResults.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	
	/**
	 * Set Parallax texture
	 * Set Font texture
	 * Set sound and its location here
	 */
	@Override
	public void onLoadResources() {

		 this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024,TextureOptions.DEFAULT);
		TextureRegionFactory.setAssetBasePath("gfx/");
		// Puts the sky image at the top-left of the 1024x1024 texture, so the image has to fit
		// inside it.
		mParallaxLayerBack = TextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "sky.png", 0, 0);
		
		
		/*Give font size*/
		this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Font , Typeface , Size of font , Antialias , Font Color
		this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 30, true, Color.CYAN);
		
		SoundFactory.setAssetBasePath("mfx/");
		// If loading fails, the error is only logged and mExplosionSound stays unset.
		try {
			this.mExplosionSound = SoundFactory.createSoundFromAsset(this.mEngine
					.getSoundManager(), this, "beat.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		/*set background and font*/
		mEngine.getTextureManager().loadTextures(mAutoParallaxBackgroundTexture , mFontTexture);
		mEngine.getFontManager().loadFont(this.mFont);
		
	}
	/**
	 * Put interface to show the Total score
	 * Here we have to show Bonus Score as well..
	 * Give Touch touch event to move next lavel
	 * 
	 * Read and write top score
	 */
	@Override
	public Scene onLoadScene() {
		/*Read Top Score From File*/
	    
		TopScoreFromFile topScoreFromFile = new TopScoreFromFile(this);
		 // On a first run, the file is created with "0", so any positive total becomes the new top
		 // score.
		 if (topScoreFromFile.fileExists()) {
		  mTopScore = topScoreFromFile.ReadSettings();
		 } else {
		  topScoreFromFile.WriteSettings("0");
		  mTopScore = "0";
		  mIsTopScore = true;
		 }
		 // The stored text is trimmed before parsing. Content that is not a number throws
		 // NumberFormatException here.
		 int TopScore = Integer.parseInt(mTopScore.trim());
		 // Only a strictly greater total overwrites the file, so a tie leaves it unchanged.
		 if(TopScore < ScoreSum){
			 mIsTopScore  = true;
			 topScoreFromFile.WriteSettings(Integer.toString(ScoreSum));
		 }
		 
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// The scene has two layers. getLastChild below is the top one, and it holds all the texts.
		this.mScene = new Scene(2);
		// The scroll speed does not move this layer, because its parallax factor is 0.0f.
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5);
		// The y value puts the sky's bottom edge at the bottom of the 480-pixel-high camera view.
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack)));
		this.mScene.setBackground(autoParallaxBackground);
		this.mScene.setOnSceneTouchListener(this);
		
		// The last argument caps how many characters the text can ever hold. It is 27 here and 24
		// for the other three texts. For example, "Total Time Taken :" uses 18 of its 24, which
		// leaves room for a number of up to six digits.
		final ChangeableText scoreBonusText = new ChangeableText(220, 230, this.mFont, "Score + Bonus", "Seconds elapsed: XXXXXXXXXX".length());
		final Text textCenter = new Text(200, 30, this.mFont, "Press TAP To NextStage", HorizontalAlign.CENTER);
		final ChangeableText TotalScore = new ChangeableText(220, 280, this.mFont, "Total Score :", "Seconds elapsed: XXXXXXX".length());
		final ChangeableText ArrowUsedText = new ChangeableText(220, 130, this.mFont, "Arrow Used :", "Seconds elapsed: XXXXXXX".length());
		final ChangeableText TotalTimeText = new ChangeableText(220, 170, this.mFont, "Total Time :", "Seconds elapsed: XXXXXXX".length());
		
		mScene.getLastChild().attachChild(scoreBonusText);
		mScene.getLastChild().attachChild(textCenter);
		mScene.getLastChild().attachChild(TotalScore);
		mScene.getLastChild().attachChild(ArrowUsedText);
		mScene.getLastChild().attachChild(TotalTimeText);
		
		mScene.setTouchAreaBindingEnabled(true);
	 
		mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() { }
			@Override
			public void onUpdate(final float pSecondsElapsed) {
			// The flag turns this per-frame handler into a one-time step. The texts are set and
			// the sound plays on the first frame only.
			if(!hasShownResults){
				ArrowUsedText.setText("Arrow Used :"+totalArrow);
				TotalTimeText.setText("Total Time Taken :"+ totalTimeInSec);
				scoreBonusText.setText("Score + Bonus = " +Score +" + " +mBonusScore);
				TotalScore.setText("Total Score : "+ ScoreSum);
	    		hasShownResults = true;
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
	public boolean onSceneTouchEvent(final Scene pScene , final TouchEvent pSceneTouchEvent){
		if (hasShownResults && !mHasPressed) {
			nextLavel();
			mHasPressed = true;
		}
		// Returning false reports the touch as not handled, whether or not it started the next
		// level.
		return false;
	}
	
	private void nextLavel() {
		// The sound is stopped before leaving, so it does not keep playing over the next level.
		mExplosionSound.stop();
		Intent intent = new Intent(this,lavel11.class);
		// ScoreSum is passed under the same "Score" key this activity reads, so the bonus builds
		// up from level to level.
		intent.putExtra("Score", ScoreSum);
		startActivity(intent);
		// Finishing removes this screen from the back stack, so Back from level 11 does not return
		// to it.
		finish();
	}
}
