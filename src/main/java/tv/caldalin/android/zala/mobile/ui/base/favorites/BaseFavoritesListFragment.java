/*
 * Shows the favorite items chosen for the app variant as a list and highlights one selected row.
 * initViews runs once the activity is created: it fetches the items, installs a FavoritesAdapter,
 * registers this fragment as the click listener and passes the container view and item count to
 * inflateContainerUi. The position lookups map between list rows and items, and both fall back to
 * the first row. Subclasses supply insertFragment.
 */
package tv.caldalin.android.zala.mobile.ui.base.favorites;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import tv.caldalin.android.base.app.BaseBuildConfigConstants;
import tv.caldalin.android.base.enums.EFavoriteItem;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.base.fragments.BaseListFragment;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseArrayAdapter;
import tv.caldalin.android.zala.mobile.R;

public abstract class BaseFavoritesListFragment extends BaseListFragment<Integer> implements
		AdapterView.OnItemClickListener {
	protected static long FAVS_ID = Long.MAX_VALUE;
	@InjectView(R.id.containerUI)
	ViewGroup mContainerUI;
	protected FavoritesAdapter mAdapter;
	private EFavoriteItem[] mFavoriteItems;

	public BaseFavoritesListFragment(IFrame iFrame) {
		super(iFrame);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mResIdTitle = R.string.title_favorites;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(mResIdLayout, container, false);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	protected void initViews() {
		// Does nothing once the fragment is detached.
		if (isAdded()) {
			mFavoriteItems = EFavoriteItem.getFavoritesByVariant(BaseBuildConfigConstants.APP_VARIANT);
			mAdapter = new FavoritesAdapter(mContext, mFavoriteItems);
			setListAdapter(mAdapter);
			setOnItemClickListener(this);
			inflateContainerUi(mContainerUI, mFavoriteItems.length);
		}
	}

	protected void setSelectedPosition(int position) {
		if (mAdapter != null) {
			mAdapter.setSelected(position);
		}
	}

	protected EFavoriteItem getItemByPosition(int position) {
		// Out-of-range positions fall back to the first item: with four items, both 7 and -1 give
		// item 0.
		return mFavoriteItems.length > position && position >= 0 ?
				mFavoriteItems[position]
				:
				mFavoriteItems[0];
	}

	protected int getPositionByItem(EFavoriteItem item) {
		for (int i = 0; i < mFavoriteItems.length; i++) {
			if (mFavoriteItems[i] == item) {
				return i;
			}
		}
		// An item missing from the variant's list maps to row 0, the same fallback
		// getItemByPosition uses.
		return 0;
	}

	public abstract void insertFragment(BaseFragment baseFragment);

	public class FavoritesAdapter extends BaseArrayAdapter<EFavoriteItem> {
		/**
		 * -1 means no row is highlighted.
		 */
		private int mSelectedPos = -1;

		public FavoritesAdapter(Context context, EFavoriteItem[] objects) {
			super(context, R.layout.list_item, objects);
		}

		public void setSelected(int pos) {
			mSelectedPos = pos;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Standard row recycling: a holder is created once for each inflated row and reused
			// through the view tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.list_item, parent, false);
				holder.itemName = (TextView) convertView.findViewById(R.id.itemName);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.itemName.setText(getItem(position).getName());
			// The selected row gets the selected background and black text. Other rows alternate
			// by parity, so row 2 uses the _0 background and row 3 the _1, as colors on tablet and
			// as selector drawables on phone, with white text. Both colors are set on every bind
			// because rows are recycled.
			if (position == mSelectedPos) {
				convertView.setBackgroundResource(R.color.bg_list_item_selected);
				holder.itemName.setTextColor(Color.BLACK);
			} else {
				if (position % 2 == 0) {
					if (mCurMode == AdapterMode.TABLET) {
						convertView.setBackgroundResource(R.color.bg_list_item_normal_0);
					} else {
						convertView.setBackgroundResource(R.drawable.bg_list_item_selector_phone_0);
					}
				} else {
					if (mCurMode == AdapterMode.TABLET) {
						convertView.setBackgroundResource(R.color.bg_list_item_normal_1);
					} else {
						convertView.setBackgroundResource(R.drawable.bg_list_item_selector_phone_1);
					}
				}
				holder.itemName.setTextColor(Color.WHITE);
			}
			return convertView;
		}

		private class ViewHolder {
			public TextView itemName;
		}
	}
}
