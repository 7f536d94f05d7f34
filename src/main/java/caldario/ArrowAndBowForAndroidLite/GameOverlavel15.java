/*
 * Shows the end-of-level results screen for level 15 and then leads the player either back into
 * that level or to the menu. onLoadEngine reads the score, elapsed seconds and arrow count from
 * the launching intent and derives a bonus and total. onLoadResources loads the textures, font and
 * sound. onLoadScene updates the stored top score, builds the text and buttons, and registers an
 * update handler that fills in the texts on the first frame. The restart button, the quit button
 * and the back key each finish this activity, and the shared mHasPressed flag lets only one button
 * act.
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

public class GameOverlavel15 extends LayoutGameActivity implements Scene.IOnSceneTouchListener
{
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;

	// ===========================================================
	// Fields
	// ===========================================================

	private int Score=1;
    private int ScoreSum=1;
    private int totalArrow=1;
    /**
     * The default of 1 fails the totalTimeInSec>1 check in onLoadEngine, so a missing "TotalTime"
     * extra leaves the bonus at 0.
     */
    private int totalTimeInSec=1;
    /**
     * Set by the scene's update handler after it has written the result texts, so that work runs
     * on one frame only.
     */
    private boolean hasShownResults=false;
    private int mBonusScore =0;
    private String mTopScore="";
    private boolean mIsTopScore=false;
    /**
     * Shared by both buttons: once either has been pressed, neither one navigates again.
     */
    private boolean mHasPressed=false;
	private Camera mCamera;
    private Sound mExplosionSound;
	private Texture mQuitGameTexture;
	private TiledTextureRegion mQuitGameTextureRegion;
	
	private Texture mAutoParallaxBackgroundTexture;
	private TextureRegion mParallaxLayerBack;
	
	private Texture mFontTexture;
	private Font mFont;
	private Scene mScene;
	private Texture mRestartLevelTexture;
	private TiledTextureRegion mRestartLevelTextureRegion;
	private boolean enableAds=true;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	protected int getLayoutID()
	{
		// onSetContentView below is overridden and builds the layout in code, so it does not use
		// this ID.
		return 0;
	}

	protected int getRenderSurfaceViewID()
	{
		return 0;
	}
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
	super.onCreate(pSavedInstanceState);



}
	@Override
	protected void onSetContentView() {

	// The render surface is added first and the banner second, so the banner is drawn over the
	// game surface at the bottom centre.
	final FrameLayout frameLayout = new FrameLayout(this);
	final FrameLayout.LayoutParams frameLayoutLayoutParams =
	new FrameLayout.LayoutParams(
	FrameLayout.LayoutParams.FILL_PARENT,
	FrameLayout.LayoutParams.FILL_PARENT);

	final AdView adView = new AdView(this);
	adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000"); // Put in your secret key here
	adView.setAdSize(AdSize.BANNER);

	// Initiate a generic request to load it with an ad
	adView.loadAd(new AdRequest.Builder().build());


	final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
	FrameLayout.LayoutParams.WRAP_CONTENT,
	FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

	this.mRenderSurfaceView = new RenderSurfaceView(this);
	// mEngine must already exist at this point, because the surface renders through it.
	this.mRenderSurfaceView.setRenderer(this.mEngine);

	// The base class's surface layout params are wrapped as FrameLayout params so that the surface
	// fits the frame layout.
	final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());

	frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
	frameLayout.addView(adView, adViewLayoutParams);

	this.setContentView(frameLayout, frameLayoutLayoutParams);
	}


	@Override
	public Engine onLoadEngine()
	{
		Intent recever= getIntent();
		Score=recever.getIntExtra("Score", Score);
		totalTimeInSec=recever.getIntExtra("TotalTime", totalTimeInSec);
		totalArrow=recever.getIntExtra("TotalArrow", totalArrow);
		// The guard keeps the divisor at 3 or more. For example, 40 seconds and 10 arrows give
		// 1000/(40+10) = 20, while a sum above 1000 gives 0 through integer division.
		if(totalArrow>0 && totalTimeInSec>1)
		{
			mBonusScore=1000/(totalTimeInSec+totalArrow);
		}
		// For example, Score 150 plus bonus 20 gives ScoreSum 170, the value that is compared with
		// the stored top score.
		ScoreSum=Score+mBonusScore;
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setNeedsSound(true);
		// Touch callbacks run on the update thread, the same thread as the update handler in
		// onLoadScene.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources()
	{
        this.mQuitGameTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mRestartLevelTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mAutoParallaxBackgroundTexture=new Texture(1024, 1024, TextureOptions.DEFAULT);
        TextureRegionFactory.setAssetBasePath("gfx/");
		// A 1x1 tiled region has a single frame, which lets the button be an AnimatedSprite.
		this.mQuitGameTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mQuitGameTexture, this, "quit.PNG", 0, 0, 1, 1);
		this.mRestartLevelTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mRestartLevelTexture, this, "restart.PNG", 0, 0, 1, 1);


		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "sky.png", 0, 0);

		
		// The font has its own texture, which must be loaded by the texture manager below as well
		// as by the font manager.
		this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont=new Font(mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 30,true, Color.CYAN);

		SoundFactory.setAssetBasePath("mfx/");
		try
		{
			// If loading fails, the error is only logged and resource loading carries on.
			this.mExplosionSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "beat.ogg");
		} catch (IOException e) {
			Debug.e(e);
		}
		
		this.mEngine.getTextureManager().loadTextures(this.mAutoParallaxBackgroundTexture, mFontTexture,this.mQuitGameTexture,this.mRestartLevelTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
		
	}

	@Override
	public Scene onLoadScene()
	{
		TopScoreFromFile topScoreFromFile=new TopScoreFromFile(this);
		// On first run no file exists, so "0" is written and this result counts as the top score.
		if (topScoreFromFile.fileExists())
		{
			mTopScore= topScoreFromFile.ReadSettings();
		}
		else
		{
			topScoreFromFile.WriteSettings("0");
			mTopScore="0";
			mIsTopScore=true;
		}

		// trim drops any whitespace read from the file. Because the test is a strict less-than, a
		// stored "150" is replaced by 170, but an equal score is not.
		int CurrentTopScore= Integer.parseInt(mTopScore.trim());
		if(CurrentTopScore<ScoreSum)
		{
			mIsTopScore=true;
			topScoreFromFile.WriteSettings(Integer.toString(ScoreSum));
		}

		this.mEngine.registerUpdateHandler(new FPSLogger());
		// The scene has two layers, and every entity below goes on the last one, returned by
		// getLastChild.
		this.mScene = new Scene(2);
		

		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5);

		// The sprite is placed so the sky's bottom edge meets the bottom of the camera. With a
		// parallax factor of 0.0f it does not scroll.
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(),this.mParallaxLayerBack)));
		this.mScene.setBackground(autoParallaxBackground);
		this.mScene.setOnSceneTouchListener(this);

		// The sample strings only set capacity: 26 characters here and 24 for the other changeable
		// texts. The real texts are written in the update handler.
		final ChangeableText scoreBonusText = new ChangeableText(220, 230, this.mFont, "Score + Bonus", "Seconds elapsed: XXXXXXXXX".length());

		final Text textCenter = new Text(200, 30, this.mFont, "Be Careful Next Time", HorizontalAlign.CENTER);
		final ChangeableText TotalScore = new ChangeableText(220, 280, this.mFont, "Total Score :", "Seconds elapsed: XXXXXXX".length());
		final ChangeableText ArrowUsedText = new ChangeableText(220, 130, this.mFont, "Arrow Used :", "Seconds elapsed: XXXXXXX".length());
		final ChangeableText TotalTimeText = new ChangeableText(220, 170, this.mFont, "Total Time :", "Seconds elapsed: XXXXXXX".length());
		 final AnimatedSprite QuitGame = new AnimatedSprite(0, 400, this.mQuitGameTextureRegion)
		 {
			 @Override
			 public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			 {
				 // mHasPressed, which Restart sets too, lets only the first touch event call NoMore.
				 if (!mHasPressed) {
					 NoMore();
					 mHasPressed = true;
				 }
				 return true;
			 }
		 };
		
		 // Sits at the same height as QuitGame, further along the x axis.
		 final AnimatedSprite RestartLevel = new AnimatedSprite(382, 400, this.mRestartLevelTextureRegion)
		 {
			 @Override
			 public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			 {
				 // This is the same guard as QuitGame's, so whichever button is pressed first
				 // wins.
				 if (!mHasPressed)
				 {
					restartLavel();
					mHasPressed=true;
				 }
				return true;
			 }
		 };

		this.mScene.registerTouchArea(RestartLevel);
		this.mScene.registerTouchArea(QuitGame);
		this.mScene.getLastChild().attachChild(scoreBonusText);
		this.mScene.getLastChild().attachChild(textCenter);
		this.mScene.getLastChild().attachChild(TotalScore);
		this.mScene.getLastChild().attachChild(ArrowUsedText);
		this.mScene.getLastChild().attachChild(TotalTimeText);
		this.mScene.getLastChild().attachChild(RestartLevel);
		this.mScene.getLastChild().attachChild(QuitGame);
		// Touch area binding keeps the later events of a touch that starts on a button going to
		// that button.
		this.mScene.setTouchAreaBindingEnabled(true);
	
		
		
		this.mScene.registerUpdateHandler(new IUpdateHandler()
		{

			
			
			public void reset() {

			}

			// Called every frame. The flag limits the text updates and the sound to the first
			// frame after the scene starts.
			public void onUpdate(float pSecondsElapsed)
			{
				// fill in the results once, on the first update
				if(!hasShownResults)
				{

					ArrowUsedText.setText("Arrow Used :"+ totalArrow);
					TotalTimeText.setText("Total Time Taken :"+totalTimeInSec);
					// Shows the two parts of ScoreSum separately, for example "Score + Bonus = 150
					// + 20".
					scoreBonusText.setText("Score + Bonus = " + Score + " + "+mBonusScore);
					TotalScore.setText("Total Score : " + ScoreSum);
					hasShownResults=true;
					mExplosionSound.play();
			}
		  
		}
			});

	
		

		return this.mScene;
	}

	@Override
	public void onLoadComplete()
	{

	}

	/**
	 * Returns false, so touches on the scene outside the two buttons are not handled.
	 */
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent)
	{
		return false;
	}

	/**
	 * Stops the result sound and starts lavel15 with a "Score" extra of 0. finish removes this
	 * screen from the back stack.
	 */
	private void restartLavel() {
	    mExplosionSound.stop();
		Intent intent = new Intent(this, lavel15.class);
        intent.putExtra("Score", 0);
		startActivity(intent);
		finish();

	}

	private void NoMore() {
		mExplosionSound.stop();
		// The flags make the task return to an existing menu instance and close whatever is above
		// it. NO_HISTORY keeps the menu out of the history once the player leaves it.
		Intent menuIntent= new Intent(GameOverlavel15.this, ArrowAndBow.class);
		finish();
		menuIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(menuIntent);
	}
	
	

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent)
	{
	// Back stops the engine and goes to the menu only while the engine is running. It returns true
	// in both cases, so the default back action never runs.
	if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN)
	{
		if (this.mEngine.isRunning())
		{
			mEngine.stop();
			Intent menuIntent= new Intent(GameOverlavel15.this, ArrowAndBow.class);
			finish();
			menuIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(menuIntent);
		}
	    return true;
	}

	return super.onKeyDown(pKeyCode, pEvent);
	}
	
}
