package app.navigation;

public abstract class BoolRes {
    /**
     * This is a resource id, not an array, and is meant to be resolved through the platform's
     * resources.
     */
    public static int dialogWrapContent = 2130968578;
}
