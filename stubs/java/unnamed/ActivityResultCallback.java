/*
 * Stands in for androidx.activity.result.ActivityResultCallback: receives one result.
 */
package unnamed;

public interface ActivityResultCallback {
    void accept(Object result);
}
