/*
 * Drives a search screen. The toolbar's search field, or a voice query, restarts two loaders with
 * the same query: one for programme guide entries and one for movies. Results come back through
 * initViews(int, data), where guide entries are split into those already started and those not yet
 * started, so three adapters back three tabs. onClickTabFilter shows the selected tab's adapter in
 * either the fragment's list or the movie grid, and item clicks check content access before a
 * subclass inserts the fragment to open. ButterKnife.inject must run in onCreateView before
 * onActivityCreated uses the injected views.
 */
package tv.caldalin.android.zala.mobile.ui.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.content.Loader;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.app.BaseBuildConfigConstants;
import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.domen.EPGDomain;
import tv.caldalin.android.base.db.domen.ISearchItem;
import tv.caldalin.android.base.db.domen.MovieDomain;
import tv.caldalin.android.base.enums.EAppVariant;
import tv.caldalin.android.base.enums.EMessageType;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.loaders.async.SearchLoader;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.base.loaders.async.tasks.UpdateProfileAccessLevelIdTask;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.base.fragments.BaseListLoaderFragment;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseArrayAdapter;
import tv.caldalin.android.base.ui.base.utils.toolbar.EToolbarElement;
import tv.caldalin.android.base.ui.dialogs.APinListener;
import tv.caldalin.android.base.utils.AccessToContentUtils;
import tv.caldalin.android.base.utils.DateInApp;
import tv.caldalin.android.base.utils.IconFetcher;
import tv.caldalin.android.base.utils.ToastUtils;
import tv.caldalin.android.base.views.CustomEditText;
import tv.caldalin.android.base.views.ImageProgressLayout;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.SplashActivity;

/**
 * mResIdLayoutItemEpg is not assigned here, so a subclass must set it before guide results arrive.
 * The abstract methods decide which fragment opens for a channel or movie and how it is inserted.
 */
public abstract class BaseSearchFragment extends BaseListLoaderFragment<List<? extends ISearchItem>> {
	public BaseSearchFragment(IFrame iframe) { super(iframe); }

	// loaders id'sindexs
	private static final int ID_LOADER_EPGS = 3052;
	/**
	 * Both ids go to the activity's shared support LoaderManager in startLoaders, so they must not
	 * clash with loader ids used by other fragments of the same activity.
	 */
	private static final int ID_LOADER_MOVIES = 79432;

	// set'ters
	protected int mResIdLayoutItemEpg;

	// voice recognition
	private static final int REQUEST_CODE = 1234;

	// filters
	private static final int TAB_BTN_FIRST = 0;
	private static final int TAB_BTN_SECOND = 1;

	// views
	protected CustomEditText etSearch;
	/**
	 * These fields are filled by ButterKnife.inject in onCreateView and set to null by
	 * ButterKnife.reset in onDestroyView, so they are valid only between those calls.
	 */
	@InjectView(R.id.btnSearchTvFirst) View btnSearchTvFirst;
	@InjectView(R.id.btnSearchTvSecond) View btnSearchTvSecond;
	@InjectView(R.id.btnSearchMovies) View btnSearchMovies;
	@InjectView(R.id.tvSearchResultTvFirst) TextView tvSearchResultTvFirst;
	@InjectView(R.id.tvSearchResultTvSecond) TextView tvSearchResultTvSecond;
	@InjectView(R.id.tvSearchResultMovies) TextView tvSearchResultMovies;
	@InjectView(R.id.tabSearchBlock) View mTabSearchBlock;
	@InjectView(R.id.gvMovies) GridView gvMovies;
	/**
	 * Holds the id of the tab button last clicked and starts on the first guide tab.
	 * onClickTabFilter(null) reuses it after new results arrive, so the chosen tab survives a new
	 * search.
	 */
	private int mIdTabSelected = R.id.btnSearchTvFirst;

	// icons
	private IconFetcher mChannelIconFetcher;
	/**
	 * Both are built in initScreenParams during onActivityCreated and used by the adapters'
	 * getView, cropping channel logos and movie pictures to sizes read from dimension resources.
	 */
	private IconFetcher mMovieScreenFetcher;

