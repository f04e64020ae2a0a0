package com.ellarel.rapidwright.edif;

import com.ellarel.rapidwright.device.Device;
import com.ellarel.rapidwright.device.Series;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A logical netlist: libraries of cells and a top cell. */
public class EDIFNetlist {
	private final String name;
	private final Map<String, EDIFLibrary> libraries = new LinkedHashMap<>();
	private EDIFCell topCell;
	private EDIFCellInst topCellInst;
	private Device device;
	/** Lines of the _load.tcl file that loads encrypted cells, written again beside the checkpoint. */
	private final List<String> tclLoadLines = new ArrayList<>();

	public EDIFNetlist(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Collection<EDIFLibrary> getLibraries() {
		return libraries.values();
	}

	public EDIFLibrary getLibrary(String name) {
		return libraries.get(name);
	}

	/** Gets the library of that name, creating it (appended last) if absent. */
	public EDIFLibrary getOrCreateLibrary(String name) {
		return libraries.computeIfAbsent(name, EDIFLibrary::new);
	}

	public EDIFCell getTopCell() {
		return topCell;
	}

	public void setTopCell(EDIFCell topCell) {
		this.topCell = topCell;
		// Drops the cached instance so the next getTopCellInst builds one for the new cell.
		topCellInst = null;
	}

	/** An instance standing for the top cell (its hierarchical name is ""). */
	public EDIFCellInst getTopCellInst() {
		// Built lazily and kept in no cell, so retype never sees it; null while no top cell is
		// set.
		if (topCellInst == null && topCell != null) topCellInst = new EDIFCellInst(topCell.getName(), topCell);
		return topCellInst;
	}

	public void setDevice(Device device) {
		this.device = device;
	}

	/** Gets the primitive cell of hdi_primitives, creating it with its ports from the built-in table. */
	public EDIFCell getHDIPrimitive(String unisimName) {
		EDIFLibrary lib = getOrCreateLibrary(EDIFLibrary.HDI_PRIMITIVES);
		EDIFCell cell = lib.getCell(unisimName);
		return cell != null ? cell : EDIFTools.createPrimitive(lib, unisimName);
	}

	/** Finds a cell instance from its hierarchical name ("a/b/c"); "" gives the top cell instance. */
	public EDIFCellInst getCellInstFromHierName(String hierName) {
		EDIFCellInst inst = getTopCellInst();
		if (hierName == null || hierName.isEmpty()) return inst;
		// Each part is looked up inside the type of the instance found before it; any missing step
		// returns null.
		for (String part : hierName.split(EDIFTools.EDIF_HIER_SEP)) {
			if (inst == null) return null;
			inst = inst.getCellType().getCellInst(part);
		}
		return inst;
	}

	/** Finds a net from its hierarchical name; a name may itself hold '/', so each split is tried from the right. */
	public EDIFHierNet getHierNetFromName(String hierNetName) {
		if (topCell == null || hierNetName == null) return null;
		// For "a/b/c" the tries are parent "a/b" with net "c", then "a" with "b/c", then the top
		// cell with "a/b/c". A name without a separator gets only the last try.
		for (int i = hierNetName.lastIndexOf(EDIFTools.EDIF_HIER_SEP); ; i = hierNetName.lastIndexOf(EDIFTools.EDIF_HIER_SEP, i - 1)) {
			String parent = i < 0 ? "" : hierNetName.substring(0, i);
			EDIFCellInst inst = getCellInstFromHierName(parent);
			EDIFNet net = inst == null ? null : inst.getCellType().getNet(hierNetName.substring(i + 1));
			if (net != null) return new EDIFHierNet(parent, net);
			if (i <= 0) return null;
		}
	}

	/**
	 * The hierarchical name of the net highest in the hierarchy that the named net connects to, found by
	 * following the net up through ports of its parent cells. Returns the name unchanged when not found.
	 */
	public String getParentNetName(String hierNetName) {
		EDIFHierNet hn = getHierNetFromName(hierNetName);
		if (hn == null) return hierNetName;
		up:
		while (!hn.getParentHierInstName().isEmpty()) {
			String path = hn.getParentHierInstName();
			EDIFCellInst inst = getCellInstFromHierName(path);
			int sep = path.lastIndexOf(EDIFTools.EDIF_HIER_SEP);
			for (EDIFPortInst p : hn.getNet().getPortInsts()) {
				// A port of the net's own cell leads to the same-named port inst on the instance
				// one level up. The first such connection is followed.
				EDIFPortInst outer = p.isTopLevelPort() ? inst.getPortInst(p.getName()) : null;
				if (outer != null) {
					hn = new EDIFHierNet(sep < 0 ? "" : path.substring(0, sep), outer.getNet());
					continue up;
				}
			}
			// No port reaches the next level, so this net is the highest.
			break;
		}
		return hn.getHierarchicalNetName();
	}

	private static boolean hasIbufMacro(Series series) {
		return series == Series.UltraScale || series == Series.UltraScalePlus;
	}

	/** Retypes every IBUF primitive instance to the IBUF macro (INBUF + IBUFCTRL) on UltraScale and UltraScale+. */
	public void expandMacroUnisims(Series series) {
		EDIFLibrary lib = getLibrary(EDIFLibrary.HDI_PRIMITIVES);
		EDIFCell prim = lib == null ? null : lib.getCell("IBUF");
		// Does nothing on other series, when there is no IBUF primitive, or when IBUF already has
		// children. A second call is therefore a no-op.
		if (!hasIbufMacro(series) || prim == null || !prim.isPrimitive()) return;
		EDIFCell macro = new EDIFCell(null, "IBUF");
		macro.createPort("I", EDIFDirection.INPUT, 1);
		macro.createPort("O", EDIFDirection.OUTPUT, 1);
		EDIFCellInst inbuf = macro.createChildCellInst("INBUF_INST", getHDIPrimitive("INBUF"));
		EDIFCellInst ctrl = macro.createChildCellInst("IBUFCTRL_INST", getHDIPrimitive("IBUFCTRL"));
		EDIFNet i = macro.createNet("I");
		i.createPortInst("I");
		i.createPortInst("PAD", inbuf);
		EDIFNet mid = macro.createNet("OUT");
		mid.createPortInst("O", inbuf);
		mid.createPortInst("I", ctrl);
		EDIFNet o = macro.createNet("O");
		o.createPortInst("O", ctrl);
		o.createPortInst("O");
		// Replaces the primitive IBUF by name in hdi_primitives. retype then moves every instance
		// from the old cell object to the macro.
		lib.addCell(macro);
		retype(prim, macro);
	}

	/** Returns every IBUF macro instance to the IBUF primitive (before writing). */
	public void collapseMacroUnisims(Series series) {
		EDIFLibrary lib = getLibrary(EDIFLibrary.HDI_PRIMITIVES);
		EDIFCell macro = lib == null ? null : lib.getCell("IBUF");
		// A primitive IBUF means nothing is expanded.
		if (!hasIbufMacro(series) || macro == null || macro.isPrimitive()) return;
		retype(macro, EDIFTools.createPrimitive(lib, "IBUF"));
		// INBUF and IBUFCTRL are removed only if no instance in any library still uses them.
		Set<EDIFCell> used = new HashSet<>();
		for (EDIFLibrary l : libraries.values())
			for (EDIFCell c : l.getCells())
				for (EDIFCellInst inst : c.getCellInsts()) used.add(inst.getCellType());
		for (String n : new String[] {"INBUF", "IBUFCTRL"})
			if (!used.contains(lib.getCell(n))) lib.removeCell(n);
	}

	private void retype(EDIFCell from, EDIFCell to) {
		for (EDIFLibrary lib : libraries.values())
			for (EDIFCell c : lib.getCells())
				for (EDIFCellInst inst : c.getCellInsts())
					if (inst.getCellType() == from) inst.setCellType(to);
	}

	/** Keeps the lines of the _load.tcl file that loads the encrypted cells of this netlist. */
	public void addTclLoadEncryptedCells(Path tclLoadFile) {
		try {
			// Appends, so loading two files keeps the lines of both.
			tclLoadLines.addAll(Files.readAllLines(tclLoadFile));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public List<String> getTclLoadEncryptedCells() {
		return tclLoadLines;
	}
}
