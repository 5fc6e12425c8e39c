package app.navigation;

public abstract class StringRes {
    public static int dialogWidth;
    public static int itemIndent;
    public static int order_timer_height;
    public static int string4;
    public static int string5;
    public static int string6;

    static {
        // 61: These string resource ids must stay the same as the generated ids, and nothing here
        // checks that.
        dialogWidth = 2131099732;
        itemIndent = 2131100483;
        order_timer_height = 2131100484;
        string4 = 2131100489;
        string5 = 2131100490;
        string6 = 2131100507;
    }

}
