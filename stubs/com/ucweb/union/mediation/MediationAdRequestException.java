package com.ucweb.union.mediation;

/**
 * Stand-in for the ad SDK's checked exception, thrown when a request cannot be built.
 */
public class MediationAdRequestException extends Exception {
	private static final long serialVersionUID = 1L;
}
