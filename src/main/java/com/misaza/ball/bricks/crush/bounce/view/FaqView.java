/*
 * Frame layout that fills itself with a WebView and lays a Close button over its top end corner.
 * Close hides the whole view with GONE, and loadPage sends a URL to the WebView. Tests read the
 * WebView as child 0, so it must be added before the button.
 */
package com.misaza.ball.bricks.crush.bounce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

public class FaqView extends FrameLayout {
    private final WebView webView;

    public FaqView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.GONE);
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void loadPage(String url) {
        webView.loadUrl(url);
    }
}
