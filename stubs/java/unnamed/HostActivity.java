/*
 * Stand-in for androidx.activity ComponentActivity: a plain Activity that also holds the context
 * link, the view-model store and the first-draw reporter its lifecycle observers clear.
 */
package unnamed;

import android.app.Activity;

public class HostActivity extends Activity {
    public final ContextHelper contextHelper = new ContextHelper();
    public final DrawReporter drawReporter = new DrawReporter(this);
    private final ViewModelStore viewModelStore = new ViewModelStore();

    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }
}
