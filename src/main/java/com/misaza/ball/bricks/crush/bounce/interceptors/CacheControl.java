package com.misaza.ball.bricks.crush.bounce.interceptors;

import e.E;
import e.I;
import e.L;
import e.P;
import e.h_2;

import java.util.concurrent.TimeUnit;

/**
 * Fluent setup that adds a cache interceptor to the builder it was given. build() returns that
 * same builder, untouched if nothing was configured.
 */
public class CacheControl {
    private NetworkChecker networkChecker;
    private long maxAge;
    private TimeUnit timeUnit;
    private MaxAgeProvider maxAgeProvider;
    private I.a_2 builder;

    private CacheControl(I.a_2 builder2) {
        this.builder = builder2;
    }

    public static CacheControl create(I.a_2 builder2) {
        return new CacheControl(builder2);
    }

    /**
     * Clears any provider. build() turns the pair into a SecondsMaxAgeProvider, so 2 MINUTES gives
     * max-age=120.
     */
    public CacheControl setMaxAge(long j, TimeUnit timeUnit2) {
        this.maxAgeProvider = null;
        this.maxAge = j;
        this.timeUnit = timeUnit2;
        return this;
    }

    public CacheControl withNetworkChecker(NetworkChecker networkChecker2) {
        this.networkChecker = networkChecker2;
        return this;
    }

    public I.a_2 build() {
        // With no checker, no unit and no provider set, no interceptor is added.
        if (this.networkChecker == null && this.timeUnit == null && this.maxAgeProvider == null) {
            return this.builder;
        }
        if (this.timeUnit != null) {
            this.maxAgeProvider = new SecondsMaxAgeProvider(this.maxAge, this.timeUnit);
        }
        // Any part left unset defaults to a pass-through transformer.
        ResponseTransformer responseTransformer = this.maxAgeProvider != null ? new MaxAgeResponseTransformer(this.maxAgeProvider) : new ResponseTransformer();
        RequestTransformer requestTransformer = this.networkChecker != null ? new OfflineRequestTransformer(this.networkChecker) : new RequestTransformer();
        E interceptor = createChain(requestTransformer, responseTransformer);
        this.builder.b(interceptor);
        // When a checker is set, the same interceptor instance is passed to both builder calls.
        if (this.networkChecker != null) {
            this.builder.a(interceptor);
        }
        return this.builder;
    }

    private static E createChain(RequestTransformer requestTransformer, ResponseTransformer responseTransformer) {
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

        private MaxAgeResponseTransformer(MaxAgeProvider maxAgeProvider2) {
            super();
            this.maxAgeProvider = maxAgeProvider2;
        }

        @Override
        public P transformResponse(P response) {
            P.a_2 builder = response.s();
            builder.b("Pragma");
            builder.b("Cache-Control");
            // The provider is read for each response, so 1 HOURS gives max-age=3600.
            builder.b("Cache-Control", "max-age=" + this.maxAgeProvider.getMaxAgeSeconds());
            return builder.a();
        }
    }

    /**
     * Connectivity is checked on every request, not once at setup.
     */
    private static class OfflineRequestTransformer extends RequestTransformer {
        private NetworkChecker networkChecker;

        private OfflineRequestTransformer(NetworkChecker networkChecker2) {
            super();
            this.networkChecker = networkChecker2;
        }

        @Override
        public L transformRequest(L request) {
            L.a_2 builder = request.f();
            // without a connection the request is served from the cache
            if (!this.networkChecker.isConnected()) {
                builder.a(h_2.b);
            }
            return builder.a();
        }
    }

    private static class SecondsMaxAgeProvider implements MaxAgeProvider {
        private TimeUnit timeUnit;
        private long duration;

        private SecondsMaxAgeProvider(long duration2, TimeUnit timeUnit2) {
            this.timeUnit = timeUnit2;
            this.duration = duration2;
        }

        @Override
        public long getMaxAgeSeconds() {
            // Truncates toward zero, so 1500 MILLISECONDS gives 1 and 999 gives 0.
            return this.timeUnit.toSeconds(this.duration);
        }
    }

    /**
     * An identity base class. The private constructor limits subclasses to CacheControl.
     */
    static class RequestTransformer {
        private RequestTransformer() {
        }

        public L transformRequest(L request) {
            return request;
        }
    }

    static class ResponseTransformer {
        private ResponseTransformer() {
        }

        public P transformResponse(P response) {
            return response;
        }
    }
}
