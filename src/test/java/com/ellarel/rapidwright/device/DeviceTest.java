/*
 * JUnit 5 tests on one device loaded for the whole class. They check how Node resolves names,
 * wires and route nodes, its uphill and downhill PIPs and nodes, site pins, tie-offs and intent
 * codes. They also check the kind flags and packed words a node gives for route output, and the
 * part-to-unisim table. The node helper looks nodes up by "tile/wire" name.
 */
package com.ellarel.rapidwright.device;

import static org.junit.jupiter.api.Assertions.*;

import com.ellarel.rapidwright.design.Unisim;
import com.ellarel.rapidwright.router.RouteNode;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Node lookup, routing-graph walks and node facts on the stand-in device. */
class DeviceTest {
	private static Device dev;

	@BeforeAll
	static void load() {
		// The property is set only when neither it nor the RW_DEVICE_DIR environment variable
		// names a device directory.
		if (System.getProperty("rw.device.dir") == null && System.getenv("RW_DEVICE_DIR") == null)
			System.setProperty("rw.device.dir", "stubs/devices");
		dev = Device.getDevice("xcvu3p-ffvc1517-2-e");
	}

	private static Node node(String name) {
		return Node.getNode(name, dev);
	}

	@Test
	void findNodesOfNodeSpanningTwoTiles() {
		Tile t0 = dev.getTile("INT_X0Y0"), t1 = dev.getTile("INT_X1Y0");
		// The node is named after its first wire. Looking it up by either end wire, by name, by
		// Wire or by RouteNode gives an equal node.
		Node n = Node.getNode(t0, t0.getWireIndex("EE1_BEG0"));
		assertEquals("INT_X0Y0/EE1_BEG0", n.toString());
		assertEquals(n, Node.getNode(t1, "EE1_END0"));
		assertEquals(n, node("INT_X1Y0/EE1_END0"));
		assertEquals(n, Node.getNode(new Wire(t1, t1.getWireIndex("EE1_END0"))));
		assertEquals(n, Node.getNode(new RouteNode(t1, t1.getWireIndex("EE1_END0"))));
		assertEquals(List.of("INT_X0Y0/EE1_BEG0", "INT_X1Y0/EE1_END0"),
				Arrays.stream(n.getAllWiresInNode()).map(w -> w.getTile() + "/" + w.getWireName()).collect(Collectors.toList()));
		// The RCLK clock input node spans three wires.
		assertEquals(3, node("RCLK_X0Y0/GCLK_IN0_CLK_IN").getAllWiresInNode().length);
		// A bare tile name with no wire part throws.
		assertThrows(RuntimeException.class, () -> Node.getNode("INT_X0Y0", dev));
	}

	@Test
	void walkRoutingGraph() {
		Node out = node("INT_X0Y0/LOGIC_OUTS0");
		// The name comes from the node's first wire, in the CLEL_R tile, and not from the INT tile
		// the lookup used.
		assertEquals("CLEL_R_X0Y0/CLE_A_O", out.toString());
		// The lists are compared in order, so the order of downhill nodes is part of the contract.
		assertEquals(List.of(node("INT_X0Y0/EE1_BEG0"), node("INT_X0Y0/WW1_BEG0"), node("INT_X0Y0/NN2_BEG0")), out.getAllDownhillNodes());
		Tile t0 = dev.getTile("INT_X0Y0");
		int bypass = t0.getWireIndex("BYPASS0");
		assertTrue(out.getAllDownhillPIPs().contains(new PIP(t0, t0.getWireIndex("LOGIC_OUTS0"), t0.getWireIndex("EE1_BEG0"))));
		Node byp = node("CLEL_R_X0Y0/CLE_AX");
		// The node of CLE_AX, which holds BYPASS0 in INT_X0Y0, has three uphill nodes, one of them
		// through a PIP that the uphill PIP list leaves out.
		assertEquals(List.of(node("INT_X0Y0/LOGIC_OUTS1"), node("INT_X1Y0/WW1_BEG0"), node("INT_X0Y1/SS2_BEG0")), byp.getAllUphillNodes());
		assertEquals(3, byp.getAllUphillPIPs().size());
		// the excluded LOGIC_OUTS1 -> BYPASS0 PIP is not counted
		assertEquals(0, byp.indexOfPip(new PIP(t0, t0.getWireIndex("WW1_END0"), bypass)));
		assertEquals(1, byp.indexOfPip(new PIP(t0, t0.getWireIndex("SS2_END0"), bypass)));
		assertEquals(-1, byp.indexOfPip(new PIP(t0, t0.getWireIndex("LOGIC_OUTS1"), bypass)));
	}

