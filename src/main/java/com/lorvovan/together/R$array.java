package com.lorvovan.together;

/**
 * Array resource IDs, type 0x04 replaced by 0x0a. Entry order does not follow field order:
 * act_cate is entry 3, while screening1 to screening3 are entries 0 to 2.
 */
public final class R$array {
    /**
     * Do not store these numbers in saved state or send them off the device. They come from the
     * resource build and can change whenever resources are added or removed.
     */
    public static final int act_cate=0x7f0a0003;
    public static final int screening1=0x7f0a0000;
    public static final int screening2=0x7f0a0001;
    public static final int screening3=0x7f0a0002;
}
