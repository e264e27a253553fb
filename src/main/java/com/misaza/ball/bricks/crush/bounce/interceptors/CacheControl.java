/*
 * Configures cache-related interceptors on an OkHttpClient.Builder. Callers may set a max age and
 * a network checker, then call build. build turns them into a request transformer that forces
 * cached responses when offline and a response transformer that rewrites Cache-Control to a fixed
 * max-age, and adds one CacheChainInterceptor carrying both. Parts left unset fall back to
 * pass-through transformers, and with nothing set build returns the builder unchanged.
 */
package com.misaza.ball.bricks.crush.bounce.interceptors;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.util.concurrent.TimeUnit;

public class CacheControl {
    private NetworkChecker networkChecker;
    private long maxAge;
    private TimeUnit timeUnit;
    private MaxAgeProvider maxAgeProvider;
    private OkHttpClient.Builder builder;

    private CacheControl(OkHttpClient.Builder builder) {
        this.builder = builder;
    }

    public static CacheControl create(OkHttpClient.Builder builder) {
        return new CacheControl(builder);
    }

    public CacheControl setMaxAge(long maxAge, TimeUnit timeUnit) {
        // Clearing any provider left from an earlier build means build recreates it from this
        // duration and unit.
        this.maxAgeProvider = null;
        this.maxAge = maxAge;
        this.timeUnit = timeUnit;
        return this;
    }

    public CacheControl withNetworkChecker(NetworkChecker networkChecker) {
        this.networkChecker = networkChecker;
        return this;
    }

    public OkHttpClient.Builder build() {
        // With nothing configured, no interceptor is added.
        if (this.networkChecker == null && this.timeUnit == null && this.maxAgeProvider == null) {
            return this.builder;
        }
        // The provider is rebuilt from the time unit on every build, so a set unit always replaces
        // a provider left from an earlier build.
        if (this.timeUnit != null) {
            this.maxAgeProvider = new SecondsMaxAgeProvider(this.maxAge, this.timeUnit);
        }
        ResponseTransformer responseTransformer = this.maxAgeProvider != null ? new MaxAgeResponseTransformer(this.maxAgeProvider) : new ResponseTransformer();
        RequestTransformer requestTransformer = this.networkChecker != null ? new OfflineRequestTransformer(this.networkChecker) : new RequestTransformer();
        Interceptor interceptor = createChain(requestTransformer, responseTransformer);
        // As a network interceptor, the response rewrite happens before OkHttp's cache stores the
        // response, so stored responses carry the forced max-age.
        this.builder.addNetworkInterceptor(interceptor);
        if (this.networkChecker != null) {
            // As an application interceptor, the same instance also runs before the cache lookup.
            // That is where the FORCE_CACHE request directive takes effect when offline.
            this.builder.addInterceptor(interceptor);
        }
        return this.builder;
    }

    private static Interceptor createChain(RequestTransformer requestTransformer, ResponseTransformer responseTransformer) {
        return new CacheChainInterceptor(requestTransformer, responseTransformer);
    }

    public interface MaxAgeProvider {
        long getMaxAgeSeconds();
    }

    public interface NetworkChecker {
        boolean isConnected();
    }

    private static class MaxAgeResponseTransformer extends ResponseTransformer {
        private MaxAgeProvider maxAgeProvider;

        private MaxAgeResponseTransformer(MaxAgeProvider maxAgeProvider) {
            super();
            this.maxAgeProvider = maxAgeProvider;
        }

        @Override
        public Response transformResponse(Response response) {
            Response.Builder builder = response.newBuilder();
            builder.removeHeader("Pragma");
            builder.removeHeader("Cache-Control");
            // Example: setMaxAge(5, TimeUnit.MINUTES) produces the header max-age=300.
            builder.header("Cache-Control", "max-age=" + this.maxAgeProvider.getMaxAgeSeconds());
            return builder.build();
        }
    }

    private static class OfflineRequestTransformer extends RequestTransformer {
        private NetworkChecker networkChecker;

        private OfflineRequestTransformer(NetworkChecker networkChecker) {
            super();
            this.networkChecker = networkChecker;
        }

        @Override
        public Request transformRequest(Request request) {
            Request.Builder builder = request.newBuilder();
            // without a connection the request is served from the cache
            if (!this.networkChecker.isConnected()) {
                // FORCE_CACHE makes OkHttp answer only from the cache. If nothing usable is
                // cached, it returns an unsatisfiable 504 response instead of going to the
                // network.
                builder.cacheControl(okhttp3.CacheControl.FORCE_CACHE);
            }
            return builder.build();
        }
    }

    private static class SecondsMaxAgeProvider implements MaxAgeProvider {
        private TimeUnit timeUnit;
        private long duration;

        private SecondsMaxAgeProvider(long duration, TimeUnit timeUnit) {
            this.timeUnit = timeUnit;
            this.duration = duration;
        }

        @Override
        public long getMaxAgeSeconds() {
            // toSeconds truncates, so 1500 milliseconds gives 1 and anything under one second
            // gives 0.
            return this.timeUnit.toSeconds(this.duration);
        }
    }

    static class RequestTransformer {
        /**
         * The private constructors mean only CacheControl and its nested subclasses can create
         * transformers.
         */
        private RequestTransformer() {
        }

        public Request transformRequest(Request request) {
            return request;
        }
    }

    static class ResponseTransformer {
        private ResponseTransformer() {
        }

        public Response transformResponse(Response response) {
            return response;
        }
    }
}
