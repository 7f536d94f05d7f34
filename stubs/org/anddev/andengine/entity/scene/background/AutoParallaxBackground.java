/* Stand-in for AndEngine's AutoParallaxBackground, from the game's calls only: a parallax background with a scroll speed. */
package org.anddev.andengine.entity.scene.background;

public class AutoParallaxBackground extends ParallaxBackground {
	private final float mAutoScrollSpeed;

	public AutoParallaxBackground(final float pRed, final float pGreen, final float pBlue, final float pAutoScrollSpeed) {
		super(pRed, pGreen, pBlue);
		this.mAutoScrollSpeed = pAutoScrollSpeed;
	}
}
