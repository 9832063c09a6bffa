/*
 * Fetches five reference lists (access levels, audio PIDs, device types, reasons, languages) from
 * the simple cache client inherited from BasicDAO. Each getter sends a fixed "<Entity>/list" query
 * and hands the returned stream to an entity-specific parser obtained from the base class. It
 * closes the stream in a finally block and rethrows any failure as SdpException. The constructors
 * only forward their arguments to BasicDAO, and the one taking an IMetadataProvider is the only
 * one not marked deprecated.
 */
package tv.caldalin.android.sdk.sdp.dao;

import android.content.Context;

import java.io.InputStream;
import java.util.List;

import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.IAccessLevelDictionaryParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IAudioPIDsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IDeviceTypeParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ILanguageParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.IReasonParser;
import tv.caldalin.android.sdk.sdp.objects.AccessLevelDictionary;
import tv.caldalin.android.sdk.sdp.objects.AudioPIDDictionary;
import tv.caldalin.android.sdk.sdp.objects.DeviceType;
import tv.caldalin.android.sdk.sdp.objects.Language;
import tv.caldalin.android.sdk.sdp.objects.Reason;
import tv.caldalin.android.sdk.sdp.providers.INetworkConfigProvider;

public class DictionaryDAO extends BasicDAO implements IDictionaryDAO {

    @Deprecated
    public DictionaryDAO(Context context, INetworkConfigProvider networkConfigProfider) {
        super(context, networkConfigProfider);
    }

    /**
     * Passes a metadata provider to BasicDAO in place of the device type string or raw endpoint
     * URLs that the deprecated constructors take.
     */
    public DictionaryDAO(Context context, INetworkConfigProvider networkConfigProfider, IMetadataProvider metadataProvider) {
        super(context, networkConfigProfider, metadataProvider);
    }

    @Deprecated
    public DictionaryDAO(Context context, INetworkConfigProvider networkConfigProfider, String deviceType) {
        super(context, networkConfigProfider, deviceType);
    }

    @Deprecated
    public DictionaryDAO(Context context, String coreURL, String uid) {
        super(context, coreURL, uid);
    }

    @Deprecated
    public DictionaryDAO(Context context, String sdpURL, String simpleCacheClientURL, String cacheClientURL) {
        super(context, sdpURL, simpleCacheClientURL, cacheClientURL);
    }

    @Override
    public List<AccessLevelDictionary> getAccessLevels() throws SdkException {
        // Relative query path for the simple cache client; the other four getters differ only in
        // this entity name and in the parser they use.
        String query = "AccessLevelDictionary/list";
        // Declared outside the try so the finally block can reach it; if
        // sendQueryToSimpleCacheClient throws, it is still null when closeQuietly runs.
        InputStream is =  null;
        try {
            is = sendQueryToSimpleCacheClient(query);
            IAccessLevelDictionaryParser parser = getAccessLevelParser();
            // Parsing must consume the whole stream here, because the finally block closes it as
            // soon as this return value is computed.
            return parser.parse(is);
        } catch (Exception e) {
            // Any exception, including runtime ones such as a parser failure, leaves as
            // SdpException, so callers never see a TransportException directly from these getters.
            throw new SdpException(e);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    @Override
    public List<AudioPIDDictionary> getAudioPIDs() throws SdkException {
        String query = "AudioPID/list";
        InputStream is =  null;
        try {
            is = sendQueryToSimpleCacheClient(query);
            IAudioPIDsParser parser = getAudioPIDsParser();
            return parser.parse(is);
        } catch (Exception e) {
            throw new SdpException(e);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    @Override
    public List<DeviceType> getDeviceTypes() throws SdpException {
        String query = "DeviceType/list";
        InputStream is = null;
        try {
            is = sendQueryToSimpleCacheClient(query);
            IDeviceTypeParser parser = getDeviceTypeParser();
            return parser.parse(is);
        } catch (Exception e) {
            throw new SdpException(e);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    @Override
    public List<Reason> getReasons() throws SdpException {
        String query = "Reason/list";
        InputStream is = null;
        try {
            is = sendQueryToSimpleCacheClient(query);
            IReasonParser parser = getReasonParser();
            return parser.parse(is);
        } catch (Exception e) {
            throw new SdpException(e);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    @Override
    public List<Language> getLanguages() throws SdpException {
        String query = "Language/list";
        InputStream is = null;
        try {
            is = sendQueryToSimpleCacheClient(query);
            ILanguageParser parser = getLanguageParser();
            return parser.parse(is);
        } catch (Exception e) {
            throw new SdpException(e);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }
}