	@Test
	void nodeFacts() {
		SitePin sp = node("INT_X0Y0/LOGIC_OUTS0").getSitePin();
		assertEquals("SLICE_X0Y0.A_O", sp.getSite().getName() + "." + sp.getPinName());
		// A clock leaf node's site pin belongs to the BUFCE_LEAF site, and a plain routing wire
		// has no site pin.
		assertEquals(dev.getSite("BUFCE_LEAF_X0Y0"), node("RCLK_X0Y0/LEAF0_CLK_LEAF").getSitePin().getSite());
		assertNull(node("INT_X0Y0/EE1_BEG0").getSitePin());
		// The VCC_WIRE and GND_WIRE nodes report ties only to their own constant.
		assertTrue(node("INT_X1Y1/VCC_WIRE").isTiedToVcc());
		assertFalse(node("INT_X1Y1/VCC_WIRE").isTiedToGnd());
		assertTrue(node("INT_X1Y1/GND_WIRE").isTiedToGnd());
		assertFalse(node("INT_X1Y1/EE1_BEG0").isTied());
		assertEquals(IntentCode.NODE_SINGLE, node("INT_X1Y0/EE1_END0").getIntentCode());
		assertTrue(node("RCLK_X0Y0/LEAF0_CLK_OUT").hasIntentCode(IntentCode.NODE_GLOBAL_LEAF));
		assertTrue(dev.getTile("RCLK_X0Y0").getClockRegion().getNeighborClockRegion(1, 0).hasTileType(TileTypeEnum.LAG_LAG));
	}

	@Test
	void kindFlagAndPackedWordRules() {
		Node n = node("INT_X1Y0/EE1_END0");
		// A node just looked up has kind NULL. START_STUB reads back as STUB, and clearing the
		// stub flag gives GENERAL.
		assertEquals(NodeKind.NULL, n.getKind());
		n.setKind(NodeKind.START_STUB);
		assertEquals(NodeKind.STUB, n.getKind());
		n.setStub(false);
		assertEquals(NodeKind.GENERAL, n.getKind());
		n.setDelayIndex(7); // ignored on a non-delay node
		// Reading the delay index of a node whose type is not delay throws.
		assertThrows(RuntimeException.class, n::getDelayIndex);
		n.setStartStub();
		n.setBranchStart(true);
		int wire = n.getWire(), addr = n.getTile().getUniqueAddress();
		// After setStartStub and setBranchStart, word 0 is bit 27 ORed with the tile's unique
		// address. packWireWord(0) puts the wire index in the upper 16 bits.
		assertEquals((1 << 27) | addr, n.getPackedInfo(0));
		assertEquals(wire << 16, n.packWireWord(0));
		n.setTypeDelay();
		n.setDelayIndex(5);
		assertEquals(5, n.getDelayIndex());
		// After setTypeDelay, word 1 carries 0xFFFC in its low 16 bits, which
		// RouteDebug.routeTypeOf maps to DELAY.
		assertEquals((1 << 27) | 0xFFFC, n.getPackedInfo(1));
		Node gap = Node.createNode(true);
		assertEquals(NodeKind.GAP, gap.getKind());
		// A gap node has no tile, and its word 0 holds 0x3FFFFF where the address would go.
		assertEquals((1 << 27) | 0x3FFFFF, gap.getPackedInfo(0));
	}

	@Test
	void unisimsByPart() {
		// assertSame shows that the two parts share one set object. BUFCE_LEAF is only in the
		// xcvu3p set, and LUT6 is in both.
		assertSame(PartUnisimTable.unisimsByPart.get("xcvu3p"), PartUnisimTable.unisimsByPart.get("xcvu7p"));
		assertTrue(PartUnisimTable.unisimsByPart.get("xcvu3p").contains(Unisim.BUFCE_LEAF));
		assertFalse(PartUnisimTable.unisimsByPart.get("xc7a100t").contains(Unisim.BUFCE_LEAF));
		assertTrue(PartUnisimTable.unisimsByPart.get("xc7a100t").contains(Unisim.LUT6));
	}
}