	// adapters
	private EpgArrayAdapter mTvFirsArrayAdapter;
	/**
	 * Each is rebuilt on every load result and is null until the first one arrives;
	 * onClickTabFilter treats null the same as an empty list.
	 */
	private EpgArrayAdapter mTvSecondArrayAdapter;
	private MoviesArrayAdapter mMoviesArrayAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Search menu resource containing the voice item handled in initToolbarItemClickListener.
		mResIdMenu = R.menu.menu_search;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(mResIdLayout, container, false);
		// Injection must follow inflation, because ButterKnife looks the required ids up inside v.
		ButterKnife.inject(this, v);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The icon fetchers are created before any adapter row can render.
		initScreenParams();
		initViews();

		// The movies tab button is hidden for the four app variants listed. The movies loader
		// still runs for them, but since mIdTabSelected changes only on a click, that tab is never
		// shown.
		btnSearchMovies.setVisibility(BaseBuildConfigConstants.APP_VARIANT != EAppVariant.MOYO
					&& BaseBuildConfigConstants.APP_VARIANT != EAppVariant.RNET
					&& BaseBuildConfigConstants.APP_VARIANT != EAppVariant.TRANCOM
					&& BaseBuildConfigConstants.APP_VARIANT != EAppVariant.ZEBRA
						? View.VISIBLE : View.GONE);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		// The toolbar click listener is attached again each time the options menu is created.
		initToolbarItemClickListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, fetching the search field again and replacing its watcher.
		initToolbar();
	}

	@Override
	public void onDestroyView() {
		// The watcher is removed before super.onDestroyView and ButterKnife.reset, because it uses
		// mTabSearchBlock, which reset sets to null.
		etSearch.removeTextChangedListener();

		super.onDestroyView();

		ButterKnife.reset(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for this fragment's voice request is handled; all results still
		// reach super afterwards.
		if(REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
			ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// The first match becomes the query, so matches [a, b] search for a. startLoaders is
			// called directly, whatever the query's length.
			if(!matches.isEmpty()) {
				String query = matches.get(0);
				etSearch.setText(query);
				etSearch.requestFocus();

				startLoaders(query);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * @see android.support.v4.app.LoaderManager.LoaderCallbacks#onCreateLoader(int, Bundle)
	 */
	@Override
	public Loader<List<? extends ISearchItem>> onCreateLoader(int idLoader, Bundle args) {
		SearchLoader res;
		// An id other than the EPG and movies ones yields null.
		switch (idLoader) {
		case ID_LOADER_EPGS:
			// Type 0 searches guide entries and SEARCH_MOVIE searches movies; both get the query
			// bundle built in startLoaders.
			res = new SearchLoader(getContext(), 0, args);
			break;
		case ID_LOADER_MOVIES:
			res = new SearchLoader(getContext(), SearchLoader.SEARCH_MOVIE, args);
			break;
		default:
			res = null;
			break;
		}
		return res;
	}

	/**
	 * Отображение результатов поиска
	 */
	@Override
	protected void initViews(int idLoader, List<? extends ISearchItem> data) {
		// Results that arrive after the fragment is detached are dropped, since building adapters
		// and reading strings need an attached fragment.
		if (isAdded()) {
			switch (idLoader) {
				case ID_LOADER_EPGS:
					// Index 0 holds entries that have already started and index 1 those that have
					// not; the two lists feed the first and second tabs.
					List<List<EPGDomain>> resData = getDataForFirstAndSecondTabBtn((List<EPGDomain>) data);
					updateResultMessage(resData.get(0), tvSearchResultTvFirst);
					updateResultMessage(resData.get(1), tvSearchResultTvSecond);
					// The tab strip appears only when guide results arrive; each edit of the
					// search text hides it again.
					mTabSearchBlock.setVisibility(View.VISIBLE);
					mTvFirsArrayAdapter = new EpgArrayAdapter(getContext(), mResIdLayoutItemEpg, resData.get(0));
					mTvSecondArrayAdapter = new EpgArrayAdapter(getContext(), mResIdLayoutItemEpg, resData.get(1));
					// Null re-renders the stored tab instead of switching tabs.
					onClickTabFilter(null);
					break;
				case ID_LOADER_MOVIES:
					updateResultMessage(data, tvSearchResultMovies);
					mMoviesArrayAdapter = new MoviesArrayAdapter(getContext(), (List<MovieDomain>) data);
					// Movie results repaint only while the movies tab is showing; otherwise the
					// new adapter waits for a click on that tab.
					if (mIdTabSelected == R.id.btnSearchMovies) {
						onClickTabFilter(null);
					}
					break;
			}
		}
	}

	/**
	 * The empty body means no loader exception handling happens in this fragment.
	 */
	@Override
	protected void checkLoaderException(Loader<List<? extends ISearchItem>> loader){}

	@Override
	public void onFragmentUpdateData() {
		super.onFragmentUpdateData();

		// Rebinds the search field after a data update.
		initToolbar();
	}

	@OnClick({R.id.btnSearchTvFirst, R.id.btnSearchTvSecond, R.id.btnSearchMovies})
	public void onClickTabFilter (View view) {
		int idSelected;
		ISearchAdapter searchAdapter = null;

		// A click stores the clicked id, while null reuses the stored one. For example, if the
		// second guide tab is open when new guide results arrive, the new second adapter is shown.
		if (view != null) {
			idSelected = view.getId();
			mIdTabSelected = idSelected;
		} else {
			idSelected = mIdTabSelected;
		}

		// Each case marks one button as selected and takes its adapter only if it exists and has
		// rows; any other id leaves searchAdapter null.
		switch (idSelected) {
			case R.id.btnSearchTvFirst:
				updateTabPanel(true, false, false);
				if (mTvFirsArrayAdapter != null && !mTvFirsArrayAdapter.isEmpty()) {
					searchAdapter = mTvFirsArrayAdapter;
				}
				break;
			case R.id.btnSearchTvSecond:
				updateTabPanel(false, true, false);
				if (mTvSecondArrayAdapter != null && !mTvSecondArrayAdapter.isEmpty()) {
					searchAdapter = mTvSecondArrayAdapter;
				}
				break;
			case R.id.btnSearchMovies:
				updateTabPanel(false, false, true);
				if (mMoviesArrayAdapter != null && !mMoviesArrayAdapter.isEmpty()) {
					searchAdapter = mMoviesArrayAdapter;
				}
				break;
		}

		// With no usable adapter, the not-found message replaces the list. This happens, for
		// example, when the movies tab is open before the movie results have arrived.
		if (searchAdapter != null) {
			initBlockEpgAndMovies(idSelected, searchAdapter);
			hideLoadingBlock();
		} else {
			showMessageBlock(getString(R.string.message_search_not_found));
		}
	}

	private void initBlockEpgAndMovies (int idViewSelected, ISearchAdapter searchAdapter) {
		// Guide tabs use the fragment's own list view and item listener, and movies use the
		// separate grid. Whichever view is not used is hidden, so only one of them shows.
		switch (idViewSelected) {
			case R.id.btnSearchTvFirst:
			case R.id.btnSearchTvSecond:
				setOnItemClickListener(searchAdapter.getOnItemClickListener());
				setListAdapter(searchAdapter);
				gvMovies.setVisibility(View.GONE);
				getListView().setVisibility(View.VISIBLE);
				break;
			case R.id.btnSearchMovies:
				gvMovies.setOnItemClickListener(searchAdapter.getOnItemClickListener());
				gvMovies.setAdapter((ListAdapter)searchAdapter);
				gvMovies.setVisibility(View.VISIBLE);
				getListView().setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Инициализация обработчика события по клику на элемент(кнопка) на тулбаре
	 */
	private void initToolbarItemClickListener() {
		// Every menu click is reported as handled by returning true, but only the voice item does
		// anything.
		mContext.setToolbarOnMenuItemClickListener(getToolbar(), new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem menuItem) {
				if(R.id.menuItemSearchVoice == menuItem.getItemId()) {
					startVoiceRecognitionActivity();
				}
				return true;
			}
		});
	}

	/**
	 * Метод для инициализации всех элементов тулбара
	 */
	protected void initToolbar() {
		// The search field belongs to the activity's toolbar, so it is looked up on each call
		// instead of being injected.
		etSearch = (CustomEditText) mContext.getViewElement(EToolbarElement.SEARCH_EDIT_TEXT);
		// Cleared first because this method runs on every resume and every data update.
		etSearch.removeTextChangedListener();
		etSearch.setTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				mTabSearchBlock.setVisibility(View.GONE);
				// More than two characters start a search. "ab" shows the three-symbol hint and
				// clears the list adapter, while "abc" restarts both loaders and shows the loading
				// block.
				if(s.length() > 2) {
					startLoaders(s.toString());
					showLoadingBlock();
				} else {
					showMessageBlock(getString(R.string.message_search_3_symbol));
					setListAdapter(null);
				}
			}
		});
	}


	private void startLoaders(String query) {
		// Both loaders share one args bundle. Because restartLoader replaces any earlier loader
		// with the same id, a new query supersedes the previous one.
		Bundle args = BaseAsyncTaskLoader.getBaseArgs(query);
		mContext.getSupportLoaderManager().restartLoader(ID_LOADER_EPGS, args, this);
		mContext.getSupportLoaderManager().restartLoader(ID_LOADER_MOVIES, args, this);
	}

	private void initViews() {
		// Initial state before any query is typed: the three-symbol hint.
		showMessageBlock(getString(R.string.message_search_3_symbol));
	}

	private void startVoiceRecognitionActivity() {
		// If no activity handles speech recognition, a toast is shown and an app store page for a
		// voice search app opens instead.
		try {
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.message_search_voice_speak));
			// The result returns to onActivityResult under REQUEST_CODE.
			startActivityForResult(intent, REQUEST_CODE);
		} catch (ActivityNotFoundException anfe) {
			anfe.printStackTrace();
			ToastUtils.show(getContext(), R.string.message_error_voice);

			// Переход на гугл плей для загрузки приложения
			Intent browserIntent = new Intent("android.intent.action.VIEW",
					Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.voicesearch"));
			startActivity(browserIntent);
		}
	}

	/**
	 * Sets the selected state of the three tab buttons in order: first, second, movies.
	 */
	private void updateTabPanel (boolean firstSelected, boolean secondSelected, boolean threeSelected) {
		updateTabView (btnSearchTvFirst, firstSelected);
		updateTabView (btnSearchTvSecond, secondSelected);
		updateTabView (btnSearchMovies, threeSelected);
	}

	private void updateTabView (View textView, boolean isSelected) {
		textView.setSelected(isSelected);
	}

	private void updateResultMessage (List<? extends ISearchItem> data, TextView tvResult) {
		String resultMes;

		// Non-empty data formats the result string with its size, so five entries pass 5. Null or
		// empty data shows the no-result text.
		if (data != null && !data.isEmpty()) {
			resultMes = String.format(getString(R.string.search_result), data.size());
		} else {
			resultMes = getString(R.string.search_result_no);
		}
		tvResult.setText(resultMes);
	}

	/**
	 * Инициализируем нужные переменные
	 */
	private void initScreenParams() {
		// getDimensionPixelSize turns the dimension resources into whole pixels for the current
		// screen density.
		Resources res = getResources();

		int cIW = res.getDimensionPixelSize(R.dimen.search_channel_logo_width);
		int cIH = res.getDimensionPixelSize(R.dimen.search_channel_logo_width);

		int mIW = res.getDimensionPixelSize(R.dimen.content_image_size_movie_width);
		int mIH = res.getDimensionPixelSize(R.dimen.content_image_size_movie_height);

		mChannelIconFetcher = IconFetcher.buildItemCrop(mContext, cIW, cIH);
		mMovieScreenFetcher = IconFetcher.buildItemCrop(mContext, mIW, mIH);

	}

	/**
	 * Метод для разбиения данных по разным списаком по признаку, шли эти данные еще или нет
	 *
	 * @param data данные которые разбиваем
	 * @return возвращает список из двух списков, первый это данные показанные, второй это данные которые еще не запускали
	 */
	private List<List<EPGDomain>> getDataForFirstAndSecondTabBtn (List<EPGDomain> data) {
		List<EPGDomain> dataFirst = new ArrayList<EPGDomain>();
		List<EPGDomain> dataSecond = new ArrayList<EPGDomain>();
		long nowTime = DateInApp.getInst().getNewDateLong();

		// An entry goes to the first list only when now is strictly after its start. With now at
		// 10:00, a 09:30 start goes to the first list, and a 10:00 or 10:30 start goes to the
		// second. Null data yields two empty lists.
		if (data != null) {
			for (EPGDomain epgDomain : data) {
				if(nowTime > epgDomain.epg.getStartDate().getTime()) {
					dataFirst.add(epgDomain);
				} else {
					dataSecond.add(epgDomain);
				}
			}
		}

		// Two lists are always returned, started then not started, and initViews reads them by
		// index 0 and 1.
		List<List<EPGDomain>> result = new ArrayList<List<EPGDomain>>();
		result.add(dataFirst);
		result.add(dataSecond);
		return result;
	}

	/**
	 * Клик по телекпередаче
	 *
	 * @return AdapterView.OnItemClickListener
	 */
	public AdapterView.OnItemClickListener getOnItemClickListenerEpg () {
		return new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				// The item is taken from the clicked adapter view, so one listener serves both
				// guide tabs.
				final EPGDomain item = (EPGDomain) adapter.getItemAtPosition(position);
				// The channel is loaded by the entry's channel id. With no epg or no stored
				// channel, the click does nothing.
				final ChannelDomain channelD = item.epg != null
						? ChannelDomain.load(getContext().getContentResolver(), item.epg.getChannelId()) : null;
				if(channelD != null && item.epg != null) {
					AccessToContentUtils.AccessToContentUtilsStateForChannel accAccessType = AccessToContentUtils.getAccessToContentForChannel(getContext(), channelD);

					// A null access state restarts the app through the splash screen instead of
					// opening anything.
					if (AccessToContentUtils.isNullAccessType(accAccessType)) {
						SplashActivity.restartAppReload(mContext);
					} else {
						// States that allow playback open a fragment directly, and PIN states open
						// it only in onOkPin, which then also runs UpdateProfileAccessLevelIdTask
						// with the channel's access level id. All other states only show a
						// message, and every opening path passes position 0.
						switch (accAccessType) {
							case CHANNEL_FROM_NOT_AVAILABLE_SERVICE:
								mContext.showMessage(EMessageType.MESSAGE_CHANNEL_NOT_AVAILABLE);
								break;
							case CHANNEL_FROM_NOT_AVAILABLE_SERVICE_BUT_OPEN_PLAYER:
								// The only path with playerEnable false, so this state uses
								// getAccessDisableFragment; every other path opens the channel
								// through the three-argument overload.
								accessEnabledStartReactionByChannel(channelD, 0, item, false);
								break;
							case CHANNEL_FULL_BLOCKED_ACCOUNT_STATE:
								mContext.showMessage(EMessageType.MESSAGE_FULL_BLOCKED);
								break;
							case CHANNEL_BLOCKED_BY_MAX_ACCESS_LEVEL:
								mContext.showMessage(EMessageType.MESSAGE_PLAY_PURCHAISE_BLOCKED_BY_ACCESS_LEVEL);
								break;
							case CHANNEL_BLOCKED_ACCOUNT_STATE_ACCESS_BY_LOCK_ACCESS_BY_DATE_ACCESS_BY_ACCESS_LEVEL:
								accessEnabledStartReactionByChannel(channelD, 0, item);
								break;
							case CHANNEL_BLOCKED_ACCOUNT_STATE_ACCESS_BY_LOCK_ACCESS_BY_DATE_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED:
								mContext.showMessageWithInputData(EMessageType.MESSAGE_PIN_DIALOG, new APinListener() {
									@Override
									public void onOkPin() {
										accessEnabledStartReactionByChannel(channelD, 0, item);
										new UpdateProfileAccessLevelIdTask(getContext(), channelD.channel.getAccessLevelId()).execute();
									}
								});
								break;
							case CHANNEL_BLOCKED_ACCOUNT_STATE_ACCESS_BY_LOCK_BLOCKED_BY_DATE:
								mContext.showMessage(EMessageType.MESSAGE_PLAY_PURCHAISE_BLOCKED);
								break;
							case CHANNEL_BLOCKED_ACCOUNT_STATE_BLOCKED_BY_LOCK:
								mContext.showMessage(EMessageType.MESSAGE_PARTIAL_BLOCKED);
								break;
							case CHANNEL_ACCESS_BY_DATE_ACCESS_BY_ACCESS_LEVEL:
								accessEnabledStartReactionByChannel(channelD, 0, item);
								break;
							case CHANNEL_ACCESS_BY_DATE_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED:
								mContext.showMessageWithInputData(EMessageType.MESSAGE_PIN_DIALOG, new APinListener() {
									@Override
									public void onOkPin() {
										accessEnabledStartReactionByChannel(channelD, 0, item);
										new UpdateProfileAccessLevelIdTask(getContext(), channelD.channel.getAccessLevelId()).execute();
									}
								});
								break;
							case CHANNEL_BLOCKED_BY_DATE:
								mContext.showMessage(EMessageType.MESSAGE_PLAY_PURCHAISE_BLOCKED);
								break;
						}
					}
				}
			}
		};
	}

	public AdapterView.OnItemClickListener getOnItemClickListenerMovie () {
		return new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View arg1, int position, long arg3) {
				final MovieDomain item = (MovieDomain) adapter.getItemAtPosition(position);
				// Clicks on entries without a movie are ignored.
				if (item.movie != null) {
					AccessToContentUtils.AccessToContentUtilsStateForMovie accAccessType = AccessToContentUtils.getAccessToContentForMovie(getContext(), item);

					if (AccessToContentUtils.isNullAccessType(accAccessType)) {
						SplashActivity.restartAppReload(mContext);
					} else {
						// Follows the same pattern as channels: open directly, open after the PIN
						// and then update the profile with the movie's access level id, or show a
						// message. No movie state uses a player-disabled path.
						switch (accAccessType) {
							case MOVIE_FULL_BLOCKED_ACCOUNT_STATE:
								mContext.showMessage(EMessageType.MESSAGE_FULL_BLOCKED);
								break;
							case MOVIE_BLOCKED_BY_MAX_ACCESS_LEVEL:
								mContext.showMessage(EMessageType.MESSAGE_PLAY_PURCHAISE_BLOCKED_BY_ACCESS_LEVEL);
								break;
							case MOVIE_BLOCKED_ACCOUNT_STATE_PURCHAISED_ACCESS_BY_ACCESS_LEVEL:
								accessEnabledStartReactionByMovie(item);
								break;
							case MOVIE_BLOCKED_ACCOUNT_STATE_PURCHAISED_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED:
								mContext.showMessageWithInputData(EMessageType.MESSAGE_PIN_DIALOG, new APinListener() {
									@Override
									public void onOkPin() {
										accessEnabledStartReactionByMovie(item);
										new UpdateProfileAccessLevelIdTask(getContext(), item.movie.getAccessLevelId()).execute();
									}
								});
								break;
							case MOVIE_BLOCKED_ACCOUNT_STATE_NON_PURCHAISED:
								mContext.showMessage(EMessageType.MESSAGE_PARTIAL_BLOCKED);
								break;
							case MOVIE_PURCHAISED_ACCESS_BY_ACCESS_LEVEL:
								accessEnabledStartReactionByMovie(item);
								break;
							case MOVIE_PURCHAISED_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED:
								mContext.showMessageWithInputData(EMessageType.MESSAGE_PIN_DIALOG, new APinListener() {
									@Override
									public void onOkPin() {
										accessEnabledStartReactionByMovie(item);
										new UpdateProfileAccessLevelIdTask(getContext(), item.movie.getAccessLevelId()).execute();
									}
								});
								break;
							case MOVIE_NON_PURCHAISED_ACCESS_BY_DATE_ACCESS_BY_ACCESS_LEVEL:
								accessEnabledStartReactionByMovie(item);
								break;
							case MOVIE_NON_PURCHAISED_ACCESS_BY_DATE_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED:
								mContext.showMessageWithInputData(EMessageType.MESSAGE_PIN_DIALOG, new APinListener() {
									@Override
									public void onOkPin() {
										accessEnabledStartReactionByMovie(item);
										new UpdateProfileAccessLevelIdTask(getContext(), item.movie.getAccessLevelId()).execute();
									}
								});
								break;
							case MOVIE_NON_PURCHAISED_BLOCKED_BY_DATE:
								mContext.showMessage(EMessageType.MESSAGE_PLAY_PURCHAISE_BLOCKED_MOVIE);
								break;
						}
					}
				}
			}
		};
	}

	/**
	 * Запуск телеканала, плеер активен
	 *
	 * @param chD канал домен
	 * @param position позиция канала
	 * @param epgD телепередача домен
	 */
	private void accessEnabledStartReactionByChannel(ChannelDomain chD, int position, EPGDomain epgD) {
		// playerEnable defaults to true.
		accessEnabledStartReactionByChannel(chD, position, epgD, true);
	}


	/**
	 * Запуск телеканала
	 *
	 * @param chD канал домен
	 * @param position позиция канала
	 * @param epgD телепередача домен
	 * @param playerEnable запустить плеер сразу или нет
	 */
	private void accessEnabledStartReactionByChannel(ChannelDomain chD, int position, EPGDomain epgD, boolean playerEnable) {
		// playerEnable chooses getAccessEnableFragment or getAccessDisableFragment, and the
		// subclass's insertFragment shows the result.
		insertFragment(getFragmentByChannel(chD, position, epgD, playerEnable));
	}

	/**
	 * Запуск фильма
	 *
	 * @param mD фильм домен
	 */
	protected void accessEnabledStartReactionByMovie(MovieDomain mD) {
		insertFragment(getMovieFragment(mD));
	}

	/**
	 * Возвращаем фрагмент для запуска канала
	 * @param chD канал телепередачи
	 * @param position позиция канала
	 * @param epgD телепередача
	 * @param playerEnable возможность запустить сразу плеер
	 * @return фрагмент
	 */
	private BaseFragment getFragmentByChannel (ChannelDomain chD, int position, EPGDomain epgD, boolean playerEnable) {
		return playerEnable ? getAccessEnableFragment(chD, position, epgD) : getAccessDisableFragment(chD, position, epgD);
	}

	/**
	 * Возвращаем фрагмент для запуска канала с активным плеером
	 * @param chD канал телепередачи
	 * @param position позиция канала
	 * @param epgD телепередача
	 * @return фрагмент
	 */
	protected abstract BaseFragment getAccessEnableFragment (ChannelDomain chD, int position, EPGDomain epgD);

	/**
	 * Возвращаем фрагмент для запуска канала без запуска плеера
	 * @param chD канал телепередачи
	 * @param position позиция канала
	 * @param epgD телепередача
	 * @return фрагмент
	 */
	protected abstract BaseFragment getAccessDisableFragment (ChannelDomain chD, int position, EPGDomain epgD);

	/**
	 * Возвращаем фрагмент для запуска фильма
	 * @param mD фильм
	 * @return фрагмент
	 */
	protected abstract BaseFragment getMovieFragment(MovieDomain mD);

	/**
	 * Вставляем фрагмент в активити
	 * @param fragment вставляемый фрагмент
	 */
	public abstract void insertFragment(BaseFragment fragment);

	/**
	 * Tells initToolbarItemClickListener which toolbar receives the menu click listener.
	 */
	public abstract EToolbarElement getToolbar();

	/**
	 * Lets onClickTabFilter treat all three adapters alike, since each supplies both its rows and
	 * the click listener attached with them.
	 */
	private interface ISearchAdapter extends ListAdapter {
		public AdapterView.OnItemClickListener getOnItemClickListener ();
	}

	private class MoviesArrayAdapter extends BaseArrayAdapter<MovieDomain> implements ISearchAdapter{
		public MoviesArrayAdapter(Context context, List<MovieDomain> data) {
			super(context, R.layout.list_item_search_movie, data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// Child views are looked up once per inflated row and reused through the tag when the
			// row is recycled.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.list_item_search_movie, parent, false);

				holder.movieName = (TextView)convertView.findViewById(R.id.tvMovieName);
				holder.movieScreen = (ImageProgressLayout)convertView.findViewById(R.id.tvMovieScreen);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}

			MovieDomain movieD = getItem(position);
			// The stub is set before loading so a recycled row does not keep the previous movie's
			// picture while the new one loads.
			holder.movieScreen.setStub();
			holder.movieName.setText(movieD.movie.getName());
			mMovieScreenFetcher.loadNameImage(movieD.movie.getLogo(), holder.movieScreen);

			return convertView;
		}

		@Override
		public AdapterView.OnItemClickListener getOnItemClickListener() {
			return getOnItemClickListenerMovie();
		}

		public class ViewHolder {
			public TextView movieName;
			public ImageProgressLayout movieScreen;
		}
	}

	private class EpgArrayAdapter extends BaseArrayAdapter<EPGDomain> implements ISearchAdapter {

		private int idResLayout;

		public EpgArrayAdapter(Context context, int idResLayout, List<EPGDomain> data) {
			super(context, idResLayout, data);

			// The layout is kept because getView inflates it; it comes from mResIdLayoutItemEpg
			// set by the subclass.
			this.idResLayout = idResLayout;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(idResLayout, parent, false);

				holder.epgChannelImage = (ImageProgressLayout)convertView.findViewById(R.id.ivChannelLogo);
				holder.epgDay = (TextView)convertView.findViewById(R.id.epgDay);
				holder.epgTime = (TextView)convertView.findViewById(R.id.epgTime);
				holder.epgName = (TextView)convertView.findViewById(R.id.tvEpgName);
				holder.epgDuration = (TextView)convertView.findViewById(R.id.epgDuration);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}

			EPGDomain epgD = getItem(position);
			// The stub clears a recycled row's old logo before the fetcher loads this channel's
			// logo.
			holder.epgChannelImage.setStub();
			mChannelIconFetcher.loadNameImage(epgD.getChannelLogo(), holder.epgChannelImage);
			holder.epgDay.setText(epgD.getDateStr());
			holder.epgTime.setText(epgD.getTimeStr());
			holder.epgName.setText(epgD.epg.getName());
			holder.epgDuration.setText(epgD.getDuration());
			// The background is set in both branches because recycled rows keep their last colour:
			// rows 0 and 2 are transparent, while rows 1 and 3 get the shaded colour.
			if (position % 2 == 0) {
				convertView.setBackgroundResource(R.color.transparent);
			} else {
				convertView.setBackgroundResource(R.color.bg_list_item_normal_0);
			}

			return convertView;
		}

		@Override
		public AdapterView.OnItemClickListener getOnItemClickListener() {
			return getOnItemClickListenerEpg();
		}

		public class ViewHolder {
			public ImageProgressLayout epgChannelImage;
			public TextView epgDay;
			public TextView epgTime;
			public TextView epgName;
			public TextView epgDuration;
		}
	}
}
