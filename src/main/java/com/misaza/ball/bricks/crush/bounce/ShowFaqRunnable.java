/*
 * Makes the FAQ view visible and loads one of two support pages, chosen by faqType 1 or 2. Any
 * other value shows the view without loading a page.
 */
package com.misaza.ball.bricks.crush.bounce;

import android.view.View;

final class ShowFaqRunnable implements Runnable {

	final int faqType;

	ShowFaqRunnable(int faqType) {
		this.faqType = faqType;
	}

	@Override
	public void run() {
		UnityPlayerActivity.sPlayerActivity.mFaqView.setVisibility(View.VISIBLE);
		if (faqType == 1) {
			UnityPlayerActivity.sPlayerActivity.mFaqView.loadPage("http://www.faq.example/support/title");
		} else if (faqType == 2) {
			UnityPlayerActivity.sPlayerActivity.mFaqView.loadPage("http://www.faq.example/support/message");
		}
	}
}
