package com.misaza.ball.bricks.crush.bounce;

import e.E;
import e.L;
import e.P;

import java.io.IOException;

final class LoggingInterceptor implements E
{
    @Override
    public P intercept(E.a_2 chain) throws IOException {
        final L request = chain.b();
        // Timestamps around the call are taken but not used
        System.nanoTime();
        final P response = chain.a(request);
        System.nanoTime();
        return response;
    }
}
