/*
 * Image container that switches among a downloaded image, an empty placeholder and a progress
 * indicator. It also holds a weak link to the ProgressWorker task loading into it. Callers
 * register a task with setProgressMode, read it back with getProgressWorkerTask, and pick the
 * visible state with the show and hide methods. setStub clears both the image and the task link,
 * and all three constructors bind the child views through initViews.
 */
package tv.caldalin.android.base.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.utils.ProgressWorker;

public class ImageProgressLayout extends RelativeLayout {

    private ImageView ivDownloaded;
    private ImageView ivEmpty;
    private View progressBar;
    /**
     * Weak, so this view does not keep a finished or abandoned task alive; the task may be
     * collected at any time.
     */
    private WeakReference<ProgressWorker.ProgressWorkerTask> progressWorkerTaskReference;

    public ImageProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Each constructor inflates the layout and binds the child views.
        LayoutInflater inflater = LayoutInflater.from(context);
        initViews(inflater.inflate(R.layout.layout_view_image_progress, this, true), context, attrs);
    }

    public ImageProgressLayout(Context context) {
        super(context);
        initViews(LayoutInflater.from(context).inflate(R.layout.layout_view_image_progress, this, true), context, null);
    }

    public ImageProgressLayout(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initViews(LayoutInflater.from(context).inflate(R.layout.layout_view_image_progress, this, true), context, attrs);
    }

    private void initViews(View view, Context context, AttributeSet attrs){
        // When an attribute is absent, the defaults below apply: no extra background, and progress
        // shown.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomImageProgress, 0, 0);
        final int bgInnerBlock = array.getResourceId(R.styleable.CustomImageProgress_backgroundInnerBlock, -1);
        final boolean needProgress = array.getBoolean(R.styleable.CustomImageProgress_needProgress, true);
        array.recycle();

        ViewGroup mRoot = (ViewGroup)view;
        ivDownloaded = (ImageView) view.findViewById(R.id.image_progress_image);
        ivEmpty = (ImageView) view.findViewById(R.id.image_progress_empty);
        progressBar = view.findViewById(R.id.image_progress_progress);
        // -1 means no background attribute, keeping the layout's own background.
        if(bgInnerBlock != -1) mRoot.setBackgroundResource(bgInnerBlock);
        if(needProgress){
            showProgress();
        }
        else {
            hideProgress();
        }
    }


    public void setStub(){
        // Clearing both the resource and the drawable leaves the view empty. The task link is
        // dropped, so a later getProgressWorkerTask returns null.
        ivDownloaded.setImageResource(0);
        ivDownloaded.setImageDrawable(null);
        progressWorkerTaskReference = null;
    }

    public void setProgressMode(ProgressWorker.ProgressWorkerTask progressWorkerTask) {
        // Each call replaces the previous task link.
        progressWorkerTaskReference =   new WeakReference<>(progressWorkerTask);
    }

    public void setCoverBitmap(Bitmap bitmap){
        ivDownloaded.setImageBitmap(bitmap);
    }

    public void setDownloadedImageViewScaleType(ImageView.ScaleType scaleType) {
        ivDownloaded.setScaleType(scaleType);
    }

    public ProgressWorker.ProgressWorkerTask getProgressWorkerTask(){
        try {
            if (progressWorkerTaskReference != null) {
                // Returns null both when no task was registered and when the registered task has
                // been garbage collected.
                ProgressWorker.ProgressWorkerTask task = progressWorkerTaskReference.get();
                if (task != null) {
                    return task;
                }
            }
        } catch (NullPointerException ex){
            ex.printStackTrace();
        }
        return null;
    }

    public void showImageDownloaded(){
        ivEmpty.setVisibility(GONE);
        ivDownloaded.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }

    /**
     * ivEmpty is hidden again only by showImageDownloaded; until then it stays visible above
     * ivDownloaded.
     */
    public void showImageEmpty(){
        ivEmpty.setImageResource(R.drawable.ic_empty_view);
        ivDownloaded.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        ivEmpty.setVisibility(VISIBLE);
    }

    public void showProgress(){
        // ivEmpty is left as it was, so a placeholder shown earlier stays visible during progress.
        ivDownloaded.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    public void hideProgress(){
        // Unlike showImageDownloaded, this leaves ivEmpty as it was.
        ivDownloaded.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }

    public ImageView getIvDownloaded() {
        return ivDownloaded;
    }
}
