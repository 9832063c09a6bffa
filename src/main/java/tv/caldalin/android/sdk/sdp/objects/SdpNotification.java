package tv.caldalin.android.sdk.sdp.objects;

/**
 * One notification pushed by the server, as SdpNotificationParser reads it from its query text.
 * Any part the text leaves out is null.
 */
public class SdpNotification {

    private final String commandType;
    private final String commandName;
    private final String message;
    private final Long id;
    private final ServiceAccountState state;

    public SdpNotification(String commandType, String commandName, String message, Long id, ServiceAccountState state) {
        this.commandType = commandType;
        this.commandName = commandName;
        this.message = message;
        this.id = id;
        this.state = state;
    }

    public String getCommandType() {
        return commandType;
    }

    public String getCommandName() {
        return commandName;
    }

    public String getMessage() {
        return message;
    }

    public Long getId() {
        return id;
    }

    public ServiceAccountState getState() {
        return state;
    }
}
