package com.ucweb.union.mediation;

import android.content.Context;

/**
 * Stand-in for the ad SDK's interstitial: it keeps the request it was asked to load and shows
 * nothing. No ad service is reached.
 */
public class MediationInterstitial {

	private MediationAdRequest request;

	public MediationInterstitial(Context context) {
	}

	public void loadAd(MediationAdRequest request) {
		this.request = request;
	}
}
