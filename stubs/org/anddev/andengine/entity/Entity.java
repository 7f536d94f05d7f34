/*
 * Stand-in for AndEngine's entity tree, from the game's calls only: a position and children that
 * are updated once per frame, in attach order, while attached.
 */
package org.anddev.andengine.entity;

import java.util.ArrayList;

public class Entity {
	private float mX;
	private float mY;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public void attachChild(final Entity pEntity) {
		this.mChildren.add(pEntity);
	}

	public boolean detachChild(final Entity pEntity) {
		return this.mChildren.remove(pEntity);
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	public Entity getChild(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public Entity getLastChild() {
		return this.mChildren.get(this.mChildren.size() - 1);
	}

	public void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	/** Updates the children; one detached during this frame is not updated again. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final Entity child : new ArrayList<Entity>(this.mChildren)) {
			if (this.mChildren.contains(child)) {
				child.onManagedUpdate(pSecondsElapsed);
			}
		}
	}
}
