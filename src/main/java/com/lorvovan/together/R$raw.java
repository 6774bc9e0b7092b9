package com.lorvovan.together;

/**
 * Raw resource IDs with type byte 0x05. A raw resource is opened as a stream by ID, so its
 * contents are not described by these numbers.
 */
public final class R$raw {
    public static final int c=0x7f050000;
    public static final int client=0x7f050001;
    public static final int momo=0x7f050002;
    public static final int refesh=0x7f050003;
    public static final int s=0x7f050004;
    public static final int server=0x7f050005;
    public static final int words=0x7f050006;
}
