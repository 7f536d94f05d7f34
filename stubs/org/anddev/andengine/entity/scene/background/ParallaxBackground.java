/* Stand-in for AndEngine's ParallaxBackground, from the game's calls only: nothing is drawn, so it keeps nothing. */
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.Sprite;

public class ParallaxBackground {
	public ParallaxBackground(final float pRed, final float pGreen, final float pBlue) {
	}

	public void attachParallaxEntity(final ParallaxEntity pParallaxEntity) {
	}

	/** A layer of the background: a sprite and how fast it scrolls; 0 keeps it still. */
	public static class ParallaxEntity {
		public ParallaxEntity(final float pParallaxFactor, final Sprite pSprite) {
		}
	}
}
