/*
 * Creates, lists and cancels network recordings for the current service account by sending queries
 * to the SDP endpoint inherited from BasicDAO. Create and cancel follow one pattern. Each builds a
 * query from a schedule or recording id plus the account's resource id and account number, sends
 * it, and runs the reply through the common response parser, rethrowing IOException as
 * TransportException. Listing goes through three overloads that fill in defaults and end in one
 * method, which parses the reply into RecordedProgram objects and wraps any failure in
 * SdpException. Every method closes its stream in a finally block.
 */
package tv.caldalin.android.sdk.sdp.dao;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.internal.transport.TransportException;
import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.ICommonResponseParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IRecordedProgramParser;
import tv.caldalin.android.sdk.sdp.objects.BasicResponse;
import tv.caldalin.android.sdk.sdp.objects.RecordedProgram;
import tv.caldalin.android.sdk.sdp.providers.INetworkConfigProvider;

public class RecordedProgramDAO extends BasicDAO implements IRecordedProgramDAO {

    @Deprecated
    public RecordedProgramDAO(Context context, INetworkConfigProvider networkConfigProvider) {
        super(context, networkConfigProvider);
    }

    @Deprecated
    public RecordedProgramDAO(Context context, INetworkConfigProvider networkConfigProvider, String deviceType) {
        super(context, networkConfigProvider, deviceType);
    }

    public RecordedProgramDAO(Context context, INetworkConfigProvider networkConfigProvider, IMetadataProvider metadataProvider) {
        super(context, networkConfigProvider, metadataProvider);
    }

    @Deprecated
    public RecordedProgramDAO(Context context, String sdpCoreURL, String uid) {
        super(context, sdpCoreURL, uid);
    }

    @Deprecated
    public RecordedProgramDAO(Context context, String sdpURL, String simpleCacheClientURL, String cacheClientURL) {
        super(context, sdpURL, simpleCacheClientURL, cacheClientURL);
    }

    @Deprecated
    public RecordedProgramDAO(Context context, String sdpURL, String simpleCacheClientURL, String cacheClientURL, String deviceType) {
        super(context, sdpURL, simpleCacheClientURL, cacheClientURL, deviceType);
    }

    @Override
    public void recordProgram(Long scheduleId) throws SdkException {
        InputStream inputStream = null;
        try {
            StringBuilder uri = new StringBuilder();
            uri.append("WebPortal/npvr_create?");
            uri.append("scheduleID=").append(scheduleId);
            // The location comes from the inherited getLocationId(), while the MAC address and
            // account number come from the service account.
            uri.append("&location=").append(getLocationId());
            uri.append("&mac-address=").append(getServiceAccount().getResourceId());
            uri.append("&serviceAccountNumber=").append(getServiceAccount().getServiceAccountNumber());


            inputStream = sendQueryToSdp(uri.toString());
            ICommonResponseParser iCommonResponseParser = getCommonResponseParser();
            BasicResponse br = iCommonResponseParser.parse(inputStream);
        } catch (IOException ex) {
            throw new TransportException(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }

    }

    @Override
    public List<RecordedProgram> getRecordedProgramsByAccount() throws SdpException {
        // Defaults the status filter to "onlyValid" and, through the next overload, sends no
        // language.
        return getRecordedProgramsByAccount("onlyValid");
    }

    @Override
    public List<RecordedProgram> getRecordedProgramsByAccount(String status) throws SdpException {
        return getRecordedProgramsByAccount(status, null);
    }

    @Override
    public List<RecordedProgram> getRecordedProgramsByAccount(String status, String lang) throws SdpException {

        StringBuilder sb = new StringBuilder();
        sb.append("RecordedProgram/list_by_acc?");
        sb.append("serviceAccountNumber=").append(getServiceAccount().getServiceAccountNumber());

        // A null status omits the filter, but an empty string is still sent as "&status=". Lang is
        // handled differently and is dropped when null or empty. For example, status "onlyValid"
        // with lang "" gives
        // "RecordedProgram/list_by_acc?serviceAccountNumber=N&status=onlyValid".
        if (status != null){
            sb.append("&status=").append(status);
        }

        if (lang != null && !lang.isEmpty()){
            sb.append("&lang=").append(lang);
        }

        InputStream inputStream = null;

        try {
            inputStream = sendQueryToSdp(sb.toString());
            IRecordedProgramParser promoScheduleParser = getRecordedProgramParser();
            List<RecordedProgram> recordedProgramList = promoScheduleParser.parse(inputStream);
            return recordedProgramList;
        } catch (Exception ex) {
            throw new SdpException(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

    @Override
    public void deleteRecordedProgram(Long recordedProgramId) throws SdkException {
        InputStream inputStream = null;
        try {

            StringBuilder uri = new StringBuilder();

            // Cancels by recording id rather than schedule id, and sends the same MAC address and
            // account number parameters as npvr_create.
            uri.append("RecordedProgram/cancel?");
            uri.append("recProgId=").append(recordedProgramId);
            uri.append("&mac-address=").append(getServiceAccount().getResourceId());
            uri.append("&serviceAccountNumber=").append(getServiceAccount().getServiceAccountNumber());

            inputStream = sendQueryToSdp(uri.toString());
            ICommonResponseParser iCommonResponseParser = getCommonResponseParser();
            BasicResponse br = iCommonResponseParser.parse(inputStream);
        } catch (IOException ex) {
            throw new TransportException(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

}
