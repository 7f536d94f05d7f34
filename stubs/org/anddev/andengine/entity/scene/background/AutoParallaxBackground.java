/* Stand-in for AndEngine's AutoParallaxBackground, from the game's calls only: nothing is drawn, so nothing scrolls. */
package org.anddev.andengine.entity.scene.background;

public class AutoParallaxBackground extends ParallaxBackground {
	public AutoParallaxBackground(final float pRed, final float pGreen, final float pBlue, final float pAutoScrollSpeed) {
		super(pRed, pGreen, pBlue);
	}
}
