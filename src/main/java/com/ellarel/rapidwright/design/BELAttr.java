package com.ellarel.rapidwright.design;

/**
 * A named attribute value set on a BEL, optionally tied to a net.
 */
public class BELAttr {

	private final String name;
	private final String value;
	private final Net net;

	/**
	 * Stores the arguments as given without checking them, so name, value and net may each be
	 * null.
	 */
	public BELAttr(String name, String value, Net net) {
		this.name = name;
		this.value = value;
		this.net = net;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public Net getNet() {
		return net;
	}
}
