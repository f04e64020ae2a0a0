package com.ellarel.rapidwright.device;

/** A basic element of a site type, with its pins. */
public class BEL {
	private final String name;
	BELPin[] pins;

	BEL(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public BELPin[] getPins() {
		return pins;
	}

	public BELPin getPin(int i) {
		// Throws on an index outside the pin array.
		return pins[i];
	}

	public BELPin getPin(String pinName) {
		// The first pin with the name wins; null when none matches.
		for (BELPin p : pins) if (p.getName().equals(pinName)) return p;
		return null;
	}
}
