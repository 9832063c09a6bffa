package tv.caldalin.android.zala.mobile;

import org.junit.After;
import org.junit.Before;

import tv.caldalin.android.sdpstub.SdpStub;

/**
 * A test of the app against the SDP stand-in: the stand-in starts before each test; after it the
 * app's screens close and the stand-in stops.
 */
abstract class StandInFixture {

    protected SdpStub sdp;

    @Before
    public void startStandIn() throws Exception {
        sdp = SdpStub.start();
    }

    @After
    public void closeAppAndStandIn() {
        StartDriver.closeAll();
        sdp.stop();
    }
}
