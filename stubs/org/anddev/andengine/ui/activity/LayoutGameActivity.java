/*
 * Stand-in for AndEngine (GLES1), written from the game's calls only: no drawing. It runs the game's
 * lifecycle: onCreate makes the engine and the content view, the first onResume loads resources
 * and the scene, and the engine ticks while the activity is resumed.
 */
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

public abstract class LayoutGameActivity extends Activity {
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	private boolean mGameLoaded = false;

	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onLoadEngine();
		this.onSetContentView();
	}

	/** Inflates getLayoutID() and renders into the RenderSurfaceView with getRenderSurfaceViewID(). */
	protected void onSetContentView() {
		super.setContentView(this.getLayoutID());
		this.mRenderSurfaceView = (RenderSurfaceView) this.findViewById(this.getRenderSurfaceViewID());
		this.mRenderSurfaceView.setRenderer(this.mEngine);
	}

	/** The largest centred surface that keeps the resolution policy's ratio on this screen. */
	protected ViewGroup.LayoutParams createSurfaceViewLayoutParams() {
		final DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		final float ratio = this.mEngine.getEngineOptions().getResolutionPolicy().getRatio();
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		if (width > height * ratio) {
			width = Math.round(height * ratio);
		} else {
			height = Math.round(width / ratio);
		}
		return new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!this.mGameLoaded) {
			this.mGameLoaded = true;
			this.onLoadResources();
			this.mEngine.setScene(this.onLoadScene());
			this.onLoadComplete();
		}
		this.mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mEngine.stop();
	}

	@Override
	public void finish() {
		super.finish();
		this.mEngine.stop();
	}
}
