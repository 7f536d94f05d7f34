/*
 * Shows the results screen after a level. It reads the level score, the seconds taken and the
 * arrows used from the starting Intent, adds a time-and-arrow bonus, and compares the total with a
 * stored top score. AndEngine calls onLoadEngine, onLoadResources and onLoadScene in that order,
 * so the totals are computed before the scene that displays them is built. The scene's update
 * handler fills the texts on its first frame. Only after that does a tap start lavel7, once,
 * passing the total on.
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
 * Implements IOnSceneTouchListener so the scene registered in onLoadScene can hand its touches to
 * onSceneTouchEvent.
 */
public class lavel6complete extends LayoutGameActivity implements
		Scene.IOnSceneTouchListener {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 800;
	/**
	 * The camera is 800x480 in landscape, and RatioResolutionPolicy scales it to the screen
	 * keeping that ratio; every text and sprite position below is in these units.
	 */
	private static final int CAMERA_HEIGHT = 480;

	// ===========================================================
	// Fields
	// ===========================================================
	private int Score = 1;
	private int ScoreSum = 1;
	/**
	 * These values start at 1 and keep that value when the Intent lacks the matching extra, so
	 * with neither extra the bonus is 1000 / (1 + 1) = 500.
	 */
	private int totalArrow = 1;
	private int totalTimeInSec = 1;

	/**
	 * Set only by the first onUpdate; onSceneTouchEvent checks it so taps before the results
	 * appear are ignored.
	 */
	private boolean hasShownResults = false;
	/**
	 * Makes the level change happen once, since one tap delivers several touch events.
	 */
	private boolean mHasPressed = false;
	private Camera mCamera;
	private Texture mAutoParallaxBackgroundTexture;

	private TextureRegion mParallaxLayerBack;

	private Texture mFontTexture;
	private Font mFont;
	private Sound mExplosionSound;
	private int mBonusScore = 1;
	private String mTopScore = "";
	private boolean mIsTopScore = false; // is your score the top score
	private Scene mScene;
	private boolean enableAds = true;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.anddev.andengine.ui.activity.LayoutGameActivity#onCreate(android.os
	 * .Bundle)
	 */
	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);

	
	}

	/* (non-Javadoc)
	 * @see org.anddev.andengine.ui.activity.LayoutGameActivity#onSetContentView()
	 */
	@Override
	protected void onSetContentView() {
		// Builds the layout in code: a full-screen frame holding the game surface with a banner ad
		// over it.
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);

		final AdView adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.BANNER);
		adView.loadAd(new AdRequest.Builder().build());

		// Wraps the ad to its own size and anchors it at the bottom centre of the frame.
		FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// Needs mEngine, which onLoadEngine has already returned and stored.
		mRenderSurfaceView.setRenderer(mEngine);

		// Copies the base class's surface layout so the game view keeps the ratio chosen by the
		// resolution policy.
		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				(ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());

		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		// Added after the surface view, so the frame draws the ad on top of the game.
		frameLayout.addView(adView, adParams);
		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.anddev.andengine.ui.activity.LayoutGameActivity#getLayoutID()
	 */
	@Override
	protected int getLayoutID() {
		// The onSetContentView override above does not call this or getRenderSurfaceViewID, so 0
		// is never used as a resource id.
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * @see org.anddev.andengine.ui.activity.LayoutGameActivity#getRenderSurfaceViewID()
	 */
	@Override
	protected int getRenderSurfaceViewID() {
		return 0;
	}


	/*
	 * (non-Javadoc)
	 * @see
	 * org.anddev.andengine.ui.activity.BaseGameActivity#onLoadEngine()
	 */
	@Override
	public Engine onLoadEngine() {
		Intent recever = getIntent();

		// Each read falls back to the field's current value of 1 when the extra is missing.
		Score = recever.getIntExtra("Score", Score);
		totalTimeInSec = recever.getIntExtra("TotalTime", totalTimeInSec);
		totalArrow = recever.getIntExtra("TotalArrow", totalArrow);

		// Bonus shrinks as more time and arrows are used
		mBonusScore = 1000 / (totalTimeInSec + totalArrow);

		// With 40 seconds and 10 arrows the bonus is 1000 / 50 = 20. Integer division gives 0 once
		// the sum passes 1000, and a sum of 0 throws ArithmeticException. ScoreSum is shown,
		// compared with the top score and handed to lavel7.
		ScoreSum = Score + mBonusScore;

		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// True requests full screen; setNeedsSound is required before SoundFactory can create
		// sounds in onLoadResources.
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), mCamera).setNeedsSound(true);

		// Touch events run on the update thread, the same thread as onUpdate, so hasShownResults is
		// read and written on one thread only.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.anddev.andengine.ui.activity.BaseGameActivity#onLoadResources()
	 */
	@Override
	public void onLoadResources() {
		// sky.png is placed at 0,0 in this 1024x1024 texture, so the image must fit within that
		// size.
		this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024,
				TextureOptions.DEFAULT);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(
				this.mAutoParallaxBackgroundTexture, this, "sky.png", 0, 0);

		this.mFontTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// One bold cyan 30-pixel font, antialiased, drawn into the 256x256 texture; every text on
		// the screen uses it.
		this.mFont = new Font(this.mFontTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 30, true, Color.CYAN);
		
		SoundFactory.setAssetBasePath("mfx/");
		// If loading fails the error is only logged and mExplosionSound stays null.
		try {
			this.mExplosionSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "beat.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		
		// The textures are loaded only after the region and font have been placed on them, and the
		// font is then registered with the font manager.
		mEngine.getTextureManager().loadTextures(
				this.mAutoParallaxBackgroundTexture, mFontTexture);
		mEngine.getFontManager().loadFont(this.mFont);
	}

	/*
	 * (non-Javadoc)
	 * @see org.anddev.andengine.ui.activity.BaseGameActivity#onLoadScene()
	 */
	@Override
	public Scene onLoadScene() {
		
		// The stored value is read as text; when nothing is stored yet, "0" is written first so
		// the comparison below always has a number to parse.
		TopScoreFromFile topScoreFromFile = new TopScoreFromFile(this);
        if (topScoreFromFile.fileExists()) {
            mTopScore = topScoreFromFile.ReadSettings();

        } else {
            topScoreFromFile.WriteSettings("0");
            mTopScore = "0";
            mIsTopScore = true;
        }
        // trim drops stray whitespace around the stored text; any other non-numeric content makes
        // parseInt throw NumberFormatException.
        int TopScore = Integer.parseInt(mTopScore.trim());
        // The comparison is strict, so a total of 300 against a stored 300 does not rewrite the
        // file.
        if (TopScore < ScoreSum) {
        	mIsTopScore=true;
            topScoreFromFile.WriteSettings(Integer.toString(ScoreSum));
        }
		
		mEngine.registerUpdateHandler(new FPSLogger());

		// Two layers; getLastChild below returns the second, so the texts sit above anything on
		// the first.
		this.mScene = new Scene(2);
		// A black background with a parallax speed of 5, but the sky entity's factor of 0 keeps it
		// still. The sprite's y of 480 minus the image height aligns the sky to the bottom edge.
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
				0, 0, 0, 5);
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f,
				new Sprite(0, CAMERA_HEIGHT
						- this.mParallaxLayerBack.getHeight(),
						this.mParallaxLayerBack)));
		mScene.setBackground(autoParallaxBackground);
		mScene.setOnSceneTouchListener(this);
		// The length of the sample string sets how many characters the text can hold: 27 for this
		// one and 24 for the three below.
		final ChangeableText scoreBonusText = new ChangeableText(220, 230,
				this.mFont, "Score + Bonus", "Seconds elapsed: XXXXXXXXXX"
						.length());
		final Text textCenter = new Text(200, 30, this.mFont,
				"Press TAP To NextStage", HorizontalAlign.CENTER);
		final ChangeableText TotalScore = new ChangeableText(220, 280,
				this.mFont, "Total Score :", "Seconds elapsed: XXXXXXX"
						.length());
		final ChangeableText ArrowUsedText = new ChangeableText(220, 130,
				this.mFont, "Arrow Used :", "Seconds elapsed: XXXXXXX"
						.length());
		final ChangeableText TotalTimeText = new ChangeableText(220, 170,
				this.mFont, "Total Time :", "Seconds elapsed: XXXXXXX"
						.length());

		mScene.getLastChild().attachChild(scoreBonusText);
		mScene.getLastChild().attachChild(textCenter);
		mScene.getLastChild().attachChild(TotalScore);
		mScene.getLastChild().attachChild(ArrowUsedText);
		mScene.getLastChild().attachChild(TotalTimeText);

		mScene.setTouchAreaBindingEnabled(true);
		// Registered on the scene, so it runs on the update thread once per frame while the scene
		// is shown.
		mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// The first update fills the texts, plays the sound once and sets hasShownResults. Taps
				// are ignored until then, so the player cannot leave before the results are shown.
				if (!hasShownResults) {
					ArrowUsedText.setText("Arrow Used :" + totalArrow);
					TotalTimeText.setText("Total Time Taken :" + totalTimeInSec);
					scoreBonusText.setText("Score + Bonus = " + Score + " + "
							+ mBonusScore);
					TotalScore.setText("Total Score : " + ScoreSum);
					hasShownResults = true;
					mExplosionSound.play();

				}
			}
		});
		return mScene;
	}

	/*
	 * (non-Javadoc)
	 * @see org.anddev.andengine.ui.activity.BaseGameActivity#onLoadComplete()
	 */
	@Override
	public void onLoadComplete() {

	}

	/*
	 * (non-Javadoc)
	 * @see org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener#onSceneTouchEvent(org.anddev.andengine.entity.scene.Scene,
	 * org.anddev.andengine.input.touch.TouchEvent)
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Both flags must agree: the results are already drawn, and no earlier tap has started the
		// next level.
		if (hasShownResults && !mHasPressed) {
			nextLavel();
			mHasPressed = true;
		}
		// Returning false reports the touch as not consumed.
		return false;
	}

	// ===========================================================
	// Methods
	// ===========================================================
	private void nextLavel() {
		// Stops the result sound in case it is still playing when the screen is left.
		mExplosionSound.stop();
		Intent intent = new Intent(lavel6complete.this, lavel7.class);
		// Only the total moves on, under the same "Score" key this screen reads.
		intent.putExtra("Score", ScoreSum);
		startActivity(intent);
		// Finishing removes this screen, so going back from lavel7 does not return here.
		finish();
	}
}
