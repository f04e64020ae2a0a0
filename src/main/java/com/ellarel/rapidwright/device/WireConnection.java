package com.ellarel.rapidwright.device;

/** One PIP of a tile type seen from one of its wires: the wire at the other end and the PIP's flags. */
public final class WireConnection {
	private final int wireIndex;
	private final boolean excluded;
	private final boolean bidirectional;

	WireConnection(int wireIndex, boolean excluded, boolean bidirectional) {
		this.wireIndex = wireIndex;
		this.excluded = excluded;
		this.bidirectional = bidirectional;
	}

	/** Wire index (in the same tile) at the other end of the PIP. */
	public int getWireIndex() {
		return wireIndex;
	}

	/** True for PIPs that routing must not use (they are skipped when PIPs of a node are counted). */
	public boolean isExcluded() {
		return excluded;
	}

	public boolean isBidirectional() {
		return bidirectional;
	}

	public Wire getConnectedWire(Tile tile) {
		// wireIndex only has meaning in a tile of the type this connection came from; a tile of
		// another type gives an unrelated wire.
		return new Wire(tile, wireIndex);
	}
}
