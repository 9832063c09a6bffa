package tv.caldalin.android.sdk.sdp.dao;

import java.util.List;

import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.objects.ContentBundle;
import tv.caldalin.android.sdk.sdp.objects.ContentBundleGenre;
import tv.caldalin.android.sdk.sdp.objects.PurchasedContent;
import tv.caldalin.android.sdk.sdp.objects.Series;

public interface IContentBundleDAO {
    public List<ContentBundle> getBundles(List<Long> bundleIds) throws SdkException;

    /**
     * Takes a from-to range where IChannelDAO takes offset and limit, and both are ints, so a
     * swapped pair still compiles.
     */
    public List<ContentBundle> getBundles(Integer packageId, int from, int to) throws SdkException;

    public List<ContentBundleGenre> getGenres() throws SdkException;

    public List<PurchasedContent> getPurchasedBundlesByAcc() throws SdkException;

    /**
     * Same from-to range as getBundles.
     */
    public List<Series> getSeries(Integer packageId, int from, int to) throws SdkException;

    public List<PurchasedContent> getPurchasedEstBundlesByAcc() throws SdkException;
}
