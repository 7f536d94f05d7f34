/* Stand-in for AndEngine's SoundManager: sounds play on no device here, so there is nothing to manage. */
package org.anddev.andengine.audio.sound;

public class SoundManager {
}
