// Stand-in for the common SDK's config-changed event: the remote config changed.
package sdk.core.common.event;

public class ConfigChangedEvent {
}
