package com.ellarel.rapidwright.device;

/** A tile of the device grid: an instance of a tile type at a row and column. */
public class Tile {
	private final Device device;
	private final String name;
	private final TileTypeData type;
	private final int row;
	private final int column;
	private final ClockRegion clockRegion;
	private final TileData tileData;
	private final SitePin[] sitePins;

	Tile(Device device, String name, TileTypeData type, int row, int column, ClockRegion clockRegion) {
		this.device = device;
		this.name = name;
		this.type = type;
		this.row = row;
		this.column = column;
		this.clockRegion = clockRegion;
		// tileData and sitePins both take the template's wire count, so one wire index addresses
		// both.
		int wires = type.template.getWireCount();
		this.tileData = new TileData(wires);
		this.sitePins = new SitePin[wires];
	}

	void setSitePin(int wire, SitePin pin) {
		// A later pin on the same wire replaces the earlier one.
		sitePins[wire] = pin;
	}

	public Device getDevice() {
		return device;
	}

	public String getName() {
		return name;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public ClockRegion getClockRegion() {
		return clockRegion;
	}

	public TileTypeData getTileTypeData() {
		return type;
	}

	public TileData getTileData() {
		return tileData;
	}

	/** Y coordinate from the tile name suffix (..._XnYm), -1 if the name has none. */
	public int getTileYCoordinate() {
		int y = name.lastIndexOf('Y');
		// Takes the digits after the last Y, provided no X follows it: "INT_X3Y45" gives 45.
		return y < 0 || name.lastIndexOf('X') > y ? -1 : Integer.parseInt(name.substring(y + 1));
	}

	/** 22-bit address: row in bits 11-21, column in bits 0-10 (see Device.getTile(int)). */
	public int getUniqueAddress() {
		// Column must stay below 2048 to keep out of the row bits: row 3, column 5 gives 3 * 2048
		// + 5 = 6149.
		return (row << 11) | column;
	}

	public int getWireCount() {
		return type.template.getWireCount();
	}

	public int getWireIndex(String wireName) {
		Integer i = type.template.getWireIndex(wireName);
		return i == null ? -1 : i;
	}

	public String getWireName(int wire) {
		return type.template.getWireName(wire);
	}

	public IntentCode getWireIntentCode(int wire) {
		// The stored wire info is used as the IntentCode ordinal.
		return IntentCode.values()[type.template.getWireInfo(wire)];
	}

	/** Index of the tie-off source this wire is, -1 if the wire is not tied. */
	public int getTiedWireIndex(int wire) {
		return wire < 0 || wire >= type.tied.length ? -1 : type.tied[wire];
	}

	public int[] getNodeConnections(int wire) {
		return device.getNodeWires(tileData.getNodeIndex(wire));
	}

	/** Position of the wire in its node's wire array (0 = root). */
	public int getUpDistance(int wire) {
		return tileData.getUpDistance(wire);
	}

	public WireConnection[] getForwardTilePIPs(int wire) {
		return links(type.template.getForwardLinks(wire));
	}

	public WireConnection[] getBackwardTilePIPs(int wire) {
		return links(type.template.getReverseLinks(wire));
	}

	private static WireConnection[] links(WireConnection[] l) {
		// Wires without PIPs get a fresh empty array, so callers never see null.
		return l == null ? new WireConnection[0] : l;
	}

	public SitePin getSitePinFromWire(int wire) {
		return wire < 0 || wire >= sitePins.length ? null : sitePins[wire];
	}

	@Override
	public String toString() {
		return name;
	}
}
