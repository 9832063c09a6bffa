/*
 * Channel selection event. The three-argument constructor leaves categoryId and channelPosition at
 * zero, so subscribers cannot tell that case apart from category 0 or position 0.
 */
package tv.caldalin.android.base.event;

public class SelectedChannelEvent {
	public static final int START_PLAYER_NO = 1;
	public static final int START_PLAYER_YES = 0;
	public static final int PLAYER_DISABLE = 2;
	public int channelPosition;
	public long channelId;
	public int duration;
	public long categoryId;
	/**
	 * Holds one of the three codes above: 0 is START_PLAYER_YES, 1 is START_PLAYER_NO, 2 is
	 * PLAYER_DISABLE. Both constructors overwrite the default 0.
	 */
	public int actionPlayer = 0;

	public SelectedChannelEvent(long channelId, int duration, int actionPlayer) {
		this.channelId = channelId;
		this.duration = duration;
		this.actionPlayer = actionPlayer;
	}

	public SelectedChannelEvent(long channelId, int duration, int startPlayer, long categoryId, int channelPosition) {
		this.channelId = channelId;
		this.duration = duration;
		this.actionPlayer = startPlayer;
		this.categoryId = categoryId;
		this.channelPosition = channelPosition;
	}
}
