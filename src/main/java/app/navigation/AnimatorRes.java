package app.navigation;

public abstract class AnimatorRes {
    public static int animator1;
    public static int animator2;

    static {
        // These are two neighbouring animator ids that are resolved at runtime.
        animator1 = 2131558400;
        animator2 = 2131558401;
    }

}
