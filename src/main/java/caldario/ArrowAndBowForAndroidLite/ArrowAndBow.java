/*
 * Runs the main menu: five image buttons over a fixed background, with background music from a
 * MediaPlayer. onLoadResources loads the button images and starts the music. onLoadScene registers
 * each button sprite as a touch area that opens a new game, the top-score screen or the rules
 * screen, opens the store page, or ends the activity. The shared mHasPressed flag lets one press
 * through until onRestart clears it. New Game shows an interstitial ad at most once per process,
 * tracked by the static isAdshown, and the ad's close callback then opens the first level.
 */
package caldario.ArrowAndBowForAndroidLite;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class ArrowAndBow extends LayoutGameActivity {
	private static final int CAMERA_WIDTH = 700;
	private static final int CAMERA_HEIGHT = 420;
	private Texture mAutoParallaxBackgroundTexture;
	private TextureRegion mParallaxLayerBack;
	private Scene mScene;
	private MediaPlayer mp;
	private Texture mNewGameTexture;
	private Texture mTopScoreTexture;
	private Texture mGameRuleTexture;

	private Texture mMoreAppTexture;
	private Texture mExitTexture;
	private Sprite mNewGame;
	private Sprite mTopScore;
	private Sprite mGameRule;

	private Sprite mMoreApp;
	private Sprite mExit;
	private TextureRegion mNewGameTextureRegion;
	private TextureRegion mTopScoreTextureRegion;
	private TextureRegion mGameRuleTextureRegion;

	private TextureRegion mMoreAppTextureRegion;
	private TextureRegion mExitTextureRegion;

	private Camera mCamera;
	public static boolean isAdshown=false;

	private boolean mHasPressed = false;
	private boolean enableAds = true;
	InterstitialAd mInterstitialAd;

	@Override
	protected int getLayoutID() {
		// LayoutGameActivity inflates this layout, which must contain the render surface view
		// whose id getRenderSurfaceViewID returns.
		return R.layout.maingame;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview;
	}

	@Override
	public Engine onLoadEngine() {
		// 700 by 420 camera units, the same 5:3 shape as the rules screen; the button positions
		// below use these units.
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera)
				.setNeedsSound(true);
		// Button touches arrive on the engine's update thread, which is why NewGame switches to
		// the UI thread before using the ad.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);

		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		// Each image gets its own texture and sits at 0,0 in it; the background must fit in 1024
		// by 1024 and each button in 256 by 256.
		this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024,
				TextureOptions.DEFAULT);

		this.mNewGameTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTopScoreTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mGameRuleTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mMoreAppTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mExitTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(
				this.mAutoParallaxBackgroundTexture, this, "bbs.png", 0, 0);
		this.mNewGameTextureRegion = TextureRegionFactory
				.createFromAsset(this.mNewGameTexture, this, "New-Game.png", 0,
						0);
		this.mTopScoreTextureRegion = TextureRegionFactory.createFromAsset(
				this.mTopScoreTexture, this, "Top-Score.png", 0, 0);
		this.mGameRuleTextureRegion = TextureRegionFactory.createFromAsset(
				this.mGameRuleTexture, this, "Game-Rule.png", 0, 0);

		this.mMoreAppTextureRegion = TextureRegionFactory.createFromAsset(
				this.mMoreAppTexture, this, "More-App.png", 0, 0);
		this.mExitTextureRegion = TextureRegionFactory.createFromAsset(
				this.mExitTexture, this, "Exit.png", 0, 0);

		SoundFactory.setAssetBasePath("mfx/");
		// The music plays through Android's MediaPlayer, separate from the engine's sound manager;
		// onPause, onResume and onDestroy keep it in step with the activity.
		mp = MediaPlayer.create(this, R.raw.incorporated);
		mp.start(); // play background music

		// Only loaded textures are drawn; all six created above are included here.
		this.mEngine.getTextureManager().loadTextures(
				this.mAutoParallaxBackgroundTexture, this.mNewGameTexture,
				this.mTopScoreTexture, this.mMoreAppTexture, this.mExitTexture,
				this.mGameRuleTexture);

	}

	@Override
	public Scene onLoadScene() {
		// The ad is created and its first request sent before the menu appears, so it can finish
		// loading before New Game is pressed.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Proceed to the next level.
				requestNewInterstitial();
				NewGame();
				isAdshown=true;
			}
		});
		requestNewInterstitial();
		

		this.mEngine.registerUpdateHandler(new FPSLogger());

		// Two layers; getLastChild returns the top one, where the buttons are attached.
		this.mScene = new Scene(2);

		// Black base colour and speed 5, but the single layer has factor 0.0f, so the background
		// stays still.
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
				0, 0, 0, 5);
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f,
				new Sprite(0, 0, this.mParallaxLayerBack)));

		this.mScene.setBackground(autoParallaxBackground);

		// The five buttons share x 266 and step down 45 units, from y 100 to y 280.
		this.mNewGame = new Sprite(266, 100, this.mNewGameTextureRegion) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				// All five buttons share mHasPressed: the first press sets it and later presses
				// are ignored until onRestart clears it. Returning true consumes every touch
				// action, not only the first.
				if (mHasPressed == false) {
					NewGame();
					mHasPressed = true;// Disabling multipal touch
				}

				return true;
			}
		};
		this.mTopScore = new Sprite(266, 145, this.mTopScoreTextureRegion) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				if (mHasPressed == false) {
					ShowScore();
					mHasPressed = true;// Disabling multipal touch
				}

				return true;
			}
		};
		this.mGameRule = new Sprite(266, 190, this.mGameRuleTextureRegion) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				if (mHasPressed == false) {
					AboutUs();
					mHasPressed = true;// Disabling multipal touch
				}

				return true;
			}
		};

		this.mMoreApp = new Sprite(266, 235, this.mMoreAppTextureRegion) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				if (mHasPressed == false) {
					MoreApp();
					mHasPressed = true;// Disabling multipal touch
				}

				return true;
			}
		};
		this.mExit = new Sprite(266, 280, this.mExitTextureRegion) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				if (mHasPressed == false) {
					finish();
					mHasPressed = true;// Disabling multipal touch
				}

				return true;
			}
		};

		// Each sprite is registered as a touch area, so that onAreaTouched fires, and attached to
		// a layer, so that it is drawn.
		this.mScene.registerTouchArea(this.mNewGame);
		this.mScene.getLastChild().attachChild(this.mNewGame);

		this.mScene.registerTouchArea(this.mTopScore);
		this.mScene.getLastChild().attachChild(this.mTopScore);

		this.mScene.registerTouchArea(this.mGameRule);
		this.mScene.getLastChild().attachChild(this.mGameRule);

		this.mScene.registerTouchArea(this.mMoreApp);
		this.mScene.getLastChild().attachChild(this.mMoreApp);

		this.mScene.registerTouchArea(this.mExit);
		this.mScene.getLastChild().attachChild(this.mExit);

		// With binding on, the move and up events of a touch keep going to the sprite that
		// received the down event, even after the finger leaves its bounds.
		this.mScene.setTouchAreaBindingEnabled(true);

		return this.mScene;
	}

	@Override
	public void onLoadComplete() {
	}

	 private void requestNewInterstitial() {
	        AdRequest adRequest = new AdRequest.Builder()
	                .build();

	        // Loading runs in the background; NewGame checks isLoaded before it shows the ad.
	        mInterstitialAd.loadAd(adRequest);
	    }
	@Override
	protected void onPause() {
		super.onPause();
		// Any exception from the player, including one from a null mp, is swallowed here.
		try {
			mp.pause();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		// Resumes music paused in onPause; this is skipped when no player exists.
		if (mp != null) {
			mp.start();
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		try {
			// Stops and frees the player when the activity is destroyed; any error is ignored.
			mp.stop();
			mp.release();
		} catch (Exception e) {
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs when the user comes back from a screen opened by a button, so clearing
		// the latch makes the buttons work again.
		mHasPressed=false;
	}

	private void NewGame() {
		
		final Intent intent=new Intent(ArrowAndBow.this, lavel1.class);
	 
	// The ad is shown from the UI thread, while button touches arrive on the update thread.
	runOnUiThread(new Runnable() {
		 	public void run() {
		 // Shows the ad only if one has loaded and none has been shown yet; otherwise it opens
		 // lavel1 at once. After the ad closes, onAdClosed calls NewGame again to open the level.
		 if (mInterstitialAd.isLoaded() && !isAdshown) {
	            mInterstitialAd.show();
	        }
		else{
			startActivity(intent);
		}
		 
             }
                });
        
		
	}

	private void ShowScore() {
		// The menu stays on the back stack, so returning from the score screen goes through
		// onRestart and re-enables the buttons.
		Intent newIntent = new Intent(this, ShowTopScore.class);
		startActivity(newIntent);
	}

	private void AboutUs() {
		Intent newIntent = new Intent(this, AboutUs.class);
		startActivity(newIntent);
	}

	private void MoreApp() {
		// The market scheme is handled by an app store app installed on the device, which opens
		// the listing for the given package id.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// change with your application id
		intent.setData(Uri
				.parse("market://details?id=caldario.ArrowAndBowForAndroid"));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No app store on the device: nothing opens, and as after any press the buttons wait
			// for onRestart.
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key, super is not called and false is returned, so the dialog replaces the
		// default close; other keys keep their normal handling.
		boolean ret = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitGameDialog();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	public void exitGameDialog() {
		// Both buttons dismiss the dialog; only Yes finishes the activity, so No leaves the menu
		// as it was.
		Dialog alertDialog = new AlertDialog.Builder(this)
				.setIcon(R.drawable.icon).setTitle("Exit the Game?")
				.setMessage("Are you sure?")
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						/* User clicked cancel. */
					}
				})
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						/* User clicked ok. */
						finish();
					}
				}).create();

		alertDialog.show();
	}

}
