package com.ellarel.rapidwright.edif;

/** Direction of an EDIF port. */
public enum EDIFDirection {
	/**
	 * EDIFParser upper-cases the direction keyword and uses INOUT when a port has none.
	 */
	INPUT, OUTPUT, INOUT;
}
