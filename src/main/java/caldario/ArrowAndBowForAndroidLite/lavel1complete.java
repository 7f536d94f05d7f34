package caldario.ArrowAndBowForAndroidLite;

/**
 * Level-one results screen: the bonus is 800 divided by seconds plus arrows, and a tap opens lavel2 with the total.
 */
public class lavel1complete extends LavelComplete {
	public lavel1complete() {
		super(800, lavel2.class);
	}
}
