package tv.caldalin.android.base.ui.base;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.OnBackStackChangedListener;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.utils.SnackbarUtils;

/**
 * Базовый класс активити, который хранит в себе:<br/>
 * - менеджер фрагментов и операции над фрагментами
 */

public abstract class ABaseActivity extends ABaseToolbarActivity implements IBaseActivity {

    /**
     * Не проинициализированное значение ресурса.
     */
    private final static int NOT_INITIALISED = -1;

    /**
     * Ключ для сохранения количества фрагментов.
     */
    private static final String KEY_COUNTER_FRAGMENT_IN_BACK_STACK = "counter_fragment_in_back_stack";

    /**
     * Id ресурса экрана, потомки обязаны его проинициализировать.
     */
    protected int mIdResXmlActivity = NOT_INITIALISED;

    /**
     * Окошко в правом верхнем углу.
     */
    protected Menu mMenu;

    /**
     * Слушатель стека фрагментов.
     */
    protected OnBackStackChangedListener onBackStackChangedListener = getListener();

    /**
     * Cчётчик количества фраментов, который хранится в бэкстеке. Он нудж для того, чтобы вызывать онРезюм фрагмента, в момент, когда произошел бэк
     * по умолчанию фрагмент ставиться на паузу, если уходит с фокуса(т.е. если вы закрываете или запускаете приложение), но когда из приложения уходит фрагмент
     * в стеке (меняем один на другой), то нужно вызвать методы паузы и онРезюм самим(занесли приложение в бэкстек для этого)
     */
    protected int mCounterFragmentInBackStack = 0;

    /**
     * Флаг, что сейчас идёт очистка стека фрагментов.
     */
    private boolean mNowClearStack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must assign mIdResXmlActivity before this check runs, for example in a field
        // initializer or before calling super.onCreate.
        if (-1 == mIdResXmlActivity) {
            throw new IllegalArgumentException("You need initialise mIdResXmlActivity field in parent class.");
        }


