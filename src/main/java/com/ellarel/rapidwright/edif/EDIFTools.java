/*
 * Creates netlists, builds primitive cells from a fixed port table, reads EDIF text through
 * EDIFParser and writes a netlist back as EDIF 2 0 0 text through the nested EDIFWriter. Writing
 * emits a header, then each non-empty library with its cells in post-order, then a design element
 * naming the top cell. Every library, cell and instance gets a legal identifier stored in the
 * writer's identity map, and later references look those identifiers up, so a referenced object
 * must already have been written. Port identifiers are kept per cell and used again by each
 * portRef in net bodies.
 */
package com.ellarel.rapidwright.edif;

import com.ellarel.rapidwright.util.FileTools;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

/** EDIF netlist creation, reading and writing (EDIF 2 0 0 text). */
public class EDIFTools {
	public static final String EDIF_HIER_SEP = "/";

	/** Built-in interfaces of the primitives the project creates: "inputs|outputs". */
	private static final Map<String, String> PRIMITIVE_PORTS = Map.of(
			"FDRE", "C CE D R|Q", "IBUF", "I|O", "INBUF", "PAD|O", "IBUFCTRL", "I IBUFDISABLE T|O");

	/** A new netlist with libraries hdi_primitives and work and an empty top cell in work. */
	public static EDIFNetlist createNewNetlist(String topName) {
		EDIFNetlist n = new EDIFNetlist(topName);
		n.getOrCreateLibrary(EDIFLibrary.HDI_PRIMITIVES);
		n.setTopCell(new EDIFCell(n.getOrCreateLibrary("work"), topName));
		return n;
	}

	/** Creates (or replaces) the primitive cell type in lib with its ports from the built-in table. */
	static EDIFCell createPrimitive(EDIFLibrary lib, String type) {
		// A LUTn gets n inputs by cutting the fixed list to 3n-1 characters: LUT3 gives 8
		// characters, "I0 I1 I2", and LUT6 gives all 17.
		String ports = type.matches("LUT[1-6]") ? "I0 I1 I2 I3 I4 I5".substring(0, 3 * (type.charAt(3) - '0') - 1) + "|O"
				: PRIMITIVE_PORTS.get(type);
		if (ports == null) throw new IllegalArgumentException("No built-in interface for primitive " + type);
		EDIFCell cell = new EDIFCell(lib, type);
		// The limit of -1 keeps empty fields, so io always has two entries whenever the table
		// holds a '|'.
		String[] io = ports.split("\\|", -1);
		// Index 0 holds the inputs and index 1 the outputs; each port has width 1.
		for (int k = 0; k < 2; k++)
			for (String p : io[k].split(" "))
				if (!p.isEmpty()) cell.createPort(p, k == 0 ? EDIFDirection.INPUT : EDIFDirection.OUTPUT, 1);
		return cell;
	}

