package com.ellarel.rapidwright.device;

/**
 * Node arrays of a device. A node is an int[] of wires, entry 0 the root; each entry holds the wire
 * index in bits 0-15, the row offset from the root tile in bits 16-23 and the column offset in
 * bits 24-31 (both signed).
 */
public final class WireLookup {
	private final Device device;
	private final int[][] nodes;
	private final boolean[] vccTies;

	WireLookup(Device device, int[][] nodes, boolean[] vccTies) {
		this.device = device;
		this.nodes = nodes;
		this.vccTies = vccTies;
	}

	static int pack(int wire, int rowOffset, int columnOffset) {
		// The wire must fit 0 to 65535 and each offset -128 to 127. For example, wire 5, row -1,
		// column 2 packs to 0x02FF0005.
		return (wire & 0xFFFF) | ((rowOffset & 0xFF) << 16) | (columnOffset << 24);
	}

	/** Wires of node id (id 0 = no node, empty). */
	public int[] getConnections(int node) {
		return node < 0 || node >= nodes.length ? new int[0] : nodes[node];
	}

	public int getRowOffset(int[] conns, int i) {
		// The byte cast restores the sign: 0xFF in bits 16-23 reads back as -1.
		return (byte) (conns[i] >> 16);
	}

	public int getColumnOffset(int[] conns, int i) {
		// The arithmetic shift sign-extends bits 24-31.
		return conns[i] >> 24;
	}

	/** The root wire of a node, walking back from tile, which holds entry k. */
	public Wire getWire(Tile tile, int[] conns, int k) {
		// Subtracting entry k's offsets from tile lands on the root tile; the result is null when
		// no tile is found there.
		Tile root = device.getTile(tile.getRow() - getRowOffset(conns, k), tile.getColumn() - getColumnOffset(conns, k));
		return root == null ? null : new Wire(root, conns[0] & 0xFFFF);
	}

	/** The tile of entry i, walking forward from the root tile. */
	public Tile getTile(Tile root, int[] conns, int i) {
		return device.getTile(root.getRow() + getRowOffset(conns, i), root.getColumn() + getColumnOffset(conns, i));
	}

	public boolean isVccWire(int tiedWire) {
		// Out-of-range indices, including -1 for an untied wire, are neither VCC nor GND.
		return tiedWire >= 0 && tiedWire < vccTies.length && vccTies[tiedWire];
	}

	public boolean isGndWire(int tiedWire) {
		return tiedWire >= 0 && tiedWire < vccTies.length && !vccTies[tiedWire];
	}
}
