package com.ellarel.rapidwright.design;

import com.ellarel.rapidwright.device.BEL;
import com.ellarel.rapidwright.device.Site;

/**
 * Leaf-clock cell location: a BEL on a site.
 */
public class LeafCell {

	private final Site site;
	private final BEL bel;

	/**
	 * Stores site and BEL as given; neither is checked, so either may be null.
	 */
	public LeafCell(Site site, BEL bel) {
		this.site = site;
		this.bel = bel;
	}

	/** The site. */
	public Site getSite() {
		return site;
	}

	/** The BEL. */
	public BEL getBEL() {
		return bel;
	}
}
