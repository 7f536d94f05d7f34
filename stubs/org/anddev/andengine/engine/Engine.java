/*
 * Stand-in for AndEngine's Engine: no rendering. While running it ticks on the main looper at a
 * fixed step: its own update handlers, then the scene (its update handlers, then every attached
 * entity). Touches on the render surface reach the scene in camera coordinates.
 */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;

public class Engine {
	/** One frame every 20 ms, so 50 updates per second of engine time. */
	private static final long STEP_MILLIS = 20;
	private static final float STEP_SECONDS = STEP_MILLIS / 1000f;

	private final EngineOptions mEngineOptions;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private Scene mScene;
	private boolean mRunning = false;
	private float mSecondsElapsedTotal = 0;

	private final Runnable mTick = new Runnable() {
		public void run() {
			Engine.this.onTick();
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public EngineOptions getEngineOptions() {
		return this.mEngineOptions;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	/** Seconds of running time since the first start; it does not advance while stopped. */
	public float getSecondsElapsedTotal() {
		return this.mSecondsElapsedTotal;
	}

	public boolean isRunning() {
		return this.mRunning;
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.scheduleTick();
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mTick);
	}

	private void scheduleTick() {
		this.mHandler.removeCallbacks(this.mTick);
		this.mHandler.postDelayed(this.mTick, STEP_MILLIS);
	}

	private void onTick() {
		this.mSecondsElapsedTotal += STEP_SECONDS;
		for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			updateHandler.onUpdate(STEP_SECONDS);
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(STEP_SECONDS);
		}
		if (this.mRunning) {
			this.scheduleTick();
		}
	}

	/** Called by the RenderSurfaceView: the touch reaches the scene in camera coordinates. */
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		if (!this.mRunning || this.mScene == null) {
			return false;
		}
		final Camera camera = this.mEngineOptions.getCamera();
		final float scaleX = pView.getWidth() > 0 ? camera.getWidth() / pView.getWidth() : 1;
		final float scaleY = pView.getHeight() > 0 ? camera.getHeight() / pView.getHeight() : 1;
		this.mScene.onSceneTouchEvent(new TouchEvent(pMotionEvent.getActionMasked(), pMotionEvent.getX() * scaleX, pMotionEvent.getY() * scaleY));
		return true;
	}

	/** Nothing is drawn, so loading a texture has nothing to upload. */
	public static class TextureManager {
		public void loadTextures(final Texture... pTextures) {
		}
	}

	/** Nothing is drawn, so loading a font has nothing to upload. */
	public static class FontManager {
		public void loadFont(final Font pFont) {
		}
	}
}
