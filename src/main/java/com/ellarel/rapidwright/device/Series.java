package com.ellarel.rapidwright.device;

/** Device architecture family. */
public enum Series {
	/**
	 * Part reads these names from the device files, so spelling must match exactly.
	 */
	UltraScale, UltraScalePlus, Versal
}
