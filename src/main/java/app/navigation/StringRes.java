/*
 * Holds integer resource ids in two stages: the first static block sets thirty-one numbered fields
 * to fixed values, and the second copies some of them into fourteen named fields. Java runs static
 * initializers in source order, so the numbered values are already in place when the copies are
 * made; if the second block were moved above the first, every named field would keep the default
 * int value of zero. All fields are public, static and not final, so any code can reassign them
 * after the class has loaded.
 */
package app.navigation;

public abstract class StringRes {
    public static int style1;
    public static int style10;
    public static int style11;
    public static int style12;
    public static int style13;
    public static int style14;
    public static int style15;
    public static int style16;
    public static int style17;
    public static int style18;
    public static int style19;
    public static int style2;
    public static int style20;
    public static int style21;
    public static int style22;
    public static int style23;
    public static int style24;
    public static int style25;
    public static int style26;
    public static int style27;
    public static int style28;
    public static int style29;
    public static int style3;
    public static int style30;
    public static int style31;
    public static int style4;
    public static int style5;
    public static int style6;
    public static int style7;
    public static int style8;
    public static int style9;

    static {
        // style1 to style5 hold higher ids than style6 onward, so the suffix says nothing
        // about the order of the values.
        style1 = 2131820771;
        style2 = 2131820774;
        style3 = 2131820775;
        style4 = 2131820784;
        style5 = 2131820785;
        // From this field on, the values start again from a lower id and then grow up to
        // style31.
        style6 = 2131820571;
        style7 = 2131820573;
        style8 = 2131820576;
        style9 = 2131820592;
        style10 = 2131820596;
        style11 = 2131820607;
        style12 = 2131820608;
        style13 = 2131820609;
        style14 = 2131820611;
        style15 = 2131820612;
        style16 = 2131820613;
        style17 = 2131820614;
        style18 = 2131820615;
        style19 = 2131820627;
        style20 = 2131820631;
        style21 = 2131820734;
        style22 = 2131820736;
        style23 = 2131820737;
        style24 = 2131820747;
        style25 = 2131820750;
        style26 = 2131820751;
        style27 = 2131820762;
        style28 = 2131820763;
        style29 = 2131820766;
        style30 = 2131820767;
        style31 = 2131820769;
    }

    // The names the screens read, each set to its numbered id above.
    public static int archive;
    public static int archiveMessage;
    public static int archiveTitle;
    public static int emailNotExistMessage;
    public static int emailSentMessage;
    public static int emailSentTitle;
    public static int invalidEmailError;
    public static int lateBelowWarningError;
    public static int lateTitle;
    public static int logout;
    public static int valueTooLargeError;
    public static int voidedItemsFormat;
    public static int warningAboveLateError;
    public static int warningTitle;

    static {
        // The named fields take style6 through style19 in declaration order, one each, so archive
        // gets 2131820571 and warningTitle gets 2131820627. Each is a copy of the int taken once
        // at class initialization, so a later assignment to a numbered field does not reach the
        // named field copied from it.
        archive = style6;
        archiveMessage = style7;
        archiveTitle = style8;
        emailNotExistMessage = style9;
        emailSentMessage = style10;
        emailSentTitle = style11;
        invalidEmailError = style12;
        lateBelowWarningError = style13;
        lateTitle = style14;
        logout = style15;
        valueTooLargeError = style16;
        voidedItemsFormat = style17;
        warningAboveLateError = style18;
        warningTitle = style19;
    }
}
