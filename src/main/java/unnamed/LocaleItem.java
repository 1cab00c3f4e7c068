/*
 * Wraps a Locale so that equality, hashing and toString all go through its language tag.
 */
package unnamed;

import java.util.Locale;

public final class LocaleItem {
    public final Locale locale;

    public LocaleItem(Locale locale) {
        this.locale = locale;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (!(obj instanceof LocaleItem)) {
            return false;
        } else {
            // Two items are equal when their tags match, even if the Locale objects differ;
            // hashCode uses the same tag, which keeps it consistent with equals.
            return this == obj || Objects2.areEqual(this.locale.toLanguageTag(), ((LocaleItem) obj).locale.toLanguageTag());
        }
    }

    @Override
    public final int hashCode() {
        return this.locale.toLanguageTag().hashCode();
    }

    @Override
    public final String toString() {
        return this.locale.toLanguageTag();
    }
}
