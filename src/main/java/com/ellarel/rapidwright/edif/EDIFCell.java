package com.ellarel.rapidwright.edif;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** An EDIF cell: ports, and (unless primitive) child cell instances and nets. */
public class EDIFCell {
	private final String name;
	private EDIFLibrary library;
	/** Set by the reader for a cell written without contents (a leaf or black box). */
	boolean leaf;
	private final Map<String, EDIFPort> ports = new LinkedHashMap<>();
	private final Map<String, EDIFCellInst> cellInsts = new LinkedHashMap<>();
	private final Map<String, EDIFNet> nets = new LinkedHashMap<>();

	public EDIFCell(EDIFLibrary library, String name) {
		this.name = name;
		// addCell sets the library; a cell built with a null library has none until it is added.
		if (library != null) library.addCell(this);
	}

	public String getName() {
		return name;
	}

	public EDIFLibrary getLibrary() {
		return library;
	}

	void setLibrary(EDIFLibrary library) {
		this.library = library;
	}

	/** A primitive has no child instances and lives in hdi_primitives or was read without contents. */
	public boolean isPrimitive() {
		// A cell with child instances is never primitive, whatever its library.
		return cellInsts.isEmpty() && (leaf || (library != null && library.isHDIPrimitivesLibrary()));
	}

	public EDIFCellInst createChildCellInst(String name, EDIFCell type) {
		EDIFCellInst inst = new EDIFCellInst(name, type);
		// A second instance of the same name replaces the first in this cell.
		cellInsts.put(name, inst);
		return inst;
	}

	public EDIFNet createNet(String name) {
		// Returns the existing net of that name instead of making a second one.
		return nets.computeIfAbsent(name, n -> new EDIFNet(n));
	}

	public EDIFPort createPort(String name, EDIFDirection direction, int width) {
		EDIFPort port = new EDIFPort(name, direction, width);
		// A port of the same name is replaced.
		ports.put(name, port);
		return port;
	}

	public EDIFCellInst getCellInst(String name) {
		return cellInsts.get(name);
	}

	public EDIFNet getNet(String name) {
		return nets.get(name);
	}

	public EDIFPort getPort(String name) {
		return ports.get(name);
	}

	public Collection<EDIFCellInst> getCellInsts() {
		return cellInsts.values();
	}

	public Collection<EDIFNet> getNets() {
		return nets.values();
	}

	public Collection<EDIFPort> getPorts() {
		return ports.values();
	}
}
