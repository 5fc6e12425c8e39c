package app.navigation;

public abstract class LayoutRes {
    public static int dialogArchiveConfirm;
    public static int orderProduct;
    public static int layout11;
    public static int layout12;
    public static int layout13;
    public static int layout14;
    public static int layout15;
    public static int layout16;
    public static int layout17;
    public static int layout18;
    public static int layout19;
    public static int dialogArchiveMessage;
    public static int layout20;
    public static int layout21;
    public static int layout22;
    public static int layout23;
    public static int layout24;
    public static int order_timer;
    public static int dialogLogout;
    public static int dialogSound;
    public static int dialogTimer;
    public static int orderCancel;
    public static int orderComment;
    public static int orderDiningOption;
    public static int orderOption;

    static {
        // 259: The layout ids run almost in a row. Where a number is skipped, that is a gap in the
        // generated ids and not a missing field.
        dialogArchiveConfirm = 2131427356;
        dialogArchiveMessage = 2131427357;
        dialogLogout = 2131427359;
        dialogSound = 2131427360;
        dialogTimer = 2131427379;
        orderCancel = 2131427380;
        orderComment = 2131427381;
        orderDiningOption = 2131427382;
        orderOption = 2131427383;
        orderProduct = 2131427384;
        layout11 = 2131427385;
        layout12 = 2131427386;
        layout13 = 2131427387;
        layout14 = 2131427388;
        layout15 = 2131427389;
        layout16 = 2131427392;
        layout17 = 2131427393;
        layout18 = 2131427394;
        layout19 = 2131427395;
        layout20 = 2131427396;
        layout21 = 2131427397;
        layout22 = 2131427398;
        layout23 = 2131427401;
        layout24 = 2131427404;
        // 283: This id is far from the others, so it belongs to a separate resource and not the
        // same group.
        order_timer = 2131427476;
    }

}
