/*
 * Stands in for androidx.activity's OnBackPressedCallback: a back handler the activity calls from
 * onBackPressed. The constructor's argument is the library's enabled flag; it is always on here.
 */
package unnamed;

public abstract class BackPressHandler {
    public BackPressHandler(byte enabled) {
    }

    public abstract void handleBackPressed();
}
