package com.ellarel.rapidwright.device;

/** Per-tile node data: for each wire, the id of its node and its position in that node's wire array. */
public final class TileData {
	private final int[] nodeIndex;
	private final int[] upDistance;
	private int nodeCount;

	TileData(int wires) {
		nodeIndex = new int[wires];
		upDistance = new int[wires];
	}

	/**
	 * Position 0 marks a node's root, so nodeCount counts roots only when each wire is set once.
	 */
	void set(int wire, int node, int position) {
		nodeIndex[wire] = node;
		upDistance[wire] = position;
		if (position == 0) nodeCount++;
	}

	/** Node id of the wire (ids start at 1), -1 for an index outside the tile. */
	public int getNodeIndex(int wire) {
		// A wire that was never set keeps node 0.
		return wire < 0 || wire >= nodeIndex.length ? -1 : nodeIndex[wire];
	}

	int getUpDistance(int wire) {
		return wire < 0 || wire >= upDistance.length ? -1 : upDistance[wire];
	}

	/** Number of nodes rooted in this tile. */
	public int getNodeCount() {
		return nodeCount;
	}
}
