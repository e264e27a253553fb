/*
 * Shows or hides the banner area depending on how the banner ad built in ShowBannerRunnable loads,
 * and tells the Unity side what happened. Load success and failure act only while the shared
 * activity, its banner container and its isShowBanner flag are all set, so a banner hidden in the
 * meantime stays hidden. Impressions are passed on to UnityAdBridge.
 */
package com.misaza.ball.bricks.crush.bounce;

import android.util.Log;
import android.view.View;

import com.misaza.ball.bricks.crush.bounce.adbridge.UnityAdBridge;
import com.google.android.gms.ads.AdListener;
import com.unity3d.player.UnityPlayer;

class BannerAdListener extends AdListener {

	/**
	 * Gives access to the activity whose banner background view is toggled along with the
	 * container.
	 */
	final ShowBannerRunnable owner;

	BannerAdListener(ShowBannerRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onAdClicked() {
		super.onAdClicked();
	}

	@Override
	public void onAdClosed() {
		super.onAdClosed();
	}

	@Override
	public void onAdFailedToLoad(int i) {
		super.onAdFailedToLoad(i);
		// On failure, clearing isShowBanner stops later load callbacks from showing the banner
		// again, and the Unity PaymentController gets a HideBanner message.
		if(null != UnityPlayerActivity.sPlayerActivity && null != UnityPlayerActivity.sPlayerActivity.mBannerContainer && UnityPlayerActivity.sPlayerActivity.isShowBanner) {
			UnityPlayerActivity.sPlayerActivity.mBannerContainer.setVisibility(View.GONE);
			UnityPlayerActivity.sPlayerActivity.isShowBanner = false;
			
			UnityPlayer.UnitySendMessage("PaymentController", "HideBanner", "");
			
			owner.activity.mBannerBg.setVisibility(View.GONE);
			
			Log.e("zf_bug", "banner onAdFailedToLoad 222 ");
			
		}
	}

	@Override
	public void onAdImpression() {
		super.onAdImpression();
		UnityAdBridge.onBannerImpression(0);
	}

	@Override
	public void onAdLeftApplication() {
		super.onAdLeftApplication();
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();

		// This is the same guard as in onAdFailedToLoad, so an ad that loads after
		// HideBannerRunnable cleared isShowBanner leaves the container hidden.
		if(null != UnityPlayerActivity.sPlayerActivity && null != UnityPlayerActivity.sPlayerActivity.mBannerContainer && UnityPlayerActivity.sPlayerActivity.isShowBanner) {
			UnityPlayerActivity.sPlayerActivity.mBannerContainer.setVisibility(View.VISIBLE);
			UnityAdBridge.onBannerLoaded(0);
			
			owner.activity.mBannerBg.setVisibility(View.VISIBLE);
			Log.e("zf_bug", "banner onAdLoaded 111 ");
		}
	}

	@Override
	public void onAdOpened() {
		super.onAdOpened();
	}
}
