package com.ellarel.rapidwright.device;

import java.util.ArrayList;
import java.util.List;

/** Per-tile-type data: the wire template, tie-offs and the site slots (site type + pin wires). */
public final class TileTypeData {
	final TileTemplate template;
	/** Per wire: index of the tie-off source in the device (see WireLookup.isVccWire), -1 if not tied. */
	final int[] tied;
	/**
	 * The three slot lists run in parallel: entry i gives one site's type, pin names and pin
	 * wires.
	 */
	final List<SiteTypeEnum> slotTypes = new ArrayList<>();
	final List<String[]> slotPins = new ArrayList<>();
	final List<int[]> slotWires = new ArrayList<>();

	TileTypeData(TileTemplate template, int[] tied) {
		this.template = template;
		this.tied = tied;
	}

	public TileTypeEnum getTileTypeEnum() {
		return template.getTileType();
	}
}
