/* Stand-in for AndEngine's Sound: it plays on no device, so it keeps only whether it is playing. */
package org.anddev.andengine.audio.sound;

public class Sound {
	private boolean mPlaying = false;

	public void play() {
		this.mPlaying = true;
	}

	public void stop() {
		this.mPlaying = false;
	}
}
