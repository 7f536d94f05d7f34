/*
 * Shows a rules screen on an AndEngine scene, with a banner ad along the bottom edge.
 * onSetContentView stacks the engine's render surface and an ad view in a FrameLayout.
 * onLoadEngine fixes an 800 by 480 landscape camera. onLoadResources loads a background image, a
 * green bold font and a sound from assets, and onLoadScene lays the rule lines over a background
 * that does not scroll. Any touch on the scene goes to onSceneTouchEvent, which ends the activity.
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

public class AboutUs extends LayoutGameActivity implements Scene.IOnSceneTouchListener {

	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;
	private boolean hasTouched = false;
	private Camera mCamera;

	private Texture mFontTexture;
	private Texture mAutoParallaxBackgroundTexture;
	private Sound mExplosionSound;

	private Font mFont;
	private TextureRegion mParallaxLayerBack;

	private Scene mScene;
	AdView adView;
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
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		AdView adView = new AdView(this);// create adView dynamically

		// Replace this ad unit ID with your own ad unit ID.
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// Standard banner size; the WRAP_CONTENT params below let the view keep that size instead
		// of stretching.
		adView.setAdSize(AdSize.BANNER);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// The engine acts as the renderer of this surface, so whatever the scene draws appears in
		// this view.
		mRenderSurfaceView.setRenderer(mEngine);// engine is the render here
		// Copies the base activity's surface params into FrameLayout params, so addView gets the
		// params type a FrameLayout expects.
		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				(ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
		frameLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);

		// Added after the surface view, so the FrameLayout draws the banner above the game,
		// centred at the bottom by adViewLayoutParams.
		frameLayout.addView(adView, adViewLayoutParams);
		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}

	@Override
	public Engine onLoadEngine() {
		// Scene coordinates run 0 to 800 across and 0 to 480 down; every Text position in
		// onLoadScene uses these units.
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// RatioResolutionPolicy keeps the 800:480 (5:3) shape on any screen; setNeedsSound(true)
		// gives the engine the sound manager that onLoadResources passes to SoundFactory.
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera)
				.setNeedsSound(true);
		// Touch events are delivered on the engine's update thread, so onSceneTouchEvent runs
		// there and not on the UI thread.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);

		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		// The background image is placed at 0,0 in this texture and must fit within 1024 by 1024.
		this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024,
				TextureOptions.DEFAULT);

		// The asset names below are read from the gfx/ folder of the assets.
		TextureRegionFactory.setAssetBasePath("gfx/");

		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(
				this.mAutoParallaxBackgroundTexture, this,
				"img_8708_blue_sky.PNG", 0, 0);

		this.mFontTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The glyphs, 30 units high, antialiased and green, are drawn into the 256 by 256 font
		// texture.
		this.mFont = new Font(this.mFontTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 30, true, Color.GREEN);

		SoundFactory.setAssetBasePath("mfx/");
		try {
			this.mExplosionSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "beat.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}

		// The textures and the font appear only after the engine's managers load them; the regions
		// created above point into these textures.
		this.mEngine.getTextureManager().loadTextures(
				this.mAutoParallaxBackgroundTexture, this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// Two layers; getLastChild below returns the upper one, which holds all the text.
		mScene = new Scene(2);

		// Black base colour and a parallax speed of 5; because the entity's factor is 0.0f, the
		// layer never moves.
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
				0, 0, 0, 5);
		// The sprite's y is the camera height minus the image height, so its bottom edge meets the
		// screen bottom: a 400-high image gets y = 480 - 400 = 80.
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f,
				new Sprite(
						0,
						this.mCamera.getHeight()
								- this.mParallaxLayerBack.getHeight(),
						this.mParallaxLayerBack)));

		mScene.setBackground(autoParallaxBackground);
		// Sends every touch on the scene, wherever it lands, to onSceneTouchEvent.
		this.mScene.setOnSceneTouchListener(this);

		// Positions are top-left corners in camera units; the rule lines step down 60 units from y
		// 100 to y 400.
		final Text textCenter = new Text(200, 30, this.mFont,
				"Press TAP To Main Menu", HorizontalAlign.CENTER);
		final Text Rule1 = new Text(120, 100, this.mFont,
				"Touch and drag to move archer :)", HorizontalAlign.CENTER);
		final Text Rule2 = new Text(120, 160, this.mFont,
				"Remove finger to through arrow :)", HorizontalAlign.CENTER);
		final Text Rule3 = new Text(50, 220, this.mFont,
				"Destroy the beloon Try to relase the butterfly",
				HorizontalAlign.CENTER);
		final Text Rule4 = new Text(50, 280, this.mFont,
				"Be careful about touching object with archer",
				HorizontalAlign.CENTER);
		final Text Rule5 = new Text(80, 340, this.mFont,
				"Try quick and use less arrow to get bonus",
				HorizontalAlign.CENTER);
		final Text Rule6 = new Text(50, 400, this.mFont,
				"for lavel 5 & 11 only last arrow destroy object ;)",
				HorizontalAlign.CENTER);

		this.mScene.getLastChild().attachChild(textCenter);
		this.mScene.getLastChild().attachChild(Rule1);
		this.mScene.getLastChild().attachChild(Rule2);
		this.mScene.getLastChild().attachChild(Rule3);
		this.mScene.getLastChild().attachChild(Rule4);
		this.mScene.getLastChild().attachChild(Rule5);
		this.mScene.getLastChild().attachChild(Rule6);

		this.mScene.setTouchAreaBindingEnabled(true);

		this.mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(final float pSecondsElapsed) {

			}

			@Override
			public void reset() {

			}
		});

		return this.mScene;
	}

	@Override
	public void onLoadComplete() {

	}

	/* using scene touch event in scene */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		// Any touch action, including the first ACTION_DOWN, closes the screen; returning false
		// leaves the event unconsumed.
		nextLavel();
		return false;
	}

	/**
	 * finish() returns to the activity that launched this one, such as the menu's Game Rule
	 * button.
	 */
	private void nextLavel() {
		this.mExplosionSound.stop();
		this.finish();
	}	

}
