package caldario.ArrowAndBowForAndroidLite;

/**
 * Level-five results screen: the bonus is 1000 divided by seconds plus arrows, and a tap opens lavel6 with the total.
 */
public class lavel5complete extends LavelComplete {
	public lavel5complete() {
		super(1000, lavel6.class);
	}
}
