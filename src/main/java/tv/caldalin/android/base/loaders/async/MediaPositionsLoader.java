/*
 * Filters the stored media positions down to those whose content can still be found and accessed.
 * Each position is checked by its content type. A programme position is kept only when its guide
 * entry loads and the entry's channel loads, has getOttDvr equal to 1 and allows previous access.
 * A movie position is kept when the movie still loads. Positions of any other content type are
 * skipped because the switch has no default.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.ContentResolver;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.domen.EPGDomain;
import tv.caldalin.android.base.db.domen.MovieDomain;
import tv.caldalin.android.base.db.domen.exstension.MediaPositionDomain;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;

public class MediaPositionsLoader extends BaseAsyncTaskLoader<List<MediaPositionDomain>> {
    public MediaPositionsLoader(Context context) {
        super(context);
    }

    @Override
    public List<MediaPositionDomain> loadInBackgroundCustom() throws Exception {
        return loadPositions();
    }

    public List<MediaPositionDomain> loadPositions() {
        // A new list is built, so the stored positions are never changed, and the result is empty
        // rather than null when nothing qualifies.
        List<MediaPositionDomain> result = new ArrayList<>();
        ContentResolver resolver = mContext.getContentResolver();

        List<MediaPositionDomain> allPositions = MediaPositionDomain.loadMediaPositions(resolver);

        if (allPositions.size() > 0) {
            for (MediaPositionDomain position : allPositions) {
                switch (position.contentType) {
                    case PROGRAM:
                        // position.id is read as a guide-entry id here and as a movie id in the
                        // movie case.
                        EPGDomain epg = EPGDomain.load(resolver, position.id);
                        if (epg != null) {
                            ChannelDomain channel = ChannelDomain.load(resolver, epg.epg.getChannelId());
                            // The checks run left to right and stop at the first false, so a
                            // channel that failed to load never reaches getOttDvr.
                            if ((channel != null) && (channel.channel.getOttDvr() == 1) && channel.isAccessPrevious())
                                result.add(position);
                        }
                        break;
                    case VIDEOMOVIE:
                        MovieDomain movie = MovieDomain.load(resolver, position.id);
                        if (movie != null)
                            result.add(position);
                        break;
                }
            }
        }

        return result;

    }
}
