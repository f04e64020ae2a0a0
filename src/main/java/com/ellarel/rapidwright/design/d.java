package com.ellarel.rapidwright.design;

import com.ellarel.rapidwright.device.BEL;
import com.ellarel.rapidwright.device.Site;

/**
 * Leaf-clock cell location: a BEL on a site.
 */
public class d {

	private final Site site;
	private final BEL bel;

	public d(Site site, BEL bel) {
		this.site = site;
		this.bel = bel;
	}

	/** The site. */
	public Site a() {
		return site;
	}

	/** The BEL. */
	public BEL a_4() {
		return bel;
	}
}
