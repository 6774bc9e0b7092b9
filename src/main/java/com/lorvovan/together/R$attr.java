package com.lorvovan.together;

/**
 * No entries of type attr are declared, so this class has no fields to reference.
 */
public final class R$attr {
}
