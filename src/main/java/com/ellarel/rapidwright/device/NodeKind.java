package com.ellarel.rapidwright.device;

/** Kind of a route-tree node, carried in the type code of {@link Node}. */
public enum NodeKind {
	/**
	 * NULL is a constant name here, not a Java null.
	 */
	GENERAL, STUB, START_STUB, LOGICAL_DRIVER, DELAY, GAP, NULL
}
