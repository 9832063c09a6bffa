/*
 * Loads bitmaps into ImageProgressLayout views off the main thread. It tries the optional
 * ImageCache memory tier first, then its disk tier, then the subclass's processBitmap. On a memory
 * hit, execute fills the layout at once. Otherwise it cancels any different task bound to the
 * layout, binds a new ProgressWorkerTask through setProgressMode and starts it on an AsyncTask
 * executor. Each task checks that the layout is still bound to it before doing work or touching
 * the view, so a reused layout only shows the newest result.
 */
package tv.caldalin.android.base.utils;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.concurrent.RejectedExecutionException;

import tv.caldalin.android.base.views.ImageProgressLayout;

public abstract class ProgressWorker {

    private static final String TAG = ProgressWorker.class.getSimpleName();

    protected int cornerRadius;
    protected boolean roundedCorners;

    /**
     * Shared by every task of this worker. When true, running tasks skip the disk cache and
     * processBitmap, and onPostExecute shows the empty state.
     */
    private boolean exitTasksEarly = false;
    private ImageCache imageCache;

    protected ProgressWorker() {
    }

    /**
     * Runs on a background thread only after a disk-cache miss. A null return makes the layout
     * show its empty state, and nothing is cached.
     */
    protected abstract Bitmap processBitmap(Object data);

	/**
	 * Cancels any pending work attached to the provided layout.
	 */
	public static void cancelWork(ImageProgressLayout imageView) {
		final ProgressWorkerTask progressWorkerTask = getProgressWorkerTask(imageView);
		if (progressWorkerTask != null) {
			progressWorkerTask.cancel(true);
		}
	}

	/**
	 * Returns true if the current download has been canceled or if there was no
	 * download in progress on this image view. Returns false if the download in
	 * progress deals with the same url. The download is not stopped in that
	 * case.
	 */
	public static boolean cancelPotentialWork(Object data, ImageProgressLayout imageView) {
		final ProgressWorkerTask progressWorkerTask = getProgressWorkerTask(imageView);
		boolean cancelWork = true;
		if (progressWorkerTask != null) {
			final Object bitmapData = progressWorkerTask.data;
			// The task's data is only assigned in doInBackground. A bound task that has not
			// started yet therefore compares as null and is cancelled even when the data is equal.
			if (bitmapData == null || !bitmapData.equals(data)) {
				progressWorkerTask.cancel(true);
			} else {
				// The same work is already in progress.
				cancelWork = false;
			}
		}
		return cancelWork;
	}

	/**
	 * @param imageView any imageView
	 * @return Retrieve the currently active download task (if any) associated
	 *         with this imageView. null if there is no such task.
	 */
	private static ProgressWorkerTask getProgressWorkerTask(ImageProgressLayout imageView) {
		if (imageView != null) {
			return imageView.getProgressWorkerTask();
		}
		return null;
	}

    public ImageCache getImageCache() {
        return imageCache;
    }

    public void setImageCache(ImageCache cacheCallback) {
        imageCache = cacheCallback;
    }

	public void setExitTasksEarly(boolean exitTasksEarly) {
		this.exitTasksEarly = exitTasksEarly;
	}

    public void closeCache() {
        if (imageCache != null) {
            imageCache.close();
        }
    }

    protected void execute(Object data, ImageProgressLayout imageView) {
		try {
			Bitmap bitmap = null;

			if (imageCache != null) {
				// Keyed by String.valueOf(data), the same key doInBackground uses for the disk
				// cache and for storing, so null data maps to the key "null".
				bitmap = imageCache.getBitmapFromMemCache(String.valueOf(data));
			}
			
			if (bitmap != null) {
				// Bitmap found in memory cache
				imageView.setCoverBitmap(bitmap);
				imageView.showImageDownloaded();
			} else if (cancelPotentialWork(data, imageView)) {
				final ProgressWorkerTask task = new ProgressWorkerTask(imageView);
				// Binding must happen before the task starts, because getAttachedProgressLayout
				// compares the task with the one bound to the layout.
				imageView.setProgressMode(task);
				executeTaskInParallel(data, task);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void executeTaskInParallel(Object data, ProgressWorkerTask task) {
        // From Honeycomb on, tasks run on the shared thread pool so several images load at once.
        // On older platforms execute may reject the task, which is only logged.
        if (UIUtils.hasHoneycomb()) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
        } else {
            try {
                task.execute(data);
            } catch (RejectedExecutionException e) {
                Logger.e(TAG, "Error in progress - " + e, e);
            }
        }
    }

	public class ProgressWorkerTask extends AsyncTask<Object, Void, Bitmap> {
		private Object data;

        /**
         * Weak so that a pending task does not keep a discarded layout alive. A cleared reference
         * makes the task finish without touching any view.
         */
        private final WeakReference<ImageProgressLayout> layoutReference;

		public ProgressWorkerTask(ImageProgressLayout bookLayout) {

			layoutReference = new WeakReference<ImageProgressLayout>(bookLayout);
		}

		@Override
		protected Bitmap doInBackground(Object... params) {

			data = params[0];
			final String dataString = String.valueOf(data);
			Bitmap bitmap = null;

            if (imageCache != null && !isCancelled()
                    && getAttachedProgressLayout() != null && !exitTasksEarly) {
                bitmap = imageCache.getBitmapFromDiskCache(dataString);
            }

			if (bitmap == null && !isCancelled() && getAttachedProgressLayout() != null
					&& !exitTasksEarly) {
				bitmap = processBitmap(params[0]);
			}

            // Add final bitmap to caches
            if (bitmap != null && imageCache != null) {
                // The bitmap is stored even if the task was cancelled after processBitmap
                // returned, so the next request for the same data can find it.
                imageCache.addBitmapToCache(dataString, bitmap);
            }

			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {

			// If exitTasksEarly was set after loading finished, the bitmap is still discarded and
			// the layout shows empty.
			if (isCancelled() || exitTasksEarly) {
				bitmap = null;
			}

			final ImageProgressLayout bookLayout = getAttachedProgressLayout();
			if (bookLayout != null) {
				if (bitmap != null) {
					bookLayout.setCoverBitmap(bitmap);
					bookLayout.showImageDownloaded();

				} else {

					bookLayout.showImageEmpty();
				}
			}
		}

		private ImageProgressLayout getAttachedProgressLayout() {

			final ImageProgressLayout bookLayout = layoutReference.get();
			final ProgressWorkerTask progressWorkerTask = getProgressWorkerTask(bookLayout);

			// Identity check: if the layout has since been bound to another task, this one is
			// stale and gets null, so it neither loads nor updates the view.
			if (this == progressWorkerTask) {
				return bookLayout;
			}

			return null;
		}
	}

}
