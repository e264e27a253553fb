package com.misaza.ball.bricks.crush.bounce.models;

import java.io.Serializable;

/**
 * Payload Gson reads from the "data" key of ApiResponse.
 */
public class Result implements Serializable {
    public int getValue() {
        throw null;
    }
}
