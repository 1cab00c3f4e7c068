/*
 * Stand-in for androidx.profileinstaller DiagnosticsCallback: told each result code and its data.
 */
package unnamed;

public interface ResultCallback {
    void onResult(int code, Object data);
}
