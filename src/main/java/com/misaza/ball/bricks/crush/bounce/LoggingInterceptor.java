package com.misaza.ball.bricks.crush.bounce;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

final class LoggingInterceptor implements Interceptor
{
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();
        // Timestamps around the call are taken but not used
        System.nanoTime();
        final Response response = chain.proceed(request);
        System.nanoTime();
        return response;
    }
}
