package tv.caldalin.android.base.model;

import java.util.List;

import tv.caldalin.android.base.db.domen.EPGDomain;
import tv.caldalin.android.sdk.sdp.objects.MediaPosition;

/**
 * Media position together with the EPG items it refers to.
 */

public class MediaPositionItem {

	public MediaPosition mediaPosition;
	public List<EPGDomain> epgs;
	
	/**
	 * Both references are stored as given; neither is checked for null.
	 */
	public MediaPositionItem(MediaPosition mediaPosition, List<EPGDomain> epgs) {

		this.mediaPosition = mediaPosition;
		this.epgs = epgs;
		
	}

}
