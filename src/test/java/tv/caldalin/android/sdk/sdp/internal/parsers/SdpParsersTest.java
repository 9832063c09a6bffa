/*
 * Feeds the same channel list and billing record to a JSON parser and an XML parser as in-memory
 * UTF-8 streams. Shared assert helpers check that both families yield equal objects. The JSON
 * replies carry the code as a field beside the data. The XML billing reply carries it as an
 * attribute of its rows root, and the XML channel list carries no code at all. Error replies with
 * a non-zero code become SdpException, keeping the code and the message.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.WrongPasswordException;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonBillingInfoBTParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.json.JacksonChannelsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlBillingInfoBTParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlChannelsParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.xml.XmlCommonResponseParser;
import tv.caldalin.android.sdk.sdp.objects.BillingInfoBT;
import tv.caldalin.android.sdk.sdp.objects.Channel;

/**
 * The JSON and XML parser families on replies shaped as the server sends them: a list, a single
 * object, and an error code.
 */
@RunWith(RobolectricTestRunner.class)
public class SdpParsersTest {

    /**
     * Each call gives a fresh stream, since a parser consumes what it reads.
     */
    private static InputStream reply(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Shared by the JSON and XML tests, so both parsers must produce the same values. The second
     * channel, which has only an id and a name, is checked by name alone.
     */
    private static void assertChannels(List<Channel> channels) {
        assertEquals(2, channels.size());
        Channel first = channels.get(0);
        assertEquals(Long.valueOf(11), first.getId());
        assertEquals("First", first.getName());
        assertEquals("http://tv/1.m3u8", first.getUrl());
        assertEquals(Integer.valueOf(1), first.getNum());
        // Subjects come back as a list of Long ids, whichever format the reply uses.
        assertEquals(Arrays.asList(3L, 4L), first.getSubjects());
        assertEquals("Second", channels.get(1).getName());
    }

    private static void assertBilling(BillingInfoBT info) {
        assertEquals("Basic", info.getTariffName());
        assertEquals(Long.valueOf(250), info.getBalance());
        // start_account is given in seconds and read as a Date in milliseconds: 1500000000 s
        // becomes 1500000000000 ms.
        assertEquals(1500000000000L, info.getAccountCreationDate().getTime());
    }

    @Test
    public void jsonListAndSingleObject() throws Exception {
        assertChannels(new JacksonChannelsParser().parse(reply("{\"code\":0,\"channels_list\":["
                + "{\"bcid\":11,\"bcname\":\"First\",\"ottURL\":\"http://tv/1.m3u8\",\"num\":1,\"subjects\":[3,4]},"
                + "{\"bcid\":12,\"bcname\":\"Second\"}]}")));

        // The billing object sits under rows as a single object, not inside an array.
        assertBilling(new JacksonBillingInfoBTParser().parse(reply("{\"code\":0,\"rows\":"
                + "{\"tariff_name\":\"Basic\",\"balance\":250,\"start_account\":1500000000}}")));
    }

    @Test
    public void xmlListAndSingleObject() throws Exception {
        assertChannels(new XmlChannelsParser().parse(reply("<channels_list><channels>"
                + "<channel><bcid>11</bcid><bcname>First</bcname><ottURL>http://tv/1.m3u8</ottURL><num>1</num>"
                + "<subjects><id>3</id><id>4</id></subjects></channel>"
                + "<channel><bcid>12</bcid><bcname>Second</bcname></channel>"
                + "</channels></channels_list>")));

        // In XML the billing object is the one row inside rows, and the code is an attribute of
        // rows.
        assertBilling(new XmlBillingInfoBTParser().parse(reply("<rows code=\"0\"><row>"
                + "<tariff_name>Basic</tariff_name><balance>250</balance><start_account>1500000000</start_account>"
                + "</row></rows>")));
    }

    @Test
    public void errorCodesBecomeSdpExceptions() throws Exception {
        try {
            // A non-zero code with no data raises an exception instead of returning an empty list.
            new JacksonChannelsParser().parse(reply("{\"code\":10209,\"message\":\"no channels\"}"));
            fail();
        } catch (SdpException ex) {
            assertEquals(Integer.valueOf(10209), ex.getCode());
            assertEquals("no channels", ex.getMessage());
        }

        try {
            new XmlBillingInfoBTParser().parse(reply("<rows code=\"10209\"><message>no billing</message></rows>"));
            fail();
        } catch (SdpException ex) {
            assertEquals(Integer.valueOf(10209), ex.getCode());
            assertEquals("no billing", ex.getMessage());
        }

        // A known code becomes its own SdpException subtype.
        try {
            new XmlCommonResponseParser().parse(reply("<rows code=\"10011\"><message>wrong password</message></rows>"));
            fail();
        } catch (WrongPasswordException ex) {
            assertEquals(Integer.valueOf(10011), ex.getCode());
        }
    }
}
