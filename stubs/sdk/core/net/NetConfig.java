// Stand-in for the maker's network settings: the server origin (the one reader of the game.server property) and API kinds.
package sdk.core.net;

public class NetConfig {
    static final String DEFAULT_HOST = "https://api.example";

    public enum ApiType { BASE_IF }

    public static String getHost() {
        return System.getProperty("game.server", DEFAULT_HOST);
    }

    public static String getServerTimePath() {
        return "time/now";
    }
}
