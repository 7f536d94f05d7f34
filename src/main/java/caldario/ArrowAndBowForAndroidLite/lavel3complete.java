/*
 * Shows the results screen at the end of the third level and then moves on to the next one.
 * onLoadEngine reads the level score, the elapsed time and the arrows used from the launching
 * Intent, and it works out a bonus and a total. onLoadScene compares that total with a stored top
 * score and builds the text labels. The scene's update handler fills in the labels once and plays
 * a sound. Touches are ignored until that first update has run, and the first touch after it
 * starts lavel4 with the total and closes this activity.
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

public class lavel3complete extends LayoutGameActivity implements Scene.IOnSceneTouchListener{
	 private static final int FRAME_PADDING = 50;
	 private static final int TEXT_SIZE = 30;

	 private static final int CAMERA_WIDTH = 800;
	 private static final int CAMERA_HEIGHT = 480;
	 private Texture mAutoParallaxBackgroundTexture;

	 private TextureRegion mParallaxLayerBack;

	 private Camera mCamera;
	 private Scene mScene;
	 private Font mFont;
	 
	 /**
	  * Each counter starts at 1, and onLoadEngine keeps that value when the Intent has no matching
	  * extra.
	  */
	 private int Score=1;
	 private int ScoreSum=1;
	 private int totalArrow=1;
	 private int totalTimeInSec=1;
	 
	 private Texture mFontTexture;

	 private Sound mExplosionSound;
	 
		/**
		 * The update handler sets this after the labels are filled in, and onSceneTouchEvent
		 * ignores touches until then.
		 */
		private boolean hasShownResults=false;
		/**
		 * Guards the hand-off so that repeated touches start lavel4 only once.
		 */
		private boolean mHasPressed = false;
		private int mBonusScore=1;
		private String mTopScore="";
		private boolean mIsTopScore=false;
		@Override
		protected int getLayoutID() {
			return 0;
		}

		@Override
		protected int getRenderSurfaceViewID() {
			return 0;
		}
		
		protected void onCreate(final Bundle pSavedInstanceState) {
			super.onCreate(pSavedInstanceState);
			}

		private boolean enableAds = true;
		
		@Override
		protected void onSetContentView() {

			final FrameLayout frameLayout = new FrameLayout(this);
			final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

			// The banner is added to the frame after the render surface, so it is drawn over the
			// game view, anchored at the bottom centre.
			final AdView adView = new AdView(this);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			adView.setAdSize(AdSize.BANNER);
			adView.loadAd(new AdRequest.Builder().build());
			final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

			/* You have to create the View yourself. */
			this.mRenderSurfaceView = new RenderSurfaceView(this);
			// The surface draws through mEngine, the engine that onLoadEngine builds.
			this.mRenderSurfaceView.setRenderer(mEngine);

			// Copies the base activity's own layout parameters for the surface, so the game view
			// keeps the sizing the engine options ask for.
			final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());

			frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
			frameLayout.addView(adView, adViewLayoutParams);

			this.setContentView(frameLayout, frameLayoutLayoutParams);

		}

		@Override
		public Engine onLoadEngine() {
			
			
			final Intent recever = getIntent();
			
			Score=recever.getIntExtra("Score", Score);		
			totalTimeInSec=recever.getIntExtra("TotalTime", totalTimeInSec);
			totalArrow=recever.getIntExtra("TotalArrow", totalArrow);
			// The bonus uses integer division and rewards a quick finish with few arrows. For
			// example, 40 seconds and 10 arrows give 1000 / 50 = 20, and the defaults of 1 and 1
			// give 500. ScoreSum then adds the bonus to the level score.
			mBonusScore = (1000 / (totalTimeInSec + totalArrow));
			ScoreSum = (Score+mBonusScore);
			
			// Fixes an 800 by 480 landscape view, which the ratio policy scales to the screen
			// while keeping that aspect.
			this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
				final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setNeedsSound(true);
				// Touch events run on the update thread, so onSceneTouchEvent and onUpdate never
				// race on hasShownResults.
				engineOptions.getTouchOptions().setRunOnUpdateThread(true);
				return new Engine(engineOptions);
		}

		@Override
		public void onLoadResources() {
			this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);
			TextureRegionFactory.setAssetBasePath("gfx/");
			// Places the sky image at the texture's top-left corner, so the image has to fit
			// inside the 1024 by 1024 texture.
			this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "sky.png", 0, 0);

			this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), TEXT_SIZE, true, Color.MAGENTA);

			SoundFactory.setAssetBasePath("mfx/");
			try {
				// On an IOException the error is only logged, and mExplosionSound stays null.
				this.mExplosionSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "beat.ogg");
			} catch (final IOException e) {
				Debug.e(e);
			}

			// Loads the textures and the font into the engine's managers here, before onLoadScene
			// builds sprites and text from them.
			this.mEngine.getTextureManager().loadTextures(this.mAutoParallaxBackgroundTexture, this.mFontTexture);
			this.mEngine.getFontManager().loadFont(this.mFont);

		}

		@Override
		public Scene onLoadScene() {
			
			
			// When no stored file exists, "0" is written first, so a first run parses 0 below and
			// also counts as a top score.
			final TopScoreFromFile topScoreFromFile = new TopScoreFromFile(this);
			if(topScoreFromFile.fileExists()){
				mTopScore = topScoreFromFile.ReadSettings();
			}else{
				topScoreFromFile.WriteSettings("0");
				mTopScore = "0";
				
				mIsTopScore=true;
			}
			// The stored text is trimmed before it is parsed. A total above it replaces it: a
			// stored 300 and a ScoreSum of 320 writes "320", while an equal total leaves the file
			// as it is.
			int TopScore = Integer.parseInt(mTopScore.trim());
			
			if(TopScore < ScoreSum){
				
				mIsTopScore=true;
				
				topScoreFromFile.WriteSettings(Integer.toString(ScoreSum));
				
			}
			
			
			this.mEngine.registerUpdateHandler(new FPSLogger());

			// The scene has two layers, and getLastChild returns the top one, which holds all the
			// labels.
			this.mScene = new Scene(2);

			final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5);
			// A parallax factor of 0 keeps the sky still. Its y of 480 minus the image height puts
			// the image's bottom edge on the camera's bottom edge.
			autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack)));

			this.mScene.setBackground(autoParallaxBackground);
			this.mScene.setOnSceneTouchListener(this);

			// The length of this string, 27 characters (24 for the labels below), sets the text's
			// capacity. The strings set in onUpdate must fit in it.
			final ChangeableText scoreBonusText = new ChangeableText(FRAME_PADDING+170, TEXT_SIZE+200, this.mFont, "Score + Bonus","Seconds elapsed: XXXXXXXXXX".length());
			// Each label's x is FRAME_PADDING plus an offset, which gives 220 for the four result
			// lines. They are stacked by y: arrows at 130, time at 170, score plus bonus at 230
			// and total at 280. The tap prompt sits near the top at y 30.
			final Text textCenter = new Text(FRAME_PADDING+150, 30, this.mFont, "Press TAP To NextStage", HorizontalAlign.CENTER);
			final ChangeableText TotalScore = new ChangeableText(FRAME_PADDING+170, TEXT_SIZE+250, this.mFont, "Total Score :","Seconds elapsed: XXXXXXX".length());
			final ChangeableText ArrowUsedText = new ChangeableText(FRAME_PADDING+170, TEXT_SIZE+100, this.mFont, "Arrow Used :","Seconds elapsed: XXXXXXX".length());
			final ChangeableText TotalTimeText = new ChangeableText(FRAME_PADDING+170, TEXT_SIZE+140, this.mFont, "Total Time :","Seconds elapsed: XXXXXXX".length());
			
			this.mScene.getLastChild().attachChild(scoreBonusText);
			this.mScene.getLastChild().attachChild(textCenter);
			this.mScene.getLastChild().attachChild(TotalScore);
			this.mScene.getLastChild().attachChild(ArrowUsedText);
			this.mScene.getLastChild().attachChild(TotalTimeText);

			
			this.mScene.setTouchAreaBindingEnabled(true);

			// The handler runs every frame but does work only on the first. It sets the final
			// strings once and plays the sound, and setting hasShownResults lets touches start the
			// hand-off.
			this.mScene.registerUpdateHandler(new IUpdateHandler() {
					@Override
					public void reset() { }

					@Override
					public void onUpdate(final float pSecondsElapsed) {
						if(!hasShownResults){

							ArrowUsedText.setText("Arrow Used :"+ totalArrow);
							TotalTimeText.setText("Total Time Taken :"+totalTimeInSec);
							
							scoreBonusText.setText("Score + Bonus = "+ Score+" + "+mBonusScore);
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

		@Override
		public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

			// The first touch after the results are drawn moves on, and mHasPressed blocks any
			// further hand-off.
			if (hasShownResults && !mHasPressed){
				nextLavel();
				mHasPressed = true;
			}

			// Returning false reports the touch as not handled.
			return false;
		}


		private void nextLavel() {
			
			// Stops the results sound so that it does not keep playing over the next level.
			this.mExplosionSound.stop();
		
				final Intent myIntent = new Intent(lavel3complete.this, lavel4.class);
				// Only the combined total is passed on, under the same "Score" key this screen
				// reads. The time and arrow counts are not forwarded.
				myIntent.putExtra("Score", ScoreSum);
				
				startActivity(myIntent);
				// finish removes this screen from the back stack, so pressing Back in lavel4 does
				// not return here.
				finish();
				
			
			
			
		}

	}
