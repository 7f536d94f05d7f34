/* Stand-in for AndEngine's ParallaxBackground, from the game's calls only: a clear colour and layers. */
package org.anddev.andengine.entity.scene.background;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.Sprite;

public class ParallaxBackground {
	private final ArrayList<ParallaxEntity> mParallaxEntities = new ArrayList<ParallaxEntity>();

	public ParallaxBackground(final float pRed, final float pGreen, final float pBlue) {
	}

	public void attachParallaxEntity(final ParallaxEntity pParallaxEntity) {
		this.mParallaxEntities.add(pParallaxEntity);
	}

	/** A layer that scrolls by its factor times the background's scroll; 0 keeps it still. */
	public static class ParallaxEntity {
		private final float mParallaxFactor;
		private final Sprite mSprite;

		public ParallaxEntity(final float pParallaxFactor, final Sprite pSprite) {
			this.mParallaxFactor = pParallaxFactor;
			this.mSprite = pSprite;
		}
	}
}
