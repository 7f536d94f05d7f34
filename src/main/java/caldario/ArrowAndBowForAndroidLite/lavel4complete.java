/*
 * Shows a results screen. It reads a score, elapsed seconds and arrow count from the starting
 * Intent, adds a bonus, and saves the sum as the top score when it beats the stored one.
 * onLoadEngine computes the totals, and onLoadResources loads the sky image, font and sound.
 * onLoadScene builds the labels, and the first scene update fills them in and plays the sound. A
 * touch after that starts lavel5 with the summed score and closes this activity, while
 * onSetContentView places an ad banner over the game surface.
 */
package caldario.ArrowAndBowForAndroidLite;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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

public class lavel4complete extends LayoutGameActivity implements Scene.IOnSceneTouchListener {

    private static final int CAMERA_WIDTH = 720;
    private static final int CAMERA_HEIGHT = 480;

    private Camera mCamera;
    private Texture mAutoParallaxBackgroundTexture;

    private TextureRegion mParallaxLayerBack;

    private Sound mExplosionSound;

    private Font mFont;
    private Texture mFontTexture;
    private Scene mScene;
    /**
     * The defaults of 1 here and in the next fields are used when the Intent lacks the matching
     * extra.
     */
    private int Score = 1;
    private int ScoreSum = 1;

    private int totalArrow = 1;
    private int totalTimeInSec = 1;

    /**
     * Set once by the first scene update; touches are ignored until then so the player sees the
     * totals before leaving.
     */
    private boolean hasShownResults = false;
    /**
     * Keeps a second touch from starting lavel5 again before this activity has finished.
     */
    private boolean mHasPressed = false;

    private int mBonusScore = 1;
    private String mTopScore = "";
    private boolean mIsTopScore = false;
    private boolean enableAds = true;

    @Override
    protected int getLayoutID() {
        return R.layout.maingame;
    }

    @Override
    protected int getRenderSurfaceViewID() {
        return R.id.xmllayoutexample_rendersurfaceview;
    }

    @Override
    public org.anddev.andengine.engine.Engine onLoadEngine() {
        Intent recever = getIntent();
        Score = recever.getIntExtra("Score", Score);
        totalTimeInSec = recever.getIntExtra("TotalTime", totalTimeInSec);
        totalArrow = recever.getIntExtra("TotalArrow", totalArrow);

        // Bonus grows the faster the stage was finished and the fewer arrows were used
        mBonusScore = 1000/(totalTimeInSec + totalArrow);
        ScoreSum = Score + mBonusScore;
        this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        // Landscape at a fixed 720 by 480 camera; RatioResolutionPolicy keeps that aspect ratio on
        // any screen. Sound must be enabled here or the SoundManager used in onLoadResources has
        // nothing to play through.
        final EngineOptions engineOptions = new EngineOptions(true,
                EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
                CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera)
                .setNeedsSound(true);

        // Touch events are delivered on the update thread, so onSceneTouchEvent and onUpdate never
        // run at the same time on hasShownResults.
        engineOptions.getTouchOptions().setRunOnUpdateThread(true);
        return new Engine(engineOptions);
    }

    @Override
    public void onLoadResources() {
        // A 1024 square texture that holds sky.png at its top-left corner; the image must fit
        // inside it.
        this.mAutoParallaxBackgroundTexture = new Texture(1024, 1024,
                TextureOptions.DEFAULT);
        TextureRegionFactory.setAssetBasePath("gfx/");
        this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(
                this.mAutoParallaxBackgroundTexture, this, "sky.png", 0, 0);

        this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mFont = new Font(this.mFontTexture, Typeface.create(
                Typeface.DEFAULT, Typeface.BOLD), 30, true, Color.CYAN);
        SoundFactory.setAssetBasePath("mfx/");
        try {
            this.mExplosionSound = SoundFactory.createSoundFromAsset(
                    this.mEngine.getSoundManager(), this, "beat.ogg");
        } catch (final IOException e) {
            // A failed load is only logged, leaving mExplosionSound unset.
            Debug.e(e);
        }
        // Textures and the font must be handed to the engine's managers before any sprite or text
        // using them is drawn.
        mEngine.getTextureManager().loadTextures(
                this.mAutoParallaxBackgroundTexture, this.mFontTexture);
        mEngine.getFontManager().loadFont(this.mFont);
    }