	/** Reads an EDIF netlist from a text stream (size is a hint, may be -1). */
	public static EDIFNetlist loadEDIFStream(InputStream in, long size) {
		try {
			// The stream is tokenized first and then built; an IOException is rethrown unchecked.
			return new EDIFParser().build(EDIFParser.tokenize(new InputStreamReader(in, StandardCharsets.UTF_8), size));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Reads an EDIF file, plain or gzip-compressed (.gz). The reader is single-threaded. */
	public static EDIFNetlist readEdifFile(Path path, int parallelism) {
		try (InputStream in = Files.newInputStream(path)) {
			// For gzip input the size hint is -1, since the compressed file size does not give the
			// length of the text.
			boolean gz = path.toString().endsWith(".gz");
			return loadEDIFStream(gz ? new GZIPInputStream(in, 1 << 16) : in, gz ? -1 : Files.size(path));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Writes the netlist as EDIF 2 0 0 text (the stream is flushed, not closed). When the netlist holds
	 * _load.tcl lines and dcpPath is given, they are written to &lt;dcp-without-extension&gt;_load.tcl.
	 */
	public static void writeEDIFFile(OutputStream out, Path dcpPath, EDIFNetlist netlist, String partName) {
		try {
			Writer w = new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8), 1 << 16);
			new EDIFWriter(w).write(netlist, partName);
			// The flush is needed because the writer is never closed, which leaves the caller's
			// stream open.
			w.flush();
			if (dcpPath != null && !netlist.getTclLoadEncryptedCells().isEmpty()) {
				// replaceExtension turns a/b.dcp into a/b_load.tcl.
				Files.write(FileTools.replaceExtension(dcpPath, "_load.tcl"), netlist.getTclLoadEncryptedCells());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Writer of EDIF text; identifiers are made legal and unique per scope, keeping the name in (rename id "name"). */
	private static class EDIFWriter {
		private final Writer w;
		/**
		 * Identity keys give distinct objects with equal names separate ids; holds libraries,
		 * cells and instances.
		 */
		private final Map<Object, String> ids = new IdentityHashMap<>();
		/**
		 * Filled by writeCell and read by portId when nets refer to a cell's ports.
		 */
		private final Map<EDIFCell, Map<String, String>> portIds = new IdentityHashMap<>();

		EDIFWriter(Writer w) {
			this.w = w;
		}

		/**
		 * Any character that is not an ASCII letter or digit becomes '_', and '&' is put in front
		 * when the result is empty or does not start with a letter: "data[3]" gives "data_3_" and
		 * "3x" gives "&3x". If used already holds "a", then "a_1" is tried, then "a_2", and so on.
		 */
		static String legal(String name, Set<String> used) {
			StringBuilder b = new StringBuilder(name.length() + 1);
			for (char c : name.toCharArray()) b.append(Character.isLetterOrDigit(c) && c < 128 || c == '_' ? c : '_');
			if (b.length() == 0 || !Character.isLetter(b.charAt(0))) b.insert(0, '&');
			String id = b.toString();
			for (int i = 1; !used.add(id); i++) id = b + "_" + i;
			return id;
		}

		static String str(String s) {
			// Escapes '%' and '"' as %37% and %34%, their ASCII codes.
			return '"' + s.replace("%", "%37%").replace("\"", "%34%") + '"';
		}

		static String nameElem(String id, String name) {
			return id.equals(name) ? id : "(rename " + id + " " + str(name) + ")";
		}

		void write(EDIFNetlist n, String partName) throws IOException {
			LocalDateTime t = LocalDateTime.now();
			// A fresh set means the netlist name never gets a numeric suffix; the design element
			// below uses the same name and gets the same id.
			w.write("(edif " + nameElem(legal(n.getName(), new HashSet<>()), n.getName()) + "\n (edifVersion 2 0 0)\n (edifLevel 0)\n"
					+ " (keywordMap (keywordLevel 0))\n (status (written (timeStamp " + t.getYear() + " " + t.getMonthValue() + " "
					+ t.getDayOfMonth() + " " + t.getHour() + " " + t.getMinute() + " " + t.getSecond()
					+ ") (program \"EDIFTools\" (version \"1.0\"))))\n");
			// Cells are written after the cells they instantiate (post-order over all libraries).
			List<EDIFCell> order = new ArrayList<>();
			Set<EDIFCell> seen = new HashSet<>();
			// The post-order means a cell comes after every cell it instantiates, and each cell is
			// listed once.
			for (EDIFLibrary lib : n.getLibraries()) for (EDIFCell c : lib.getCells()) visit(c, seen, order);
			Set<String> libIds = new HashSet<>();
			Map<EDIFLibrary, Set<String>> cellIds = new HashMap<>();
			for (EDIFLibrary lib : n.getLibraries()) {
				// Empty libraries get no id and are not written.
				if (lib.getCells().isEmpty()) continue;
				String lid = legal(lib.getName(), libIds);
				ids.put(lib, lid);
				w.write(" (library " + nameElem(lid, lib.getName()) + " (edifLevel 0) (technology (numberDefinition))\n");
				for (EDIFCell c : order) if (c.getLibrary() == lib) {
					// Cell ids need to be unique only within their library.
					String cid = legal(c.getName(), cellIds.computeIfAbsent(lib, k -> new HashSet<>()));
					ids.put(c, cid);
					writeCell(c, cid);
				}
				w.write(" )\n");
			}
			EDIFCell top = n.getTopCell();
			// The design element is written only when the top cell was given an id, that is, only
			// when its library was written.
			if (top != null && ids.containsKey(top)) {
				w.write(" (design " + nameElem(legal(n.getName(), new HashSet<>()), n.getName()) + " (cellRef " + ids.get(top)
						+ " (libraryRef " + ids.get(top.getLibrary()) + "))");
				if (partName != null) w.write("\n  (property PART (string " + str(partName) + "))");
				w.write(")\n");
			}
			w.write(")\n");
		}

		private void visit(EDIFCell c, Set<EDIFCell> seen, List<EDIFCell> order) {
			// Stops a cell used by several parents from being listed twice and ends recursion on a
			// repeated visit.
			if (!seen.add(c)) return;
			for (EDIFCellInst i : c.getCellInsts()) visit(i.getCellType(), seen, order);
			order.add(c);
		}

		private String portId(EDIFCell cell, String portName) {
			Map<String, String> m = portIds.get(cell);
			String id = m == null ? null : m.get(portName);
			// When the cell has no recorded id for the port, the name is legalized alone, without
			// checking for duplicates.
			return id != null ? id : legal(portName, new HashSet<>());
		}

		private void writeCell(EDIFCell c, String cid) throws IOException {
			w.write("  (cell " + nameElem(cid, c.getName()) + " (cellType GENERIC)\n   (view netlist (viewType NETLIST)\n    (interface\n");
			Set<String> used = new HashSet<>();
			Map<String, String> pm = new HashMap<>();
			// Registered before the ports are written, so later portRefs in this and other cells
			// find these ids.
			portIds.put(c, pm);
			for (EDIFPort p : c.getPorts()) {
				String pid = legal(p.getName(), used);
				pm.put(p.getName(), pid);
				String ne = nameElem(pid, p.getName());
				// A port wider than 1 is written as an array of that width.
				if (p.getWidth() > 1) ne = "(array " + ne + " " + p.getWidth() + ")";
				w.write("     (port " + ne + " (direction " + p.getDirection() + "))\n");
			}
			w.write("    )\n");
			// Primitive cells are written with their interface only.
			if (!c.isPrimitive()) {
				w.write("    (contents\n");
				Set<String> instUsed = new HashSet<>();
				for (EDIFCellInst i : c.getCellInsts()) {
					String iid = legal(i.getName(), instUsed);
					// Stored so that instanceRef in the net bodies below can use it; instances are
					// written before nets.
					ids.put(i, iid);
					EDIFCell t = i.getCellType();
					w.write("     (instance " + nameElem(iid, i.getName()) + " (viewRef netlist (cellRef " + ids.get(t)
							+ " (libraryRef " + ids.get(t.getLibrary()) + ")))");
					for (Map.Entry<String, String> e : i.getProperties().entrySet())
						w.write("\n      (property " + nameElem(legal(e.getKey(), new HashSet<>()), e.getKey()) + " (string " + str(e.getValue()) + "))");
					w.write(")\n");
				}
				Set<String> netUsed = new HashSet<>();
				for (EDIFNet net : c.getNets()) {
					w.write("     (net " + nameElem(legal(net.getName(), netUsed), net.getName()) + " (joined");
					for (EDIFPortInst p : net.getPortInsts()) {
						EDIFCellInst i = p.getCellInst();
						// A null instance means a port of this cell; otherwise the port id comes
						// from the instantiated cell type, which was written earlier.
						w.write(i == null ? "\n      (portRef " + portId(c, p.getName()) + ")"
								: "\n      (portRef " + portId(i.getCellType(), p.getName()) + " (instanceRef " + ids.get(i) + "))");
					}
					w.write("))\n");
				}
				w.write("    )\n");
			}
			w.write("   )\n  )\n");
		}
	}
}
