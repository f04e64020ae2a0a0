package com.ellarel.rapidwright.device;

/** A pin of a BEL; it may reach a site pin. */
public class BELPin {
	private final String name;
	private final String sitePinName;

	BELPin(String name, String sitePinName) {
		this.name = name;
		// Null when the device file's pin token has fewer than three colon-separated fields.
		this.sitePinName = sitePinName;
	}

	public String getName() {
		return name;
	}

	/** Name of the site pin this BEL pin reaches, null if none. */
	public String getConnectedSitePinName() {
		return sitePinName;
	}
}
