package com.ellarel.rapidwright.device;

/** Routing intent of a wire, as given by the device file. */
public enum IntentCode {
	/**
	 * The ordinal is packed into each wire's info word, so the order of these constants must not
	 * change.
	 */
	NODE_OUTPUT, NODE_PINFEED, NODE_SINGLE, NODE_DOUBLE, NODE_LOCAL, NODE_GLOBAL_BUFG, NODE_GLOBAL_LEAF
}
