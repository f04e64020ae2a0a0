package com.ellarel.rapidwright.device;

/** A basic element of a site type, with its pins. */
public class BEL {
	private final String name;
	private final SiteTypeEnum siteType;
	BELPin[] pins;

	BEL(String name, SiteTypeEnum siteType) {
		this.name = name;
		this.siteType = siteType;
	}

	public String getName() { return name; }

	public SiteTypeEnum getSiteTypeEnum() { return siteType; }

	public BELPin[] getPins() { return pins; }

	public BELPin getPin(int i) { return pins[i]; }

	public BELPin getPin(String pinName) {
		for (BELPin p : pins) if (p.getName().equals(pinName)) return p;
		return null;
	}

	@Override
	public String toString() { return name; }
}
