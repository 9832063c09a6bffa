/*
 * Abstract cursor adapter base that caches a LayoutInflater and the Resources of the given context
 * for subclasses, and carries a selected row position. Subclasses create row views in newView and
 * fill them from the cursor's current row in bindView.
 */
package tv.caldalin.android.base.ui.base.fragments.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * <p/>
 * Базовая реализация CursorAdapter's
 */
public abstract class BaseCursorAdapter extends CursorAdapter {
    protected LayoutInflater mInflater;
    protected Resources mRes;
    /**
     * The adapter does not track this itself; callers set it, and until they do it reads 0, not a
     * no-selection marker.
     */
    protected int mSelectedItemPosition;

    /**
     * {@inheritDoc}
     */
    public BaseCursorAdapter(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);

        mInflater = LayoutInflater.from(context);
        // Both constructors set mInflater and mRes.
        mRes = context.getResources();
    }

    /**
     * {@inheritDoc}
     */
    public BaseCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);

        mInflater = LayoutInflater.from(context);
        mRes = context.getResources();
    }

    @Override
    public abstract View newView(Context context, Cursor cursor, ViewGroup parent);

    /**
     * Переопределяем метод для заполнения айтема данными
     */
    @Override
    public abstract void bindView(View view, Context context, Cursor cursor);

    public int getSelectedItemPosition() {
        return mSelectedItemPosition;
    }

    public void setSelectedItemPosition(int selectedItemPosition) {
        mSelectedItemPosition = selectedItemPosition;
    }
}
