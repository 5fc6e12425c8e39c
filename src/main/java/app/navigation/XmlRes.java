package app.navigation;

public abstract class XmlRes {
    public static int dialogTheme;
    public static int xml2;

    static {
        // 396: These two neighbouring xml resource ids are resolved through the platform's
        // resources.
        dialogTheme = 2131886375;
        xml2 = 2131886376;
    }

}
