/*
 * Non-list counterpart of the list loader fragment: a BaseFragment that serves as the callbacks
 * for a loader of T. On each finished load it stores a non-empty result in mData, runs
 * checkLoaderException, and toggles the loading or message block only while the fragment is added.
 * As in the list variant, the loader id is drawn at random per instance, and non-Cursor results
 * destroy that loader after the views update.
 */
package tv.caldalin.android.base.ui.base.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import java.util.List;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.loaders.async.base.ILoader;

/**
 * Фрагмент, предназначенный для работы с событиями загрузчика, возвращающего T.
 */
public abstract class BaseLoaderFragment<T> extends BaseFragment implements LoaderManager.LoaderCallbacks<T> {
    protected T mData;
    // ресурс сообщения ошибки с сервера
    protected int mResIdMessageServerError;

    public BaseLoaderFragment(IFrame frameType) {
        super(frameType);
        mResIdMessageServerError = R.string.message_loading_block;

        mCustomRandomIdLoader = RANDOM.nextInt();
    }

    @Override
    public abstract Loader<T> onCreateLoader(int id, Bundle args);

    @Override
    public void onLoaderReset(Loader<T> loader) {
    }

    @Override
    public void onLoadFinished(Loader<T> loader, T data) {
        // An empty List or null does not replace the result already in mData; for example, a
        // reload that returns an empty list keeps the old list.
        initInnerDataLink(data);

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

    /**
     * Subclasses can override this hook to react to the loader's exception; onLoadFinished calls
     * it after mData is set and before initViews.
     */
    protected void checkLoaderException(Loader<T> loader) {
        if (loader instanceof ILoader) {
            final ILoader iL = (ILoader) loader;
            // исключение загрузчика здесь не обрабатывается
            if (iL.getException() != null) {

                if (iL.getException().getCause() != null && TextUtils.isEmpty(iL.getException().getCause().getMessage())) {
                }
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

        // Uses the same rule as the list variant: a Cursor result keeps its loader, because
        // destroying the loader resets it.
        if (!(data instanceof Cursor)) {
            // уничтожение лоадера
            mContext.getSupportLoaderManager().destroyLoader(mCustomRandomIdLoader);
        }
    }
}
