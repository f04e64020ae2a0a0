package com.ellarel.rapidwright.router;

import com.ellarel.rapidwright.device.Tile;

/** A routing-graph node as seen by a router: a tile and a wire index in it. */
public class RouteNode {
	private final Tile tile;
	/**
	 * Wire index local to the tile; the tile and index together name the node.
	 */
	private final int wire;

	public RouteNode(Tile tile, int wire) {
		this.tile = tile;
		this.wire = wire;
	}

	public Tile getTile() {
		return tile;
	}

	public int getWire() {
		return wire;
	}
}
