/*
 * Hides the banner and clears isShowBanner, so later BannerAdListener load callbacks keep it
 * hidden.
 */
package com.misaza.ball.bricks.crush.bounce;

import android.view.View;

final class HideBannerRunnable implements Runnable {
	@Override
	public void run() {
		UnityPlayerActivity.sPlayerActivity.mBannerContainer.setVisibility(View.GONE);

		UnityPlayerActivity.sPlayerActivity.isShowBanner = false;
	}
}
