/*
 * Reads the stored top score once while the scene is built and shows it as fixed text over a still
 * sky, with an ad banner at the bottom of the screen. AndEngine calls onLoadEngine, then
 * onLoadResources, then onLoadScene, and each step relies on the one before: the scene reads the
 * camera's height and the loaded sky region to place the background. No intent extras are read,
 * and a touch anywhere on the scene finishes the activity.
 */
package caldario.ArrowAndBowForAndroidLite;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.sprite.Sprite;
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
import org.anddev.andengine.util.HorizontalAlign;

/**
 * Top-score screen: shows the stored top score, 0 when none is stored yet. Any touch closes it and
 * returns to the menu that started it.
 */
public class ShowTopScore extends LayoutGameActivity implements Scene.IOnSceneTouchListener {

	/**
	 * The camera is 800 by 480, a 5:3 ratio that RatioResolutionPolicy keeps when it scales the
	 * scene to the screen.
	 */
	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;
	private Camera mCamera;

	private Texture mFontTexture;
	private Texture mAutoParallaxBackgroundTexture;

	private Font mFont;
	private TextureRegion mParallaxLayerBack;

	private Scene mScene;
	/**
	 * Stays "0" when no file exists. Otherwise onLoadScene replaces it with the trimmed file text,
	 * which ReadSettings gives as "0" when the file is empty or can't be read.
	 */
	private String mTopScore = "0";

	/**
	 * The overridden onSetContentView builds its views in code and never inflates a layout, so
	 * neither ID is used.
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
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		AdView adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adView.setAdSize(AdSize.BANNER);
		adView.loadAd(new AdRequest.Builder().build());

		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		// setRenderer needs mEngine, which onCreate sets from onLoadEngine before it calls
		// onSetContentView.
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine);
		// The cast lets the base class's surface params be copied through the
		// FrameLayout.LayoutParams constructor that takes margin params.
		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				(ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
		frameLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);

		// Added after the surface, so the banner draws on top of the game, centred at the bottom.
		frameLayout.addView(adView, adViewLayoutParams);
		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}

	@Override
	public Engine onLoadEngine() {
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera)
				.setNeedsSound(true);
		// Touch callbacks are delivered on the engine's update thread rather than the UI thread.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);

		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		// A power-of-two size large enough to hold the sky image placed at 0,0.
		this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024,
				TextureOptions.DEFAULT);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(
				this.mAutoParallaxBackgroundTexture, this,
				"img_8708_blue_sky.PNG", 0, 0);

		this.mFontTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = new Font(this.mFontTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 30, true, Color.GREEN);

		// The textures and the font must be loaded here, before onLoadScene creates the Text
		// entities that draw with them.
		this.mEngine.getTextureManager().loadTextures(
				this.mAutoParallaxBackgroundTexture, this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
	}

	@Override
	public Scene onLoadScene() {
		TopScoreFromFile topScoreFromFile = new TopScoreFromFile(this);
		if (topScoreFromFile.fileExists()) {
			// The text is shown as it is and never parsed, so any content in the file appears on
			// screen.
			mTopScore = topScoreFromFile.ReadSettings().trim();
		}

		this.mEngine.registerUpdateHandler(new FPSLogger());

		mScene = new Scene(2);

		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
				0, 0, 0, 5);
		// A parallax factor of 0 keeps the sky still. Its y, the camera height minus the image
		// height, puts the image's bottom on the screen's bottom; for example, a 480-pixel image
		// sits at y 0.
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f,
				new Sprite(0, this.mCamera.getHeight() - this.mParallaxLayerBack.getHeight(),
						this.mParallaxLayerBack)));

		mScene.setBackground(autoParallaxBackground);
		this.mScene.setOnSceneTouchListener(this);

		final Text textCenter = new Text(200, 30, this.mFont,
				"Press TAP To Main Menu", HorizontalAlign.CENTER);
		// A plain Text fixes its content at creation, so the score shown does not change while the
		// screen is open.
		final Text topScoreText = new Text(250, 220, this.mFont,
				"Top Score : " + mTopScore, HorizontalAlign.CENTER);

		this.mScene.getLastChild().attachChild(textCenter);
		this.mScene.getLastChild().attachChild(topScoreText);

		return this.mScene;
	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		// Any touch action closes the screen.
		this.finish();
		// Returning false leaves the touch unconsumed, and finish is called for each event
		// delivered, whatever its action.
		return false;
	}
}
