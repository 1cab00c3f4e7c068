/*
 * Builds the tag string once, at class load, through Tags.makeTag.
 */
package unnamed;

public abstract class ForegroundTags {
    public static final String TAG = Tags.makeTag("WorkForegroundRunnable");

}
