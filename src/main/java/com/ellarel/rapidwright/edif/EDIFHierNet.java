package com.ellarel.rapidwright.edif;

/** A net together with the hierarchical name of the instance holding it ("" for the top cell). */
public class EDIFHierNet {
	private final String parentHierInstName;
	private final EDIFNet net;

	public EDIFHierNet(String parentHierInstName, EDIFNet net) {
		// Null is stored as "" so that getHierarchicalNetName can test for the top cell with
		// isEmpty.
		this.parentHierInstName = parentHierInstName == null ? "" : parentHierInstName;
		this.net = net;
	}

	public String getParentHierInstName() {
		return parentHierInstName;
	}

	public EDIFNet getNet() {
		return net;
	}

	public String getHierarchicalNetName() {
		// Below the top cell, the parent path and the net name are joined with
		// EDIFTools.EDIF_HIER_SEP.
		return parentHierInstName.isEmpty() ? net.getName() : parentHierInstName + EDIFTools.EDIF_HIER_SEP + net.getName();
	}
}
