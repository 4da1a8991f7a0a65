/*
 * Gets an image for a URL by checking an in-memory LRU cache first, then a file in the cache
 * directory named after the URL's hash code, and finally downloading it on a new thread. A hit
 * returns the Bitmap at once. A miss returns null, and the download later decodes the saved file,
 * puts it in the memory cache and posts it to the main thread. There it is set on the ImageView
 * only if the view's tag still equals the URL. Both caches are supplied by the caller.
 */
package com.sydalor.method;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 异步加载图片：先查内存和文件缓存，没有时在后台线程下载
 */
public class AsyncImageLoader {

    private LruCache<String, Bitmap> memoryCache;
    private File fileCache;
    /**
     * Handler on the main looper, because views may only be changed on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public AsyncImageLoader(Context context, LruCache<String, Bitmap> memoryCache, File fileCache) {
        this.memoryCache = memoryCache;
        this.fileCache = fileCache;
    }

    /**
     * @return 缓存中的图片；没有缓存时返回 null，下载完成后显示到 imageView（tag 仍为该地址时）
     */
    public Bitmap loadBitmap(final ImageView imageView, final String url, boolean isScrolling) {
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            return bitmap;
        }
        // The file name is String.valueOf(url.hashCode()), so a URL hashing to -12345 is stored as
        // -12345, and the same URL always maps to the same file.
        final File file = new File(fileCache, String.valueOf(url.hashCode()));
        if (file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getPath());
            // A cached file that fails to decode falls through to a fresh download, which
            // overwrites it.
            if (bitmap != null) {
                memoryCache.put(url, bitmap);
                return bitmap;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    // The download streams straight into the cache file, so the Bitmap is decoded
                    // from disk rather than from the network stream.
                    FileOutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.close();
                    in.close();
                    final Bitmap downloaded = BitmapFactory.decodeFile(file.getPath());
                    // Data that cannot be decoded leaves the file in place but is neither cached
                    // nor shown.
                    if (downloaded == null) {
                        return;
                    }
                    memoryCache.put(url, downloaded);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The tag check skips views that have since been reused for another
                            // URL. The caller must set the view's tag to this URL before calling,
                            // or the downloaded image never appears.
                            if (url.equals(imageView.getTag())) {
                                imageView.setImageBitmap(downloaded);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // Null means the image is not ready yet; it arrives later through the posted Runnable.
        return null;
    }
}
