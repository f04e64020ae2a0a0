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

	public String getName() { return name; }

	/** The instance whose port this is, null for a port of the net's parent cell. */
	public EDIFCellInst getCellInst() { return cellInst; }

	public EDIFNet getNet() { return net; }

	public boolean isTopLevelPort() { return cellInst == null; }

	/** The port definition, looked up by name on the current cell type (so it follows macro expansion). */
	public EDIFPort getPort() {
		return (cellInst != null ? cellInst.getCellType() : net.getParentCell()).getPort(name);
	}

	@Override
	public String toString() { return cellInst == null ? name : cellInst.getName() + EDIFTools.EDIF_HIER_SEP + name; }
}
