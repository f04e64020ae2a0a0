/*
 * JUnit 5 tests of the EDIF netlist code. sample builds a small hierarchical netlist in memory,
 * and dump turns any netlist into sorted text so that two netlists can be compared. Tests write
 * EDIF text and read it back, look up instances and nets by hierarchical name, and expand and
 * collapse the IBUF macro per series. They also read a gzip EDIF file, copy a load Tcl script
 * beside a written checkpoint, and reject malformed input. Each test builds its own netlist, so
 * none depends on another.
 */
package com.ellarel.rapidwright.edif;

import com.ellarel.rapidwright.device.Series;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.TreeSet;
import java.util.zip.GZIPOutputStream;

import static org.junit.jupiter.api.Assertions.*;

class EDIFTest {

	/** top: ports clk, d[0] -> u0 (cell sub: LUT1 inside) -> ff (FDRE) -> q; an IBUF on port pad. */
	static EDIFNetlist sample() {
		EDIFNetlist n = EDIFTools.createNewNetlist("top");
		EDIFCell top = n.getTopCell();
		// The port name d[0] has brackets, so the writer must rename it;
		// writtenNetlistReadsBackTheSame checks this.
		for (String p : new String[] {"clk", "d[0]", "pad"}) top.createPort(p, EDIFDirection.INPUT, 1);
		top.createPort("q", EDIFDirection.OUTPUT, 1);
		EDIFCell sub = new EDIFCell(n.getLibrary("work"), "sub");
		sub.createPort("a", EDIFDirection.INPUT, 1);
		sub.createPort("y", EDIFDirection.OUTPUT, 1);
		EDIFCellInst lut = sub.createChildCellInst("lut1", n.getHDIPrimitive("LUT1"));
		lut.addProperty("INIT", "2'h1");
		EDIFNet a = sub.createNet("a_int");
		a.createPortInst("a");
		a.createPortInst("I0", lut);
		EDIFNet y = sub.createNet("y");
		y.createPortInst("O", lut);
		y.createPortInst("y");
		EDIFCellInst u0 = top.createChildCellInst("u0", sub);
		EDIFCellInst ff = top.createChildCellInst("ff", n.getHDIPrimitive("FDRE"));
		EDIFCellInst ib = top.createChildCellInst("ibuf0", n.getHDIPrimitive("IBUF"));
		// Arguments are: net name, first port and its instance, then second port and its instance.
		// A null instance means a port of top itself.
		connect(top, "d_net/0", "d[0]", null, "a", u0);
		connect(top, "mid", "y", u0, "D", ff);
		connect(top, "clk", "clk", null, "C", ff);
		connect(top, "q", "Q", ff, "q", null);
		connect(top, "pad", "pad", null, "I", ib);
		connect(top, "pad_o", "O", ib, "CE", ff);
		return n;
	}

	static void connect(EDIFCell c, String net, String p1, EDIFCellInst i1, String p2, EDIFCellInst i2) {
		EDIFNet e = c.createNet(net);
		e.createPortInst(p1, i1);
		e.createPortInst(p2, i2);
	}

	/** Every library, cell, port, instance (type, properties) and net connection, sorted. */
	static String dump(EDIFNetlist n) {
		// The TreeSet sorts the lines and drops duplicates, so two dumps match whatever order
		// libraries, cells and nets are iterated in.
		TreeSet<String> s = new TreeSet<>();
		s.add("top=" + n.getTopCell().getName());
		for (EDIFLibrary l : n.getLibraries())
			for (EDIFCell c : l.getCells()) {
				String k = l.getName() + ":" + c.getName() + (c.isPrimitive() ? "(prim)" : "");
				s.add(k);
				for (EDIFPort p : c.getPorts()) s.add(k + " port " + p.getName() + " " + p.getDirection() + " " + p.getWidth());
				// Properties are printed with each instance, so a lost or changed INIT shows up as
				// a difference.
				for (EDIFCellInst i : c.getCellInsts()) s.add(k + " inst " + i.getName() + " " + i.getCellType().getName() + i.getProperties());
				for (EDIFNet e : c.getNets()) for (EDIFPortInst p : e.getPortInsts()) s.add(k + " net " + e.getName() + " " + name(p));
			}
		return String.join("\n", s);
	}

	static String name(EDIFPortInst p) {
		// Top-level ports print bare, and instance ports as instance/port, for example ff/C.
		return (p.isTopLevelPort() ? "" : p.getCellInst().getName() + "/") + p.getName();
	}

