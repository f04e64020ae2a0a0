package com.ellarel.rapidwright.device;

/** Site-type template: BELs, site PIPs, site pins and site wires of a site type. */
public class SiteTypeTemplate {
	private final SiteTypeEnum type;
	private final String[] pinNames;
	private final boolean[] pinOutput;
	private final BEL[] bels;
	private final SitePIP[] sitePIPs;

	/**
	 * pinNames and pinOutput are parallel. A pin's index in them is the index Site uses for its
	 * pins array.
	 */
	SiteTypeTemplate(SiteTypeEnum type, String[] pinNames, boolean[] pinOutput, BEL[] bels, SitePIP[] sitePIPs) {
		this.type = type;
		this.pinNames = pinNames;
		this.pinOutput = pinOutput;
		this.bels = bels;
		this.sitePIPs = sitePIPs;
	}

	public SiteTypeEnum getSiteTypeEnum() {
		return type;
	}

	/** Site type name. */
	public String getName() {
		return type.name();
	}

	/** Number of site pins. */
	public int getPinCount() {
		return pinNames.length;
	}

	/** Number of site wires. */
	public int getSiteWireCount() {
		// There is one site wire per site pin, so this always equals getPinCount.
		return pinNames.length;
	}

	/** BELs. */
	public BEL[] getBELs() {
		// Returns the template's own array, which every site of this type shares.
		return bels;
	}

	/** BEL count. */
	public int getBELCount() {
		return bels.length;
	}

	/** Site PIPs; the index is the one of SiteInst.getSitePIPStatus(int). */
	public SitePIP[] getSitePIPs() {
		return sitePIPs;
	}

	/** Site pin names. */
	public String[] getSitePinNames() {
		return pinNames;
	}

	/** Site wire names (one per site pin, same name). */
	public String[] getSiteWireNames() {
		return pinNames;
	}

	/** Site wire name i. */
	public String getSiteWireName(int i) {
		return pinNames[i];
	}

	public BEL getBEL(String name) {
		for (BEL b : bels) if (b.getName().equals(name)) return b;
		return null;
	}

	int getPinIndex(String pinName) {
		// Linear search by exact name; -1 when the site type has no such pin.
		for (int i = 0; i < pinNames.length; i++) if (pinNames[i].equals(pinName)) return i;
		return -1;
	}

	public boolean isOutputPin(String pinName) {
		int i = getPinIndex(pinName);
		return i >= 0 && pinOutput[i];
	}
}