        setContentView(mIdResXmlActivity);
        initLocale();
    }

    @Override
    protected void onResume() {
        initLocale();
        super.onResume();
        // The back stack listener is active from onResume until onStop.
        getSupportFragmentManager().removeOnBackStackChangedListener(onBackStackChangedListener);
        getSupportFragmentManager().addOnBackStackChangedListener(onBackStackChangedListener);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The counter is kept across recreation so the listener can still tell a push from a pop
        // by comparing it with the back stack size.
        outState.putInt(KEY_COUNTER_FRAGMENT_IN_BACK_STACK, mCounterFragmentInBackStack);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState.containsKey(KEY_COUNTER_FRAGMENT_IN_BACK_STACK)) {
            mCounterFragmentInBackStack = savedInstanceState.getInt(KEY_COUNTER_FRAGMENT_IN_BACK_STACK);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getSupportFragmentManager().removeOnBackStackChangedListener(onBackStackChangedListener);
    }

    @Override
    protected void onDestroy() {
        SnackbarUtils.destroyLayout();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the fragment stack first, so the top fragment can handle or block it.
        checkNeededOnBackForFragments();
    }

    @Override
    public Fragment findFragmentById(int idFragment) {
        return getSupportFragmentManager().findFragmentById(idFragment);
    }

    public String replaceFrameAndAddNew(int idContainer, BaseFragment baseFragment, BaseFragment
            newFragment) {
        String tagAddFragment;

        FragmentManager fM = getSupportFragmentManager();
        // While this flag is set the listener ignores the changes caused by popping; resetting the
        // counter to 0 makes the next commit count as a push.
        mNowClearStack = true;
        for (int frCount = fM.getBackStackEntryCount(); 0 < frCount; frCount--) {
            fM.popBackStackImmediate();
        }
        mNowClearStack = false;
        mCounterFragmentInBackStack = 0;
        String tagRepFragment = "replace_fragment";
        FragmentTransaction tr = fM.beginTransaction();
        tr.add(idContainer, baseFragment, tagRepFragment);
        tagAddFragment = "add_fragment";
        tr.add(idContainer, newFragment, tagAddFragment);
        // Both adds share one back stack entry named "add_fragment", so one pop removes both, and
        // a lookup of the top entry finds newFragment.
        tr.addToBackStack(tagAddFragment);
        // The commit is allowed after onSaveInstanceState, but the change may then be lost if the
        // activity state is restored.
        tr.commitAllowingStateLoss();
        hideKeyboard();
        return tagAddFragment;
    }

    @Override
    public String replaceFrame(int idContainer, BaseFragment baseFragment) {
        String tagRepFragment;

        // The inner frames are emptied before the stack is cleared, so no fragments from them stay
        // on screen.
        clearInnerFrame(R.id.parentFrameContent0);
        clearInnerFrame(R.id.parentFrameContent1);
        clearInnerFrame(R.id.parentFrameContent2);
        FragmentManager fM = getSupportFragmentManager();
        mNowClearStack = true;
        FragmentTransaction tr = fM.beginTransaction();
        for (int frCount = fM.getBackStackEntryCount(); 0 < frCount; frCount--) {
            fM.popBackStackImmediate();
        }
        mNowClearStack = false;
        mCounterFragmentInBackStack = 0;
        tagRepFragment = "rep_fragment";
        tr.replace(idContainer, baseFragment, tagRepFragment);
        tr.addToBackStack(tagRepFragment);
        tr.commitAllowingStateLoss();
        hideKeyboard();
        return tagRepFragment;
    }

    @Override
    public String addFragment(int idContainer, BaseFragment newFragment) {
        FragmentManager fM = getSupportFragmentManager();
        // The tag comes from the stack depth before the add: with 2 entries the tag is "tag_2".
        // The entry name matches the fragment tag, which the top-of-stack lookups rely on.
        String tagFragment = "tag_" + fM.getBackStackEntryCount();
        FragmentTransaction tr = fM.beginTransaction();
        tr.add(idContainer, newFragment, tagFragment);
        tr.addToBackStack(tagFragment);
        tr.commitAllowingStateLoss();
        return tagFragment;
    }

    public void replaceInnerFrame(int idContainer, BaseFragment baseFragment) {
        if (baseFragment != null) {
            FragmentManager fM = getSupportFragmentManager();
            fM.beginTransaction().replace(idContainer, baseFragment).commitAllowingStateLoss();
        }
    }

    public void clearInnerFrame(int idContainer) {
        FragmentManager fM = getSupportFragmentManager();
        Fragment curFragmentInFrame = fM.findFragmentById(idContainer);
        // A finishing activity is left alone; its fragments go away with it.
        if (null != curFragmentInFrame && !isFinishing()) {
            fM.beginTransaction().remove(curFragmentInFrame).commitAllowingStateLoss();
        }
    }

    public void removeTopFragmentFromContainer() {
        checkNeededOnBackForFragments();
    }

    /**
     * Метод, который проверяет, если в бэкстеке есть фрагменты, то вызывает онБэк в текущем фрагменте и бэк в Activity, а если фрагментов нет, то вызывает бэк в Activity
     */
    protected void checkNeededOnBackForFragments() {
        FragmentManager fM = getSupportFragmentManager();
        int counter = fM.getBackStackEntryCount();
        if (0 < counter) {
            String fragTag = fM.getBackStackEntryAt(fM.getBackStackEntryCount() - 1).getName();
            BaseFragment currFrag = (BaseFragment) fM.findFragmentByTag(fragTag);
            // A locked fragment only gets onFragmentBackLocked, and the stack stays unchanged.
            if (!currFrag.isBackLocked()) {
                currFrag.onFragmentBack();
                onBackActivity();
            } else {
                currFrag.onFragmentBackLocked();
            }
        }
        // The count is read again, so this also runs when the branch above left the stack empty.
        if (0 == fM.getBackStackEntryCount()) {
            onBackActivity();
        }
    }

    @Override
    public Fragment findFragmentByTag(String fragmentTag) {
        return getSupportFragmentManager().findFragmentByTag(fragmentTag);
    }

    @Override
    public int getCountFragmentsInBackStack() {
        return mCounterFragmentInBackStack;
    }

    @Override
    public void onBackActivity() {
        // This calls the superclass directly, skipping the onBackPressed override above, so the
        // two do not call each other.
        super.onBackPressed();
    }

    /**
     * Данный метод возвращает новый слушатель для бэкстека фарментов в нём происходит магия взятия текущих данных и показа их пользователю!
     *
     * @return OnBackStackChangedListener - возврашает слушатель.
     */
    protected OnBackStackChangedListener getListener() {
        return new OnBackStackChangedListener() {
            /*OnBackStackChanged, в котором обрабатываем изменения стека фрагментов*/
            @Override
            public void onBackStackChanged() {
                hideKeyboard();
                if (!mNowClearStack) {
                    FragmentManager fM = getSupportFragmentManager();
                    if (null != fM && 0 < fM.getBackStackEntryCount()) {
                        // Get the current fragment - i.e. the One of new at the
                        // moment in stack;
                        BaseFragment currFrag = getFragmentByPostionFromTop(fM, 1);
                        // A larger count means a push: the new top is resumed and the one below it
                        // is hidden. Otherwise the exposed top refreshes its data. With counter 2
                        // and stack 3 it is a push; with counter 3 and stack 2 it is a pop.
                        if (mCounterFragmentInBackStack < fM.getBackStackEntryCount()) {
                            mCounterFragmentInBackStack = fM.getBackStackEntryCount();
                            currFrag.onFragmentResume();

                            // hide previous fragment(s)
                            if (1 < fM.getBackStackEntryCount()) {
                                BaseFragment prevFrag = getFragmentByPostionFromTop(fM, 2);
                                prevFrag.onFragmentHide();
                            }
                        } else {
                            mCounterFragmentInBackStack = fM.getBackStackEntryCount();
                            currFrag.onFragmentUpdateData();
                        }
                    }
                }
            }

            /**
             * getFragmentByPostionFromTop(final FragmntManager fM,final int positionFromTop) - возвращает значение фрагмента по его позиции в стеке<br/>
             * @param fM                - экземпляр фрагментМенеджера<br/>
             * @param positionFromTop   - позиция фрагмента от вершины стека (1 - верхний)<br/>
             * @return  - BaseFragment
             */
            private BaseFragment getFragmentByPostionFromTop(final FragmentManager fM, final int positionFromTop) {
                // Position 1 is the top entry at index count - 1. The entry name is used as the
                // fragment tag.
                String fragTag = fM.getBackStackEntryAt(fM.getBackStackEntryCount() - positionFromTop).getName();
                BaseFragment currFrag = (BaseFragment) fM.findFragmentByTag(fragTag);
                return currFrag;
            }
        };
    }

    public Menu getMenu() {
        return mMenu;
    }

    public ActionBar getActBar() {
        return getActionBar();
    }

    /**
     * В базовой активити плеера нет, поэтому метод всегда возвращает false. Потомки могут его переопределить.
     *
     * @return всегда возвращает false
     */
    public boolean playerIsRunning() {
        return false;
    }

}
