package com.ellarel.rapidwright.design;

/**
 * A module template: a reusable block that module instances are made from.
 */
public class Module {

	private final String name;

	/**
	 * No equals override, so compare modules by name.
	 */
	public Module(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
