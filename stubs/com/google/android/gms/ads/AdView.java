// Stand-in for Play services ads' banner view: a load shows a plain bar and reports loaded and an impression.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	private AdSize adSize;
	private String adUnitId;
	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		float density = getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (adSize.width * density));
		setMinimumHeight((int) (adSize.height * density));
		setBackgroundColor(Color.LTGRAY);
		listener.onAdLoaded();
		listener.onAdImpression();
	}
}
