package com.misaza.ball.bricks.crush.bounce.interceptors;

import e.E;
import e.P;

import java.io.IOException;

/**
 * The request transformer runs before the call proceeds. The response transformer runs on what
 * comes back, once per request.
 */
final class CacheChainInterceptor implements E {
    final CacheControl.RequestTransformer requestTransformer;
    final CacheControl.ResponseTransformer responseTransformer;

    CacheChainInterceptor(CacheControl.RequestTransformer requestTransformer, CacheControl.ResponseTransformer responseTransformer) {
        this.requestTransformer = requestTransformer;
        this.responseTransformer = responseTransformer;
    }

    @Override
    public P intercept(E.a_2 chain) throws IOException {
        P response = chain.a(this.requestTransformer.transformRequest(chain.b()));
        return this.responseTransformer.transformResponse(response);
    }
}
