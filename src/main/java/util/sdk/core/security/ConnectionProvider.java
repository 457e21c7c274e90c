/*
 * A single shared instance opens connections to a URL with request output enabled and caching off;
 * the caller sets the method, headers and timeouts. A URL whose connection is not an
 * HttpURLConnection fails the cast with ClassCastException.
 */
package util.sdk.core.security;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Opens the connections of the server calls. */
public final class ConnectionProvider {
    public static final ConnectionProvider instance = new ConnectionProvider();

    private ConnectionProvider() {
    }

    public HttpURLConnection open(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        return connection;
    }
}
