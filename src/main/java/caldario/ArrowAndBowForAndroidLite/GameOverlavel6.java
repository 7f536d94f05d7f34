/*
 * Shows the results screen after level 6 and lets the player restart that level or return to the
 * main menu. onLoadEngine reads the score, time and arrow count from the launching Intent and
 * derives the bonus and total. onLoadScene compares the total with the stored top score and builds
 * a scene whose texts an update handler fills in on the first frame. Two touchable sprites then
 * start the next activity, and the shared mHasPressed flag lets only the first touch on either one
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

public class GameOverlavel6 extends LayoutGameActivity implements Scene.IOnSceneTouchListener {
	/**
	 * The 800x480 camera matches the landscape RatioResolutionPolicy in onLoadEngine, and
	 * onLoadScene uses CAMERA_HEIGHT to bottom-align the sky sprite.
	 */
	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;

	// ===========================================================
	// Fields
	// ===========================================================

	private Camera mCamera;

	private Texture mAutoParallaxBackgroundTexture;
	private Texture mFontTexture;

	private Texture mQuitGameTexture;
	private TiledTextureRegion mQuitGameTextureRegion;

	private Texture mRestartLevelTexture;
	private TiledTextureRegion mRestartLevelTextureRegion;
	private TextureRegion mParallaxLayerBack;

	private Font mFont;
	private Sound mExplosionSound;

	private Scene mScene;
	/**
	 * These defaults apply when the Intent lacks an extra; with totalTimeInSec left at 1 the bonus
	 * test fails, so the bonus stays 0.
	 */
	private int Score = 1;
	private int ScoreSum = 1;
	private int totalArrow = 1;
	private int totalTimeInSec = 1;
	/**
	 * Set after the first update frame so the result texts are written and the sound is played
	 * only once.
	 */
	private boolean hasShownResults = false;
	private int mBonusScore = 0;
	private String mTopScore = "";
	private boolean mIsTopScore = false;
	/**
	 * Shared by both button sprites so a second touch, on either one, cannot start a second
	 * activity.
	 */
	private boolean mHasPressed = false;
	private boolean enableAds = true;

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
		// The view tree is built in code: the render surface fills the frame and the ad banner is
		// added after it, so it sits on top, anchored bottom-centre.
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);

		AdView adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adView.setAdSize(AdSize.BANNER);
		adView.loadAd(new AdRequest.Builder().build());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
						| Gravity.CENTER);

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// The surface must draw with this activity's engine, or the scene would never render.
		this.mRenderSurfaceView.setRenderer(this.mEngine);
		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				(ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		frameLayout.addView(adView, params);
		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}

	@Override
	public Engine onLoadEngine() {
		Intent recever = getIntent();
		Score = recever.getIntExtra("Score", Score);
		totalTimeInSec = recever.getIntExtra("TotalTime", totalTimeInSec);
		totalArrow = recever.getIntExtra("TotalArrow", totalArrow);
		// Bonus point = 1000 / (totalTime + totalArrow)
		if (totalArrow > 0 && totalTimeInSec > 1) {
			mBonusScore = 1000 / (totalTimeInSec + totalArrow);
		}
		ScoreSum = Score + mBonusScore;
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera)
				.setNeedsSound(true);
		// Touch callbacks run on the engine's update thread, the same thread as the update handler
		// that reads the shared flags and fields.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {

		this.mQuitGameTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mRestartLevelTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024,
				TextureOptions.DEFAULT);

		TextureRegionFactory.setAssetBasePath("gfx/");
		// Each button image is a 1x1 tiled region at the texture's origin, so the AnimatedSprite
		// shows a single frame.
		this.mQuitGameTextureRegion = TextureRegionFactory
				.createTiledFromAsset(this.mQuitGameTexture, this,
						"quit.PNG", 0, 0, 1, 1);
		this.mRestartLevelTextureRegion = TextureRegionFactory
				.createTiledFromAsset(this.mRestartLevelTexture, this,
						"restart.PNG", 0, 0, 1, 1);
		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(
				this.mAutoParallaxBackgroundTexture, this, "sky.png", 0, 0);
		this.mFontTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT,
				Typeface.BOLD), 30, true, Color.CYAN);
		SoundFactory.setAssetBasePath("mfx/");
		// If the sound asset fails to load, the IOException is logged and loading continues
		// without it.
		try {
			this.mExplosionSound = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "beat.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		// Textures and the font must be handed to the managers before the scene that draws them is
		// shown.
		this.mEngine.getTextureManager().loadTextures(
				this.mAutoParallaxBackgroundTexture, this.mFontTexture,
				this.mQuitGameTexture, this.mRestartLevelTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
	}

	@Override
	public Scene onLoadScene() {
		TopScoreFromFile topScoreFromFile = new TopScoreFromFile(this);
		// When no top-score file exists, "0" is written first and this result counts as a top
		// score.
		if (topScoreFromFile.fileExists()) {
			mTopScore = topScoreFromFile.ReadSettings();
		} else {
			topScoreFromFile.WriteSettings("0");
			mTopScore = "0";
			mIsTopScore = true;
		}
		// trim() strips whitespace around the stored text before parsing; the file is rewritten
		// only when the new total is strictly higher, so a tie keeps the old record.
		int TopScore = Integer.parseInt(mTopScore.trim());
		if (TopScore < ScoreSum) {
			mIsTopScore = true;
			topScoreFromFile.WriteSettings(Integer.toString(ScoreSum));
		}
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// The scene has two layers, and getLastChild below puts every text and button on the
		// second one.
		this.mScene = new Scene(2);

		// A parallax factor of 0.0f keeps the sky still while the background auto-updates; the
		// sprite's y of 480 minus the region height puts its bottom edge on the screen's bottom.
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5);
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f,
				new Sprite(0, CAMERA_HEIGHT
						- this.mParallaxLayerBack.getHeight(),
						this.mParallaxLayerBack)));

		this.mScene.setBackground(autoParallaxBackground);

		this.mScene.setOnSceneTouchListener(this);

		// The last argument fixes the text's capacity: the sample string is 27 characters long, or
		// 26 for TotalTimeText, and that room must hold the prefix plus the digits.
		final ChangeableText scoreBonusText = new ChangeableText(220, 230,
				this.mFont, "Score + Bonus",
				"Seconds elapsed: XXXXXXXXXX".length());

		Text textCenter = new Text(200, 30, this.mFont,
				"Be Careful Next Time", HorizontalAlign.CENTER);

		final ChangeableText TotalScore = new ChangeableText(220, 280,
				this.mFont, "Total Score :",
				"Seconds elapsed: XXXXXXXXXX".length());

		final ChangeableText ArrowUsedText = new ChangeableText(220, 130,
				this.mFont, "Arrow Used :",
				"Seconds elapsed: XXXXXXXXXX".length());
		final ChangeableText TotalTimeText = new ChangeableText(220, 170,
				this.mFont, "Total Time :",
				"Seconds elapsed: XXXXXXXXX".length());

		final AnimatedSprite QuitGame = new AnimatedSprite(0, 400,
				this.mQuitGameTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (!mHasPressed) {
					NoMore();
					mHasPressed = true;
				}
				return true;
			}
		};

		final AnimatedSprite RestartLevel = new AnimatedSprite(382, 400,
				this.mRestartLevelTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (!mHasPressed){
				restartLavel();
				mHasPressed= true;}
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
		// With binding on, move and up events go to the area the touch went down on, even after
		// the finger leaves it.
		this.mScene.setTouchAreaBindingEnabled(true);
		this.mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// The texts are filled in here rather than at construction, so the values show and
				// the sound starts on the first frame the scene is running.
				if (hasShownResults == false) {

					ArrowUsedText.setText("Arrow Used :" + totalArrow);
					TotalTimeText
							.setText("Total Time Taken :" + totalTimeInSec);
					scoreBonusText.setText("Score + Bonus = " + Score + " + "
							+ mBonusScore);
					TotalScore.setText("Total Score : " + ScoreSum);
					hasShownResults = true;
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
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		// Returning false leaves touches to the registered button areas; the scene itself reacts
		// to none.
		return false;
	}

	private void restartLavel() {
		mExplosionSound.stop();
		final Intent intent = new Intent(this, lavel6.class);
		// The level starts over with Score 0.
		intent.putExtra("Score", 0);
		startActivity(intent);
		finish();
	}

	private void NoMore() {
		mExplosionSound.stop();
		final Intent menuIntent = new Intent(this, ArrowAndBow.class);
		finish();
		// CLEAR_TOP removes activities above an existing ArrowAndBow in the task, and NO_HISTORY
		// keeps the menu out of history once the user leaves it.
		menuIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(menuIntent);
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if (pKeyCode == KeyEvent.KEYCODE_BACK
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			// The back key is consumed even when the engine is stopped, but it leaves for the menu
			// only while the engine runs.
			if (this.mEngine.isRunning()) {
				this.mEngine.stop();
				final Intent menuIntent = new Intent(this, ArrowAndBow.class);
				finish();
				menuIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(menuIntent);
			}
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}
}
