/*
 * Shows the user's recorded programs in a RecyclerView and deletes the ones left unselected when
 * the screen pauses. When the activity is created it builds the channel-logo fetcher, then
 * restarts a RecordsLoader. The loader's result reaches initViews, which installs a RecordsAdapter
 * or shows the message block if there are no records. Each row's view holder keeps its bound
 * record and handles three kinds of click: play, toggle the record's selection flag, or expand the
 * full description, with the single open row tracked by the adapter. Subclasses decide how a
 * finished record is played.
 */
package tv.caldalin.android.zala.mobile.ui.base.favorites;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.db.domen.ATransientFields;
import tv.caldalin.android.base.db.domen.RecordedProgramDomain;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.loaders.async.RecordsLoader;
import tv.caldalin.android.base.loaders.async.tasks.WeakAsyncTask;
import tv.caldalin.android.base.ui.base.fragments.BaseListLoaderFragment;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseRecyclerArrayAdapter;
import tv.caldalin.android.base.utils.IconFetcher;
import tv.caldalin.android.base.utils.ToastUtils;
import tv.caldalin.android.base.views.DividerItemDecoration;
import tv.caldalin.android.base.views.ImageProgressLayout;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.dao.IRecordedProgramDAO;
import tv.caldalin.android.zala.mobile.R;

public abstract class BaseFavoriteRecordsFragment extends BaseListLoaderFragment<List<RecordedProgramDomain>> {
	/**
	 * Layout resource inflated in onCreateView; nothing in this class assigns it.
	 */
	protected int mLayoutId;
	/**
	 * Replaced on every non-empty load, and also read by view holders for the layout mode and by
	 * onPause for the records to delete.
	 */
	protected RecordsAdapter mAdapter;
	private IconFetcher mChannelIconFetcher;
	/**
	 * Kept so the previous divider can be removed before a new one is added on reload.
	 */
	private DividerItemDecoration mDivider;

