package com.lorvovan.together;

public final class R {
}
