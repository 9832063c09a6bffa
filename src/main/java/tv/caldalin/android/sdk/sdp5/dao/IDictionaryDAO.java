/*
 * Declares the read-only lookups for reference lists. Each of the thirteen Dictionary lookups
 * returns a list of Dictionary entries and reports failure as SdpException, so callers can fill
 * filters and labels from one interface.
 */
package tv.caldalin.android.sdk.sdp5.dao;

import java.util.List;

import tv.caldalin.android.sdk.sdp5.SdpException;
import tv.caldalin.android.sdk.sdp5.objects.Dictionary;

public interface IDictionaryDAO {
	List<Dictionary> getCountries() throws SdpException;
	List<Dictionary> getContentGenres() throws SdpException;
	List<Dictionary> getContentCategories() throws SdpException;
	List<Dictionary> getContentProviders() throws SdpException;
	List<Dictionary> getDrms() throws SdpException;
	List<Dictionary> getVideoServerProtocols() throws SdpException;
	List<Dictionary> getContentRubrics() throws SdpException;
	List<Dictionary> getMoviePersons() throws SdpException;
	List<Dictionary> getMovieAwards() throws SdpException;
	List<Dictionary> getAwardNominationTypes() throws SdpException;
	List<Dictionary> getMovieProfessions() throws SdpException;
	List<Dictionary> getAccessLevels() throws SdpException;
	List<Dictionary> getChannelSubjects() throws SdpException;
	/**
	 * Unlike the other lookups, available content years come back as plain strings rather than
	 * Dictionary entries.
	 */
	List<String> getMetaContentYears() throws SdpException;
}
