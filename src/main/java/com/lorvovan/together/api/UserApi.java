/*
 * Adds nothing to BaseApi; it exposes only the inherited static POST helpers.
 */
package com.lorvovan.together.api;

public final class UserApi extends BaseApi {}
