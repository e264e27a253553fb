package com.misaza.ball.bricks.crush.bounce.api;

import com.misaza.ball.bricks.crush.bounce.MyApplication;
import com.misaza.ball.bricks.crush.bounce.util.AnalyticsConstants;

import g.w;

public class ApiClient {
    private static w retrofit;

    /**
     * Builds the shared client on the first call and reuses it afterwards, so the base URL and
     * HTTP client set here apply to every AccountApi.
     */
    public static AccountApi createAccountApi() {
        if (retrofit == null) {
            w.a_2 builder = new w.a_2();
            builder.a(AnalyticsConstants.BASE_URL);
            builder.a(g.a.a.a_2.a());
            builder.a(MyApplication.createHttpClient());
            retrofit = builder.a();
        }
        return retrofit.a(AccountApi.class);
    }
}
