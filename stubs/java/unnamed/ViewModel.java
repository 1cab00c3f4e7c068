/*
 * Stand-in for androidx.lifecycle ViewModel: cleared when its store is dropped.
 */
package unnamed;

public class ViewModel {
    public void clear() {
    }
}
