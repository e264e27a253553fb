// Stand-in for the notify SDK's re-update event: the app is to update again.
package sdk.core.notify.event;

public class ReUpdateEvent {
}
