package com.ellarel.rapidwright.edif;

/** A port on the interface of an EDIF cell (width 1 for a scalar port). */
public class EDIFPort {
	private final String name;
	private final EDIFDirection direction;
	/**
	 * Bit count: 1 is a scalar port; the writer emits any width above 1 as (array ...).
	 */
	private final int width;

	EDIFPort(String name, EDIFDirection direction, int width) {
		this.name = name;
		this.direction = direction;
		this.width = width;
	}

	public String getName() {
		return name;
	}

	public EDIFDirection getDirection() {
		return direction;
	}

	public int getWidth() {
		return width;
	}
}
