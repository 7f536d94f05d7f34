package caldario.ArrowAndBowForAndroidLite;

/**
 * Level-eight results screen: the bonus is 1000 divided by seconds plus arrows, and a tap opens lavel9 with the total.
 */
public class lavel8complete extends LavelComplete {
	public lavel8complete() {
		super(1000, lavel9.class);
	}
}
