/*
 * Builds the Retrofit instance on the first call, using the shared base URL, Gson conversion and
 * the application's HTTP client. Each call then creates an AccountApi from that instance.
 */
package com.misaza.ball.bricks.crush.bounce.api;

import com.misaza.ball.bricks.crush.bounce.MyApplication;
import com.misaza.ball.bricks.crush.bounce.util.AnalyticsConstants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static Retrofit retrofit;

    public static AccountApi createAccountApi() {
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(AnalyticsConstants.BASE_URL);
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.client(MyApplication.createHttpClient());
            retrofit = builder.build();
        }
        // A new service proxy is created on every call; only the Retrofit instance is reused.
        return retrofit.create(AccountApi.class);
    }
}
