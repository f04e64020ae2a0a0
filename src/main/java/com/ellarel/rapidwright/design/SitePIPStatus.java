package com.ellarel.rapidwright.design;

/**
 * Usage state of a site PIP; the ordinal is what the checkpoint stores.
 */
public enum SitePIPStatus {
	/**
	 * The checkpoint stores the ordinal, so the order of these constants must not change.
	 */
	OFF,
	ON
}
