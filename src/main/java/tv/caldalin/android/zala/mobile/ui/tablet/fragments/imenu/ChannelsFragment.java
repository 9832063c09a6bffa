/*
 * Lists the channels of one category in the tablet menu and places an EpgPlayFragment built from
 * the same arguments in the tablet container. The factories pack the category, channel, duration,
 * row position, player flag and an optional EPG entry or recording into arguments, and onCreate
 * unpacks them. onActivityCreated sets up the list, adds the player fragment and restarts the
 * loader, whose result reaches initViews. initViews refills the adapter, hands it to
 * ControlZalaChannelPlayer and scrolls to mChannelPosition. Tapping a row's playing area goes
 * through checkChannellAccessAndShow, which shows a message, asks for a PIN, or posts a
 * SelectedChannelEvent and moves the highlight. A ServicesUpdatedEvent reloads the list and reruns
 * that check for the channel now playing.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments.imenu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.domen.EPGDomain;
import tv.caldalin.android.base.db.domen.RecordedProgramDomain;
import tv.caldalin.android.base.enums.EMessageType;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.event.BusProvider;
import tv.caldalin.android.base.event.SelectedChannelEvent;
import tv.caldalin.android.base.event.ServicesUpdatedEvent;
import tv.caldalin.android.base.loaders.async.tasks.UpdateProfileAccessLevelIdTask;
import tv.caldalin.android.base.loaders.cursors.ChannelsByCategoryLoader;
import tv.caldalin.android.base.player.ControlZalaChannelPlayer;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.base.fragments.BaseListLoaderFragment;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseRecyclerArrayAdapter;
import tv.caldalin.android.base.ui.dialogs.APinListener;
import tv.caldalin.android.base.utils.AccessToContentUtils;
import tv.caldalin.android.base.utils.IconFetcher;
import tv.caldalin.android.base.views.ImageProgressLayout;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.SplashActivity;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent.EpgPlayFragment;

/**
 * Фрагмент с телеканалами
 */
public class ChannelsFragment extends BaseListLoaderFragment<List<ChannelDomain>> {

	/**
	 * The last two keys are optional and are present only when an EPG or recording overload was
	 * used.
	 */
	private static final String ARGS_CATEGORY_ID = "args_category_id";
	private static final String ARGS_CHANNEL_ID = "args_channel_id";
	private static final String ARGS_CHANNEL_DURATION = "args_channel_duration";
	private static final String ARGS_PLAYER_ENABLE = "args_player_enable";
	private static final String ARGS_CHANNEL_POSITION = "args_channel_position";
	private static final String ARGS_SELECTED_EPG = "args_selected_epg";
	private static final String ARGS_SELECTED_RECORD = "args_selected_record";


	/**
	 * Injected in onCreateView and nulled in onDestroyView; initViews passes it to
	 * inflateContainerUi together with the channel count.
	 */
	@InjectView(R.id.containerUI)
	ViewGroup mContainerUI;

	private ChannelsAdapter mAdapter;

	private long mCategoryId;
    private long mChannelId;
	private int mChannelDuration;
	/**
	 * The highlighted row: it starts from the arguments, sets the first scroll, and changes
	 * whenever a channel is started, and onBindViewHolder compares every position with it.
	 */
	private int mChannelPosition;
	private boolean mPlayerEnable;

	private EPGDomain mSelectedEpgDomain;
	private RecordedProgramDomain mSelectedRecordProgramDomain;

	private IconFetcher mProgrammScreenFetcher;
	private IconFetcher mChannelIconFetcher;
	
	/**
	 * Set only by onServicesReloaded and cleared by the next initViews that receives non-null
	 * data.
	 */
	private boolean buyEventReloadData = false;

	public static BaseFragment newInstance(long categoryId, long channelId, int channelDuration, int channelPosition) {
		ChannelsFragment fragment = new ChannelsFragment();
		Bundle arguments = initArgs(categoryId, channelId, channelDuration, channelPosition);
		fragment.setArguments(arguments);
		return fragment;
	}
	
