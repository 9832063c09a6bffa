/*
 * Event carrying a login and password pair in public mutable fields.
 */
package tv.caldalin.android.base.event;

public class LoginEvent {
    public String login;
    public String password;

    public LoginEvent(String login, String password) {
        this.login = login;
        this.password = password;
    }
}
