package com.ellarel.rapidwright.device;

import java.util.Objects;

/** A wire: a tile and a wire index in it. */
public class Wire {
	private final Tile tile;
	private final int wire;

	public Wire(Tile tile, int wire) {
		this.tile = tile;
		this.wire = wire;
	}

	/** A wire reached through a PIP of the given type (the type is not kept). */
	public Wire(Tile tile, int wire, PIPType pipType) {
		// The result equals new Wire(tile, wire).
		this(tile, wire);
	}

	public Tile getTile() {
		return tile;
	}

	public int getWireIndex() {
		return wire;
	}

	public String getWireName() {
		return tile.getWireName(wire);
	}

	/** The base wire of the wire's node, the wire itself when it has no node. */
	public Wire getStartWire() {
		Node n = getNode();
		// Builds a new Wire on each call, so compare start wires with equals, not ==.
		return n == null ? this : new Wire(n.getTile(), n.getWire());
	}

	public Node getNode() {
		return Node.getNode(tile, wire);
	}

	public int[] getNodeConnections() {
		return tile.getNodeConnections(wire);
	}

	public int getUpDistance() {
		return tile.getUpDistance(wire);
	}

	public SitePin getSitePin() {
		return tile.getSitePinFromWire(wire);
	}

	@Override
	public boolean equals(Object o) {
		// Tile does not override equals, so two wires are equal only when they share the same Tile
		// object and the same index.
		if (!(o instanceof Wire)) return false;
		Wire w = (Wire) o;
		return wire == w.wire && Objects.equals(tile, w.tile);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(tile) * 31 + wire;
	}
}
