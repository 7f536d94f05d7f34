/* Stand-in for AndEngine's CameraScene, from the game's calls only: a scene laid out in camera coordinates. */
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;

public class CameraScene extends Scene {
	public CameraScene(final int pLayerCount, final Camera pCamera) {
		super(pLayerCount);
	}

	/** Nothing is drawn, so the scene under this one always stays visible. */
	public void setBackgroundEnabled(final boolean pBackgroundEnabled) {
	}
}
