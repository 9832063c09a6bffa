/*
 * Every step uses one DAOFactory, built on the SdpStub URL with a fixed device uid. The authorized
 * account, which the SDK keeps statically, is cleared after the test. The EPG checks require the
 * day's programmes to start at local midnight and follow each other without gaps. They must also
 * cover the present moment and end at the next midnight.
 */
package tv.caldalin.android.sdk.sdp.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.caldalin.android.sdk.BasicMetadataProvider;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.objects.Channel;
import tv.caldalin.android.sdk.sdp.objects.EPG;
import tv.caldalin.android.sdk.sdp.objects.Service;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccount;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccountState;
import tv.caldalin.android.sdk.sdp.objects.ServiceType;
import tv.caldalin.android.sdpstub.SdpStub;

/**
 * The app's start path through the SDK against the SDP stand-in: a new device is not found, is
 * linked to its account (the wrong password refused), then lists its channels and a day's EPG.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceLinkAndChannelsTest {

    /**
     * The same uid goes to the metadata provider, to authorize and to linkToGroup, so the server
     * sees one device throughout.
     */
    private static final String UID = "TEST-DEVICE-1";

    private SdpStub sdp;
    private DAOFactory factory;

    @Before
    public void startStandIn() throws Exception {
        sdp = SdpStub.start();
        factory = new DAOFactory(sdp.getUrl(), new BasicMetadataProvider(UID, "ANDROID", "json"),
                RuntimeEnvironment.getApplication());
    }

    @After
    public void stopStandIn() {
        // The SDK keeps the account in a static field: leave no device authorized for other tests.
        ((BasicDAO) factory.getOTTDAO()).setServiceAccount(null);
        sdp.stop();
    }

    @Test
    public void newDeviceLinksToItsAccountThenListsChannelsAndTodaysEpg() throws Exception {
        IOTTDAO ott = factory.getOTTDAO();

        assertEquals(ServiceAccountState.NOTFOUND, ott.authorize(UID).getServiceAccountState());

        try {
            ott.linkToGroup(UID, "100200300", "0000", true);
            fail("a wrong password must not link the device");
        } catch (SdpException e) {
            assertEquals(Integer.valueOf(1006), e.getCode());
        }
        // Authorizing again after the failure shows the refused link left the device unlinked.
        assertEquals(ServiceAccountState.NOTFOUND, ott.authorize(UID).getServiceAccountState());

        ott.linkToGroup(UID, "100200300", "1234", true);
        ServiceAccount account = ott.authorize(UID);
        assertEquals(ServiceAccountState.ACTIVE, account.getServiceAccountState());
        assertEquals("100200300", account.getServiceAccountNumber());

        // As the app loads channels: the account's channel packages, then each package's channels.
        List<Channel> channels = new ArrayList<Channel>();
        for (Service service : factory.getServiceAccountDAO().listServices()) {
            // Services of other types are skipped; channels are fetched only for package services,
            // in the order the account lists them.
            if (service.getServiceType() == ServiceType.CHANNELPACKAGE) {
                channels.addAll(factory.getChannelDAO().getChannels(service.getId(), "ru", 0, 9999));
            }
        }
        List<String> names = new ArrayList<String>();
        for (Channel channel : channels) {
            names.add(channel.getName());
            // Each channel's SML URL points at the SdpStub server itself.
            assertTrue(channel.getSmlURL().startsWith(sdp.getUrl()));
        }
        // The expected order is the packages' order, then the channels' order within each package.
        assertEquals("[Первый тестовый, Новости 24, Кино Хит, Детский мир, Ночной канал]", names.toString());

        Date now = new Date();
        // The EPG is requested by the first channel's id and the current time; the checks below
        // treat the result as the whole local day that holds that time.
        List<EPG> epg = factory.getChannelDAO().getEPG(channels.get(0).getId().intValue(), now);
        assertFalse(epg.isEmpty());
        Calendar midnight = Calendar.getInstance();
        midnight.setTime(now);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        assertEquals(midnight.getTime(), epg.get(0).getStartDate());
        boolean onAir = false;
        for (int i = 0; i < epg.size(); i++) {
            assertEquals(channels.get(0).getId(), epg.get(i).getChannelId());
            if (i > 0) {
                assertEquals(epg.get(i - 1).getEndDate(), epg.get(i).getStartDate());
            }
            // A programme is on air if it started at or before now and ends after now: the start
            // is inclusive, the end exclusive.
            onAir |= !now.before(epg.get(i).getStartDate()) && now.before(epg.get(i).getEndDate());
        }
        assertTrue("a programme is on air now", onAir);
        // Adding one day to midnight gives the next midnight, which must equal the last
        // programme's end. For example, at 14:30 the day runs from 00:00 to 00:00 of the following
        // day.
        midnight.add(Calendar.DATE, 1);
        assertEquals(midnight.getTime(), epg.get(epg.size() - 1).getEndDate());
    }
}
