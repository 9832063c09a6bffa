/*
 * Runs the README's v5 example against an SdpStub server started inside the test. One DAOFactory
 * provides every DAO, and the authorize, link, channel, EPG and dictionary calls run one after
 * another. The server is stopped in a finally block whatever fails.
 */
package tv.caldalin.android.sdk.sdp5;

import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.caldalin.android.sdk.BasicMetadataProvider;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp5.dao.DAOFactory;
import tv.caldalin.android.sdk.sdp5.dao.IChannelDAO;
import tv.caldalin.android.sdk.sdp5.objects.BasicResponse;
import tv.caldalin.android.sdk.sdp5.objects.Channel;
import tv.caldalin.android.sdk.sdp5.objects.Dictionary;
import tv.caldalin.android.sdk.sdp5.objects.EPG;
import tv.caldalin.android.sdk.sdp5.objects.ServiceAccount;
import tv.caldalin.android.sdpstub.SdpStub;

/**
 * The README's SDK v5 example (run only by its command: Surefire's default includes don't match this
 * name): starts the SDP stand-in and, through the v5 DAOs, authorizes a device, links it with -Dlogin
 * and -Dpassword (first with a wrong password, whose SdpException it prints), lists the channels, the
 * first channel's EPG and the channel subjects, printing what each call returned.
 */
@RunWith(RobolectricTestRunner.class)
public class Sdp5Example {

    @Test
    public void run() throws Exception {
        String login = System.getProperty("login");
        String password = System.getProperty("password");
        // Both system properties are required; without them the test fails at once, before any
        // server is started.
        if (login == null || password == null) {
            throw new AssertionError("Give -Dlogin=... -Dpassword=... (the SDP stand-in's account: 100200300 / 1234)");
        }
        SdpStub sdp = SdpStub.start();
        try {
            // The same slash-terminated base URL goes to DAOFactory and to the metadata provider.
            String url = sdp.getUrl() + "/";
            // One identifier serves as the metadata provider's device id and as the uuid sent to
            // authorize.
            String uuid = "sdp5-example";
            DAOFactory factory = new DAOFactory(url, new BasicMetadataProvider(uuid, "ANDROID", "json", url),
                    RuntimeEnvironment.getApplication());
            // Authorizing before linking prints the account as it stands for an unlinked device;
            // the second authorize after linking shows what the link changed.
            show(factory.getAuthorizationDAO().authorize(uuid));
            try {
                // Appending "x" makes the password wrong whatever was given, so this link is
                // expected to throw; the catch prints the code and message and lets the example go
                // on.
                link(factory, login, password + "x");
            } catch (SdpException ex) {
                System.out.println("link with a wrong password: SdpException " + ex.getCode() + " " + ex.getMessage());
            }
            link(factory, login, password);
            show(factory.getAuthorizationDAO().authorize(uuid));

            IChannelDAO channelDAO = factory.getChannelDAO();
            List<Channel> channels = channelDAO.getChannels();
            // Only the first channel's EPG is fetched, so an empty channel list ends the example
            // with an IndexOutOfBoundsException.
            List<EPG> epg = channelDAO.getEpg(channels.get(0).getId());
            List<Dictionary> subjects = factory.getDictionaryDAO().getChannelSubjects();

            System.out.println("channels:");
            for (Channel channel : channels) {
                System.out.println("   " + channel.getNum() + ". " + channel.getName() + " (id " + channel.getId()
                        + ", packages " + channel.getPackages() + ", subjects " + channel.getSubjects() + ") " + channel.getUrl());
            }
            System.out.println("EPG of " + channels.get(0).getName() + ":");
            // Start and end times are formatted in the JVM's default time zone.
            SimpleDateFormat time = new SimpleDateFormat("dd.MM HH:mm");
            for (EPG programme : epg) {
                System.out.println("   " + time.format(programme.getStartDate()) + "-" + time.format(programme.getEndDate())
                        + " " + programme.getName());
            }
            System.out.println("channel subjects:");
            for (Dictionary subject : subjects) {
                System.out.println("   " + subject.getId() + " " + subject.getName());
            }
        } finally {
            // Stopping in finally shuts the server down even when a DAO call throws.
            sdp.stop();
        }
    }

    /** Links the device; the reply's code is 0 on success, else it is raised as an SdpException. */
    private static void link(DAOFactory factory, String login, String password) throws SdkException {
        BasicResponse reply = factory.getMultiRoomDAO().linkToAccount(login, password);
        if (reply.getCode() != 0) {
            throw new SdpException(reply);
        }
        // Reached only when the reply code is 0.
        System.out.println("link: code " + reply.getCode());
    }

    private static void show(ServiceAccount account) {
        System.out.println("authorize: account " + account.getServiceAccountNumber() + ", state "
                + account.getServiceAccountState() + ", login " + account.getLogin() + ", device type " + account.getDeviceType());
    }
}
