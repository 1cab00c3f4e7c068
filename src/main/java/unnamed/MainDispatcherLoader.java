/*
 * Builds the process-wide main-thread coroutine dispatcher once, when the class is first
 * initialized, from a fixed list of factories. If a factory exists and the main Looper is
 * available, the dispatcher posts through a Handler on that Looper; otherwise mainDispatcher stays
 * null and a warning is logged.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader {
    /**
     * Null when no factory was found or the main Looper was not available.
     */
    public static final MainDispatcher mainDispatcher;

    static {
        int i = SystemProperties.flag;
        Object value = null;
        String propValue = null;
        try {
            // A security manager may refuse this read; in that case the property is treated as
            // unset.
            propValue = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException unused) {
        }
        boolean hasValue = propValue != null;
        if (hasValue) {
            Boolean.parseBoolean(propValue);
        }
        Iterator factories;
        try {
            // Any failure while building the factory list is rethrown as a
            // ServiceConfigurationError.
            factories = Arrays.asList(new MainDispatcherFactory[] {new MainDispatcherFactory()}).iterator();
        } catch (Throwable t) {
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
        ServiceIterator localIter = new ServiceIterator(factories, (byte) 1);
        SequenceBuilder seq = new SequenceBuilder(localIter);
        Iterator iter2 = Sequences.asIterable(seq).iterator();
        // The first factory becomes value; any further factories are only null-checked.
        if (iter2.hasNext()) {
            value = iter2.next();
            if (iter2.hasNext()) {
                ((MainDispatcherFactory) value).getClass();
                do {
                    MainDispatcherFactory key = (MainDispatcherFactory) iter2.next();
                    key.getClass();
                } while (iter2.hasNext());
            }
        }

        MainDispatcher dispatcher = null;
        if (value != null) {
            Looper mainLooper = Looper.getMainLooper();
            // A null main Looper leaves the dispatcher null and logs a warning, so class
            // initialization does not fail.
            if (mainLooper != null) {
                Handler handler = AndroidDispatchers.fromLooper(mainLooper);
                dispatcher = new MainDispatcher(handler);
            } else {
                String warn = "The main looper is not available";
                ArchLogger.warn(warn);
            }
        } else {
            String warn = "Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'";
            ArchLogger.warn(warn);
        }
        mainDispatcher = dispatcher;
    }

}
