/*
 * Base list fragment that also serves as the callbacks for a loader of T, where T may be a List or
 * a single value. When a load finishes, onLoadFinished keeps a non-empty result in mData and
 * reports an ILoader exception with a toast. Then, only while the fragment is added, initViews
 * switches between the loading block and the message block. The loader id is drawn at random per
 * instance, and initViews destroys the loader under that id once a non-Cursor result has been
 * shown.
 */
package tv.caldalin.android.base.ui.base.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import java.util.List;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.loaders.async.base.ILoader;
import tv.caldalin.android.base.utils.ToastUtils;

/**
 * Фрагмент, предназначенный для работы с событиями загрузчика типов T и List<T></T>
 */
public abstract class BaseListLoaderDoubleTypeFragment<LIST_ITEM_TYPE, T> extends BaseListFragment<LIST_ITEM_TYPE> implements LoaderManager.LoaderCallbacks<T> {
    /**
     * Holds the last non-empty, non-null result; an empty list or null from a later load leaves
     * the previous value in place.
     */
    protected T mData;
    // ресурс сообщения ошибки с сервера
    protected int mResIdMessageServerError;

    public BaseListLoaderDoubleTypeFragment(IFrame frameType) {
        super(frameType);
        mResIdMessageServerError = R.string.message_base_loader_fragment_server_error;

        mCustomRandomIdLoader = RANDOM.nextInt();
    }

    @Override
    public abstract Loader<T> onCreateLoader(int idLoader, Bundle args);

    @Override
    public void onLoaderReset(Loader<T> loader) {
    }

    @Override
    public void onLoadFinished(Loader<T> loader, T data) {
        initInnerDataLink(data);

        // Runs before initViews, and since onLoadFinished arrives on the main thread, its
        // runOnUiThread calls execute at once. For example, an exception with null data first
        // hides the loading block, then initViews shows the message block; a success with an empty
        // list leaves the message block shown.
        checkLoaderException(loader);

        if (isAdded()) {
            initViews(loader.getId(), data);
        }
    }

    protected void initInnerDataLink(T data) {
        if (data instanceof List) {
            List tmpData = (List) data;
            if (!tmpData.isEmpty()) {
                mData = data;
            }
        } else {
            if (data != null) {
                mData = data;
            }
        }
    }

    protected void checkLoaderException(Loader<T> loader) {
        // если у нас нашлось исключение - то обработаем его
        if (loader instanceof ILoader && isAdded() && mContext != null) {
            final ILoader iL = (ILoader) loader;
            // если исключение не null - значит поймали ошибку
            if (iL.getException() != null) {

                ToastUtils.show(getContext(), mResIdMessageServerError);

                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingBlock();
                    }
                });
            } else {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMessageBlock();
                    }
                });
            }
        }
    }

    /**
     * Формируем данные на том, что пришло по id
     *
     * @param data - полученные данные с загрузчика
     */
    protected void initViews(int idLoader, T data) {
        if (data instanceof List) {
            List tmpData = (List) data;
            if (!tmpData.isEmpty()) {
                hideLoadingBlock();
            } else {
                showMessageBlock();
            }
        } else {
            if (data != null) {
                hideLoadingBlock();
            } else {
                showMessageBlock();
            }
        }

        // Destroying a loader resets it, which for a cursor-backed loader releases the Cursor
        // still being displayed, so only non-Cursor results tear the loader down.
        if (!(data instanceof Cursor)) {
            // уничтожение лоадера
            mContext.getSupportLoaderManager().destroyLoader(mCustomRandomIdLoader);
        }
    }
}
