/* Stand-in for AndEngine's ChangeableText, from the game's calls only: text that is cut to its capacity. */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class ChangeableText extends Text {
	private final int mCharactersMaximum;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final int pCharactersMaximum) {
		super(pX, pY, pFont, pText.substring(0, Math.min(pText.length(), pCharactersMaximum)), HorizontalAlign.LEFT);
		this.mCharactersMaximum = pCharactersMaximum;
	}

	public void setText(final String pText) {
		this.updateText(pText.substring(0, Math.min(pText.length(), this.mCharactersMaximum)));
	}
}
