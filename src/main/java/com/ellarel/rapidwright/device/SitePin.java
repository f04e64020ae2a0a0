package com.ellarel.rapidwright.device;

/** A pin of a site, sitting on a tile wire. */
public class SitePin {
	private final Site site;
	private final String pinName;
	private final int wire;

	SitePin(Site site, String pinName, int wire) {
		this.site = site;
		this.pinName = pinName;
		this.wire = wire;
	}

	public Site getSite() {
		return site;
	}

	public String getPinName() {
		return pinName;
	}

	/**
	 * Index of the tile wire, in the owning site's tile, that this pin sits on.
	 */
	int getWire() {
		return wire;
	}
}
