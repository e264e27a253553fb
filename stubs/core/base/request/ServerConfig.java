// Stand-in for the maker's server settings: the session id of this run and the endpoint kinds.
package core.base.request;

import java.util.UUID;

public class ServerConfig {
    private static final String SESSION_ID = UUID.randomUUID().toString();

    public enum Endpoint { BASE_IF }

    public static String getSessionId() {
        return SESSION_ID;
    }
}
