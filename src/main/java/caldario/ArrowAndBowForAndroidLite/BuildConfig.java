package caldario.ArrowAndBowForAndroidLite;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
