package app.navigation;

public abstract class DrawableRes {
    public static int color1;
    public static int color2;
    public static int color3;
    public static int color4;

    static {
        // These drawable ids pair up as two adjacent values each, and a rebuild can change them.
        color1 = 2131165321;
        color2 = 2131165322;
        color3 = 2131165425;
        color4 = 2131165426;
    }

}
