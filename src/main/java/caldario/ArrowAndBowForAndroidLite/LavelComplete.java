/*
 * Shows a cleared level's results and moves the player on. Each subclass fixes the bonus points
 * and the next activity through the constructor. onLoadEngine reads score, seconds and arrows from
 * the starting intent and derives the bonus and total. onLoadScene compares that total with the
 * top score held by TopScoreFromFile, then builds the scene. The first update frame writes the
 * labels, plays the sound and sets hasShownResults; only after that does a tap on the scene start
 * the next activity, once.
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

/**
 * A results screen: shows arrows, time, score and bonus, keeps the top score on file, and on a tap
 * opens the next level with the total, or the menu after the last level. The bonus is the given
 * points divided by seconds plus arrows.
 */
public abstract class LavelComplete extends LayoutGameActivity implements Scene.IOnSceneTouchListener {
	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;
	/**
	 * These serve as intent defaults: with no extras the divisor is 1 + 1, so the bonus is half
	 * the subclass's points, 800 / 2 = 400 for a level that passes 800.
	 */
	private int Score=1;
	private int ScoreSum=1;
	private int totalArrow=1;
	private int totalTimeInSec = 1;
	/**
	 * Set on the first update frame; taps are ignored until it is true, so the results are shown
	 * before the screen can be left.
	 */
	private boolean hasShownResults = false;
	/**
	 * Keeps a stream of touch events from starting the next activity more than once.
	 */
	private boolean mHasPressed = false;
	private int mBonusScore = 1;
	private Camera mCamera;
	private Texture mAutoParallaxBackgroundTexture;
	private TextureRegion mParallaxLayerBack;
	private Texture mFontTexture;
	private String mTopScore ="";
	private Font mFont;
	private boolean mIsTopScore =false;
	private Scene mScene;
	private Sound mExplosionSound;
	private boolean enableAds=true;
	/**
	 * The points divided by seconds plus arrows, fixed by each subclass.
	 */
	private final int mBonusPoints;
	/**
	 * The activity a tap opens; ArrowAndBow.class marks the last level and sends the player to the
	 * menu instead of a level.
	 */
	private final Class<?> mNextLavel;

	/**
	 * Subclasses call this from their no-argument constructors, which is how they set both values.
	 */
	protected LavelComplete(int pBonusPoints, Class<?> pNextLavel) {
		mBonusPoints = pBonusPoints;
		mNextLavel = pNextLavel;
	}

