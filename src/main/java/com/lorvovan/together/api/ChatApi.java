/*
 * Adds nothing to BaseApi; only the inherited static POST helpers are reachable through it.
 */
package com.lorvovan.together.api;

public final class ChatApi extends BaseApi {}
