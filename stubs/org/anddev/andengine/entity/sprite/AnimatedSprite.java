/* Stand-in for AndEngine's AnimatedSprite, from the game's calls only: one tile in size, cycling its tiles when animated. */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
	private long mFrameDurationMillis = 0;
	private float mSecondsInFrame = 0;
	private int mCurrentTileIndex = 0;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	@Override
	public TiledTextureRegion getTextureRegion() {
		return (TiledTextureRegion) super.getTextureRegion();
	}

	/** Shows each tile for pFrameDurationMillis milliseconds of engine time, then the next, round and round. */
	public void animate(final long pFrameDurationMillis) {
		this.mFrameDurationMillis = pFrameDurationMillis;
		this.mSecondsInFrame = 0;
	}

	/** Overlap of the two current bounds; false for no sprite. */
	public boolean collidesWith(final Sprite pOtherSprite) {
		return pOtherSprite != null
				&& this.getX() < pOtherSprite.getX() + pOtherSprite.getWidth() && pOtherSprite.getX() < this.getX() + this.getWidth()
				&& this.getY() < pOtherSprite.getY() + pOtherSprite.getHeight() && pOtherSprite.getY() < this.getY() + this.getHeight();
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.mFrameDurationMillis > 0) {
			this.mSecondsInFrame += pSecondsElapsed;
			final float frameSeconds = this.mFrameDurationMillis / 1000f;
			while (this.mSecondsInFrame >= frameSeconds) {
				this.mSecondsInFrame -= frameSeconds;
				this.mCurrentTileIndex = (this.mCurrentTileIndex + 1) % this.getTextureRegion().getTileCount();
			}
		}
	}
}