	/**
	 * The view is built in code by onSetContentView, which reads neither this ID nor the next.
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public Engine onLoadEngine() {
		Intent recever = getIntent();
		Score = recever.getIntExtra("Score", Score);
		totalTimeInSec = recever.getIntExtra("TotalTime", totalTimeInSec);
		totalArrow = recever.getIntExtra("TotalArrow", totalArrow);
		// Integer division, so the bonus shrinks as time and arrows grow.
		mBonusScore = mBonusPoints/(totalTimeInSec+totalArrow);
		// With 120 points, 30 seconds and 7 arrows on a 1200-point level, the bonus is 1200 / 37 =
		// 32 and the total 152.
		ScoreSum =Score+mBonusScore;
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions =	new EngineOptions(true,	EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera).setNeedsSound(true);
		// Touch events are handled on the update thread, the thread of onUpdate, so
		// hasShownResults and mHasPressed are read and written there without locking.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}
	/**
	 * The banner ad is added after the game surface, so it draws over the surface's bottom centre.
	 */
	@Override
	protected void onSetContentView() {
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		

		AdView adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.BANNER);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,  Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// mEngine is set by the base class from onLoadEngine before this layout is built.
		mRenderSurfaceView.setRenderer(mEngine);
		FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		frameLayout.addView(adView, adViewLayoutParams);
		setContentView(frameLayout, frameLayoutLayoutParams);
	}
	@Override
	public void onLoadResources() {

		mAutoParallaxBackgroundTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);
		TextureRegionFactory.setAssetBasePath("gfx/");
		mParallaxLayerBack = TextureRegionFactory.createFromAsset(	this.mAutoParallaxBackgroundTexture, this, "sky.png", 0, 0);
		mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 30, true, Color.CYAN);
		SoundFactory.setAssetBasePath("mfx/");
		try {
			this.mExplosionSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "beat.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		// Only the sky and font textures are loaded, since this screen has no buttons.
		mEngine.getTextureManager().loadTextures(mAutoParallaxBackgroundTexture,	mFontTexture );
		mEngine.getFontManager().loadFont(mFont);
	}
	@Override
	public Scene onLoadScene() {
		TopScoreFromFile topScoreFromFile =new TopScoreFromFile(this);
		// A missing file is created with "0", so the parse below has a value.
		if(topScoreFromFile.fileExists()){
			//if file exists read the top score from it
			mTopScore=topScoreFromFile.ReadSettings();
			
		}else{
			//if file does not exist create it with a zero score
			// and set mIsTopScore true
			topScoreFromFile.WriteSettings("0");
			mTopScore="0";
			mIsTopScore=true;
		}
		//check for top score
		int TopScore = Integer.parseInt(mTopScore.trim());
		// Only a strictly higher total replaces the stored one: with 900 stored, a total of 152
		// keeps 900.
		if(TopScore<ScoreSum){
			mIsTopScore=true;
			topScoreFromFile.WriteSettings(Integer.toString(ScoreSum));
		}
		
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// The scene has two layers; the labels go on the second, above the background.
		mScene = new Scene(2);
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5);
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, CAMERA_HEIGHT	- this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack)));
		mScene.setBackground(autoParallaxBackground);
		mScene.setOnSceneTouchListener(this);

		// The text capacity is fixed here at the length of the sample string: 27 characters for
		// this one and 24 for the labels below.
		final ChangeableText scoreBonusText = new ChangeableText(220, 230, this.mFont, "Score + Bonus", "Seconds elapsed: XXXXXXXXXX".length());
		// The last level's screen points to the main menu instead of a next stage.
		final Text textCenter = new Text(200, 30, this.mFont, mNextLavel == ArrowAndBow.class ? "Press TAP To Main Menu" : "Press TAP To NextStage", HorizontalAlign.CENTER);
		//TotalScore
		final ChangeableText TotalScore = new ChangeableText(220, 280, this.mFont, "Total Score :", "Seconds elapsed: XXXXXXX".length());
		final ChangeableText ArrowUsedText = new ChangeableText(220, 130, this.mFont, "Arrow Used :", "Seconds elapsed: XXXXXXX".length());	    
		final ChangeableText TotalTimeText = new ChangeableText(220, 170, this.mFont, "Total Time :", "Seconds elapsed: XXXXXXX".length());
		 mScene.getLastChild().attachChild(scoreBonusText);
		 mScene.getLastChild().attachChild(textCenter);
		 mScene.getLastChild().attachChild(TotalScore);
		 mScene.getLastChild().attachChild(ArrowUsedText);
		 mScene.getLastChild().attachChild(TotalTimeText);
		
		mScene.setTouchAreaBindingEnabled(true);
		// The labels are filled and the sound started on the first frame only; after that the
		// handler does nothing.
		mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				if(!hasShownResults){
					ArrowUsedText.setText("Arrow Used :"+totalArrow);
					TotalTimeText.setText("Total Time Taken :"+totalTimeInSec);
					scoreBonusText.setText("Score + Bonus = " + Score +" + " + mBonusScore);
					TotalScore.setText("Total Score : " +ScoreSum);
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
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// The first touch event of any action after the results are shown acts, and later ones are
		// ignored.
		if (hasShownResults && !mHasPressed){
		 nextLavel();
		 mHasPressed = true;
		}
		return false;
	}
	private void nextLavel(){
		mExplosionSound.stop();
		if (mNextLavel == ArrowAndBow.class) {
			// After the last level the game returns to the menu as the game-over Quit does.
			Intent menuIntent = new Intent(this, ArrowAndBow.class);
			finish();
			// CLEAR_TOP reuses a menu already in the task and closes what is above it, and
			// NO_HISTORY drops the menu from the back stack once it is left.
			menuIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(menuIntent);
			return;
		}
		// Carries ScoreSum forward as the next level's starting score, so the total grows level by
		// level.
		Intent intent = new Intent(this, mNextLavel);
		intent.putExtra("Score",ScoreSum);
		startActivity(intent);
		finish();
	}
}
