/*
 * Gson model for a response body whose data field holds a Result; getData returns null when the
 * field is absent.
 */
package com.misaza.ball.bricks.crush.bounce.models;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {
    @SerializedName("data")
    private Result data;

    public Result getData() {
        return this.data;
    }
}
