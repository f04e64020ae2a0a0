package com.ellarel.rapidwright.edif;

/** A connection of a net to a port, either of a cell instance or (cell instance null) of the net's own cell. */
public class EDIFPortInst {
	private final String name;
	private final EDIFCellInst cellInst;
	final EDIFNet net;

	EDIFPortInst(String name, EDIFCellInst cellInst, EDIFNet net) {
		this.name = name;
		this.cellInst = cellInst;
		this.net = net;
	}

	public String getName() {
		return name;
	}

	/** The instance whose port this is, null for a port of the net's parent cell. */
	public EDIFCellInst getCellInst() {
		return cellInst;
	}

	public EDIFNet getNet() {
		return net;
	}

	/**
	 * True when the port belongs to the net's own cell rather than to an instance inside it.
	 */
	public boolean isTopLevelPort() {
		return cellInst == null;
	}
}
