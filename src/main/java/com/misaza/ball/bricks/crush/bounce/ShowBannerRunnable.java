/*
 * Shows the banner area. On the first run it creates the banner AdView; on later runs it requests
 * a new ad for the existing view. The background view is hidden here and shown again by
 * BannerAdListener once an ad loads.
 */
package com.misaza.ball.bricks.crush.bounce;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

class ShowBannerRunnable implements Runnable {
	final UnityPlayerActivity activity;

	ShowBannerRunnable(UnityPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mBannerContainer.setVisibility(View.VISIBLE);
		activity.mBannerBg.setVisibility(View.GONE);
		
		if (null == activity.mAdview) 
		{
			String placementId = activity.getBannerPlacment();

			Log.e("zf_bug", "getBannerPlacment placementId:" + placementId);
			// With an empty placement id, the container stays visible with no ad view, and mAdview
			// stays null so the next run tries again.
			if (TextUtils.isEmpty(placementId)) {
				return;
			}
			activity.mAdview = new AdView(activity.getApplicationContext());
			activity.mAdview.setAdSize(AdSize.BANNER);
			activity.mAdview.setAdUnitId(placementId);
			AdRequest request = new AdRequest.Builder().build();
			activity.mAdview.setAdListener(new BannerAdListener(this));
			activity.mAdview.loadAd(request);
			activity.mBannerContainer.addView(activity.mAdview);

			// The layout params are read after addView, because adding the view gives it its
			// container's params type. The cast assumes the container is a RelativeLayout.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.mAdview.getLayoutParams();
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			activity.mAdview.setLayoutParams(layoutParams);
		} else {
			// Later runs reuse the existing view and only load a new ad.
			AdRequest request = new AdRequest.Builder().build();
			activity.mAdview.loadAd(request);
		}
	}
}
