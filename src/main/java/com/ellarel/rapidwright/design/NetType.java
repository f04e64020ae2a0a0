package com.ellarel.rapidwright.design;

/**
 * Kind of a physical net. Net packs the ordinal into 2 bits, so at most 4 constants.
 */
public enum NetType {
	WIRE,
	GND,
	VCC;

	/** Gets the constant of the given ordinal. */
	public static NetType getNetType(int ordinal) {
		// Throws ArrayIndexOutOfBoundsException for ordinals outside 0-2, e.g. 3 from a 2-bit
		// field.
		return values()[ordinal];
	}

	/** The global logic-1 and logic-0 names are the static nets; any other name is a wire. */
	public static NetType getNetTypeFromNetName(String name) {
		if (Net.VCC_NET.equals(name)) return VCC;
		if (Net.GND_NET.equals(name)) return GND;
		return WIRE;
	}

	public boolean isStaticNetType() {
		return this == GND || this == VCC;
	}
}
