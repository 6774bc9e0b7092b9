/*
 * Adds nothing to BaseApi; callers use its inherited static POST helpers directly.
 */
package com.lorvovan.together.api;

public final class CommentApi extends BaseApi {}
