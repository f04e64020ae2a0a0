package com.ellarel.rapidwright.design;

import com.google.protobuf.ByteString;

/**
 * Black-box instance entry (checkpoint design info version 5 and up): entry name, instance name,
 * library cell type and opaque data.
 */
public class a {

	private final String name;
	private final String instName;
	private final String type;
	private final ByteString data;

	public a(String name, String instName, String type, ByteString data) {
		this.name = name;
		this.instName = instName;
		this.type = type;
		this.data = data == null ? ByteString.EMPTY : data;
	}

	/** Entry name. */
	public String a() {
		return name;
	}

	/** Instance name. */
	public String b() {
		return instName;
	}

	/** Library cell type. */
	public String c() {
		return type;
	}

	/** Opaque data. */
	public ByteString a_4() {
		return data;
	}
}
