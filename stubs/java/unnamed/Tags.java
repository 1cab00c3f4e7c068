/*
 * Stand-in for WorkManager's Logger.tagWithPrefix: "WM-" and at most the first 20 characters of
 * the name, so the log tag stays within the platform limit.
 */
package unnamed;

public final class Tags {
    private Tags() {
    }

    public static String makeTag(String name) {
        return "WM-" + (name.length() >= 20 ? name.substring(0, 20) : name);
    }
}
