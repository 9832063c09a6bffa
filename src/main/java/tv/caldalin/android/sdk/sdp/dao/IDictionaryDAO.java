/*
 * Declares the five reference-list lookups that DictionaryDAO implements, each returning a whole
 * list with no paging or language argument.
 */
package tv.caldalin.android.sdk.sdp.dao;

import java.util.List;

import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.objects.AccessLevelDictionary;
import tv.caldalin.android.sdk.sdp.objects.AudioPIDDictionary;
import tv.caldalin.android.sdk.sdp.objects.DeviceType;
import tv.caldalin.android.sdk.sdp.objects.Language;
import tv.caldalin.android.sdk.sdp.objects.Reason;

public interface IDictionaryDAO {
	/**
	 * The first two declare SdkException and the last three SdpException.
	 */
	List<AccessLevelDictionary> getAccessLevels() throws SdkException;
	List<AudioPIDDictionary> getAudioPIDs() throws SdkException;
	List<DeviceType> getDeviceTypes() throws SdpException;
	List<Reason> getReasons() throws SdpException;
	List<Language> getLanguages() throws SdpException;
}
