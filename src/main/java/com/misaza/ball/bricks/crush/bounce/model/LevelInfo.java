/*
 * Mutable holder for one content string, which is null until setContent is called.
 */
package com.misaza.ball.bricks.crush.bounce.model;

public class LevelInfo {
    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
