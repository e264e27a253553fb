// Stand-in for the notify SDK's startup-tasks event: the startup tasks are due.
package sdk.core.notify.event;

public class StartupTasksEvent {
}
