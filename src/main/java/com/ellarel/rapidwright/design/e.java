package com.ellarel.rapidwright.design;

import com.ellarel.rapidwright.device.Tile;

import java.util.Objects;

/**
 * Key of a group of leaf-clock cells: a tile and a key value.
 */
public class e {

	private final Tile tile;
	private final int key;

	public e(Tile tile, int key) {
		this.tile = tile;
		this.key = key;
	}

	/** The tile. */
	public Tile a() {
		return tile;
	}

	/** The key value. */
	public int a_4() {
		return key;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof e && ((e) o).key == key && Objects.equals(((e) o).tile, tile);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(tile) * 31 + key;
	}
}