	/**
	 * channelId is unboxed, so it must not be null.
	 */
	public static BaseFragment newInstance(long allCategoryId, Long channelId, int channelDuration, int channelPosition, RecordedProgramDomain record) {
		BaseFragment fragment = newInstance(allCategoryId, channelId.longValue(), channelDuration, channelPosition);
				
		addArgsForStartSelectedRecord(fragment.getArguments(), record);
		return fragment;
	}

	public static BaseFragment newInstance(long categoryId, long channelId, int channelDuration, int channelPosition, EPGDomain epgDomain) {
		BaseFragment fragment = newInstance(categoryId, channelId, channelDuration, channelPosition);
		addArgsForStartSelectedEpg(fragment.getArguments(), epgDomain);
		return fragment;
	}
	
	/**
	 * Same arguments with playerEnable false, which makes getEpgPlayerFragment choose the
	 * newInstancePlayerDisable variants.
	 */
	public static BaseFragment newInstancePlayerDisable(long categoryId, long channelId, int channelDuration, int channelPosition) {
		ChannelsFragment fragment = new ChannelsFragment();
		Bundle arguments = initArgs(categoryId, channelId, channelDuration, channelPosition, false);		
		fragment.setArguments(arguments);
		return fragment;
	}

	public static BaseFragment newInstancePlayerDisable(long allCategoryId, Long channelId, int channelDuration, int channelPosition, RecordedProgramDomain record) {
		BaseFragment fragment = newInstancePlayerDisable(allCategoryId, channelId.longValue(), channelDuration, channelPosition);
				
		addArgsForStartSelectedRecord(fragment.getArguments(), record);
		return fragment;
	}

	public static BaseFragment newInstancePlayerDisable(long categoryId, long channelId, int channelDuration, int channelPosition, EPGDomain epgDomain) {
		BaseFragment fragment = newInstancePlayerDisable(categoryId, channelId, channelDuration, channelPosition);
		addArgsForStartSelectedEpg(fragment.getArguments(), epgDomain);
		return fragment;
	}

	private static Bundle initArgs(long categoryId, long chId, int chDuration, int chPosition){
		return initArgs(categoryId, chId, chDuration, chPosition, true);
	}
	
	/**
	 * For example, (3, 42, 60, 5, false) stores category 3, channel 42, duration 60, position 5
	 * and a disabled player.
	 */
	private static Bundle initArgs(long categoryId, long chId, int chDuration, int chPosition, boolean playerEnable){
		   Bundle args = new Bundle();
		   args.putLong(ARGS_CATEGORY_ID, categoryId);
		   args.putLong(ARGS_CHANNEL_ID, chId);
		   args.putInt(ARGS_CHANNEL_DURATION, chDuration);
		   args.putInt(ARGS_CHANNEL_POSITION, chPosition);
		   args.putBoolean(ARGS_PLAYER_ENABLE, playerEnable);
		   return args;			
	}
	
	private static void addArgsForStartSelectedEpg(Bundle args, EPGDomain epgDomain){
		args.putParcelable(ARGS_SELECTED_EPG, epgDomain);		
	}

	private static void addArgsForStartSelectedRecord(Bundle args, RecordedProgramDomain recordDomain){
		args.putParcelable(ARGS_SELECTED_RECORD, recordDomain);
	}

