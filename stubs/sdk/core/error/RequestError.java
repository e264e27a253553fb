// Stand-in for the maker's request error: a request that got no successful reply.
package sdk.core.error;

public class RequestError extends Exception {
    public RequestError(int statusCode) {
        super("HTTP status " + statusCode);
    }
}
