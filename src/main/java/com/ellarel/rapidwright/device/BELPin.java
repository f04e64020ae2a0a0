package com.ellarel.rapidwright.device;

/** A pin of a BEL; it may reach a site pin. */
public class BELPin {
	private final BEL bel;
	private final String name;
	private final boolean output;
	private final String sitePinName;

	BELPin(BEL bel, String name, boolean output, String sitePinName) {
		this.bel = bel;
		this.name = name;
		this.output = output;
		this.sitePinName = sitePinName;
	}

	public String getName() { return name; }

	public BEL getBEL() { return bel; }

	public boolean isOutput() { return output; }

	/** Name of the site pin this BEL pin reaches, null if none. */
	public String getConnectedSitePinName() { return sitePinName; }

	@Override
	public String toString() { return bel.getName() + "." + name; }
}
