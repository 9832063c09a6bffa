/*
 * A read looks in memory first and then on disk, and a hit on disk is copied into memory. A write
 * always updates memory, but it writes a disk file only once per key. Each key is stored in its
 * own file, named by the MD5 hex of the key.
 */
package tv.caldalin.android.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Bitmaps kept in memory (an LRU cache of an eighth of the heap) and as PNG files in a folder of
 * the app's cache directory. One cache per name is shared by the whole process.
 */
public class ImageCache {

    private static final String TAG = ImageCache.class.getSimpleName();

    private static final Map<String, ImageCache> CACHES = new HashMap<>();

    private final LruCache<String, Bitmap> memoryCache;
    private final File diskCacheDir;

    private ImageCache(File diskCacheDir) {
        this.diskCacheDir = diskCacheDir;
        // The budget is in kilobytes, so it must match the unit of sizeOf. For example, a 256 MB
        // heap gives 262144 KB / 8 = 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Size is counted in kilobytes. For example, a 1000x500 ARGB_8888 bitmap has 4000
                // row bytes, and 4000 * 500 / 1024 gives 1953. The minimum of 1 makes a bitmap
                // under 1 KB still count instead of weighing 0.
                return Math.max(1, bitmap.getRowBytes() * bitmap.getHeight() / 1024);
            }
        };
    }

    /**
     * The method is synchronized because the HashMap alone is not thread-safe, and two callers
     * racing on one name must get the same instance.
     */
    public static synchronized ImageCache findOrCreateCache(Context context, String cacheName) {
        ImageCache cache = CACHES.get(cacheName);
        if (cache == null) {
            // The directory is not created here. The first write that needs it creates it.
            cache = new ImageCache(new File(context.getCacheDir(), "images_" + cacheName));
            CACHES.put(cacheName, cache);
        }
        return cache;
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return memoryCache.get(key);
    }

    public synchronized Bitmap getBitmapFromDiskCache(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        // decodeFile gives null for a file it cannot decode. In that case nothing is put in memory
        // and the caller gets null.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap != null) {
            memoryCache.put(key, bitmap);
        }
        return bitmap;
    }

    public synchronized void addBitmapToCache(String key, Bitmap bitmap) {
        memoryCache.put(key, bitmap);
        File file = fileFor(key);
        // An existing file is left untouched, so adding a key again replaces only the memory copy.
        // If the directory cannot be made, the bitmap stays in memory only.
        if (file.exists() || (!diskCacheDir.exists() && !diskCacheDir.mkdirs())) {
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so it ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger.e(TAG, "addBitmapToCache - " + e, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Logger.e(TAG, "addBitmapToCache - " + e, e);
                }
            }
        }
    }

    /**
     * Empties the memory part; the files stay for the next start.
     */
    public void close() {
        memoryCache.evictAll();
    }

    private File fileFor(String key) {
        StringBuilder name = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"))) {
                // The 16 digest bytes become 32 hex characters. This gives any key, even one with
                // slashes, a valid flat file name.
                name.append(String.format("%02x", b));
            }
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return new File(diskCacheDir, name.append(".png").toString());
    }
}