	/**
	 * With a null checkpoint path only the EDIF text is produced. With a path, any registered load
	 * Tcl script is also written beside it, as the gzip test checks.
	 */
	static byte[] write(EDIFNetlist n, Path dcp) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		EDIFTools.writeEDIFFile(out, dcp, n, "xcvu3p-ffvc1517-2-e");
		return out.toByteArray();
	}

	@Test
	void writtenNetlistReadsBackTheSame() {
		EDIFNetlist n = sample();
		byte[] text = write(n, null);
		// The bracketed port is written as a legal identifier with an EDIF rename back to its real
		// name.
		assertTrue(new String(text).contains("(rename d_0_ \"d[0]\")"));
		// The second argument is the number of bytes in the stream.
		EDIFNetlist back = EDIFTools.loadEDIFStream(new ByteArrayInputStream(text), text.length);
		assertEquals(dump(n), dump(back));
		assertEquals("2'h1", back.getCellInstFromHierName("u0/lut1").getProperty("INIT"));
	}

	@Test
	void hierarchicalLookupAndParentNet() {
		EDIFNetlist n = sample();
		assertEquals("LUT1", n.getCellInstFromHierName("u0/lut1").getCellType().getName());
		// A missing child under an existing instance gives null rather than an exception.
		assertNull(n.getCellInstFromHierName("u0/nope"));
		assertEquals("u0/a_int", n.getHierNetFromName("u0/a_int").getHierarchicalNetName());
		assertEquals("d_net/0", n.getHierNetFromName("d_net/0").getHierarchicalNetName());
		// u0/a_int reaches d_net/0 through port a of u0. A name that resolves to nothing comes
		// back unchanged.
		assertEquals("d_net/0", n.getParentNetName("u0/a_int"));
		assertEquals("mid", n.getParentNetName("u0/y"));
		assertEquals("no/such", n.getParentNetName("no/such"));
	}

	@Test
	void ibufExpandCollapseOnUltraScalePlus() {
		EDIFNetlist n = sample();
		String before = dump(n);
		// Expansion for Versal leaves the dump unchanged. For UltraScalePlus, ibuf0 becomes a
		// hierarchical cell whose INBUF_INST output drives IBUFCTRL_INST/I.
		n.expandMacroUnisims(Series.Versal);
		assertEquals(before, dump(n));
		n.expandMacroUnisims(Series.UltraScalePlus);
		EDIFCellInst ib = n.getCellInstFromHierName("ibuf0");
		assertFalse(ib.getCellType().isPrimitive());
		EDIFCellInst inbuf = n.getCellInstFromHierName("ibuf0/INBUF_INST");
		assertTrue(inbuf.getCellType().isPrimitive());
		assertEquals("INBUF", inbuf.getCellType().getName());
		assertEquals("IBUFCTRL_INST/I", name(inbuf.getPortInst("O").getNet().getPortInsts().get(1)));
		// The outer pins of ibuf0 still resolve to the top nets pad and pad_o after expansion.
		assertEquals("pad", n.getParentNetName("ibuf0/I"));
		assertEquals("pad_o", n.getParentNetName("ibuf0/O"));
		// Collapsing must restore a dump equal to the one taken before expansion.
		n.collapseMacroUnisims(Series.UltraScalePlus);
		assertEquals(before, dump(n));
	}

	@Test
	void gzipFileIsReadAndLoadTclWrittenBesideCheckpoint(@TempDir Path dir) throws Exception {
		EDIFNetlist n = sample();
		Path tcl = dir.resolve("in_load.tcl");
		// An in_load.tcl beside the input is registered, and writing out.dcp must copy its lines
		// into out_load.tcl.
		Files.write(tcl, List.of("read_edif enc.edf", "link"));
		n.addTclLoadEncryptedCells(tcl);
		byte[] text = write(n, dir.resolve("out.dcp"));
		assertEquals(List.of("read_edif enc.edf", "link"), Files.readAllLines(dir.resolve("out_load.tcl")));
		Path gz = dir.resolve("top.edf.gz");
		// The written EDIF text is gzipped into a .gz file, which readEdifFile must decompress to
		// the same netlist.
		try (OutputStream o = new GZIPOutputStream(Files.newOutputStream(gz))) {
			o.write(text);
		}
		assertEquals(dump(n), dump(EDIFTools.readEdifFile(gz, 1)));
	}

	@Test
	void malformedEdifIsRejected() {
		byte[] bad = "(edif top (library work".getBytes();
		// A truncated EDIF throws UncheckedIOException, and an unknown primitive name throws
		// IllegalArgumentException.
		assertThrows(UncheckedIOException.class, () -> EDIFTools.loadEDIFStream(new ByteArrayInputStream(bad), bad.length));
		assertThrows(IllegalArgumentException.class, () -> EDIFTools.createNewNetlist("t").getHDIPrimitive("NOPE"));
	}
}
