/*
 * Stand-in for Compose's LocaleList: a list of LocaleItem.
 */
package unnamed;

import java.util.List;

public final class LocaleListWrapper {
    public LocaleListWrapper(List localeList) {
    }
}