	public BaseFavoriteRecordsFragment(IFrame baseFragment) {
		super(baseFragment);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mResIdTitle = R.string.fv_records;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(mLayoutId, container, false);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The fetcher is created before the load starts, so rows bound from the loader's result
		// can use it.
		initScreenParams();
		// restartLoader drops any earlier result for this id, so the records are reloaded each
		// time the activity is created instead of reusing cached data.
		mContext.getSupportLoaderManager().restartLoader(mCustomRandomIdLoader, null, this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Null until a non-empty load arrives; without an adapter there is nothing to delete.
		if (mAdapter != null) {
			// Passes the adapter's live list, so the selection flags the user toggled decide which
			// records are deleted.
			new CancelDisabledRecordsAsyncTask(mContext, mAdapter.getItems()).execute();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the views ButterKnife injected so the fragment keeps no references to the
		// destroyed layout.
		ButterKnife.reset(this);
	}

	@Override
	public Loader<List<RecordedProgramDomain>> onCreateLoader(int idLoader, Bundle args) {
		return new RecordsLoader(mContext);
	}

	@Override
	protected void initViews(int idLoader, List<RecordedProgramDomain> data) {
		// Skips results that arrive after the fragment is detached.
		if (isAdded()) {
			hideLoadingBlock();
			if (data != null && data.size() > 0) {
				mAdapter = new RecordsAdapter(mContext, data);
				// Without removing the old divider, each reload would add another decoration and
				// draw stacked lines.
				if (mDivider != null) {
					getRecyclerView().removeItemDecoration(mDivider);
				}
				mDivider = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
				getRecyclerView().addItemDecoration(mDivider);
				getRecyclerView().setAdapter(mAdapter);
			} else {
				showMessageBlock();
			}
		}
	}

	/**
	 * The same logo dimension is used for width and height, so logos are cropped to a square.
	 */
	private void initScreenParams() {
		int itemWidth;
		int itemHeight;
		itemWidth = itemHeight = getResources().getDimensionPixelSize(R.dimen.fav_channel_logo_height);
		mChannelIconFetcher = IconFetcher.buildItemCrop(mContext, itemWidth, itemHeight);
	}

	/**
	 * Called only for records whose end time has passed; see runRecord.
	 */
	public abstract void runRecordInNewFragment(RecordedProgramDomain record);

	public class RecordsAdapter extends BaseRecyclerArrayAdapter<RecordedProgramDomain, RecordViewHolder> {
		/**
		 * Index of the row that shows its full description, or -1 when no row is open.
		 */
		private int mOpenPos = -1;

		private ColorStateList csl = mRes.getColorStateList(R.color.epg_item_text_selector);
		private String epgDescription = mRes.getString(R.string.epg_description);

		public RecordsAdapter(Context context, List<RecordedProgramDomain> data) {
			super(context, R.layout.list_item_records, data);
		}

		@Override
		public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Tablet and phone modes use different row layouts; the holder and onBindViewHolder
			// check the same mode before touching the tablet-only fields.
			return AdapterMode.TABLET == getCurMode() ?
					new RecordViewHolder(mInflater.inflate(R.layout.list_item_records, parent, false)):
					new RecordViewHolder(mInflater.inflate(R.layout.list_item_records_phone, parent, false));
		}

		@Override
		public void onBindViewHolder(RecordViewHolder holder, int position) {
			RecordedProgramDomain record = getItem(position);
			// Stored so the holder's click handler acts on the record now bound, since holders are
			// recycled.
			holder.recordInVh = record;
			holder.tvDate.setText(record.getDateStr());
			holder.tvTime.setText(record.getTimeStr());
			if(AdapterMode.TABLET == getCurMode()) holder.tvChannelName.setText(record.recordedProgram.getChannelName());
			holder.tvProgrammName.setText(record.recordedProgram.getProgramName());
			String dateAvailable = BaseFavoriteRecordsFragment.this.mContext.getString(
					R.string.record_available,
					ATransientFields.DATE_FORMATTER.print(
							record.recordedProgram.getValidDate().getTime()
					)
			);
			holder.tvRecordAvailableDate.setText(dateAvailable);
			if(AdapterMode.TABLET == getCurMode()) updateTextColors(
					csl, holder.tvDate,  holder.tvTime, holder.tvChannelName, holder.tvProgrammName
			); else updateTextColors(csl, holder.tvDate,  holder.tvTime, holder.tvProgrammName);

			// A missing description becomes empty, so the text views and the span below never
			// receive null.
			final String description;
			if (record.recordedProgram.getProgramDescription() != null) {
				description = record.recordedProgram.getProgramDescription();
			} else {
				description = "";
			}
			if(AdapterMode.TABLET == getCurMode()) holder.tvDescription.setText(description);

			// Resets the recycled logo view to its stub before the async fetch, so the previous
			// row's logo does not stay visible.
			holder.ivChannelLogo.setStub();
			mChannelIconFetcher.loadNameImage(record.getChannelLogo(), holder.ivChannelLogo);

			holder.ivProgrammScreenshot.showImageEmpty();

			// Only the open row is expanded and marked as playing; every other row is collapsed,
			// which also clears state left on recycled holders.
			holder.playing.setSelected(position == mOpenPos);
			if (position == mOpenPos) {
				holder.contentDescriptionBlock.setVisibility(View.VISIBLE);

				// Only the label is bold: if the label is 11 characters long, the span covers
				// characters 0 to 10, and the space and the description stay plain.
				Spannable descriptionFull = new SpannableString(epgDescription + " " + description);
				descriptionFull.setSpan(new StyleSpan(Typeface.BOLD), 0, epgDescription.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tvDescriptionFull.setText(descriptionFull);
			} else {
				holder.contentDescriptionBlock.setVisibility(View.GONE);
			}

			// This icon shows the same flag that onPause reads, and unselected records are
			// deleted.
			holder.ivRecord.setImageResource(record.isSelected() ?
					R.drawable.ic_list_record_selected : R.drawable.ic_list_record_normal);
		}

		/**
		 * Rebinds every row, because both the newly opened row and the previously open row change.
		 */
		public void setOpenItem(int pos) {
			mOpenPos = pos;
			notifyDataSetChanged();
		}

		public int getOpenPos() {
			return mOpenPos;
		}

		public void updateTextColors(ColorStateList csl, TextView... tvS) {
			for (TextView tv : tvS) {
				tv.setTextColor(csl);
			}
		}
	}

	class RecordViewHolder extends RecyclerView.ViewHolder
			implements View.OnClickListener {
		public TextView tvDate;
		public TextView tvTime;
		public TextView tvChannelName;
		public TextView tvProgrammName;
		public TextView tvDescription;
		public TextView tvDescriptionFull;
		public TextView tvRecordAvailableDate;
		public ImageProgressLayout ivChannelLogo;
		public ImageProgressLayout ivProgrammScreenshot;
		public ImageView ivRecord;
		public View contentDescriptionBlock;
		public View playing;
		public View play;
		public View addRecordLayout;
		private RecordedProgramDomain recordInVh;

		public RecordViewHolder(View itemView) {
			super(itemView);
			tvDate = (TextView) itemView.findViewById(R.id.tvDate);
			tvTime = (TextView) itemView.findViewById(R.id.tvTime);
			tvChannelName = (TextView) itemView.findViewById(R.id.tvChannelName);
			tvProgrammName = (TextView) itemView.findViewById(R.id.tvProgrammName);
			// tvDescription is looked up only in tablet mode and stays null otherwise; mAdapter is
			// set in initViews before setAdapter, so it exists when holders are created.
			if(BaseRecyclerArrayAdapter.AdapterMode.TABLET == mAdapter.getCurMode())
				tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
			tvDescriptionFull = (TextView) itemView.findViewById(R.id.tvDescriptionFull);
			tvRecordAvailableDate = (TextView) itemView.findViewById(R.id.tvRecordAvailableDate);
			ivChannelLogo = (ImageProgressLayout) itemView.findViewById(R.id.ivChannelLogo);
			ivProgrammScreenshot = (ImageProgressLayout) itemView.findViewById(R.id.ivProgrammScreenshot);
			contentDescriptionBlock = itemView.findViewById(R.id.contentDescriptionBlock);
			playing = itemView.findViewById(R.id.playing);
			play = itemView.findViewById(R.id.play);
			ivRecord = (ImageView) itemView.findViewById(R.id.ivRecord);
			addRecordLayout = itemView.findViewById(R.id.addRecordLayout);

			itemView.setOnClickListener(this);
			play.setOnClickListener(this);
			addRecordLayout.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.play:
					runRecord(recordInVh);
					break;
				// Flips the record's selection flag; the full rebind refreshes its icon.
				case R.id.addRecordLayout:
					recordInVh.setSelected(!recordInVh.isSelected());
					mAdapter.notifyDataSetChanged();
					break;
				// A tap anywhere else on the row toggles its description: with row 3 open, tapping
				// row 3 closes it (-1), and tapping row 5 opens 5 and closes 3.
				default:
					int position = getPosition();
					if (mAdapter.getOpenPos() == position) {
						mAdapter.setOpenItem(-1);
					} else {
						mAdapter.setOpenItem(position);
					}
					break;
			}
		}

		void runRecord(RecordedProgramDomain record) {
			// Only records whose end time has already passed can be played; an ongoing or future
			// recording shows a toast instead.
			if (record.recordedProgram.getEndDate().getTime() < System.currentTimeMillis()) {
				runRecordInNewFragment(record);
			} else {
				ToastUtils.show(mContext, R.string.channel_records_no_finished);
			}
		}
	}

	// Deletes the records the user has deselected in the list.
	private class CancelDisabledRecordsAsyncTask extends WeakAsyncTask<Void, Void, Boolean, Context> {
		private List<RecordedProgramDomain> records;

		public CancelDisabledRecordsAsyncTask(Context context, List<RecordedProgramDomain> records) {
			super(context);
			this.records = records;
		}

		@Override
		protected final Boolean doInBackground(Context context, Void... params) {
			// An SdkException stops the loop, so records handled before the failing one stay
			// deleted and the task returns false.
			try {
				IRecordedProgramDAO recodedDao = MetaDataManager.factoryDAO.getRecordedProgramDAO();
				for (RecordedProgramDomain rpd : records) {
					if (!rpd.isSelected()) {
						// Deletes through the DAO first, then removes the record through the
						// content resolver.
						recodedDao.deleteRecordedProgram(rpd.recordedProgram.getId());
						rpd.remove(context.getContentResolver());
					}
				}
				return true;
			} catch (SdkException e) {
				e.printStackTrace();
			}
			return false;
		}
	}


}
