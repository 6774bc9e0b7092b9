package com.lorvovan.together;

/**
 * Style resource IDs with type byte 0x0b. There are 8 entries, indexed 0x0000 to 0x0007, and they
 * are referenced from themes, dialogs and layouts by name.
 */
public final class R$style {
    public static final int ContactCate=0x7f0b0002;
    public static final int ContactListItem=0x7f0b0001;
    public static final int ContactName=0x7f0b0003;
    public static final int LoginFormContainer=0x7f0b0000;
    public static final int like_toast_dialog_style=0x7f0b0004;
    public static final int myDialogTheme=0x7f0b0007;
    public static final int setting_pading=0x7f0b0005;
    public static final int top_bar=0x7f0b0006;
}
