package com.ucweb.union.mediation;

/**
 * Stand-in for the ad SDK's request (the real SDK is not served by any registry): it only keeps
 * the slot id. No network is used.
 */
public class MediationAdRequest {

	private final String slotId;

	private MediationAdRequest(String slotId) {
		this.slotId = slotId;
	}

	public static MediationAdRequest build(String slotId) throws MediationAdRequestException {
		return new MediationAdRequest(slotId);
	}
}
