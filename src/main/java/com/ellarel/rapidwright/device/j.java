package com.ellarel.rapidwright.device;

/** Site-type template (obfuscated name): BELs, site PIPs, site pins and site wires of a site type. */
public class j {
	private final SiteTypeEnum type;
	private final String[] pinNames;
	private final boolean[] pinOutput;
	private final BEL[] bels;
	private final SitePIP[] sitePIPs;

	j(SiteTypeEnum type, String[] pinNames, boolean[] pinOutput, BEL[] bels, SitePIP[] sitePIPs) {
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
	public String a() {
		return type.name();
	}

	/** Number of site pins. */
	public int a_10() {
		return pinNames.length;
	}

	/** Number of site wires. */
	public int e_4() {
		return pinNames.length;
	}

	/** BELs. */
	public BEL[] a_7() {
		return bels;
	}

	/** BEL count. */
	public int d_2() {
		return bels.length;
	}

	/** Site PIPs; the index is the one of SiteInst.getSitePIPStatus(int). */
	public SitePIP[] a_8() {
		return sitePIPs;
	}

	/** Site pin names. */
	public String[] b_2() {
		return pinNames;
	}

	/** Site wire names (one per site pin, same name). */
	public String[] c() {
		return pinNames;
	}

	/** Site wire name i. */
	public String b(int i) {
		return pinNames[i];
	}

	public BEL getBEL(String name) {
		for (BEL b : bels) if (b.getName().equals(name)) return b;
		return null;
	}

	int getPinIndex(String pinName) {
		for (int i = 0; i < pinNames.length; i++) if (pinNames[i].equals(pinName)) return i;
		return -1;
	}

	public boolean isOutputPin(String pinName) {
		int i = getPinIndex(pinName);
		return i >= 0 && pinOutput[i];
	}
}
