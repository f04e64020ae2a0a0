package com.ellarel.rapidwright.design;

import com.ellarel.rapidwright.device.Tile;

import java.util.Objects;

/**
 * Key of a group of leaf-clock cells: a tile and a key value.
 */
public class LeafGroupKey {

	private final Tile tile;
	private final int key;

	public LeafGroupKey(Tile tile, int key) {
		this.tile = tile;
		this.key = key;
	}

	/** The tile. */
	public Tile getTile() {
		return tile;
	}

	/** The key value. */
	public int getKey() {
		return key;
	}

	@Override
	public boolean equals(Object o) {
		// Equal when key and tile both match; Objects.equals lets two null tiles compare equal.
		return o instanceof LeafGroupKey && ((LeafGroupKey) o).key == key && Objects.equals(((LeafGroupKey) o).tile, tile);
	}

	@Override
	public int hashCode() {
		// Consistent with equals: a null tile hashes to 0, leaving the key alone.
		return Objects.hashCode(tile) * 31 + key;
	}
}
