/*
 * Finds either a ListView or a RecyclerView at mViewIdForList in the fragment's view, and gives a
 * RecyclerView a LinearLayoutManager, which is vertical by default. Item listeners are stored in
 * fields, so they can be set before or after the ListView and its adapter exist. The listener,
 * selection and focus methods act only on a ListView.
 */
package tv.caldalin.android.base.ui.base.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import tv.caldalin.android.base.enums.IFrame;

public abstract class BaseListFragment<T> extends BaseFragment {

    protected String BASE_KEY_SAVE_DATA = "base_key_save_data";
    /**
     * A subclass can change this before onActivityCreated, which is when findOptionalViews runs.
     */
    protected int mViewIdForList = android.R.id.list;

    private ListView mListView;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener;
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener;

    public BaseListFragment(IFrame iFrame) {
        super(iFrame);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void findOptionalViews(View viewRoot) {
        super.findOptionalViews(viewRoot);

        // Unlike the base method, this one needs a non-null view, so subclasses must supply a
        // layout.
        View view = viewRoot.findViewById(mViewIdForList);
        if (view != null) {
            // A view of any other type leaves both list fields null.
            if (view instanceof ListView) {
                mListView = (ListView) view;
            } else if (view instanceof RecyclerView) {
                mRecyclerView = (RecyclerView) view;

                // use a linear layout manager
                mLayoutManager = new LinearLayoutManager(mContext);
                mRecyclerView.setLayoutManager(mLayoutManager);
            }
        }
    }

    protected ListView getListView() {
        return mListView;
    }

    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    protected LinearLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    /**
     * Needs a ListView; getRecyclerAdapter likewise needs a RecyclerView.
     */
    protected ListAdapter getListAdapter() {
        return mListView.getAdapter();
    }

    protected void setListAdapter(ListAdapter listAdapter) {
        if (mListView != null) {
            mListView.setAdapter(listAdapter);
            // Re-applies item listeners stored earlier, so the listener setters may be called
            // before the adapter is set.
            if (mOnItemClickListener != null) {
                mListView.setOnItemClickListener(mOnItemClickListener);
            }
            if (mOnItemSelectedListener != null) {
                mListView.setOnItemSelectedListener(mOnItemSelectedListener);
            }
            if (mOnItemLongClickListener != null) {
                mListView.setOnItemLongClickListener(mOnItemLongClickListener);
            }
        }
    }

    protected void setRecyclerAdapter(RecyclerView.Adapter recyclerAdapter) {
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(recyclerAdapter);
        }
    }

    protected void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        if (mListView != null) {
            mListView.setOnFocusChangeListener(onFocusChangeListener);
        }
    }

    /**
     * Out-of-range values are ignored: with 5 items, -1 and 5 are dropped and 4 is applied. Needs
     * an adapter already set.
     */
    protected void setListSelection(int selection) {
        if (mListView != null) {
            if (selection >= 0 && selection < mListView.getAdapter().getCount()) {
                mListView.setSelection(selection);
            }
        }
    }

    protected RecyclerView.Adapter getRecyclerAdapter() {
        return mRecyclerView.getAdapter();
    }

    /**
     * null clears the stored listener but leaves any listener already set on the ListView in
     * place; the other setters work the same way.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        if (mListView != null && mOnItemClickListener != null) {
            mListView.setOnItemClickListener(mOnItemClickListener);
        }
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
        if (mListView != null && mOnItemSelectedListener != null) {
            mListView.setOnItemSelectedListener(mOnItemSelectedListener);
        }
    }

    public AdapterView.OnItemLongClickListener getOnItemLongClickListener() {
        return mOnItemLongClickListener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
        if (mListView != null && mOnItemLongClickListener != null) {
            mListView.setOnItemLongClickListener(mOnItemLongClickListener);
        }
    }
}
