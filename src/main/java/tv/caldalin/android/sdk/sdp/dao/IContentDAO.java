/*
 * Declares movie and video-on-demand operations. These cover saving, listing and deleting playback
 * positions; listing movies, genres, rental periods and purchase rules; listing an account's
 * purchased and EST-purchased content; and making purchases. Several deprecated overloads take
 * values such as the device type name or external subscriber id explicitly, and their newer forms
 * drop them.
 */
package tv.caldalin.android.sdk.sdp.dao;

import java.util.List;
import java.util.Map;

import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.objects.ContentRentalPeriod;
import tv.caldalin.android.sdk.sdp.objects.Genre;
import tv.caldalin.android.sdk.sdp.objects.MediaPosition;
import tv.caldalin.android.sdk.sdp.objects.Movie;
import tv.caldalin.android.sdk.sdp.objects.PurchaseRule;
import tv.caldalin.android.sdk.sdp.objects.PurchasedContent;

public interface IContentDAO {

    @Deprecated
    public void setMediaPosition(MediaPosition mediaPosition, String udid,
                                 String deviceTypeName, String externalSubscriberId) throws SdpException;
    public void setMediaPosition(MediaPosition mediaPosition, String udid) throws SdpException;
    public void setMediaPosition(MediaPosition mediaPosition) throws SdpException;

    public List<MediaPosition> getMediaPositions(String udid) throws SdpException;
    public List<MediaPosition> getMediaPositions() throws SdpException;

    public void deleteMediaPosition(MediaPosition mediaPosition, String udid) throws SdpException;
    public void deleteMediaPosition(MediaPosition mediaPosition, String udid, String deviceTypeName, String externalSubscriberId) throws SdpException;

    public void deleteAllMediaPositions(String udid) throws SdpException;

    @Deprecated
    public List<Movie> getMovies(Integer subscriptionId, int offset, int limit) throws SdkException;
    public List<Movie> getMovies(List<Long> movieIds) throws SdkException;
    public List<Movie> getMovies(Long offerId, int offset, int limit) throws SdkException;

    public List<PurchasedContent> getPurchasedMoviesByAcc() throws SdkException;

    @Deprecated
    public List<Movie> getPurchasedMovies();

    public List<ContentRentalPeriod> getRentalPeriods(Long movieId) throws SdpException;

    public List<PurchasedContent> getEstPurchasedMoviesByAcc() throws SdkException;

    public List<Genre> getGenres() throws SdkException;

    public List<Movie> getDelta();

    @Deprecated
    public List<PurchaseRule> getPurchaseRules(Integer id, Long subscriptionId) throws SdkException;
    public List<PurchaseRule> getPurchaseRules(Long offerId, Long price) throws SdkException;

    /**
     * Returns a primitive long, so an unknown length cannot come back as null.
     */
    public long getContentLengthFromServer(String url) throws SdkException;

    @Deprecated
    public List<MediaPosition> getMediaPositions(String uid, String deviceType, String udid) throws SdpException;

    @Deprecated
    public void purchase(Long productOfferId, Integer priceId, Long subscriptionId, String deviceTypeName) throws SdkException;

    public void purchase(Long productOfferId, Integer priceId, Long subscriptionId, String deviceTypeName, Integer vendorId) throws SdkException;

    /**
     * Returns an Integer and declares only SdpException, while both purchase overloads return
     * nothing and declare SdkException.
     */
    public Integer purchaseBySubscription(Long productOfferId, Long movieId, Integer subscriptionId) throws SdpException;

    public Map<Long, String> getMoviesDescription(List<Long> ids) throws SdkException;
}
