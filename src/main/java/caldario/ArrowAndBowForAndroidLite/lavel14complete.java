package caldario.ArrowAndBowForAndroidLite;

/**
 * Level-fourteen results screen: the bonus is 1500 divided by seconds plus arrows, and a tap opens lavel15 with the total.
 */
public class lavel14complete extends LavelComplete {
	public lavel14complete() {
		super(1500, lavel15.class);
	}
}