	public ChannelsFragment() {
		super(IFrame.TABLET_MENU);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requires arguments set by one of the factories.
		mCategoryId = getArguments().getLong(ARGS_CATEGORY_ID);
        mChannelId = getArguments().getLong(ARGS_CHANNEL_ID);
		mChannelDuration = getArguments().getInt(ARGS_CHANNEL_DURATION);
		mChannelPosition = getArguments().getInt(ARGS_CHANNEL_POSITION);
        // Defaults to true when the key is absent.
        mPlayerEnable = getArguments().getBoolean(ARGS_PLAYER_ENABLE, true);
        // When an optional key is missing, the field stays null, and getEpgPlayerFragment relies
        // on that null.
        if(getArguments().containsKey(ARGS_SELECTED_EPG))
        	mSelectedEpgDomain = getArguments().getParcelable(ARGS_SELECTED_EPG);
        if(getArguments().containsKey(ARGS_SELECTED_RECORD))
        	mSelectedRecordProgramDomain = getArguments().getParcelable(ARGS_SELECTED_RECORD);

		// The screen title is the name of this category.
		mResStringTitle = ContentWorker.getCategoryName(getActivity(), mCategoryId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_menu_channels, container, false);
		ButterKnife.inject(this, root);

		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		List<ChannelDomain> domains = new ArrayList<>();

		initScreenParams();
		
		// The layout manager is set before the adapter, and the adapter starts from an empty list
		// that initViews fills.
		getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

		mAdapter = new ChannelsAdapter(mContext, 0, domains);
		getRecyclerView().setAdapter(mAdapter);

		// The player fragment is added before loading starts, so it does not wait for the channel
		// list.
		mContextCaster.castTablet().addFragmentInContainer(getEpgPlayerFragment());

		reloadData();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}
	
	public void reloadData(){
		// restartLoader drops any earlier loader for this id and creates a new one through
		// onCreateLoader, so the list is always fresh.
		mContext.getSupportLoaderManager().restartLoader(mCustomRandomIdLoader, null, this);
	}
	
	@Override
	public Loader<List<ChannelDomain>> onCreateLoader(int idLoader, Bundle args) {
		// Loads only this fragment's category, wrapped in a one-element array.
		return new ChannelsByCategoryLoader(mContext, new long[] { mCategoryId });
	}

	@Subscribe
	public void onServicesReloaded(ServicesUpdatedEvent event) {
		// The flag is set before the reload so that the initViews call with the new data rechecks
		// access for the playing channel.
		buyEventReloadData = true;
		reloadData();
	}

	@Override
	protected void initViews(int idLoader, List<ChannelDomain> data) {
		// Null data leaves the list and buyEventReloadData unchanged.
		if (data != null) {

			super.initViews(idLoader, data);

			mAdapter.clear();
			mAdapter.addAll(data);
			// The player controller gets the adapter after it has been refilled, so it sees the
			// new list.
			ControlZalaChannelPlayer.setChannelAdapter(mAdapter);

			inflateContainerUi(mContainerUI, data.size());

			// Rows are rebound after the container UI has been built for the new count.
			mAdapter.notifyDataSetChanged();

			// Runs on every load, so a reload scrolls back to mChannelPosition.
			setPositionListView();

			if(buyEventReloadData){
				// getChannelPositionById returns 0 when the playing channel is absent, so the
				// row is checked only when it holds the playing channel. The flag is cleared after one use.
				long playedChannelId = ControlZalaChannelPlayer.getStaticPlayedChannelId();
				int positionForThisDomain = mAdapter.getChannelPositionById(playedChannelId);
				ChannelDomain playedDomain = mAdapter.get(positionForThisDomain);
				if (playedDomain != null && playedDomain.channel.getId().longValue() == playedChannelId)
					checkChannellAccessAndShow(playedDomain, positionForThisDomain);
				buyEventReloadData = false;
			}
		}
	}

	private BaseFragment getEpgPlayerFragment(){
		// A recording takes precedence over an EPG entry; for example, a non-null recording with
		// mPlayerEnable false gives newInstancePlayerDisable(id, duration, record). With neither
		// set, the EPG overload receives null.
		return mSelectedRecordProgramDomain != null ?
									mPlayerEnable ?
										EpgPlayFragment.newInstance(mChannelId, mChannelDuration, mSelectedRecordProgramDomain) : 
										EpgPlayFragment.newInstancePlayerDisable(mChannelId, mChannelDuration, mSelectedRecordProgramDomain) 
								: 		mPlayerEnable ? 
										EpgPlayFragment.newInstance(mChannelId, mChannelDuration, mSelectedEpgDomain) : 
										EpgPlayFragment.newInstancePlayerDisable(mChannelId, mChannelDuration, mSelectedEpgDomain);  
	}

