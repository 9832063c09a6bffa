/*
 * Loads recorded programs, optionally deleting one first, and keeps only those whose channel
 * passes access checks. The deletion goes to the remote recorded-program DAO and then to the local
 * store. loadRecords then filters the stored records with two per-channel checks, each of which
 * loads the channel domain on its own.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.domen.RecordedProgramDomain;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.base.utils.CalendarDateUtils;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.dao.IRecordedProgramDAO;

/**
 * Loader for get records data.
 */
public class RecordsLoader extends BaseAsyncTaskLoader<List<RecordedProgramDomain>> {
    private RecordedProgramDomain recordForDeleting = null;

    public RecordsLoader(Context context) {
        super(context);
    }

    public RecordsLoader(Context context, RecordedProgramDomain recordForDeleting) {
        super(context);
        this.recordForDeleting = recordForDeleting;
    }

    @Override
    public List<RecordedProgramDomain> loadInBackgroundCustom() throws Exception {

        // The local row is removed even when the remote delete throws SdpException, because that
        // exception is only printed.
        if (recordForDeleting != null){
            try {
                IRecordedProgramDAO recodedDao = MetaDataManager.factoryDAO.getRecordedProgramDAO();
                recodedDao.deleteRecordedProgram(recordForDeleting.recordedProgram.getId());
            } catch (SdpException ex) {
               ex.printStackTrace();
            }
            recordForDeleting.remove(mContext.getContentResolver());
        }
        return loadRecords();
    }

    /**
     * @return result domains
     */
    private List<RecordedProgramDomain> loadRecords() {
        List<RecordedProgramDomain> listWithDeleted = ContentWorker.getRecords(mContext);
        List<RecordedProgramDomain> listWithoutDeleted  = new ArrayList<RecordedProgramDomain>();
        // A record is kept only when both checks pass. A channel missing from the store fails
        // both, so its records are dropped.
        for(RecordedProgramDomain rd: listWithDeleted )
        {
            long channelId=rd.recordedProgram.getChannelId();
            boolean isAvailabledPackageByChannel = getChannelAccessory(channelId);
            boolean isAvailabledPackageByChannelTime = getChannelAccessoryByTime(channelId);

            if (isAvailabledPackageByChannel && isAvailabledPackageByChannelTime)
                listWithoutDeleted.add(rd);
        }
        return listWithoutDeleted;
    }

    private boolean getChannelAccessory(long id){
        ChannelDomain domain = ChannelDomain.load(mContext.getContentResolver(), id);
        // True only when the channel exists and its current profile grants access.
        boolean isAvailableChannelAccessory =(domain != null && domain.getCurProfileAccessory());
        return isAvailableChannelAccessory;
    }

    private boolean getChannelAccessoryByTime(long id){
        ChannelDomain domain = ChannelDomain.load(mContext.getContentResolver(), id);
        // True only when the channel exists and CalendarDateUtils.isAccessByDate accepts the
        // channel's restriction start and end times, given in UTC seconds.
        boolean isAccess =(domain != null && CalendarDateUtils.isAccessByDate(domain.channel.getStartTimeRestrictUTCsec(),domain.channel.getEndTimeRestrictUTCsec()));
        return isAccess;
    }

}
