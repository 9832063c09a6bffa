/*
 * Lets the user choose a stream bitrate from a dialog opened by tapping the bitrate view, then
 * applies the choice through controlSmartPlayerListener. When that view is a TextView, the dialog
 * lists Auto and then each available bitrate as a speed. Any other view gets a shorter list of
 * quality levels built by prepareBitrates, and the choice is also saved through playerListener.
 * selectedBitrate holds the checked list position between dialogs. updateBitrateText and
 * resetBitrate keep the label in step with it.
 */
package tv.caldalin.android.smartplayer.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.smartplayer.R;

public abstract class MyMediaControllerBitrate extends MyMediaControllerContent {

	/**
	 * Sent to selectBitrate and saveBitrateForItem to ask for automatic bitrate; getQuality maps
	 * it to level 0.
	 */
	public static final int BITRATE_AUTO = -1;
	/**
	 * Quality levels are the keys of qualitiesForList, which keeps them sorted, so ascending level
	 * is also list order after Auto.
	 */
	private static final int LOW_QUALITY = 1;
	private static final int GOOD_QUALITY = 2;
	private static final int HIGH_QUALITY = 3;
	private static final int EXCELLENT_QUALITY = 4;
	private static final int BITS_IN_ONE_KBIT = 1000;
	private static final int BITS_IN_ONE_MBIT = 1000 * 1000;
	/**
	 * Serves both as list position 0 and as quality key 0 for Auto.
	 */
	private static final int SELECTED_BITRATE_AUTO = 0;

	/**
	 * Maps each quality level to one bitrate; rebuilt on every prepareBitrates call.
	 */
	private SparseIntArray qualitiesForList;
	/**
	 * A list position: in the TextView dialog 0 is Auto and n means bitrates[n - 1]; in the level
	 * dialog it is an index into qualitiesForList.
	 */
	private int selectedBitrate = SELECTED_BITRATE_AUTO;

	public MyMediaControllerBitrate(Context context) {
		super(context);
	}

