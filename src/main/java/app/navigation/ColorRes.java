/*
 * Holds integer resource ids in two stages: one static block sets twelve numbered fields to fixed
 * values, and a second copies each into a named field. Java runs static blocks in source order, so
 * the numbered fields are already set when they are copied; with the blocks swapped, every named
 * field would be left at zero.
 */
package app.navigation;

public abstract class ColorRes {
    public static int dimen1;
    public static int dimen10;
    public static int dimen11;
    public static int dimen12;
    public static int dimen2;
    public static int dimen3;
    public static int dimen4;
    public static int dimen5;
    public static int dimen6;
    public static int dimen7;
    public static int dimen8;
    public static int dimen9;

    static {
        // These ids are not in order by number, so they can't be read as a range or looped
        // over by their suffix.
        dimen1 = 2131034141;
        dimen2 = 2131034142;
        dimen3 = 2131034145;
        dimen4 = 2131034165;
        dimen5 = 2131034167;
        dimen6 = 2131034169;
        dimen7 = 2131034170;
        dimen8 = 2131034171;
        dimen9 = 2131034174;
        dimen10 = 2131034176;
        dimen11 = 2131034927;
        dimen12 = 2131034928;
    }

    // The names the screens read, each set to its numbered id above.
    public static int activityStatusBarScrim;
    public static int contentScrim;
    public static int dialogBackground;
    public static int dialogStatusBarScrim;
    public static int orderHeader;
    public static int orderItemBackground;
    public static int orderItemDetail;
    public static int orderItemSelected;
    public static int orderItemText;
    public static int orderItemVoided;
    public static int orderSubHeader;
    public static int orderTime;

    static {
        // Each named field gets a copy of the int, so assigning a numbered field later does not
        // change it; for example orderTime takes dimen12's value, 2131034928, once at class
        // initialization.
        activityStatusBarScrim = dimen1;
        contentScrim = dimen2;
        dialogBackground = dimen3;
        dialogStatusBarScrim = dimen4;
        orderHeader = dimen5;
        orderItemBackground = dimen6;
        orderItemDetail = dimen7;
        orderItemSelected = dimen8;
        orderItemText = dimen9;
        orderItemVoided = dimen10;
        orderSubHeader = dimen11;
        orderTime = dimen12;
    }
}
