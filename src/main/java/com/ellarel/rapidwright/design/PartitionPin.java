package com.ellarel.rapidwright.design;

import com.ellarel.rapidwright.device.Tile;

/**
 * A partition pin: the point (tile wire) where a net crosses a partition boundary, named by the
 * terminal (port or instance pin) it stands for.
 */
public class PartitionPin {

	private final String terminalName;
	private final String instanceName;
	private final String libCellName;
	private final boolean port;
	private Tile tile;
	private int wireIndex;
	private final String wireName;
	private boolean fixed;
	private boolean wireFixed;

	public PartitionPin(String terminalName, String instanceName, String libCellName, Tile tile, String wireName, boolean isPort) {
		this.terminalName = terminalName;
		this.instanceName = instanceName;
		this.libCellName = libCellName;
		this.tile = tile;
		this.wireName = wireName;
		this.port = isPort;
		// -1 when the tile or wire name is missing; getWireName then falls back to the given name.
		this.wireIndex = (tile == null || wireName == null) ? -1 : tile.getWireIndex(wireName);
	}

	public String getTerminalName() {
		return terminalName;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public String getLibCellName() {
		return libCellName;
	}

	public boolean isPort() {
		return port;
	}

	public Tile getTile() {
		return tile;
	}

	public void setTile(Tile tile) {
		// The wire index is not recomputed; call setWireIndex so it matches the new tile.
		this.tile = tile;
	}

	public String getTileName() {
		return tile == null ? null : tile.getName();
	}

	public int getWireIndex() {
		return wireIndex;
	}

	public void setWireIndex(int wireIndex) {
		this.wireIndex = wireIndex;
	}

	/** Name of the current wire; the given name when the wire is not known in the tile. */
	public String getWireName() {
		// Once a tile and a non-negative index are set, the name follows the index, not the stored
		// string.
		return (tile != null && wireIndex >= 0) ? tile.getWireName(wireIndex) : wireName;
	}

	public boolean isFixed() {
		return fixed;
	}

	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}

	public boolean isWireFixed() {
		return wireFixed;
	}

	public void setWireFixed(boolean wireFixed) {
		this.wireFixed = wireFixed;
	}
}
