package caldario.ArrowAndBowForAndroidLite;

/**
 * Level-fifteen results screen: the bonus is 1500 divided by seconds plus arrows, and a tap returns to the menu, since lavel15 is the last level.
 */
public class lavel15complete extends LavelComplete {
	public lavel15complete() {
		super(1500, ArrowAndBow.class);
	}
}
