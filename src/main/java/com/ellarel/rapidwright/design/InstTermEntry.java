package com.ellarel.rapidwright.design;

import com.google.protobuf.ByteString;

/**
 * Instance-terminal entry (checkpoint design info version 4 and up): entry name, instance name,
 * library cell type and opaque data.
 */
public class InstTermEntry {

	private final String name;
	private final String instName;
	private final String type;
	private final ByteString data;

	public InstTermEntry(String name, String instName, String type, ByteString data) {
		this.name = name;
		this.instName = instName;
		this.type = type;
		// Null data becomes the empty byte string, so getData never returns null; the other fields
		// may be null.
		this.data = data == null ? ByteString.EMPTY : data;
	}

	/** Entry name. */
	public String getName() {
		return name;
	}

	/** Instance name. */
	public String getInstName() {
		return instName;
	}

	/** Library cell type. */
	public String getType() {
		return type;
	}

	/** Opaque data. */
	public ByteString getData() {
		return data;
	}
}
