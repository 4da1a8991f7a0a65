/*
 * Provides an LRU memory cache of Bitmaps and a directory on external storage for image files. The
 * memory cache is static, so every instance shares the one created by the first constructor call.
 */
package com.sydalor.method;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.LruCache;

import java.io.File;

/**
 * 图片缓存：内存缓存和SD卡上的文件缓存（QMEducation/placard）
 */
public class ImageCacheManager {

    private static LruCache<String, Bitmap> memoryCache;

    public ImageCacheManager(Context context) {
        if (memoryCache == null) {
            // The budget is one eighth of the heap limit in bytes, so a 64 MB maxMemory gives 8
            // MB. sizeOf counts each Bitmap's byte count, so the units match the budget.
            int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
            memoryCache = new LruCache<String, Bitmap>(cacheSize) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };
        }
    }

    public LruCache<String, Bitmap> getMemoryCache() {
        return memoryCache;
    }

    public File getPlacardFileCache() {
        File dir = new File(Environment.getExternalStorageDirectory(), "QMEducation/placard");
        // mkdirs creates any missing parent folders and does nothing if the directory already
        // exists.
        dir.mkdirs();
        return dir;
    }
}
