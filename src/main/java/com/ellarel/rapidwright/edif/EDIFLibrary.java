/*
 * Keeps cells by name in insertion order. addCell points each cell back at this library, which
 * EDIFCell.isPrimitive uses to test for hdi_primitives.
 */
package com.ellarel.rapidwright.edif;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** A named library of EDIF cells. */
public class EDIFLibrary {
	public static final String HDI_PRIMITIVES = "hdi_primitives";
	private final String name;
	private final Map<String, EDIFCell> cells = new LinkedHashMap<>();

	public EDIFLibrary(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isHDIPrimitivesLibrary() {
		return HDI_PRIMITIVES.equals(name);
	}

	public EDIFCell getCell(String name) {
		return cells.get(name);
	}

	public Collection<EDIFCell> getCells() {
		return cells.values();
	}

	/** Adds (or replaces, by name) a cell in this library. */
	public EDIFCell addCell(EDIFCell cell) {
		cell.setLibrary(this);
		// Adding a cell under an existing name replaces the old entry in the map.
		cells.put(cell.getName(), cell);
		return cell;
	}

	/**
	 * The removed cell's library field is left as it was.
	 */
	public EDIFCell removeCell(String name) {
		return cells.remove(name);
	}
}
