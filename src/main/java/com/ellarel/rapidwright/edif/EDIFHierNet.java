package com.ellarel.rapidwright.edif;

import java.util.Objects;

/** A net together with the hierarchical name of the instance holding it ("" for the top cell). */
public class EDIFHierNet {
	private final String parentHierInstName;
	private final EDIFNet net;

	public EDIFHierNet(String parentHierInstName, EDIFNet net) {
		this.parentHierInstName = parentHierInstName == null ? "" : parentHierInstName;
		this.net = net;
	}

	public String getParentHierInstName() { return parentHierInstName; }

	public EDIFNet getNet() { return net; }

	public String getHierarchicalNetName() {
		return parentHierInstName.isEmpty() ? net.getName() : parentHierInstName + EDIFTools.EDIF_HIER_SEP + net.getName();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof EDIFHierNet && ((EDIFHierNet) o).net == net && ((EDIFHierNet) o).parentHierInstName.equals(parentHierInstName);
	}

	@Override
	public int hashCode() { return Objects.hash(parentHierInstName, System.identityHashCode(net)); }

	@Override
	public String toString() { return getHierarchicalNetName(); }
}
