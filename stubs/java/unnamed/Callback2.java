/*
 * Stands in for androidx.activity.result.ActivityResultCallback: receives one result.
 */
package unnamed;

public interface Callback2 {
    void accept(Object result);
}
