package com.ellarel.rapidwright.design;

/**
 * Alternate logical pin of a route-thru BEL pin: the other cell (name and type) and its pin.
 */
public class AltPinMapping {

	private final String logicalName;
	private final String altCellName;
	private final String altCellType;

	/**
	 * The argument order is cell name, cell type, logical pin, which differs from the field order,
	 * so callers must pass them in this order.
	 */
	public AltPinMapping(String altCellName, String altCellType, String logicalName) {
		this.altCellName = altCellName;
		this.altCellType = altCellType;
		this.logicalName = logicalName;
	}

	public String getLogicalName() {
		return logicalName;
	}

	public String getAltCellName() {
		return altCellName;
	}

	public String getAltCellType() {
		return altCellType;
	}
}
