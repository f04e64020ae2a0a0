package com.ellarel.rapidwright.device;

/** Tile types of the devices. */
public enum TileTypeEnum {
	/**
	 * TileTypeData.getTileTypeEnum reports one of these from its tile template.
	 */
	INT, CLEL_R, HPIO_L, RCLK, LAG_LAG, BRAM_INT_INTERFACE_L, BRAM_INT_INTERFACE_R
}
