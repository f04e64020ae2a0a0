/*
 * JUnit 5 tests that build a design on the device found through rw.device.dir and exercise Net.
 * They cover pin creation and source order, mapping logical cell pins to site pins, adding and
 * removing PIPs, renaming, net types and printing, clock buffer delays, and trimming routing at a
 * partition pin. setUp gives each test a fresh Design, Device and SLICE_X0Y0 site instance, so the
 * tests share no state apart from the system property. The pip helper builds PIPs from tile and
 * wire names.
 */
package com.ellarel.rapidwright.design;

import static org.junit.jupiter.api.Assertions.*;

import com.ellarel.rapidwright.device.Device;
import com.ellarel.rapidwright.device.PIP;
import com.ellarel.rapidwright.device.Site;
import com.ellarel.rapidwright.device.SiteTypeEnum;
import com.ellarel.rapidwright.device.Tile;
import com.ellarel.rapidwright.edif.EDIFCell;
import com.ellarel.rapidwright.edif.EDIFNetlist;
import com.ellarel.rapidwright.util.Pair;
import java.nio.file.Paths;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Net pins, routing edits, renames, classification, clock delays and partition pins on the stand-in device. */
class NetTest {

	Design d;
	Device dev;
	SiteInst si;

	@BeforeEach
	void setUp() {
		// The directory is set only when the caller has not set it, so a run can point at other
		// device files with -Drw.device.dir.
		if (System.getProperty("rw.device.dir") == null)
			System.setProperty("rw.device.dir", Paths.get("stubs", "devices").toAbsolutePath().toString());
		d = new Design("top", "xcvu3p-ffvc1517-2-e");
		dev = d.getDevice();
		si = d.createSiteInst("SLICE_X0Y0", SiteTypeEnum.SLICEL, dev.getSite("SLICE_X0Y0"));
	}

	/**
	 * Both wire names are looked up in the same tile, so from and to must be wires of that tile.
	 */
	PIP pip(String tile, String from, String to) {
		Tile t = dev.getTile(tile);
		return new PIP(t, t.getWireIndex(from), t.getWireIndex(to));
	}

	@Test
	void pinsSourcesAndFanout() {
		Net n = d.createNet("n");
		SitePinInst src = n.createPin("AQ", si), alt = n.createPin("AQ2", si);
		// The first output pin becomes the source and the second the alternate source. A third
		// output (AMUX) gets null back rather than an exception.
		assertSame(src, n.getSource());
		assertSame(alt, n.getAlternateSource());
		assertNull(n.createPin("AMUX", si), "third output pin is refused");
		n.createPin("A1", si);
		n.createPin("A2", si);
		// Only the two input pins count as fanout; the output pins do not.
		assertEquals(2, n.getFanOut());
		assertEquals(2, n.getSinkPins().size());
		// A pin name that is already on the net throws.
		assertThrows(RuntimeException.class, () -> n.createPin("A1", si));
		// Removing the source moves the alternate source up, which leaves the alternate slot
		// empty.
		n.removePin(src);
		assertSame(alt, n.getSource());
		assertNull(n.getAlternateSource());
		Net vcc = d.getVccNet();
		assertTrue(vcc.isStaticNet());
		// The VCC net accepts an output pin (the true flag) but never reports it as the source,
		// and its input pins add no fanout.
		assertTrue(vcc.addPin(new SitePinInst(true, "A_O", si)));
		SitePinInst a3 = vcc.createPin("A3", si);
		assertNull(vcc.getSource());
		assertEquals(0, vcc.getFanOut());
		vcc.removePin(a3);
		assertEquals(0, vcc.getFanOut(), "static nets count no fanout");
		// With a null site there is no placement to read the direction from, yet A_O is still an
		// output, taken from the SLICEL site type.
		SiteInst unplaced = d.createSiteInst("u", SiteTypeEnum.SLICEL, null);
		assertTrue(d.createNet("u_O").createPin("A_O", unplaced).isOutPin(), "direction from the site type");
	}

