/*
 * Retrofit declaration of the login call. The caller supplies a ready-made request body, which is
 * posted to user/login with caching disabled, and the reply is parsed into ApiResponse.
 */
package com.misaza.ball.bricks.crush.bounce.api;

import com.misaza.ball.bricks.crush.bounce.models.ApiResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AccountApi {
    @Headers({"Cache-Control: no-cache", "Content-type:text/json"})
    @POST("user/login")
    Call<ApiResponse> login(@Body RequestBody body);
}
