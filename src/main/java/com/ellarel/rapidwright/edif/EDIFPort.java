package com.ellarel.rapidwright.edif;

/** A port on the interface of an EDIF cell (width 1 for a scalar port). */
public class EDIFPort {
	private final String name;
	private final EDIFDirection direction;
	private final int width;
	private final EDIFCell parentCell;

	EDIFPort(String name, EDIFDirection direction, int width, EDIFCell parentCell) {
		this.name = name;
		this.direction = direction;
		this.width = width;
		this.parentCell = parentCell;
	}

	public String getName() { return name; }

	public EDIFDirection getDirection() { return direction; }

	public int getWidth() { return width; }

	public EDIFCell getParentCell() { return parentCell; }

	public boolean isOutput() { return direction == EDIFDirection.OUTPUT; }

	@Override
	public String toString() { return name; }
}
