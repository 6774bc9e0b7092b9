package com.lorvovan.together;

/**
 * Animation resource IDs. Each value packs three fields as 0xPPTTEEEE: PP is the package (0x7f for
 * this app), TT is the resource type (0x04 for anim here) and EEEE is the entry index. For
 * example, logo=0x7f040000 is entry 0 of type 0x04.
 */
public final class R$anim {
    /**
     * These fields are static final int constants, so the compiler copies their values into any
     * class that reads them. After any resource change, the dependent classes must be recompiled
     * together with this one.
     */
    public static final int logo=0x7f040000;
    public static final int my_scale_action=0x7f040001;
    public static final int push_left_in=0x7f040002;
    public static final int push_left_out=0x7f040003;
    public static final int push_right_in=0x7f040004;
    public static final int push_right_out=0x7f040005;
}
