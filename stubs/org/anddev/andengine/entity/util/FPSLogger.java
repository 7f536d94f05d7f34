/* Stand-in for AndEngine's FPSLogger: counts the frames of each second of engine time and logs them. */
package org.anddev.andengine.entity.util;

import android.util.Log;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {
	private float mSecondsElapsed = 0;
	private int mFrames = 0;

	public void onUpdate(final float pSecondsElapsed) {
		this.mSecondsElapsed += pSecondsElapsed;
		this.mFrames++;
		if (this.mSecondsElapsed >= 1) {
			Log.d("AndEngine", "FPS: " + this.mFrames / this.mSecondsElapsed);
			this.reset();
		}
	}

	public void reset() {
		this.mSecondsElapsed = 0;
		this.mFrames = 0;
	}
}
