package com.ellarel.rapidwright.design;

/**
 * Instance entry of checkpoint design info version 6 and up: instance name, library cell type
 * and entry name.
 */
public class InstEntry {

	private final String instName;
	private final String type;
	private final String name;

	/**
	 * Takes instance name, type, entry name, unlike InstTermEntry, whose constructor takes the
	 * entry name first.
	 */
	public InstEntry(String instName, String type, String name) {
		this.instName = instName;
		this.type = type;
		this.name = name;
	}

	/** Instance name. */
	public String getInstName() {
		return instName;
	}

	/** Library cell type. */
	public String getType() {
		return type;
	}

	/** Entry name. */
	public String getName() {
		return name;
	}
}
