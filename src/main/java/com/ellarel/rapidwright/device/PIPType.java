package com.ellarel.rapidwright.device;

/** Type of the PIP a wire was reached through. */
public enum PIPType {
	/**
	 * Only value; Wire's three-argument constructor takes it and then discards it.
	 */
	NONE
}
