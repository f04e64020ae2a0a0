/*
 * Instance of a cell type inside a parent cell, with connections keyed by port name and properties
 * kept as strings. EDIFNet.createPortInst writes portInsts directly, so each port name maps to its
 * latest connection.
 */
package com.ellarel.rapidwright.edif;

import java.util.LinkedHashMap;
import java.util.Map;

/** An instance of an EDIF cell inside a parent cell. */
public class EDIFCellInst {
	private final String name;
	/**
	 * Not final: EDIFNetlist.retype swaps it between the IBUF primitive and the IBUF macro.
	 */
	private EDIFCell cellType;
	final Map<String, EDIFPortInst> portInsts = new LinkedHashMap<>();
	private final Map<String, String> properties = new LinkedHashMap<>();

	EDIFCellInst(String name, EDIFCell cellType) {
		this.name = name;
		this.cellType = cellType;
	}

	public String getName() {
		return name;
	}

	public EDIFCell getCellType() {
		return cellType;
	}

	public void setCellType(EDIFCell cellType) {
		this.cellType = cellType;
	}

	public EDIFPortInst getPortInst(String portName) {
		return portInsts.get(portName);
	}

	/** Instance properties, names and values kept as strings. */
	public Map<String, String> getProperties() {
		return properties;
	}

	public String getProperty(String key) {
		return properties.get(key);
	}

	public void addProperty(String key, String value) {
		properties.put(key, value);
	}
}
