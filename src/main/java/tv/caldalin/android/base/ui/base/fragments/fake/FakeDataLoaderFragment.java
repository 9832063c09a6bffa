/*
 * Loader fragment whose loader is a FakeDataLoader built from the inherited context and an element
 * count. Subclasses pass the frame to the base constructor and supply the remaining callbacks.
 */
package tv.caldalin.android.base.ui.base.fragments.fake;

import android.os.Bundle;
import android.support.v4.content.Loader;

import java.util.List;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.loaders.async.base.FakeDataLoader;
import tv.caldalin.android.base.ui.base.fragments.BaseLoaderFragment;

public abstract class FakeDataLoaderFragment extends BaseLoaderFragment<List<String>> {

    /**
     * Nothing in this class changes the count, so every loader it creates is asked for 25
     * elements.
     */
    private int mCountElements = 25;

    public FakeDataLoaderFragment(IFrame iFrame) {
        super(iFrame);
    }

    @Override
    public Loader<List<String>> onCreateLoader(int idLoader, Bundle args) {
        return new FakeDataLoader(mContext, mCountElements);
    }

}
