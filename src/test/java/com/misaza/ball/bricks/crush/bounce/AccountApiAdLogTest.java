/*
 * Checks two network paths against AppHarness's mock server: the account login through ApiClient's
 * shared Retrofit, and ad impression logging through AdLogUtils. The login test sends the same
 * body through a plain Retrofit as well, to isolate the one header the app client adds. It then
 * removes the network to show that a reply is made without any request reaching the server.
 */
package com.misaza.ball.bricks.crush.bounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.misaza.ball.bricks.crush.bounce.ads.AdLogUtils;
import com.misaza.ball.bricks.crush.bounce.api.AccountApi;
import com.misaza.ball.bricks.crush.bounce.api.ApiClient;
import com.misaza.ball.bricks.crush.bounce.models.ApiResponse;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AccountApiAdLogTest extends AppHarness {

    @Test
    public void loginGoesThroughTheAppClientWithTheDeviceHeaderAndCacheRules() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"data\":{\"value\":7}}");
            }
        });
        // Clears ApiClient's static retrofit by reflection, so createAccountApi builds a fresh
        // client aimed at this test's server.
        Field shared = ApiClient.class.getDeclaredField("retrofit");
        shared.setAccessible(true);
        shared.set(null, null);
        RequestBody body = RequestBody.create(MediaType.parse("text/json"), "{\"uid\":\"u1\"}");

        Response<ApiResponse> reply = ApiClient.createAccountApi().login(body).execute();
        assertEquals(7, reply.body().getData().getValue());
        // The mock reply sets no Cache-Control, so max-age=1800 must come from the app client's
        // own response handling.
        assertEquals("max-age=1800", reply.headers().get("Cache-Control"));
        RecordedRequest login = request("user/login");
        assertEquals("{\"uid\":\"u1\"}", login.getBody().readUtf8());

        // Sends the same body through a Retrofit with no app setup, which gives a baseline request
        // for the header comparison below.
        new Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create()).build()
                .create(AccountApi.class).login(body).execute();
        // A case-insensitive set makes names that differ only in case match, so the app's header
        // names minus the plain client's leave just the names that the app adds.
        Set<String> added = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        added.addAll(login.getHeaders().names());
        added.removeAll(request("user/login").getHeaders().names());
        assertEquals(1, added.size());
        // The added header's value must not be the text "null", which is what concatenating a null
        // value would produce.
        assertNotEquals("null", login.getHeader(added.iterator().next()));

        int count = server.getRequestCount();
        // With no active network, the app client must answer 504, which OkHttp gives for a
        // cache-only request it cannot satisfy, so the request count stays unchanged.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(504, ApiClient.createAccountApi().login(body).execute().code());
        assertEquals(count, server.getRequestCount());
    }

    @Test
    public void adImpressionIsLoggedToTheServer() throws Exception {
        AdLogUtils.onImpression("home_banner", 3, 1);
        RecordedRequest log = request("log/foobar");
        String data = body(log);
        assertTrue(data.contains("\"placement\":\"home_banner\""));
        // slotId joins the two numbers with a hyphen: 3 and 1 give "3-1".
        assertTrue(data.contains("\"slotId\":\"3-1\""));
        assertEquals("YOUR_APP_ID", log.getRequestUrl().queryParameter("appid"));
        AdLogUtils.sendImpressionLog("{\"rev\":0.1}", "home", 2);
        // sendImpressionLog is checked through a log line under EventLogger rather than a request,
        // with its three arguments after "imp" separated by spaces.
        assertTrue(logged("EventLogger", "imp {\"rev\":0.1} home 2"));
    }
}
