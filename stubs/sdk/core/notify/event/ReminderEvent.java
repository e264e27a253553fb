// Stand-in for the notify SDK's reminder event: the reminder that is due.
package sdk.core.notify.event;

import sdk.core.notify.model.Reminder;

public class ReminderEvent {
    public final Reminder reminder;

    public ReminderEvent(Reminder reminder) {
        this.reminder = reminder;
    }
}