	@Test
	void connectCellPins() {
		Cell lut = d.createAndPlaceCell("lut0", Unisim.LUT6, "SLICE_X0Y0/A6LUT");
		Net n = d.createNet("n");
		// On a LUT placed at A6LUT, logical pin I0 maps to site pin A1, and connect also creates
		// the logical port instance.
		SitePinInst p = n.connect(lut, "I0");
		assertEquals("A1", p.getName());
		assertSame(n, p.getNet());
		assertNotNull(lut.getEDIFCellInst().getPortInst("I0"));
		Net other = d.createNet("other");
		// A logical pin that is already on one net cannot be connected to another, and the error
		// message must say "already connected".
		RuntimeException ex = assertThrows(RuntimeException.class, () -> other.connect(lut, "I0"));
		assertTrue(ex.getMessage().contains("already connected"));
		// A pin that is on no net and matches the cell pin's site pin is returned by connect and
		// added to the net.
		SitePinInst free = new SitePinInst("A2", si);
		assertSame(free, n.connect(lut, "I1"));
		assertTrue(n.getPins().contains(free), "an unconnected pin joins the net's pins");
		Cell ff = d.createAndPlaceCell("ff0", Unisim.FDRE, "SLICE_X0Y0/AFF");
		Net a = d.createNet("a"), b = d.createNet("b");
		// Once Q is removed from net a, net b can connect it, and it becomes b's source.
		a.removePin(a.connect(ff, "Q"));
		assertSame(b.connect(ff, "Q"), b.getSource(), "a pin removed from one net connects to another");

		EDIFNetlist nl = d.getNetlist();
		// Builds top/sub0/ibuf0 around an IBUF and expands macro unisims for the part's series, so
		// that IBUFCTRL_INST exists below ibuf0 for the placed cell.
		EDIFCell sub = new EDIFCell(nl.getOrCreateLibrary("work"), "sub");
		sub.createChildCellInst("ibuf0", nl.getHDIPrimitive("IBUF"));
		nl.getTopCell().createChildCellInst("sub0", sub);
		nl.expandMacroUnisims(d.getPart().getSeries());
		Cell ctrl = d.createAndPlaceCell("sub0/ibuf0/IBUFCTRL_INST", Unisim.IBUFCTRL, "IOB_X0Y0/IBUFCTRL");
		sub.createNet("in_IBUF");
		Net in = d.createNet("sub0/in_IBUF");
		// The expanded IBUFCTRL output O maps to site pin I. The logical port is made on the
		// enclosing IBUF instance, not on the inner cell.
		SitePinInst ip = in.connect(ctrl, "O");
		assertEquals("I", ip.getName());
		assertSame(ip, in.getSource());
		assertNotNull(nl.getCellInstFromHierName("sub0/ibuf0").getPortInst("O"), "port on the enclosing IBUF instance");
	}

	@Test
	void routingEdits() {
		Net n = d.createNet("r");
		n.createPin("A_O", si);
		SitePinInst ax = n.createPin("AX", si);
		n.createPin("A1", si);
		// Tracking must be on before the edits so that addPIP records the net as modified.
		d.setTrackNetChanges(true);
		// Route: LOGIC_OUTS0 goes east to INT_X1Y0, back west to INT_X0Y0, then to BYPASS0 (sink
		// AX) and to IMUX0 (the A1 sink).
		PIP p1 = pip("INT_X0Y0", "LOGIC_OUTS0", "EE1_BEG0"), p2 = pip("INT_X1Y0", "EE1_END0", "WW1_BEG0");
		PIP p3 = pip("INT_X0Y0", "WW1_END0", "BYPASS0"), p4 = pip("INT_X0Y0", "WW1_END0", "IMUX0");
		for (PIP p : List.of(p1, p2, p3, p4)) n.addPIP(p);
		assertTrue(d.getModifiedNets().contains(n));
		// removePIP reports whether the PIP was there, so the second call returns false.
		assertTrue(n.removePIP(p4));
		assertFalse(n.removePIP(p4));
		n.addPIP(p4);
		// Unrouting AX drops only p3. p1 and p2 stay because the re-added p4, which feeds the A1
		// sink, still depends on them.
		n.unroutePin(ax);
		assertEquals(List.of(p1, p2, p4), n.getPIPs(), "the other sink keeps its routing");
		// lockRouting sets every PIP fixed, but unroute still removes them all.
		n.lockRouting();
		assertTrue(p1.isPIPFixed());
		n.unroute();
		assertFalse(n.hasPIPs());
	}

	@Test
	void rename() {
		Net a = d.createNet("a");
		d.createNet("b");
		a.createPin("A1", si);
		// A name held by another net gives false and null throws. Either way the site wire map
		// keeps A1 under the net.
		assertFalse(a.updateName("b"));
		assertThrows(RuntimeException.class, () -> a.updateName(null));
		assertEquals(List.of("A1"), si.getNetToSiteWiresMap().get(a), "a refused name leaves the site wires");
		// A successful rename re-keys the net in the design and leaves exactly one site-wire entry
		// for it.
		assertTrue(a.updateName("c"));
		assertSame(a, d.getNet("c"));
		assertNull(d.getNet("a"));
		assertEquals(1, si.getNetToSiteWiresMap().size(), "no entry left under the old name");
		assertEquals(List.of("A1"), si.getNetToSiteWiresMap().get(a));
		assertTrue(a.rename("e"));
		assertSame(a, d.getNet("e"));
		assertEquals(List.of("A1"), si.getNetToSiteWiresMap().get(a));
	}

