/*
 * OkHttp interceptor that applies CacheControl's two transformers around one call. The request is
 * rewritten before it proceeds down the chain, and the response is rewritten on the way back.
 * CacheControl.build registers this same instance as a network interceptor, and also as an
 * application interceptor when a network checker is set.
 */
package com.misaza.ball.bricks.crush.bounce.interceptors;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

final class CacheChainInterceptor implements Interceptor {
    final CacheControl.RequestTransformer requestTransformer;
    final CacheControl.ResponseTransformer responseTransformer;

    CacheChainInterceptor(CacheControl.RequestTransformer requestTransformer, CacheControl.ResponseTransformer responseTransformer) {
        this.requestTransformer = requestTransformer;
        this.responseTransformer = responseTransformer;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(this.requestTransformer.transformRequest(chain.request()));
        return this.responseTransformer.transformResponse(response);
    }
}
