/*
 * Shows the channel categories in the tablet menu with their counters hidden, and once data
 * arrives selects the first row and opens the channels-and-current-programs content fragment for
 * it. Tapping a row selects it and posts a SelectedCategoryChannelEvent with that row's id on the
 * shared bus.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments.imenu;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.event.BusProvider;
import tv.caldalin.android.base.event.SelectedCategoryChannelEvent;
import tv.caldalin.android.base.model.ChannelSubjectWithCounter;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.channels.BaseCategoriesFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent.ChannelsAndCurrentProgrammsFragment;

public class CategoriesFragment extends BaseCategoriesFragment {

	public static BaseFragment newInstance() {
		return new CategoriesFragment();
	}

	public CategoriesFragment() {
		super(IFrame.TABLET_MENU);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Sets the layout the base class reads from mResIdLayout; it is assigned in onCreate,
		// which Android runs before the view is created.
		mResIdLayout = R.layout.fragment_menu_categories;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		setSelected(position);
		sendEventByContentFragment(position);
	}

	@Override
	protected void initViews(int idLoader,
			List<ChannelSubjectWithCounter> data) {
		super.initViews(idLoader, data);
		mAdapter.setCounterVisibility(false);
		// When the fragment is detached or the list is null or empty, nothing is selected and no
		// content fragment is opened.
		if (isAdded() && data != null && data.size() > 0) {
			setSelected(0);

			// Posting defers the insertion until the current initViews call has returned, instead
			// of changing fragments inside it.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					insertFragment(ChannelsAndCurrentProgrammsFragment.newInstance(getItemIdByPosition(0)));
				}
			});
		}
	}

	@Override
	public void insertFragment(BaseFragment fragment) {
		// Content fragments go into the tablet activity's container through mContextCaster.
		mContextCaster.castTablet().addFragmentInContainer(fragment);
	}

	/************************************************************
	 ************************ ACTIONS ***************************
	 ***********************************************************/

	private void sendEventByContentFragment(int position) {
		// The single category id is wrapped in a one-element long array.
		BusProvider.getInstanceBus().post(
				new SelectedCategoryChannelEvent(new long[] { getItemIdByPosition(position) }));
	}
}
