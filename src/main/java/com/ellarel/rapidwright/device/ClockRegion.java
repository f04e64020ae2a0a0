package com.ellarel.rapidwright.device;

import java.util.EnumSet;

/** A clock region: a rectangle of tiles, at a row (Y, growing north) and column (X). */
public class ClockRegion {
	private final Device device;
	private final int row;
	private final int column;
	final EnumSet<TileTypeEnum> tileTypes = EnumSet.noneOf(TileTypeEnum.class);

	ClockRegion(Device device, int row, int column) {
		this.device = device;
		this.row = row;
		this.column = column;
	}

	/** The clock region at the given row/column offset ((1,0) = north), null if none. */
	public ClockRegion getNeighborClockRegion(int rowOffset, int columnOffset) {
		// Looked up by name "X<column>Y<row>", so offset (1,0) from X2Y3 asks for X2Y4; null past
		// the device edge.
		return device.getClockRegion(row + rowOffset, column + columnOffset);
	}

	public boolean hasTileType(TileTypeEnum type) {
		return tileTypes.contains(type);
	}
}
