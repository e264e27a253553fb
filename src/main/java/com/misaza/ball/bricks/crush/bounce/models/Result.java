/*
 * Gson model holding the integer value field of a response; a missing value reads as 0.
 */
package com.misaza.ball.bricks.crush.bounce.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Result implements Serializable {
    @SerializedName("value")
    private int value;

    public int getValue() {
        return this.value;
    }
}
