/*
 * Holds one raw reply string; getData and getContent return it, or null before setRawData.
 */
package com.misaza.ball.bricks.crush.bounce.model;

public class ConfigResult {
    private String rawData;

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public String getData() {
        return rawData;
    }

    public String getContent() {
        return rawData;
    }
}
