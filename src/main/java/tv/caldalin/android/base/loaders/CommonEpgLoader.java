/*
 * Loads EPG entries for a channel through ContentWorker cursors, selected by a numeric loader id,
 * and returns them as EPGDomain lists. For ids 1 and 2 it also fills in missing descriptions
 * through CommonDescriptionLoader, which fetches and stores them. Ids 4 to 7 only convert the
 * cursor. Each branch closes the cursor it opened. Any exception or unknown id yields null.
 */
package tv.caldalin.android.base.loaders;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.db.domen.EPGDomain;

public class CommonEpgLoader {

    /**
     * Selects the branch in loadEpg and is also passed to getEpgCursor as its query mode; handled
     * values are 1, 2, 4, 5, 6 and 7.
     */
    private final int loaderId;
    private final Date date;
    private final long subjectId;
    /**
     * When false, entries without a description are returned as they are and no remote lookup is
     * made.
     */
    private final boolean description;
    private final long channelId;
    private final String channelLogo;
    private boolean reload;
    private Context mContext;

    public CommonEpgLoader(Context context, int loaderId, long channelId, String channelLogo, long subjectId, Date date, boolean reload, boolean description) {
        mContext = context;
        this.loaderId = loaderId;
        this.date = date;
        this.description = description;
        this.channelId = channelId;
        this.channelLogo = channelLogo;
        this.subjectId = subjectId;
        this.reload = reload;
    }

    /**
     * Returns null for an unknown loader id, a null or empty cursor, or any thrown exception;
     * otherwise it returns the list built from the cursor.
     */
    public List<EPGDomain> loadEpg() {

        List<EPGDomain> resultList = null;
        Cursor c = null;
        List<Long> listId = null;
        List<String> listTexts = null;
        boolean emptyDescription = false;
        CommonDescriptionLoader dcl;
        List<String> list;
        long curTime = 0;
        try {
            switch (loaderId) {
                case 1:

                    c = ContentWorker.getEpgCursor(mContext, 1, channelId, channelLogo, subjectId, date, reload);

                    if (c != null && c.getCount() > 0) {

                        resultList = EPGDomain.getList(c);
                        listId = new ArrayList<Long>();
                        listTexts = new ArrayList<String>();

                        // Collects every entry's id and name in order, and flags whether at least
                        // one description is null, so that a single remote call covers the whole
                        // list.
                        for (int i = 0; i < resultList.size(); i++) {
                            listId.add(resultList.get(i).epg.getId());
                            listTexts.add(resultList.get(i).epg.getName());
                            if (resultList.get(i).epg.getDescription() == null) {
                                emptyDescription = true;
                            }
                        }

                        // Once any description is missing, descriptions are fetched for all
                        // entries. Each entry's description is then overwritten by the loaded
                        // value at the same index, null included.
                        if (emptyDescription && this.description) {
                            dcl = new CommonDescriptionLoader(mContext);
                            list = dcl.loadDescription(CommonDescriptionLoader.DESCRIPTION_EPG, listId, listTexts);

                            // Bounded by both sizes; the loaded list is aligned with listId, which
                            // here holds one id per entry in cursor order.
                            for (int i = 0; i < resultList.size() && i < list.size(); i++) {
                                resultList.get(i).epg.setDescription(list.get(i));
                            }
                        }
                    }

                    if (c != null) {
                        c.close();
                    }
                    break;

                case 2:

                    // EPG for channel current //
                    c = ContentWorker.getEpgCursor(mContext, 2, channelId, channelLogo, subjectId, date, reload);

                    if (c != null && c.getCount() > 0) {

                        resultList = EPGDomain.getList(c);
                        // date is the reference instant. An entry counts as current only if it
                        // starts strictly before it and ends strictly after it, so a 10:00–11:00
                        // entry checked at exactly 10:00 is skipped.
                        curTime = date.getTime();
                        listId = new ArrayList<Long>();
                        listTexts = new ArrayList<String>();

                        for (int i = 0; i < resultList.size(); i++) {
                            if (resultList.get(i).epg.getStartDate().getTime() < curTime
                                    && resultList.get(i).epg.getEndDate().getTime() > curTime) {
                                listId.add(resultList.get(i).epg.getId());
                                listTexts.add(resultList.get(i).epg.getName());
                                if (resultList.get(i).epg.getDescription() == null) {
                                    emptyDescription = true;
                                }
                                // Stops at the first matching entry, so at most one id is looked
                                // up even when entries overlap.
                                break;
                            }
                        }

                        // If no entry covers date, listId stays empty and emptyDescription stays
                        // false, so nothing is loaded.
                        if (emptyDescription && this.description) {
                            dcl = new CommonDescriptionLoader(mContext);
                            list = dcl.loadDescription(CommonDescriptionLoader.DESCRIPTION_EPG, listId, listTexts);

                            // Copies the single loaded description onto every entry whose id
                            // equals the id that was looked up.
                            for (int i = 0; i < resultList.size() && list.size() > 0; i++) {
                                if (resultList.get(i).epg.getId().equals(listId.get(0))) {
                                    resultList.get(i).epg.setDescription(list.get(0));
                                }
                            }
                        }
                    }

                    if (c != null) {
                        c.close();
                    }
                    break;

                // Modes 4 to 7 differ only in the mode passed to getEpgCursor. They skip
                // description loading and close the cursor on both paths.
                case 4:

                    c = ContentWorker.getEpgCursor(mContext, 4, channelId, channelLogo, subjectId, date, reload);

                    if (c != null && c.getCount() > 0) {
                        resultList = EPGDomain.getList(c);
                        c.close();
                    } else {
                        if (c != null) {
                            c.close();
                        }
                        resultList = null;
                    }
                    break;

                case 5:

                    c = ContentWorker.getEpgCursor(mContext, 5, channelId, channelLogo, subjectId, date, reload);

                    if (c != null && c.getCount() > 0) {
                        resultList = EPGDomain.getList(c);
                        c.close();
                    } else {
                        if (c != null) {
                            c.close();
                        }
                        resultList = null;
                    }
                    break;

                case 6:

                    c = ContentWorker.getEpgCursor(mContext, 6, channelId, channelLogo, subjectId, date, reload);

                    if (c != null && c.getCount() > 0) {
                        resultList = EPGDomain.getList(c);
                        c.close();
                    } else {
                        if (c != null) {
                            c.close();
                        }
                        resultList = null;
                    }
                    break;

                case 7:

                    c = ContentWorker.getEpgCursor(mContext, 7, channelId, channelLogo, subjectId, date, reload);

                    if (c != null && c.getCount() > 0) {
                        resultList = EPGDomain.getList(c);
                        c.close();
                    } else {
                        if (c != null) {
                            c.close();
                        }
                        resultList = null;
                    }
                    break;

                // No query ran on this path, so c is still null and the result is null.
                default:
                    if (c != null) {
                        c.close();
                    }
                    resultList = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Closes only when the failure happened before a branch had closed the cursor itself.
            if (c != null && !c.isClosed()) {
                c.close();
            }
            resultList = null;
        }

        return resultList;
    }
}
