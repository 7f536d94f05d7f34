/* Stand-in for AndEngine's CameraScene, from the game's calls only: a scene laid out in camera coordinates. */
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;

public class CameraScene extends Scene {
	private boolean mBackgroundEnabled = true;

	public CameraScene(final int pLayerCount, final Camera pCamera) {
		super(pLayerCount);
	}

	/** Without a background the scene under this one stays visible. */
	public void setBackgroundEnabled(final boolean pBackgroundEnabled) {
		this.mBackgroundEnabled = pBackgroundEnabled;
	}
}