	public MyMediaControllerBitrate(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyMediaControllerBitrate(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setBitrate(int quality) {
		if (quality == SELECTED_BITRATE_AUTO) {
			Log.d(this.getClass().getName(), "started Selected Bitrate AUTO value: " + BITRATE_AUTO);
			controlSmartPlayerListener.selectBitrate(BITRATE_AUTO);
			playerListener.saveBitrateForItem(BITRATE_AUTO);
		} else {
			// Looks up by list position, which matches the order of the sorted keys.
			int bitrate = qualitiesForList.valueAt(quality);
			Log.d(this.getClass().getName(), "started Selected Bitrate value:" + bitrate);
			controlSmartPlayerListener.selectBitrate(bitrate);
			playerListener.saveBitrateForItem(bitrate);
		}
	}

	/**
	 * Later bitrates of the same level overwrite earlier ones. For {800000, 1200000, 1400000,
	 * 2500000} the map becomes 0 to -1, 1 to 800000, 2 to 1400000 and 4 to 2500000, giving Auto,
	 * Low, Good, Excellent.
	 */
	public List<String> prepareBitrates() {
		int[] bitrates = controlSmartPlayerListener.getAvailableBitrates();
		qualitiesForList = new SparseIntArray();
		qualitiesForList.put(SELECTED_BITRATE_AUTO, BITRATE_AUTO);
		for (int i = 0; i < bitrates.length; i++) {
			qualitiesForList.put(getQuality(bitrates[i]), bitrates[i]);
		}
		int size = qualitiesForList.size();
		List<String> qualitiesNames = new ArrayList<String>();
		for (int i = 0; i < size; i++) {
			qualitiesNames.add(getQualityName(qualitiesForList.keyAt(i)));
		}
		return qualitiesNames;
	}

	/**
	 * Level 0 is Auto and 1 to 3 are Low, Good and High; any other value, including 4, reads as
	 * Excellent.
	 */
	public String getQualityName(int quality) {
		return quality == SELECTED_BITRATE_AUTO ? context.getString(R.string.bitrate_auto): quality == LOW_QUALITY ? context.getString(R.string.bitrate_low) : quality == GOOD_QUALITY ? context
				.getString(R.string.bitrate_good) : quality == HIGH_QUALITY ? context.getString(R.string.bitrate_high) : context.getString(R.string.bitrate_excellent);
	}

	/**
	 * Both -1 and 0 mean Auto. Below 1,000,000 is Low, below 1,500,000 is Good, below 2,000,000 is
	 * High, and anything else is Excellent, so 1,200,000 gives Good.
	 */
	public int getQuality(int bitrate) {
		return bitrate == BITRATE_AUTO || bitrate == SELECTED_BITRATE_AUTO ? SELECTED_BITRATE_AUTO
				: bitrate < BITS_IN_ONE_MBIT ? LOW_QUALITY
						: (bitrate >= BITS_IN_ONE_MBIT && bitrate < 1.5E6) ? GOOD_QUALITY : (bitrate >= 1.5E6 && bitrate < 2000000) ? HIGH_QUALITY : EXCELLENT_QUALITY;
	}

	public void resetBitrate() {
		selectedBitrate = SELECTED_BITRATE_AUTO;
		if (bitrate != null && bitrate instanceof TextView) {
			((TextView) bitrate).setText(context.getString(R.string.bitrate_auto));
		}
		// The label keeps showing Auto even though the saved choice is restored here as a quality
		// level (0 to 4). The quality dialog turns the saved choice into its list position when
		// it opens.
		selectedBitrate = getQuality(playerListener.getPreviousBitrateForItem());
	}

	/**
	 * The view is hidden when the player reports no bitrate support. Passing null only fills the
	 * label with Auto when it is empty.
	 */
	public void updateBitrate() {
		if (bitrate != null) {
			if (playerListener.isBitrateAvailable()) {
				bitrate.setVisibility(VISIBLE);
				updateBitrateText(null);
			} else {
				bitrate.setVisibility(GONE);
			}
		}
	}

	/**
	 * With a bitrate array, selectedBitrate is read as a TextView-dialog position, so position 2
	 * shows bitrates[1].
	 */
	public void updateBitrateText(int[] bitrates) {
		if (bitrate != null && bitrate instanceof TextView) {
			if (bitrates != null && bitrates.length > 0) {
				if (selectedBitrate == SELECTED_BITRATE_AUTO) {
					((TextView) bitrate).setText(context.getString(R.string.bitrate_auto));
				} else {
					((TextView) bitrate).setText(getBps(bitrates[selectedBitrate - 1]));
				}
			} else {
				if (TextUtils.isEmpty(((TextView) bitrate).getText())) {
					((TextView) bitrate).setText(context.getString(R.string.bitrate_auto));
				}
			}
		}
	}

	/**
	 * 1,500,000 gives the Mbps string with 1.5. 800,000 uses integer division and gives the kbps
	 * string with 800.
	 */
	public String getBps(int bits) {
		return bits >= BITS_IN_ONE_MBIT ? context.getString(R.string.bitrate_mbps, ((float) bits / BITS_IN_ONE_MBIT)) : context.getString(R.string.bitrate_kbps, bits / BITS_IN_ONE_KBIT);
	}

	/**
	 * Both click handlers do nothing until the player is prepared and reports at least one
	 * bitrate.
	 */
	public void addBitrateListener() {
		if (bitrate != null) {
			if (bitrate instanceof TextView) {
				bitrate.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (controlSmartPlayerListener.isPrepared()) {
							final int[] bitrates = controlSmartPlayerListener.getAvailableBitrates();
							if (bitrates == null || bitrates.length == 0) {
								return;
							}
							List<String> list = new ArrayList<String>();
							// Auto goes first, so item n stands for bitrates[n - 1].
							list.add(context.getString(R.string.bitrate_auto));
							for (int bitrate : bitrates) {
								list.add(getBps(bitrate));
							}
							ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, list);
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setTitle(context.getString(R.string.bitrate_select));
							builder.setSingleChoiceItems(dataAdapter, selectedBitrate, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int which) {
									// Single-choice item taps pass a position of 0 or more, so
									// only the positive-button value is skipped.
									if (which != DialogInterface.BUTTON_POSITIVE) {
										selectedBitrate = which;
										if (which == SELECTED_BITRATE_AUTO) {
											controlSmartPlayerListener.selectBitrate(BITRATE_AUTO);
										} else {
											controlSmartPlayerListener.selectBitrate(bitrates[which - 1]);
										}
										updateBitrateText(bitrates);
									}
									// The dialog closes after every pick, acting as a one-tap
									// chooser.
									dialogInterface.dismiss();
								}
							});
							AlertDialog bitrateDialog = builder.create();
							bitrateDialog.show();
						}
					}
				});
			} else {
				bitrate.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (controlSmartPlayerListener.isPrepared()) {
							final int[] bitrates = controlSmartPlayerListener.getAvailableBitrates();
							if (bitrates == null || bitrates.length == 0) {
								return;
							}
							// Rebuilding the map here keeps setBitrate's valueAt lookup aligned
							// with the positions shown in this dialog.
							List<String> list = prepareBitrates();
							// Positions follow the sorted quality keys, so a saved choice is
							// checked at its level's position, or at Auto when that level is gone.
							selectedBitrate = Math.max(qualitiesForList.indexOfKey(getQuality(playerListener.getPreviousBitrateForItem())), SELECTED_BITRATE_AUTO);
							ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, list);
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setTitle(context.getString(R.string.bitrate_select));
							builder.setSingleChoiceItems(dataAdapter, selectedBitrate, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int which) {
									if (which != DialogInterface.BUTTON_POSITIVE) {
										selectedBitrate = which;
										setBitrate(selectedBitrate);
									}
									dialogInterface.dismiss();
								}
							});
							AlertDialog bitrateDialog = builder.create();

							// Scrolls the list so the checked row is visible on open.
							bitrateDialog.getListView().setSelection(selectedBitrate);
							bitrateDialog.show();
						}
					}
				});
			}
		}
	}

	/**
	 * Undoes addBitrateListener; called from deinitCallback.
	 */
	public void removeBitrateListener() {
		if (bitrate != null) {
			bitrate.setOnClickListener(null);
		}
	}
}
