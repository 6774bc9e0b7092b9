/*
 * Adds nothing to BaseApi; only its inherited static POST helpers are available here.
 */
package com.lorvovan.together.api;

public final class FriendApi extends BaseApi {}
