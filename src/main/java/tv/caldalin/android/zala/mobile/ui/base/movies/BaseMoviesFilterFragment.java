/*
 * Shows a two-tab panel for filtering movies, with one tab for genres and one for other filters,
 * over a genre list loaded through GenresMovieLoader. The loader starts when the activity is
 * created. It is restarted whenever the movies-loading-complete broadcast arrives while the
 * fragment is resumed, so the genre list is reloaded after each such broadcast. Tab clicks switch
 * which block is visible and which label is selected and bold.
 */
package tv.caldalin.android.zala.mobile.ui.base.movies;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.List;

import tv.caldalin.android.base.app.BaseApp;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.loaders.async.GenresMovieLoader;
import tv.caldalin.android.base.model.GenreItem;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.base.fragments.BaseListLoaderFragment;
import tv.caldalin.android.zala.mobile.R;

public abstract class BaseMoviesFilterFragment extends BaseListLoaderFragment<List<GenreItem>>
		implements AdapterView.OnItemClickListener {

	@InjectView(R.id.btnFilterGenre)
	TextView btnFilterGenre;

	@InjectView(R.id.btnFilterParams)
	TextView btnFilterParams;

	@InjectView(R.id.blockGenres)
	ViewGroup blockGenres;

	@InjectView(R.id.blockFilters)
	ViewGroup blockFilters;

	/**
	 * Restarts the genre loader on mCustomRandomIdLoader. The isAdded check skips broadcasts that
	 * arrive after the fragment is detached.
	 */
	private BroadcastReceiver mLoaderCompleteReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (isAdded())
				mContext.getSupportLoaderManager().restartLoader(mCustomRandomIdLoader, null, BaseMoviesFilterFragment.this);
		}
	};

	public BaseMoviesFilterFragment(IFrame iFrame) {
		super(iFrame);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title comes from a string resource, unlike the empty title string of the movie info
		// fragment.
		mResIdTitle = R.string.btn_movies_genre;
	}

	@Override
	public void onResume() {
		// Passing the app's broadcast permission means only senders that hold it reach this
		// receiver. The null handler delivers the broadcast on the main thread.
		super.onResume();

		//Подписались на сообщение о завершении загрузки фильмов
		mContext.registerReceiver(mLoaderCompleteReceiver, new IntentFilter(
				"action_movies_loading_complete"), BaseApp.getInstance().getBroadcastPermission(), null);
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

		// Uses restartLoader, so each activity creation reloads the genres instead of reusing an
		// earlier result.
		mContext.getSupportLoaderManager().restartLoader(mCustomRandomIdLoader, null, this);
	}

	@Override
	public void onPause() {
		// Pairs with the registration in onResume, so the receiver is live only while the fragment
		// is resumed. Unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		super.onPause();

		//Отменили подписку на сообщение о завершении загрузки
		mContext.unregisterReceiver(mLoaderCompleteReceiver);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	@Override
	public Loader<List<GenreItem>> onCreateLoader(int idLoader, Bundle args) {
		return new GenresMovieLoader(mContext);
	}

	@OnClick({R.id.btnFilterGenre, R.id.btnFilterParams})
	public void onClickTabBtn(View view) {
		// Any other view id matches no case and changes nothing.
		switch (view.getId()) {
			case R.id.btnFilterGenre: {
				updateTabPanel(true, false);
				break;
			}
			case R.id.btnFilterParams: {
				updateTabPanel(false, true);
				break;
			}
		}
	}

	/**
	 * Only the genre flag decides which block is shown; both flags style the labels. For example,
	 * (true, false) shows blockGenres, hides blockFilters, and makes only the genre label selected
	 * and bold.
	 */
	private void updateTabPanel(boolean genre, boolean filters) {
		if(genre) {
			blockGenres.setVisibility(View.VISIBLE);
			blockFilters.setVisibility(View.GONE);
		} else {
			blockGenres.setVisibility(View.GONE);
			blockFilters.setVisibility(View.VISIBLE);
		}

		updateTabView(btnFilterGenre, genre);
		updateTabView(btnFilterParams, filters);
	}

	private void updateTabView(TextView textView, boolean isSelected) {
		// A null typeface passed with a style lets the platform use its default font family in
		// that style.
		textView.setSelected(isSelected);
		textView.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
	}

	public abstract void insertFragment(BaseFragment fragment);
}
