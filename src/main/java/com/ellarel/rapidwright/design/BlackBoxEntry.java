package com.ellarel.rapidwright.design;

import com.google.protobuf.ByteString;

/**
 * Black-box instance entry (checkpoint design info version 5 and up): the same fields as the
 * instance-terminal entry {@link InstTermEntry}.
 */
public class BlackBoxEntry extends InstTermEntry {

	public BlackBoxEntry(String name, String instName, String type, ByteString data) {
		// The superclass constructor stores null data as an empty byte string.
		super(name, instName, type, data);
	}
}
