/*
 * One campus-network account with its password in plain text, as loaded from the keystore-encrypted
 * store or read from an import: account, password, ISP suffix ("" or "@unicom" and the like) and
 * terminal type 0..4.
 */
package unnamed;

public final class AccountCredentials {
    public final String account;
    public final String password;
    public final String isp;
    public final int terminal;

    public AccountCredentials(String account, String password, String isp, int terminal) {
        this.account = account;
        this.password = password;
        this.isp = isp;
        this.terminal = terminal;
    }
}
