package app.navigation;

public abstract class StyleRes {
    public static int xml1;
    public static int xml2;

    static {
        // These two neighbouring style resource ids are resolved through the platform's
        // resources.
        xml1 = 2131886375;
        xml2 = 2131886376;
    }

    // The names the screens read, each set to its numbered id above.
    public static int dialogTheme;

    static {
        dialogTheme = xml1;
    }
}
