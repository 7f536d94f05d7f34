/* Stand-in for AndEngine's IUpdateHandler, from the game's calls only: called once per engine frame. */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(float pSecondsElapsed);

	public void reset();
}
