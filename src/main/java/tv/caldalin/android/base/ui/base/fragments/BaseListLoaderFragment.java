package tv.caldalin.android.base.ui.base.fragments;

import tv.caldalin.android.base.enums.IFrame;

/**
 * Фрагмент, предназначенный для работы с событиями загрузчика типа List<T></T>
 */

public abstract class BaseListLoaderFragment<T> extends BaseListLoaderDoubleTypeFragment<T, T> {
    /**
     * The list item type and the loader result type are the same T here.
     */
    public BaseListLoaderFragment(IFrame frameType) {
        super(frameType);
    }
}
