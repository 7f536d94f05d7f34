package caldario.ArrowAndBowForAndroidLite;

/**
 * Level-thirteen results screen: the bonus is 1500 divided by seconds plus arrows, and a tap opens lavel14 with the total.
 */
public class lavel13complete extends LavelComplete {
	public lavel13complete() {
		super(1500, lavel14.class);
	}
}