	/**
	 * Инициализация размеров динамических фоновых изображений
	 */
	private void initScreenParams() {
		// Sizes come from dimension resources in pixels; program screenshots are cropped and
		// channel logos are resized to them.
		Resources res = getResources();
		int programmSreenWidth = res.getDimensionPixelSize(R.dimen.channel_programm_screen_width);
		int programmSreenHeight = res.getDimensionPixelSize(R.dimen.channel_programm_screen_height);
		int channelIconWidth = res.getDimensionPixelSize(R.dimen.channel_logo_width);
		int channelIconHeight = res.getDimensionPixelSize(R.dimen.channel_logo_height);

		mProgrammScreenFetcher = IconFetcher.buildItemCrop(mContext, programmSreenWidth,
				programmSreenHeight);
		mChannelIconFetcher = IconFetcher.buildItemResize(mContext, channelIconWidth,
				channelIconHeight);
	}

	private void setPositionListView() {
		getRecyclerView().scrollToPosition(mChannelPosition);
	}

	/**
	 * Three outcomes are possible: start playback by posting a SelectedChannelEvent and moving the
	 * highlight, show a PIN dialog whose OK does the same and updates the profile access level, or
	 * show a message only. A null access state restarts the app through SplashActivity.
	 */
	private void checkChannellAccessAndShow(final ChannelDomain channelDomain, final int position) {

		final AccessToContentUtils.AccessToContentUtilsStateForChannel accessState = AccessToContentUtils
				.getAccessToContentForChannel(mContext, channelDomain);

		if (AccessToContentUtils.isNullAccessType(accessState))
			SplashActivity.restartAppReload(mContext);
		else {

			Log.d(ChannelsFragment.class.getName(), "checkChannellAccessAndShow: " + accessState.toString());

			switch (accessState) {
				// сигнал не приходит, но плеер открываем
				case CHANNEL_FROM_NOT_AVAILABLE_SERVICE_BUT_OPEN_PLAYER:
					mChannelPosition = position;
					// Unlike the other play branches, this uses the three-argument event without
					// the category id or row position.
					BusProvider.getInstanceBus().post(new SelectedChannelEvent(channelDomain.channel.getId().longValue(), channelDomain.getDuration(), 2));
					// Rebinding every row moves the highlight to the new mChannelPosition.
					mAdapter.notifyDataSetChanged();
					break;

				// канал не доступен. Сообщение.
				case CHANNEL_FROM_NOT_AVAILABLE_SERVICE:
					mContext.showMessage(EMessageType.MESSAGE_CHANNEL_NOT_AVAILABLE);
					break;

					// Состояние аккаунта - полная блокировка
				case CHANNEL_FULL_BLOCKED_ACCOUNT_STATE:
					mContext.showMessage(EMessageType.MESSAGE_FULL_BLOCKED);
					break;

					// канала - блокировка родительским контролем
				case CHANNEL_BLOCKED_BY_MAX_ACCESS_LEVEL:
					mContext.showMessage(EMessageType.MESSAGE_PLAY_PURCHAISE_BLOCKED_BY_ACCESS_LEVEL);
					break;

				// канала - блокировка по дате + родительским контролем + not lock.
				// запуск плеера.
				case CHANNEL_BLOCKED_ACCOUNT_STATE_ACCESS_BY_LOCK_ACCESS_BY_DATE_ACCESS_BY_ACCESS_LEVEL:
					BusProvider.getInstanceBus().post(
							new SelectedChannelEvent(channelDomain.channel.getId().longValue(), channelDomain.getDuration(), 0, mCategoryId, position));

					mChannelPosition = position;
					mAdapter.notifyDataSetChanged();
					break;

				// канала - блокировка по дате + родительским контролем
				// предложение настроить пин и попробовать Плеера.
				case CHANNEL_BLOCKED_ACCOUNT_STATE_ACCESS_BY_LOCK_ACCESS_BY_DATE_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED:
					// The channel starts only from onOkPin; until then the position and highlight
					// stay as they were.
					mContext.showMessageWithInputData(EMessageType.MESSAGE_PIN_DIALOG, new APinListener() {
						@Override
						public void onOkPin() {
							BusProvider.getInstanceBus().post(
									new SelectedChannelEvent(channelDomain.channel.getId().longValue(), channelDomain.getDuration(), 0, mCategoryId, position));
							// After posting the event, the channel's access level id is passed to
							// UpdateProfileAccessLevelIdTask.
							new UpdateProfileAccessLevelIdTask(mContext, channelDomain.channel.getAccessLevelId()).execute();
							mChannelPosition = position;
							mAdapter.notifyDataSetChanged();
						}

					});

					break;

				
				// канала - блокировка partialBlocked + блокировка по дате
				case CHANNEL_BLOCKED_ACCOUNT_STATE_ACCESS_BY_LOCK_BLOCKED_BY_DATE:
					mContext.showMessage(EMessageType.MESSAGE_PLAY_PURCHAISE_BLOCKED);
					break;
				// канала - блокировка partialBlocked
				case CHANNEL_BLOCKED_ACCOUNT_STATE_BLOCKED_BY_LOCK:
					mContext.showMessage(EMessageType.MESSAGE_PARTIAL_BLOCKED);
					break;

				// закрыт по дате + родительским контролем + not lock.
				// запуск плеера.
				case CHANNEL_ACCESS_BY_DATE_ACCESS_BY_ACCESS_LEVEL:
					BusProvider.getInstanceBus().post(
							new SelectedChannelEvent(channelDomain.channel.getId().longValue(), channelDomain.getDuration(), 0, mCategoryId, position));

					mChannelPosition = position;
					mAdapter.notifyDataSetChanged();
					break;

				// закрыт по дате + родительским контролем no pin is allowed
				// попробовать Плеера.
				case CHANNEL_ACCESS_BY_DATE_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED:
					mContext.showMessageWithInputData(EMessageType.MESSAGE_PIN_DIALOG, new APinListener() {
						@Override
						public void onOkPin() {
							BusProvider.getInstanceBus().post(
									new SelectedChannelEvent(channelDomain.channel.getId().longValue(), channelDomain.getDuration(), 0, mCategoryId, position));
							new UpdateProfileAccessLevelIdTask(mContext, channelDomain.channel.getAccessLevelId()).execute();
							mChannelPosition = position;
							mAdapter.notifyDataSetChanged();
						}

					});

					break;

				// канала - блокировка по дате
				case CHANNEL_BLOCKED_BY_DATE:
					mContext.showMessage(EMessageType.MESSAGE_PLAY_PURCHAISE_BLOCKED);
					break;


				// Any other state does nothing.
				default:
					break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public class ChannelsAdapter extends BaseRecyclerArrayAdapter<ChannelDomain, ChannelsAdapter.ViewHolder> {

		public ChannelsAdapter(Context context, int resource, List<ChannelDomain> objects) {
			super(context, resource, objects);
		}
		
		/**
		 * A linear scan that returns the first index whose channel id matches; for example, with
		 * ids [5, 9, 12], id 9 gives 1, while both 5 and 7 give 0.
		 */
		public int getChannelPositionById(long channelId){
			for (int i = 0; i < getItemCount(); i++) {
				ChannelDomain channel = get(i);
				if(channel != null 
						&& channel.channel.getId().equals(channelId)){
					return i;
				}
			}
			
			return 0;
		}
		
		/**
		 * A private alias for getItem that the enclosing fragment uses in initViews.
		 */
		private ChannelDomain get(int position){
			return getItem(position);
		}
		

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Each holder inflates its own row from list_item_channel.
			View rowView = mInflater.inflate(R.layout.list_item_channel, parent, false);
			ViewHolder holder = new ViewHolder(rowView);
			return holder;
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, final int position) {
			// getItem is used directly; a null item would fail below on isAvailable.
			final ChannelDomain chD = getItem(position);
			

			if(!chD.isAvailable()){
				holder.channelCover.setBackgroundResource(R.drawable.unsigned_channel);
			}else{
				holder.channelCover.setBackground(null);
			}

			holder.channelName.setText(chD.channel.getName());
			mChannelIconFetcher.loadNameImage(chD.channel.getLogo(),
					holder.channelImage);

			// The stub is set before every bind, so a recycled row never keeps the previous
			// channel's screenshot.
			holder.programmScreenView.setStub();
			if (chD.getCurProgramName() != null) {
				holder.programmName.setText(chD.getCurProgramName());
				mProgrammScreenFetcher.loadNameImage(chD.getCurPorgramUrl(), holder.programmScreenView);
							
			} else {
				holder.programmScreenView.showImageEmpty();
				holder.programmName.setText("");
			}

			// The listener is on the playing view rather than the whole row, and it captures the
			// position at bind time.
			holder.playing.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					checkChannellAccessAndShow(chD, position);
				}

			});

			// The selected row is drawn with black text; the other rows alternate backgrounds by
			// parity, with positions 0 and 2 using normal_0 and 1 and 3 using normal_1.
			if (mChannelPosition == position) {
				holder.itemView.setBackgroundResource(R.color.bg_list_item_selected);
				holder.channelName.setTextColor(Color.BLACK);
				holder.programmName.setTextColor(Color.BLACK);
			} else {
				if (position % 2 == 0) {
					holder.itemView.setBackgroundResource(R.color.bg_list_item_normal_0);
				} else {
					holder.itemView.setBackgroundResource(R.color.bg_list_item_normal_1);
				}
				
				holder.channelName.setTextColor(Color.WHITE);
				holder.programmName.setTextColor(ContextCompat.getColor(ChannelsFragment.this.getContext(), R.color.text_programm_normal));					
			}
			
			// The playing marker follows the player's static channel id and is independent of the
			// selection highlight.
			if(chD.channel.getId().longValue() == ControlZalaChannelPlayer.getStaticPlayedChannelId()){
				holder.playing.setBackgroundResource(R.drawable.bg_list_item_playing);
			}else{
				// Resource 0 removes the background, so a recycled row loses a stale marker.
				holder.playing.setBackgroundResource(0);
			}
	
		}

		/**
		 * Looks up each row's views once, so binding does not search the layout again.
		 */
		public class ViewHolder extends RecyclerView.ViewHolder {

			public ImageProgressLayout channelImage;
			public ImageView channelCover;
			public ImageProgressLayout programmScreenView;
			public TextView channelName;
			public TextView programmName;
			public View play;
			public LinearLayout playing;

			public ViewHolder(View itemView) {
				super(itemView);

				channelImage = (ImageProgressLayout) itemView.findViewById(R.id.ivChannelLogo);
				channelCover = (ImageView) itemView.findViewById(R.id.ivChannelCover);
				programmScreenView = (ImageProgressLayout) itemView.findViewById(R.id.ivProgramScreen);
				channelName = (TextView) itemView.findViewById(R.id.tvChannelName);
				programmName = (TextView) itemView.findViewById(R.id.tvEpgName);
				play = itemView.findViewById(R.id.play);
				playing = (LinearLayout) itemView.findViewById(R.id.playing);
			}
		}
	}

}
