/*
 * OkHttp interceptor that forwards each request to the rest of the chain unchanged and returns the
 * response untouched, adding no logging.
 */
package com.misaza.ball.bricks.crush.bounce;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

final class LoggingInterceptor implements Interceptor
{
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
