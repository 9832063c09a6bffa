/*
 * Tablet container fragment that hosts a menu fragment and a content fragment in two child frames
 * whose view ids the subclasses supply. The children are read in onActivityCreated and placed into
 * their frames on every resume through the tablet host. They also receive the container's hide,
 * update-data and back events, and a null child is skipped. setMenuFragment and setContentFragment
 * only store a child for the next resume, while the replaceParent methods store it and swap the
 * frame at once.
 */
package tv.caldalin.android.base.ui.base.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.caldalin.android.base.enums.IFrame;

public abstract class BaseParentFragment extends BaseFragment {
    private BaseFragment mMenuF;
    private BaseFragment mContentF;

    public BaseParentFragment() {
        super(IFrame.TABLET_MENU);
    }

    /**
     * Must return a real view id, because -1 makes onActivityCreated throw.
     */
    protected abstract int getIdViewMenu();

    protected abstract int getIdViewContent();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(mResIdLayout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        checkIds();

        // Subclasses may override the getters to create the children; by default they return
        // whatever setMenuFragment and setContentFragment stored, or null.
        mMenuF = getMenuFragment();
        mContentF = getContentFragment();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();

        // Both children are re-placed on every resume, so a child swapped in through a setter
        // while the container was hidden appears here.
        mContextCaster.castTablet().replaceInnerFrame(getIdViewMenu(), mMenuF);
        mContextCaster.castTablet().replaceInnerFrame(getIdViewContent(), mContentF);
    }

    @Override
    public void onFragmentHide() {
        super.onFragmentHide();

        runOnFragmentHide(mMenuF);
        runOnFragmentHide(mContentF);
    }

    @Override
    public void onFragmentUpdateData() {
        super.onFragmentUpdateData();

        runOnFragmentUpdateData(mMenuF);
        runOnFragmentUpdateData(mContentF);
    }

    @Override
    public void onFragmentBack() {
        super.onFragmentBack();

        runOnFragmentBack(mMenuF);
        runOnFragmentBack(mContentF);

        // очищаем внутренние фреймы
        try {
            // The frames are cleared only after the children have received their back event; an
            // IllegalStateException from clearing is just printed, so back handling still
            // completes.
            mContextCaster.castTablet().clearInnerFrame(getIdViewMenu());
            mContextCaster.castTablet().clearInnerFrame(getIdViewContent());
        } catch (IllegalStateException er) {
            er.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Заменить меню
     * @param menuF Фрагмент меню
     */
    public void replaceParentMenuInnerFrame(BaseFragment menuF) {
        mMenuF = menuF;
        mContextCaster.castTablet().replaceInnerFrame(getIdViewMenu(), mMenuF);
    }

    /**
     * Заменить содержимое
     * @param contentF Фрагмент содержимого
     */
    public void replaceParentContentInnerFrame(BaseFragment contentF) {
        mContentF = contentF;
        mContextCaster.castTablet().replaceInnerFrame(getIdViewContent(), mContentF);
    }

    /**
     * Установить меню
     * @param menuF Фрагмент меню
     */
    public void setMenuFragment(BaseFragment menuF) {
        mMenuF = menuF;

    }

    /**
     * Установить содержимое
     * @param contentF Фрагмент содержимого
     */

    public void setContentFragment(BaseFragment contentF) {
        mContentF = contentF;
    }

    protected BaseFragment getMenuFragment() {
        return mMenuF;
    }

    protected BaseFragment getContentFragment() {
        return mContentF;
    }


    private void runOnFragmentUpdateData(BaseFragment bF) {
        if (!isNull(bF)) {
            bF.onFragmentUpdateData();
        }
    }

    protected void runOnFragmentHide(BaseFragment bF) {
        if (!isNull(bF)) {
            bF.onFragmentHide();
        }
    }

    private void runOnFragmentBack(BaseFragment bF) {
        if (!isNull(bF)) {
            bF.onFragmentBack();
        }
    }

    private boolean isNull(Object o) {
        return o == null;
    }

    // проверяем на то, что пришедшие ид не -1
    private void checkIds() {
        // -1 serves as the unset id, and either id having that value makes this throw before any
        // child is read or placed.
        if (getIdViewMenu() == -1 ||
                getIdViewContent() == -1) {
            throw new IllegalArgumentException(" please override getIdViewMenu and getIdViewContent");
        }
    }
}
