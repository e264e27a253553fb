// Stand-in for the notify SDK's reminder: its type, time and quiet hours, and whether it was shown or dismissed.
package sdk.core.notify.model;

public class Reminder {
    private final int type;
    private final int hour;
    private final int minute;
    private final int quietStart;
    private final int quietEnd;
    public boolean shown;
    public boolean dismissed;

    public Reminder(int type, int hour, int minute, int quietStart, int quietEnd) {
        this.type = type;
        this.hour = hour;
        this.minute = minute;
        this.quietStart = quietStart;
        this.quietEnd = quietEnd;
    }

    public int getType() {
        return type;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getQuietStart() {
        return quietStart;
    }

    public int getQuietEnd() {
        return quietEnd;
    }

    public void dismiss() {
        dismissed = true;
    }

    public void markShown() {
        shown = true;
    }
}
