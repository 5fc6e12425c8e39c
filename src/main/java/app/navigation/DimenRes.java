package app.navigation;

public abstract class DimenRes {
    public static int activityStatusBarScrim;
    public static int orderItemVoided;
    public static int orderSubHeader;
    public static int orderTime;
    public static int contentScrim;
    public static int dialogBackground;
    public static int dialogStatusBarScrim;
    public static int orderHeader;
    public static int orderItemBackground;
    public static int orderItemDetail;
    public static int orderItemSelected;
    public static int orderItemText;

    static {
        // 33: These ids are not in order by number, so they can't be read as a range or looped
        // over by their suffix.
        activityStatusBarScrim = 2131034141;
        contentScrim = 2131034142;
        dialogBackground = 2131034145;
        dialogStatusBarScrim = 2131034165;
        orderHeader = 2131034167;
        orderItemBackground = 2131034169;
        orderItemDetail = 2131034170;
        orderItemSelected = 2131034171;
        orderItemText = 2131034174;
        orderItemVoided = 2131034176;
        orderSubHeader = 2131034927;
        orderTime = 2131034928;
    }

}
