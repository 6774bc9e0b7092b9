package com.lorvovan.together;

/**
 * Integer resource IDs with type byte 0x08. num_cols is the only entry, at index 0. The integer
 * value itself comes from resources at runtime.
 */
public final class R$integer {
    public static final int num_cols=0x7f080000;
}
