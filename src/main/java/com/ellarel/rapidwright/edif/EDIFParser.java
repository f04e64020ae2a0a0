/*
 * Turns EDIF text into netlist objects in two steps: tokenize reads the whole input into nested
 * lists of atoms, and build walks the top list. build creates a library for each library or
 * external element, reads each cell's ports, instances and nets, then makes the design's cellRef
 * the top cell. cellIds tracks cells by EDIF identifier within each library identifier, so an
 * instance can refer to a cell defined later. cellRef creates that cell early and readCell reuses
 * it. portIds maps port identifiers back to their original names.
 */
package com.ellarel.rapidwright.edif;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Reader of EDIF 2 0 0 text: an s-expression tokenizer and a builder of the netlist classes. */
class EDIFParser {
	/** (library id) -> (cell id) -> cell. */
	private final Map<String, Map<String, EDIFCell>> cellIds = new HashMap<>();
	/** cell -> (port id) -> port name. */
	private final Map<EDIFCell, Map<String, String>> portIds = new HashMap<>();
	private EDIFNetlist netlist;

	/** Reads the whole text into nested lists of Strings (quoted strings decoded) and lists. */
	static List<Object> tokenize(Reader r, long sizeHint) throws IOException {
		// Capacity is the size hint clamped between 8192 and 2^30 chars. The read loop stops at
		// end of stream.
		StringBuilder sb = new StringBuilder((int) Math.min(Math.max(sizeHint, 8192), 1 << 30));
		char[] buf = new char[1 << 16];
		for (int n; (n = r.read(buf)) > 0; ) sb.append(buf, 0, n);
		Deque<List<Object>> stack = new ArrayDeque<>();
		List<Object> root = new ArrayList<>();
		stack.push(root);
		for (int i = 0, len = sb.length(); i < len; i++) {
			char c = sb.charAt(i);
			if (c == '(') {
				List<Object> l = new ArrayList<>(4);
				stack.peek().add(l);
				stack.push(l);
			} else if (c == ')') {
				// The root list never leaves the stack, so a ')' with only the root left means
				// more closes than opens.
				if (stack.size() < 2) throw new IOException("EDIF: unbalanced ')' at offset " + i);
				stack.pop();
			} else if (c == '"') {
				// A quoted string ends at the next quote; no escape for a quote inside it is
				// recognised.
				int end = sb.indexOf("\"", i + 1);
				if (end < 0) throw new IOException("EDIF: unterminated string at offset " + i);
				stack.peek().add(decode(sb.substring(i + 1, end)));
				i = end;
			} else if (!Character.isWhitespace(c)) {
				int j = i;
				while (j < len && !Character.isWhitespace(sb.charAt(j)) && "()\"".indexOf(sb.charAt(j)) < 0) j++;
				stack.peek().add(sb.substring(i, j));
				// Set to j - 1 because the loop's i++ then lands on the first char after the atom.
				i = j - 1;
			}
		}
		// Rejects input whose first top-level element does not start with the keyword edif, and
		// input with unclosed lists.
		if (stack.size() != 1 || root.isEmpty() || !"edif".equals(head(root.get(0))))
			throw new IOException("EDIF: not an EDIF netlist (missing '(edif' or unbalanced parentheses)");
		@SuppressWarnings("unchecked") List<Object> edif = (List<Object>) root.get(0);
		return edif;
	}

