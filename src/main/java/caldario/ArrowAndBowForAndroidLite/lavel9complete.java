package caldario.ArrowAndBowForAndroidLite;

/**
 * Level-nine results screen: the bonus is 1200 divided by seconds plus arrows, and a tap opens lavel10 with the total.
 */
public class lavel9complete extends LavelComplete {
	public lavel9complete() {
		super(1200, lavel10.class);
	}
}
