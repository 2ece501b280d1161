package com.ucweb.union.mediation;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner view: an empty view that keeps the request it was asked to load.
 * No ad service is reached and nothing is shown.
 */
public class MediationAdView extends View {

	private MediationAdRequest request;

	public MediationAdView(Context context) {
		super(context);
	}

	public void loadAd(MediationAdRequest request) {
		this.request = request;
	}
}