	/** Decodes %NN% character escapes of EDIF strings. */
	static String decode(String s) {
		if (s.indexOf('%') < 0) return s;
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			// An escape needs at least one digit between two '%' signs, so "a%65%b" becomes "aAb".
			// A '%' without such digits, as in "5%x", is copied unchanged.
			int e = s.charAt(i) == '%' ? s.indexOf('%', i + 1) : -1;
			if (e > i + 1 && s.substring(i + 1, e).chars().allMatch(Character::isDigit)) {
				b.append((char) Integer.parseInt(s.substring(i + 1, e)));
				i = e;
			} else b.append(s.charAt(i));
		}
		return b.toString();
	}

	static String head(Object o) {
		// Lowercased so that keyword matching is case-insensitive; atoms and empty lists give
		// null.
		return o instanceof List && !((List<?>) o).isEmpty() && ((List<?>) o).get(0) instanceof String
				? ((String) ((List<?>) o).get(0)).toLowerCase() : null;
	}

	@SuppressWarnings("unchecked")
	static List<List<Object>> children(List<Object> l, String kw) {
		List<List<Object>> out = new ArrayList<>();
		for (Object o : l) if (kw.equals(head(o))) out.add((List<Object>) o);
		return out;
	}

	static List<Object> child(List<Object> l, String kw) {
		List<List<Object>> c = children(l, kw);
		return c.isEmpty() ? null : c.get(0);
	}

	/** The identifier of a name element: id, (rename id "name") or (array ... width). */
	static String id(Object e) {
		// In (rename id "name") element 1 is the identifier. For (array (rename a "a[3:0]") 4) it
		// recurses into element 1 and returns a.
		return e instanceof String ? (String) e : id(((List<?>) e).get(1));
	}

	/** The original name of a name element. */
	static String name(Object e) {
		if (e instanceof String) return (String) e;
		List<?> l = (List<?>) e;
		// For (array (rename a "a[3:0]") 4) this gives "a[3:0]", the rename's third element.
		return "rename".equals(head(l)) ? (String) l.get(2) : name(l.get(1));
	}

	EDIFNetlist build(List<Object> edif) {
		netlist = new EDIFNetlist(name(edif.get(1)));
		for (Object o : edif) {
			String h = head(o);
			@SuppressWarnings("unchecked") List<Object> l = h == null ? null : (List<Object>) o;
			if ("library".equals(h) || "external".equals(h)) {
				String libId = id(l.get(1));
				EDIFLibrary lib = netlist.getOrCreateLibrary(name(l.get(1)));
				// Libraries are keyed by original name, but cellIds uses the library identifier,
				// which is what libraryRef elements quote.
				for (List<Object> c : children(l, "cell")) readCell(c, lib, libId);
			} else if ("design".equals(h)) {
				List<Object> ref = child(l, "cellref");
				netlist.setTopCell(cellRef(ref, null));
			}
		}
		return netlist;
	}

	/** Resolves (cellRef id (libraryRef lib)), creating a placeholder when the cell is not yet defined. */
	private EDIFCell cellRef(List<Object> ref, String curLibId) {
		List<Object> libRef = child(ref, "libraryref");
		// Without a libraryRef the cell is looked up in the referring cell's library. The design's
		// cellRef passes null, so it needs one.
		String libId = libRef != null ? id(libRef.get(1)) : curLibId;
		return cellIds.computeIfAbsent(libId, k -> new HashMap<>())
				.computeIfAbsent(id(ref.get(1)), k -> new EDIFCell(netlist.getOrCreateLibrary(libId), k));
	}

	private void readCell(List<Object> c, EDIFLibrary lib, String libId) {
		String cid = id(c.get(1)), cname = name(c.get(1));
		Map<String, EDIFCell> libCells = cellIds.computeIfAbsent(libId, k -> new HashMap<>());
		EDIFCell cell = libCells.get(cid);
		// A placeholder made by cellRef is named by its identifier. If the real name differs, the
		// placeholder is dropped from the library and a new cell takes its identifier.
		if (cell == null || !cell.getName().equals(cname)) {
			if (cell != null) lib.removeCell(cell.getName());
			cell = new EDIFCell(lib, cname);
			libCells.put(cid, cell);
		}
		List<Object> view = child(c, "view");
		List<Object> itf = view == null ? null : child(view, "interface");
		Map<String, String> ports = portIds.computeIfAbsent(cell, k -> new HashMap<>());
		if (itf != null) for (List<Object> p : children(itf, "port")) {
			Object ne = p.get(1);
			List<Object> dir = child(p, "direction");
			// An array port's width is its third element, for example 4 in (array a 4). A port
			// without a direction becomes INOUT.
			int width = "array".equals(head(ne)) ? Integer.parseInt((String) ((List<?>) ne).get(2)) : 1;
			String d = dir == null ? "INOUT" : ((String) dir.get(1)).toUpperCase();
			cell.createPort(name(ne), EDIFDirection.valueOf(d), width);
			ports.put(id(ne), name(ne));
		}
		List<Object> contents = view == null ? null : child(view, "contents");
		// A cell written without contents is marked leaf, which EDIFCell.isPrimitive treats as
		// primitive.
		cell.leaf = contents == null;
		if (contents == null) return;
		// Keyed by identifier because instanceRef elements quote identifiers, not original names.
		Map<String, EDIFCellInst> insts = new HashMap<>();
		for (List<Object> in : children(contents, "instance")) {
			List<Object> vref = child(in, "viewref");
			EDIFCellInst inst = cell.createChildCellInst(name(in.get(1)), cellRef(child(vref, "cellref"), libId));
			insts.put(id(in.get(1)), inst);
			for (List<Object> prop : children(in, "property")) inst.addProperty(name(prop.get(1)), propValue(prop));
		}
		for (List<Object> n : children(contents, "net")) {
			EDIFNet net = cell.createNet(name(n.get(1)));
			List<Object> joined = child(n, "joined");
			if (joined == null) continue;
			for (List<Object> pr : children(joined, "portref")) {
				List<Object> iref = child(pr, "instanceref");
				// A portRef without an instanceRef is a port of the cell being read, connected
				// with a null instance.
				EDIFCellInst inst = iref == null ? null : insts.get(id(iref.get(1)));
				if (iref != null && inst == null) throw new IllegalStateException("EDIF: unknown instance " + iref.get(1) + " in net " + net.getName() + " of cell " + cell.getName());
				Object pe = pr.get(1);
				boolean member = "member".equals(head(pe));
				String pid = member ? id(pe) : (String) pe;
				// If the referenced cell's ports have not been read yet, the identifier itself is
				// used as the name. (portRef (member D 2) (instanceRef u1)) connects port "D[2]"
				// of u1.
				String pname = portIds.getOrDefault(inst == null ? cell : inst.getCellType(), Map.of()).getOrDefault(pid, pid);
				net.createPortInst(member ? pname + "[" + ((List<?>) pe).get(2) + "]" : pname, inst);
			}
		}
	}

	/** Value of (property name (string "v")), (integer n) or (boolean (true)), as a string. */
	private static String propValue(List<Object> prop) {
		// (property W (integer 8)) gives "8" and (boolean (true)) gives "true", lowercased by
		// head. A property with no value element gives "".
		Object v = prop.size() > 2 ? prop.get(2) : null;
		if (!(v instanceof List) || ((List<?>) v).size() < 2) return "";
		Object x = ((List<?>) v).get(1);
		return x instanceof String ? (String) x : head(x);
	}
}
