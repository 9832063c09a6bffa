/*
 * Feeds raw command strings to DefaultNotificationHandler and checks, in order, which
 * NotificationListener callbacks each one fires, using a dynamic proxy that logs every call into
 * one shared list.
 */
package tv.caldalin.android.sdk.sdp.notifications;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultNotificationHandlerTest {

    @Test
    public void eachNotificationReachesItsCallback() {
        final List<String> calls = new ArrayList<>();
        NotificationListener listener = (NotificationListener) Proxy.newProxyInstance(
                NotificationListener.class.getClassLoader(), new Class<?>[]{NotificationListener.class},
                (proxy, method, args) -> {
                    // Calls with no arguments, and callbacks whose name ends in "Notification",
                    // are logged by name only; any other call gets its first argument appended,
                    // e.g. onShowEmergencyMessage(42).
                    String arg = args == null || method.getName().endsWith("Notification") ? "" : "(" + args[0] + ")";
                    calls.add(method.getName() + arg);
                    return null;
                });
        DefaultNotificationHandler handler = new DefaultNotificationHandler(listener);

        handler.handleResponse("command?commandType=Event&commandName=showEmergencyMessage&id=42");
        handler.handleResponse("commandType=Event&commandName=updateStatus&state=BLOCKED");
        // A Control command is expected to give onNotification followed by
        // onUnsupportedNotification.
        handler.handleResponse("command?commandType=Control&commandName=playContent&linkedId=7");
        // The expected list holds nothing for this empty response.
        handler.handleResponse("");
        // With no commandType, only onFailure is expected, and it carries the whole raw string.
        handler.handleResponse("command?commandName=reloadServices&id=x");

        assertEquals(Arrays.asList(
                "onNotification", "onShowEmergencyMessage(42)",
                "onNotification", "onUpdateStatus(BLOCKED)",
                "onNotification", "onUnsupportedNotification",
                "onFailure(command?commandName=reloadServices&id=x)"), calls);
    }
}
