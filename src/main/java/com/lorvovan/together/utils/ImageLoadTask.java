/*
 * Loads one image off the UI thread. doInBackground downloads the url through HttpUtils into
 * cacheDir, under a name from DistanceCalculator.toFileName, then decodes the file with
 * BitmapDecoder using a size limit taken from the view's layout. A failed download deletes that
 * file, and any exception ends in a null bitmap. onPostExecute runs on the UI thread, passes the
 * bitmap (possibly null) to the callback, and then removes the url's entry from the shared
 * cache.loadingTasks map.
 */
package com.lorvovan.together.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;

public final class ImageLoadTask extends AsyncTask<Object, Object, Object> {
    public ImageLoadTask(ImageCache cache, String url, ImageView imageView, String cacheDir, Context context, BitmapCallback callback) {
        super();
        this.cache = cache;
        this.url = url;
        this.imageView = imageView;
        this.cacheDir = cacheDir;
        this.context = context;
        this.callback = callback;
    }
    private Bitmap downloadBitmap() {

		// A null or empty url gives a null bitmap without any network access.
		if (url == null || "".equals(url)) {
			return null;
		}
        try {
            DistanceCalculator.prepare();
            String fileName = DistanceCalculator.toFileName(url);
            boolean downloadSuccess = false;
            if (ImageCache.enabled) {
                downloadSuccess = HttpUtils.getInstance().downloadFile(("" + url), cacheDir + "" + fileName);
            } else {
                downloadSuccess = HttpUtils.getInstance().downloadFile(("" + url), cacheDir + "" + fileName);
            }
            if (downloadSuccess) {
                // The size limit is layout height times width, each clamped at 0, so MATCH_PARENT
                // (-1) or WRAP_CONTENT (-2) gives 0; a 200 × 100 layout gives 20000.
                return BitmapDecoder.decodeFile(cacheDir + "" + fileName, Math.max(imageView.getLayoutParams().height, 0) * Math.max(imageView.getLayoutParams().width, 0));
            } else {
                // 下载失败时删除残留的缓存文件
                String dir = this.cacheDir;
                try {
                    DistanceCalculator.prepare();
                    // When external storage is available the delete path is built from cacheDir
                    // alone; otherwise it is prefixed with
                    // DistanceCalculator.getStorageRoot(context). Any failure while deleting is
                    // printed and ignored.
                    if (DistanceCalculator.isExternalStorageAvailable()) {
                        if (dir == null || !dir.startsWith("")) {
                            dir = "" + dir;
                        }
                    } else {
                        DistanceCalculator.prepare();
                        StringBuilder builder = new StringBuilder(String.valueOf(DistanceCalculator.getStorageRoot(context)));
                        if (dir == null || !dir.startsWith("")) {
                            dir = "" + dir;
                        }
                        dir = builder.append(dir).toString();
                    }
                    new File(dir, fileName).delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    @Override
    protected final Object doInBackground(Object... params) {
        return downloadBitmap();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        // The loadingTasks entry for the url is removed only when a callback exists, and only
        // after the callback has run.
        if (this.callback != null) {
            String url = this.url;
            this.callback.onBitmap(bitmap);
            if (url != null && cache.loadingTasks != null && cache.loadingTasks.get(url) != null) {
                cache.loadingTasks.remove(url);
            }
        }
        super.onPostExecute(result);
    }

    private String url;
    private ImageView imageView;
    private BitmapCallback callback;
    private String cacheDir;
    private Context context;
    final ImageCache cache;
}