	@Test
	void classifyAndPrint() {
		// For the constant nets the type comes from the net name; any other name gives WIRE.
		assertEquals(NetType.VCC, NetType.getNetTypeFromNetName(Net.VCC_NET));
		assertEquals(NetType.GND, d.getGndNet().getType());
		assertEquals(NetType.WIRE, NetType.getNetTypeFromNetName("x"));
		SiteInst bufg = d.createSiteInst("BUFGCE_X0Y0", SiteTypeEnum.BUFGCE, dev.getSite("BUFGCE_X0Y0"));
		Net clk = d.createNet("clk");
		// A net driven by a BUFGCE output counts as a clock net. It needs clock network resources
		// only once it has a sink, here the slice's CLK pin.
		clk.createPin("CLK_OUT", bufg);
		assertTrue(clk.isClockNet());
		assertFalse(clk.needsClockNetworkResources());
		clk.createPin("CLK", si);
		assertTrue(clk.needsClockNetworkResources());
		clk.addPIP(pip("INT_X0Y0", "GCLK0", "CTRL2"));
		// Each printed line, including the closing one, ends with the platform line separator, so
		// the expected text is built from System.lineSeparator().
		String sep = System.lineSeparator();
		assertEquals("net \"clk\" , " + sep + "  outpin \"BUFGCE_X0Y0\" CLK_OUT, " + sep + "  inpin \"SLICE_X0Y0\" CLK, " + sep
				+ "  pip INT_X0Y0 GCLK0 -> CTRL2 ," + sep + "  ;" + sep, clk.toStringFull());
		assertEquals("clk", clk.getLogicalNet().getName());
	}

	@Test
	void bufferDelay() {
		Site leaf = dev.getSite("BUFCE_LEAF_X0Y0"), bufg = dev.getSite("BUFGCE_X0Y0");
		Net c = d.createNet("c");
		// With no PIPs through the buffer, setBufferDelay returns false.
		assertFalse(c.setBufferDelay(leaf, 2), "unrouted");
		c.addPIP(pip("RCLK_X0Y0", "GCLK_IN0_CLK_IN", "BUFGCE0_CLK_LEAF"));
		c.addPIP(pip("RCLK_X0Y0", "BUFGCE0_CLK_OUT", "HDISTR0_CLK_IN"));
		c.addPIP(pip("RCLK_X0Y0", "HDISTR0_CLK_IN", "LEAF0_CLK_LEAF"));
		// On this route the leaf takes 4 but not 3, and the BUFGCE takes 7 but not 8.
		assertFalse(c.setBufferDelay(leaf, 3));
		assertTrue(c.setBufferDelay(leaf, 4));
		assertEquals(4, c.getBufferDelay(leaf));
		assertFalse(c.setBufferDelay(bufg, 8));
		assertTrue(c.setBufferDelay(bufg, 7));
		assertEquals(7, c.getBufferDelay(bufg));
		// The leaf wire as the first argument gives the leaf a delay of 8, and as the second
		// argument a delay of 1. DeviceTest checks that the clock region at offset (1, 0) from
		// RCLK_X0Y0 holds a LAG_LAG tile.
		c.improveSLRClockingDelay("LEAF0_CLK_LEAF", "NONE");
		assertEquals(8, c.getBufferDelay(leaf), "north region holds LAG_LAG");
		c.improveSLRClockingDelay("NONE", "LEAF0_CLK_LEAF");
		assertEquals(1, c.getBufferDelay(leaf));
		// After these calls every PIP on the clock route is fixed.
		assertTrue(c.getPIPs().stream().allMatch(PIP::isPIPFixed));
	}

	@Test
	void trimPartitionPins() {
		Net n = d.createNet("t");
		n.createPin("A_O", si);
		PIP p1 = pip("INT_X0Y0", "LOGIC_OUTS0", "NN2_BEG0"), p2 = pip("INT_X0Y1", "NN2_END0", "SS2_BEG0");
		// The route goes north from LOGIC_OUTS0 to INT_X0Y1 and back south to BYPASS0 in INT_X0Y0,
		// and the net belongs to module instance m0.
		for (PIP p : List.of(p1, p2, pip("INT_X0Y0", "SS2_END0", "BYPASS0"))) n.addPIP(p);
		ModuleInst mi = new ModuleInst("m0", new Module("m"), d);
		mi.addNet(n);
		PartitionPin pp = new PartitionPin("t", null, null, dev.getTile("INT_X0Y0"), "BYPASS0", true);
		d.addPartitionPin(n, pp);
		// Trimming drops the last PIP, into BYPASS0. The kept p2 is marked as a partition pin, and
		// the pin moves to SS2_END0 in INT_X0Y0, the far end of the node p2 drives.
		n.trimPartitionPins(new Pair<>(dev.getTile("INT_X1Y0"), dev.getTile("INT_X0Y0")));
		assertEquals(List.of(p1, p2), n.getPIPs());
		assertTrue(p2.isPartitionPin(), "the kept PIP onto the cut node");
		assertEquals("INT_X0Y0", pp.getTileName());
		assertEquals("SS2_END0", pp.getWireName());
	}
}
