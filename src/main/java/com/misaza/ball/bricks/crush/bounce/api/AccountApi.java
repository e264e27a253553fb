package com.misaza.ball.bricks.crush.bounce.api;

import com.misaza.ball.bricks.crush.bounce.models.ApiResponse;

import e.O;

import g.b.i;
import g.b.l;

/**
 * The path resolves against ApiClient's base URL, and cached responses are refused.
 */
public interface AccountApi {
    @i({"Cache-Control: no-cache", "Content-type:text/json"})
    @l("user/login")
    g.b_2<ApiResponse> login(@g.b.a_2 O body);
}
