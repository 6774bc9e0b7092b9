/*
 * Shared image-loading state: a map of in-flight ImageLoadTask objects keyed by url, a global flag
 * and an instance slot.
 */
package com.lorvovan.together.utils;

import java.util.HashMap;

public final class ImageCache {
    public HashMap<String, ImageLoadTask> loadingTasks = new HashMap<String, ImageLoadTask>();

    public static boolean enabled = false;
    public static ImageCache instance = null;
}
