/*
 * Holds a single process-wide active/inactive flag, starting false, in one lazily created shared
 * instance; INSTANT() builds it on first call under the class lock.
 */
package lib.screenrecoderdemo.Utils;

public class ActivityTracker {

    public static ActivityTracker activityTracker;
    public boolean Is_Active = false;

    public static synchronized ActivityTracker INSTANT() {
        if (activityTracker == null)
            activityTracker = new ActivityTracker();
        return activityTracker;
    }

    public void setIs_Active(boolean is_Active) {
        Is_Active = is_Active;
    }

    public boolean isIs_Active() {
        return Is_Active;
    }
}
