/*
 * Stand-in for Kotlin's MatcherMatchResult: a found match, holding the matcher positioned on it
 * and the text it was found in.
 */
package unnamed;

import java.util.regex.Matcher;

public final class RegexMatch {
    public final Matcher matcher;
    public final CharSequence input;

    public RegexMatch(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }
}
