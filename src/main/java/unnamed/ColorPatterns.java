/*
 * A compiled colour pattern; the bridge tests theme colours against it before Color.parseColor.
 */
package unnamed;

import java.util.regex.Pattern;

public final class ColorPatterns {
    public final Pattern pattern;

    public ColorPatterns(String regex) {
        this.pattern = Pattern.compile(regex);
    }
}
