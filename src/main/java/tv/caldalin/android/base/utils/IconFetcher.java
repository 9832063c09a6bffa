/*
 * Downloads images over HTTP for ImageProgressLayout views, using the ProgressWorker base class
 * with a shared ImageCache. The public buildItem factories attach the cache and target size, and
 * store a URL template from ImageUtils.generatePreImageUrl that has one %s slot. loadNameImage
 * fills that slot with an image name, while loadUrlImage passes a complete URL. The base class
 * calls processBitmap with that string. processBitmap fetches the image, decodes it, then scales
 * it or clips it to rounded corners at the target size.
 */
package tv.caldalin.android.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;

import tv.caldalin.android.base.app.BaseBuildConfigConstants;
import tv.caldalin.android.base.views.ImageProgressLayout;

/**
 * Utility class that asynchronously downloads an image (into a view), or stores
 * a downloaded image in a local cache in order to prevent unnecessary network
 * calls.
 * </p>
 * To use this utility, simply call the {@link #loadNameImage(String, ImageProgressLayout)} or
 * {@link #loadUrlImage(String, ImageProgressLayout)} method.
 */
public class IconFetcher extends ProgressWorker {

    private static final String TAG = IconFetcher.class.getSimpleName();

    private int imageWidth;
    private int imageHeight;
    private String preUrl = null;
    private String sessionId;

    private IconFetcher() {
    }

    public static IconFetcher buildItemCrop(FragmentActivity context, int imageWidth, int imageHeight) {
        return buildItem(context, ImageUtils.TYPE_CROP, imageWidth, imageHeight);
    }

    public static IconFetcher buildItemResize(FragmentActivity context, int imageWidth, int imageHeight) {
        return buildItem(context, ImageUtils.TYPE_RESIZE, imageWidth, imageHeight);
    }

    /**
     * imageType selects the crop or resize URL template; any other value gets the resize template
     * from ImageUtils.
     */
    public static IconFetcher buildItem(FragmentActivity context, int imageType, int imageWidth, int imageHeight) {
        IconFetcher iconFetcher = new IconFetcher();
        iconFetcher.setImageCache(ImageCache.findOrCreateCache(context, BaseBuildConfigConstants.CACHE_NAME));
        iconFetcher.setImageSize(imageWidth, imageHeight);
        iconFetcher.preUrl = ImageUtils.generatePreImageUrl(context, imageType, imageWidth, imageHeight);
        return iconFetcher;
    }

    /**
     * Leaves preUrl null, so fullUrl returns null and loadNameImage does nothing for instances
     * built here.
     */
    protected static IconFetcher buildItem(FragmentActivity context, int imageWidth, int imageHeight) {
        IconFetcher iconFetcher = new IconFetcher();
        iconFetcher.setImageCache(ImageCache.findOrCreateCache(context, BaseBuildConfigConstants.CACHE_NAME));
        iconFetcher.setImageSize(imageWidth, imageHeight);
        return iconFetcher;
    }

    public String fullUrl(String urlImg) {
        if (preUrl != null) {
            // Substitutes urlImg into the template's single %s slot.
            return String.format(preUrl, urlImg);
        } else {
            return null;
        }
    }

    public void setImageSize(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public void setImageSize(int size) {
        setImageSize(size, size);
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }


    public void loadUrlImage(String urlImg, ImageProgressLayout progressLayout) {
        super.execute(urlImg, progressLayout);
    }

    /**
     * When no template is set, the request is silently dropped.
     */
    public void loadNameImage(String nameImg, ImageProgressLayout progressLayout) {
        if (preUrl != null) {
            super.execute(String.format(preUrl, nameImg), progressLayout);
        }
    }

    @Override
    protected Bitmap processBitmap(Object data) {
        return processBitmap((String) data);
    }

    private Bitmap processBitmap(String urlImg) {

        Logger.d(TAG, "processBitmap - " + urlImg);

        // Must run before the connection is opened, because it changes the process-wide keep-alive
        // property.
        disableConnectionReuseIfNecessary();
        HttpURLConnection urlConnection = null;
        InputStream in = null;
        try {
            URL url = new URL(urlImg);
            urlConnection = (HttpURLConnection) url.openConnection();
            // When a session id is present, it is sent as a JSESSIONID cookie.
            if (!TextUtils.isEmpty(sessionId)) {
                Logger.i(TAG, "request-sessionId: set");
                HttpCookie cookie = new HttpCookie("JSESSIONID", sessionId);
                urlConnection.setRequestProperty("Cookie", cookie.toString());
            }
            // Any status other than 200 yields null, with no retry.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = new BufferedInputStream(urlConnection.getInputStream());
            } else {
                return null;
            }

            Bitmap bitmap = BitmapFactory.decodeStream(in);

            // Resizing happens only when both target dimensions are positive; otherwise the
            // decoded bitmap is returned at its native size. roundedCorners and cornerRadius are
            // inherited from the base class.
            if (bitmap != null && (imageWidth > 0 && imageHeight > 0)) {
                if (roundedCorners) {
                    Bitmap output = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
                    bitmap = getRoundedRectBitmap(bitmap, output, imageWidth, imageHeight, cornerRadius);
                } else {
                    bitmap = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, true);
                }
            }
            return bitmap;
        } catch (final OutOfMemoryError e) {
            Logger.e(TAG, "Error in processBitmap() - " + e, e);
        } catch (final IOException e) {
            Logger.e(TAG, "Error in processBitmap() - " + e, e);
        } finally {
            // Runs on every exit path, including the early return for a non-200 status.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (final IOException e) {
                    Logger.e(TAG, "Error in processBitmap() - " + e, e);
                }
            }
        }
        return null;
    }

    /**
     * Workaround for the HTTP connection reuse bug before Froyo.
     */
    private static void disableConnectionReuseIfNecessary() {
        // HTTP connection reuse which was buggy pre-froyo
        if (hasHttpConnectionBug()) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    private static boolean hasHttpConnectionBug() {
        // True only when UIUtils.hasFroyo() returns false.
        return UIUtils.hasFroyo() ? false : true;
    }

    /**
     * Paints a rounded rectangle onto output, then draws with SRC_IN so the image shows only
     * inside that shape. A bitmap at least as wide or as tall as the target is scaled to the
     * instance's imageWidth and imageHeight. A smaller bitmap is centred without scaling: for a
     * 100x80 target and a 60x40 bitmap, left is 20 and top is 20.
     */
    public Bitmap getRoundedRectBitmap(Bitmap bitmap, Bitmap output, int width, int height, int pixels) {
        Canvas canvas = new Canvas(output);
        final int color = 0xffcad4e0;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, output.getWidth(), output.getHeight());
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears output to fully transparent, so the area outside the rounded shape stays
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        if (bitmap.getWidth() >= width || bitmap.getHeight() >= height) {
            bitmap = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, true);
            canvas.drawBitmap(bitmap, rect, rect, paint);
        } else {
            int left = (width - bitmap.getWidth()) / 2;
            int top = (height - bitmap.getHeight()) / 2;
            canvas.drawBitmap(bitmap, left, top, paint);
        }
        return output;
    }

    public String getPreUrl() {
        return preUrl;
    }
}
