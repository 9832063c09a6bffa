/*
 * Abstract base for drag-sortable cursor lists built on ResourceDragSortCursorAdapter, which
 * receives the row layout resource. It caches a LayoutInflater and Resources for subclasses, which
 * only have to fill each row from the cursor in bindView.
 */
package tv.caldalin.android.base.ui.base.fragments.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;

import com.mobeta.android.dslv.ResourceDragSortCursorAdapter;

/**
 * <p/>
 * Базовая реализация ResourceDragSortCursorAdapter's
 */
public abstract class BaseDragCursorAdapter extends ResourceDragSortCursorAdapter {
    protected LayoutInflater mInflater;
    protected Resources mRes;

    public BaseDragCursorAdapter(Context context, int layout, Cursor c, boolean autoRequery) {
        super(context, layout, c, autoRequery);

        mInflater = LayoutInflater.from(context);
        mRes = context.getResources();
    }

    public BaseDragCursorAdapter(Context context, int layout, Cursor c, int flags) {
        // With this constructor mInflater and mRes are set as well.
        super(context, layout, c, flags);

        mInflater = LayoutInflater.from(context);
        mRes = context.getResources();
    }

    /**
     * Переопределяем метод для заполнения айтема данными
     */
    @Override
    public abstract void bindView(View view, Context context, Cursor cursor);
}
