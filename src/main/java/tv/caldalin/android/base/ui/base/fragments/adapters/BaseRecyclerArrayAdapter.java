package tv.caldalin.android.base.ui.base.fragments.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * <p/>
 * Базовая реализация RecyclerArrayAdapter's
 */
public abstract class BaseRecyclerArrayAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public static final int NOT_SELECTED_POSITION = -1;

    protected LayoutInflater mInflater;
    protected Resources mRes;
    protected int mIdResLayout;
    protected AdapterMode mCurMode;
    protected List<T> mItems = new ArrayList<T>();

    public BaseRecyclerArrayAdapter(Context context, int idResLayout, List<T> objects) {
        // Ids here follow positions and are not stable, so stable ids stay disabled. This is set in
        // the constructor, before an observer is registered.
        setHasStableIds(false);

        mInflater = LayoutInflater.from(context);
        mRes = context.getResources();
        mIdResLayout = idResLayout;
        // The caller's list becomes the backing list, so changes through this adapter show in that
        // list.
        mItems = objects;
        mCurMode = AdapterMode.TABLET;
    }

    @Override
    public long getItemId(int position) {
        // An id equals its position, so inserting at the front changes the id of every item after
        // it.
        return position;
    }

    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    public void add(T object) {
        mItems.add(object);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return mItems;
    }

    public void add(int index, T object) {
        mItems.add(index, object);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            mItems.addAll(collection);
            notifyDataSetChanged();
        }
    }

    public void addAllInBeginning(List<T> collection) {
        if (collection != null) {
            // The passed list is modified and replaces mItems. No change is notified, so the
            // caller must notify.
            collection.addAll(mItems);
            mItems = collection;
        }
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void remove(T object) {
        mItems.remove(object);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        return position < mItems.size() && position >= 0 ? mItems.get(position) : null;
    }

    public AdapterMode getCurMode() {
        return mCurMode;
    }

    public void setCurMode(AdapterMode curMode) {
        mCurMode = curMode;
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return mItems == null || mItems.isEmpty();
    }

    /**
     * Адаптеры данных в списке имеют пять возможных конфигураций:
     * - адаптер данных в грид-список для планшета
     * - адаптер данных в грид-список для телефона
     * - адаптер данных в обычный список для телефона
     * - адаптер данных в список для планшета
     * - адаптер данных в список для телефона
     */
    public static enum AdapterMode {
        TABLET_GRID, PHONE_GRID, PHONE_LIST, TABLET, PHONE
    }
}