    @Override
    public Scene onLoadScene() {

        TopScoreFromFile topScoreFromFile = new TopScoreFromFile(this);
        // On first run there is no file yet, so "0" is saved and this result counts as the top
        // score.
        if (topScoreFromFile.fileExists()) {
            mTopScore = topScoreFromFile.ReadSettings();

        } else {
            topScoreFromFile.WriteSettings("0");
            mTopScore = "0";
            mIsTopScore = true;
        }
        // The stored text must parse as an integer once trimmed, or parseInt throws. For example,
        // with "350" saved and ScoreSum 370, 370 is written back and mIsTopScore is set.
        int TopScore = Integer.parseInt(mTopScore.trim());
        if (TopScore < ScoreSum) {
            mIsTopScore = true;

            topScoreFromFile.WriteSettings(Integer.toString(ScoreSum));
        }
        this.mEngine.registerUpdateHandler(new FPSLogger());
        // Two layers; every label is attached to the last one.
        this.mScene = new Scene(2);
        final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
                0, 0, 0, 5);
        // The sky sprite's y of CAMERA_HEIGHT minus its height lines its bottom edge up with the
        // bottom of the camera. A parallax factor of 0 keeps it still.
        autoParallaxBackground
                .attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0,
                        CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(),
                        this.mParallaxLayerBack)));
        this.mScene.setBackground(autoParallaxBackground);

        this.mScene.setOnSceneTouchListener(this);

        // Capacity is the length of the sample string, 27 characters (24 for the labels below).
        // The label and the numbers set in onUpdate must fit in that.
        final ChangeableText scoreBonusText = new ChangeableText(220, 230,
                this.mFont, "Score + Bonus", "Seconds elapsed: XXXXXXXXXX"
                .length());
        // Static text whose content never changes, so it needs no spare capacity.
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

        this.mScene.getLastChild().attachChild(scoreBonusText);
        this.mScene.getLastChild().attachChild(textCenter);

        this.mScene.getLastChild().attachChild(TotalScore);
        this.mScene.getLastChild().attachChild(ArrowUsedText);
        this.mScene.getLastChild().attachChild(TotalTimeText);
        this.mScene.setTouchAreaBindingEnabled(true);
        // Runs every frame, but the flag makes the body run only on the first frame, so the labels
        // are set and the sound plays once.
        this.mScene.registerUpdateHandler(new IUpdateHandler() {

            @Override
            public void reset() {
            }

            @Override
            public void onUpdate(final float pSecondsElapsed) {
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
        return this.mScene;
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // Both conditions are needed: results must be on screen, and only the first qualifying
        // touch leaves. Returning false leaves the event unconsumed.
        if (hasShownResults && !mHasPressed) {
            nextLavel();
            mHasPressed = true;
        }
        return false;
    }

    @Override
    public void onLoadComplete() {

    }

    private void nextLavel() {
        // Stopped first so the sound does not keep playing after the switch to the next activity.
        mExplosionSound.stop();
        Intent intent = new Intent(this, lavel5.class);
        // The combined score, bonus included, is passed on under the same "Score" key that
        // onLoadEngine reads.
        intent.putExtra("Score", ScoreSum);
        startActivity(intent);
        // Finishing removes this activity from the back stack, so Back from lavel5 does not return
        // here.
        finish();

    }

    @Override
    protected void onSetContentView() {
        // Builds the whole view hierarchy in code instead of inflating the layout named by
        // getLayoutID.
        final FrameLayout frameLayout = new FrameLayout(this);
        final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);

        final AdView adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Wrap-content size with bottom and horizontal-center gravity pins the banner to the
        // middle of the bottom edge.
        final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL);

        this.mRenderSurfaceView = new RenderSurfaceView(this);
        // This needs mEngine to have been created by onLoadEngine beforehand.
        mRenderSurfaceView.setRenderer(mEngine);

        final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams =
                new FrameLayout.LayoutParams(
                        (ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());

        // The surface is added before the banner because a FrameLayout draws later children on
        // top, so the ad stays visible over the game.
        frameLayout.addView(this.mRenderSurfaceView,
                surfaceViewLayoutParams);
        frameLayout.addView(adView, adViewLayoutParams);
        this.setContentView(frameLayout, frameLayoutLayoutParams);
    }
}
