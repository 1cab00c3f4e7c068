/*
 * A failed portal login or logout. credentialError is true when the portal refused the account or
 * password (403 in NetApi, counted toward the keep service's three strikes) and false when the
 * portal could not be reached or answered unreadably (502, back-off).
 */
package unnamed;

public final class LoginException extends Exception {
    public final boolean credentialError;

    public LoginException(String message, boolean credentialError) {
        super(message);
        this.credentialError = credentialError;
    }
}
