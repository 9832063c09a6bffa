package tv.caldalin.android.base.ui.base.fragments.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p/>
 * Базовая реализация ArrayAdapter's
 */
public class BaseArrayAdapter<T> extends ArrayAdapter<T> {
    public static final int NOT_SELECTED = -1;

    protected LayoutInflater mInflater;
    protected Resources mRes;
    protected AdapterMode mCurMode;
    protected List<T> mObjects;

    /**
     * The array is copied into a resizable ArrayList so that add works. A fixed-size list made
     * from an array would throw on add.
     */
    private static <T> List<T> convertArrayToListDynamicSize(T array[]) {
        // перекидываем все элементы массива в лист
        List<T> objectsArray = new ArrayList<T>(array.length);
        Collections.addAll(objectsArray, array);
        return objectsArray;
    }

    public BaseArrayAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);

        mInflater = LayoutInflater.from(context);
        mRes = context.getResources();
        // mObjects is the same list given to super, so add changes what the adapter shows. add
        // does not notify, so callers call notifyDataSetChanged.
        mObjects = objects;
        mCurMode = AdapterMode.TABLET;
    }

    public BaseArrayAdapter(Context context, int resource, T[] objects) {
        this(context, resource, convertArrayToListDynamicSize(objects));
    }

    public BaseArrayAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
        super(context, resource, textViewResourceId, objects);

        mInflater = LayoutInflater.from(context);
        mRes = context.getResources();
        // mCurMode defaults to tablet mode until setCurMode is called.
        mObjects = objects;
        mCurMode = AdapterMode.TABLET;
    }

    public BaseArrayAdapter(Context context, int resource, int textViewResourceId, T[] objects) {
        this(context, resource, textViewResourceId, convertArrayToListDynamicSize(objects));
    }

    public BaseArrayAdapter(Context context, int resource, int textViewResourceId) {
        this(context, resource, textViewResourceId, new ArrayList<T>());

        mInflater = LayoutInflater.from(context);
        mRes = context.getResources();
        // mObjects is a fresh empty list, shared with the super adapter.
    }

    public AdapterMode getCurMode() {
        return mCurMode;
    }

    public void setCurMode(AdapterMode curMode) {
        mCurMode = curMode;
        // Changing the mode redraws all rows.
        notifyDataSetChanged();
    }

    @Override
    public void add(T object) {
        mObjects.add(object);
    }

    /**
     * Адаптеры данных в списке имеют две возможных конфигурации:
     * - адаптер данных в список для планшета
     * - адаптер данных в список для телефона
     */
    public static enum AdapterMode {
        TABLET, PHONE
    }
}
