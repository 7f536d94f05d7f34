package caldario.ArrowAndBowForAndroidLite;

/**
 * Level-twelve results screen: the bonus is 1500 divided by seconds plus arrows, and a tap opens lavel13 with the total.
 */
public class lavel12complete extends LavelComplete {
	public lavel12complete() {
		super(1500, lavel13.class);
	}
}
