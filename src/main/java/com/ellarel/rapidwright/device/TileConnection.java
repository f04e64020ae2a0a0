package com.ellarel.rapidwright.device;

/** A connection of a tile wire to a wire of a neighbouring tile, at a row/column offset. */
public final class TileConnection {
	private final int wire;
	private final int rowOffset;
	private final int columnOffset;
	private final int otherWire;

	public TileConnection(int wire, int rowOffset, int columnOffset, int otherWire) {
		this.wire = wire;
		this.rowOffset = rowOffset;
		this.columnOffset = columnOffset;
		this.otherWire = otherWire;
	}

	public int getWire() { return wire; }

	public int getRowOffset() { return rowOffset; }

	public int getColumnOffset() { return columnOffset; }

	public int getOtherWire() { return otherWire; }
}
