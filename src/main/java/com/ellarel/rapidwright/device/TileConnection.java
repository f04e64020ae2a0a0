package com.ellarel.rapidwright.device;

/** A connection of a tile wire to a wire of a neighbouring tile (TileTemplate keeps none). */
public final class TileConnection {
}
