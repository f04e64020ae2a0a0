package com.ellarel.rapidwright.design;

/**
 * Instance entry of checkpoint design info version 6 and up: instance name, library cell type
 * and entry name.
 */
public class b {

	private final String instName;
	private final String type;
	private final String name;

	public b(String instName, String type, String name) {
		this.instName = instName;
		this.type = type;
		this.name = name;
	}

	/** Instance name. */
	public String a() {
		return instName;
	}

	/** Library cell type. */
	public String b() {
		return type;
	}

	/** Entry name. */
	public String c() {
		return name;
	}
}
