package app.navigation;

public abstract class MenuRes {
    public static int menu1;
    public static int menu2;
    public static int menu3;
    public static int menu4;

    static {
        // These menu ids skip one value between menu2 and menu3.
        menu1 = 2131689472;
        menu2 = 2131689473;
        menu3 = 2131689475;
        menu4 = 2131689476;
    }

}
