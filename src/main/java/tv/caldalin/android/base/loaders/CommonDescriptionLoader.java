/*
 * Fetches description texts for EPG entries or movies from remote DAOs and returns them in the
 * same order as the requested ids. It also writes them back to local storage through the matching
 * domain class. loadDescription is the public entry and wraps loadWebDescription. That method
 * picks a DAO by type, builds a result list aligned with idArgs, and passes the ids, texts and
 * names to the domain update. Failures are printed and swallowed rather than rethrown.
 */
package tv.caldalin.android.base.loaders;

import android.content.ContentResolver;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.db.domen.EPGDomain;
import tv.caldalin.android.base.db.domen.MovieDomain;
import tv.caldalin.android.base.enums.ELangs;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.dao.ChannelDAO;
import tv.caldalin.android.sdk.sdp.dao.ContentDAO;

public class CommonDescriptionLoader {

    /**
     * Type codes passed to loadDescription; any other value returns an empty list without any
     * remote call.
     */
    public static final int DESCRIPTION_EPG = 1;
    public static final int DESCRIPTION_MOVIE = 2;
    public static final int DESCRIPTION_BUNDLE = 3;

    private Context mContext;

    public CommonDescriptionLoader(Context context) {
        mContext = context;
    }

    /**
     * Returns the descriptions aligned with idArgs, or null if loadWebDescription threw. An
     * SdpException inside a case is caught there instead, and leaves either an empty list or one
     * already filled before the failing call.
     */
    public List<String> loadDescription(int type, List<Long> idArgs, List<String> namesArgs) {

        List<String> result = null;

        try {
            result = loadWebDescription(type, idArgs, namesArgs);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    protected List<String> loadWebDescription(int type, List<Long> idArgs, List<String> namesArgs) throws Exception {

        ContentResolver resolver = mContext.getContentResolver();

        // Stays empty for unknown types and when a DAO call fails before the copy loop runs.
        List<String> result = new ArrayList<String>();

        switch (type) {

            case DESCRIPTION_EPG:
                ChannelDAO channelDAO = null;
                try {
                    channelDAO = (ChannelDAO) MetaDataManager.factoryDAO.getChannelDAO();
                    Map<Long, String> descr = new HashMap<Long, String>();
                    // The language passed to the EPG query comes from the preference
                    // "key_app_locale", resolved through ELangs.getLangByName, with "" as the
                    // fallback argument.
                    descr.putAll(channelDAO.getEPGDescription(idArgs, ELangs.getLangByName(PreferenceUtils.getString("key_app_locale", ""))));

                    // Walks idArgs rather than the map so the result keeps request order. An id
                    // missing from the map adds null: ids [5, 9] with only 9 described give [null,
                    // text9].
                    for (int i = 0; i < idArgs.size(); i++) {
                        result.add(descr.get(idArgs.get(i)));
                    }
                    // The update pairs ids and texts by position, so result must stay
                    // index-aligned with idArgs.
                    EPGDomain.updateDescription(idArgs, result, resolver);
                } catch (SdpException e) {
                    e.printStackTrace();
                }
                break;

            case DESCRIPTION_MOVIE:
                ContentDAO contentDAO = null;
                try {
                    contentDAO = (ContentDAO) MetaDataManager.factoryDAO.getContentDAO();
                    Map<Long, String> descr = new HashMap<Long, String>();
                    descr.putAll(contentDAO.getMoviesDescription(idArgs));

                    for (int i = 0; i < idArgs.size(); i++) {
                        result.add(descr.get(idArgs.get(i)));
                    }
                    // The trailing argument, 1 here and 2 in the bundle case, is the only
                    // difference between movie and bundle handling.
                    MovieDomain.updateDescription(idArgs, result, namesArgs, resolver, 1);
                } catch (SdpException e) {
                    e.printStackTrace();
                }
                break;

            case DESCRIPTION_BUNDLE:
                try {
                    contentDAO = (ContentDAO) MetaDataManager.factoryDAO.getContentDAO();
                    Map<Long, String> descr = new HashMap<Long, String>();
                    descr.putAll(contentDAO.getMoviesDescription(idArgs));

                    for (int i = 0; i < idArgs.size(); i++) {
                        result.add(descr.get(idArgs.get(i)));
                    }
                    MovieDomain.updateDescription(idArgs, result, namesArgs, resolver, 2);
                } catch (SdpException e) {
                    e.printStackTrace();
                }

            default:
                break;
        }

        return result;
    }

}
