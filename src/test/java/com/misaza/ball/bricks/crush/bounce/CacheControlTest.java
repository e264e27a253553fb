/*
 * Tests the HTTP client built by MyApplication. Replies come back marked max-age 1800, so they are
 * kept half an hour, and a repeat request is answered from the cache without reaching the mock
 * server. Once no network is active, a cached path still returns 200 and an uncached one returns
 * 504.
 */
package com.misaza.ball.bricks.crush.bounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;

public class CacheControlTest extends AppHarness {

    private Response get(OkHttpClient client, String path) throws Exception {
        // OkHttp only commits a response to its cache once the body has been read fully, so the
        // body is read before try-with-resources closes it. The closed Response is still returned,
        // for its headers, code and cacheResponse.
        try (Response response = client.newCall(new Request.Builder().url(server.url(path)).build()).execute()) {
            response.body().string();
            return response;
        }
    }

    @Test
    public void repliesAreKeptHalfAnHourAndServedFromTheCacheWhenOffline() throws Exception {
        replies.put("a", "{}");
        replies.put("b", "{}");
        OkHttpClient client = MyApplication.createHttpClient();
        assertEquals("max-age=1800", get(client, "/a").header("Cache-Control"));
        // The count is taken after the first fetch, so the later equal counts prove that no
        // further request reached the server.
        int asked = server.getRequestCount();
        assertNotNull(get(client, "/a").cacheResponse());
        assertEquals(asked, server.getRequestCount());

        shadowOf((ConnectivityManager) MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(200, get(client, "/a").code());
        // /b was never fetched, so with no network and no cached copy the client answers 504
        // without asking the server.
        assertEquals(504, get(client, "/b").code());
        assertEquals(asked, server.getRequestCount());
    }
}
