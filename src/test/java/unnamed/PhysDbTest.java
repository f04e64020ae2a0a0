/*
 * Checks that a design's physical data survives a checkpoint round trip when that data is stored
 * as separate physical-database entries rather than one XDEF entry. placedAndRouted builds a small
 * placed, routed design with a leaf-clock group. dcpEntries writes it into the temporary directory
 * and unzips it. split cuts the XDEF bytes where each section reader stops. read zips the entries
 * again under a rewritten dcp.xml and reads the result back. Further tests round-trip PIP flags
 * through XDEF directly, read the netlist from an XN entry, and decode a hand-built hierarchical
 * name store. deviceDir must run before any Design is built.
 */
package unnamed;

import com.ellarel.rapidwright.design.Cell;
import com.ellarel.rapidwright.design.Design;
import com.ellarel.rapidwright.design.Net;
import com.ellarel.rapidwright.design.SiteInst;
import com.ellarel.rapidwright.design.Unisim;
import com.ellarel.rapidwright.design.DeviceSerialization;
import com.ellarel.rapidwright.design.LeafCell;
import com.ellarel.rapidwright.design.LeafGroupKey;
import com.ellarel.rapidwright.device.PIP;
import com.ellarel.rapidwright.device.Site;
import com.ellarel.rapidwright.device.Tile;
import com.ellarel.rapidwright.tests.CodePerfTracker;
import com.google.protobuf.ByteString;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import static org.junit.jupiter.api.Assertions.*;

/** PhysDB entries, XN netlist, hierarchical name store, routing marks through XDEF. */
class PhysDbTest {
    static final String PART = "xcvu3p-ffvc1517-2-e";

    @BeforeAll
    static void deviceDir() {
        // Sets the device directory only when it is unset, so a value given on the command line
        // wins over the local device directory.
        if (System.getProperty("rw.device.dir") == null) System.setProperty("rw.device.dir", Paths.get("stubs/devices").toAbsolutePath().toString());
    }

    /** A net with PIPs "TILE/START/END". */
    static Net route(Design d, String name, String... pips) {
        Net n = d.createNet(name);
        // Each PIP string splits into tile, start wire and end wire:
        // "INT_X0Y0/LOGIC_OUTS0/EE1_BEG0" gives tile INT_X0Y0 with wires LOGIC_OUTS0 to EE1_BEG0.
        for (String p : pips) {
            String[] s = p.split("/");
            Tile t = d.getDevice().getTile(s[0]);
            n.addPIP(new PIP(t, t.getWireIndex(s[1]), t.getWireIndex(s[2])));
        }
        return n;
    }

    /** A routed LUT -> FF net over the two-tile node, and a leaf-clock group. */
    static Design placedAndRouted() {
        Design d = new Design("top", PART);
        Cell lut = d.createAndPlaceCell("lut0", Unisim.LUT6, "SLICE_X0Y0/A6LUT");
        Cell ff = d.createAndPlaceCell("ff0", Unisim.FDRE, "SLICE_X0Y0/AFF");
        // The route goes east from INT_X0Y0 on EE1, turns in INT_X1Y0, and comes back on WW1 to
        // BYPASS0, so the net spans both tiles.
        Net n = route(d, "lut0_O", "INT_X0Y0/LOGIC_OUTS0/EE1_BEG0", "INT_X1Y0/EE1_END0/WW1_BEG0", "INT_X0Y0/WW1_END0/BYPASS0");
        n.connect(lut, "O");
        n.connect(ff, "D");
        d.createNet("ff0_Q").connect(ff, "Q"); // no PIPs: its pin is only a site net
        Site leaf = d.getDevice().getSite("BUFCE_LEAF_X0Y0");
        // The leaf list is copied into an ArrayList because List.of is immutable.
        d.getLeafGroups().put(new LeafGroupKey(d.getDevice().getTile("RCLK_X0Y0"), 3),
                new ArrayList<>(List.of(new LeafCell(leaf, leaf.getBEL("BUFCE")))));
        return d;
    }

    static BufferedInputStream in(byte[] b, int from) {
        // The stream covers only the bytes from offset from onward, so available() on it is the
        // count of bytes still unread.
        return new BufferedInputStream(new ByteArrayInputStream(b, from, b.length - from));
    }

    /** Slices an XDEF where its section readers stop: entry type -> bytes. */
    static Map<String, byte[]> split(byte[] x) throws IOException {
        // The scratch design only gives the placement, DFX and clock readers a target; only the
        // stream positions they reach are used.
        Design scratch = new Design("s", PART);
        DeviceSerialization info = new DeviceSerialization();
        PhysDbNames names = new PhysDbNames();
        PhysDbCache cache = new PhysDbCache();
        BufferedInputStream in = in(x, 0);
        // Must run first: it reads the header that records where the name caches lie, and the
        // later readers need the names.
        PhysDbIo.readPlaceCache(in, names, info);
        // Example: a 1000-byte XDEF whose caches span 200 bytes gives cache0 = 800.
        int cache0 = x.length - (int) (info.getCacheEnd() - info.getCacheStart()); // the caches are the last bytes
        BufferedInputStream cin = in(x, cache0);
        PhysDbIo.readNetlistNames(cin, names, cache);
        // The netlist names end where the device names start. If 150 bytes remain after reading
        // them from a 1000-byte array, nl = 850.
        int nl = x.length - cin.available(); // available() counts the bytes left
        PhysDbIo.readDeviceNames(cin, names, cache);
        PhysDbIo.readPlacement(in, names, cache, scratch);
        int pl = x.length - in.available();
        PhysDbIo.readDfxData(in, names, scratch, cache);
        int dfx = x.length - in.available();
        // For format version 12 or lower no clock section is read, so clk equals dfx and
        // PHYSDB_CLOCK_DATA is empty.
        if (info.getFormatVersion() > 12) PhysDbIo.readClockData(in, names, scratch, cache);
        int clk = x.length - in.available();
        Map<String, byte[]> m = new LinkedHashMap<>();
        m.put("PHYSDB_NETLIST_NAME_STORE", Arrays.copyOfRange(x, cache0, nl));
        m.put("PHYSDB_DEVICE_NAME_STORE", Arrays.copyOfRange(x, nl, x.length));
        m.put("PHYSDB_PLACE", Arrays.copyOfRange(x, 0, pl));
        m.put("PHYSDB_DFX_DATA", Arrays.copyOfRange(x, pl, dfx));
        m.put("PHYSDB_CLOCK_DATA", Arrays.copyOfRange(x, dfx, clk));
        // Routing is whatever lies between the end of the clock data and the start of the caches.
        m.put("PHYSDB_ROUTE", Arrays.copyOfRange(x, clk, cache0));
        return m;
    }

    @TempDir
    Path dir;

    /** The entries of d's checkpoint. */
    Map<String, byte[]> dcpEntries(Design d) throws IOException {
        // The file name is fixed, so each call overwrites the previous checkpoint in the test's
        // directory.
        Path p = dir.resolve("top.dcp");
        DcpArchive.writeDcp(d, p, CodePerfTracker.SILENT);
        Map<String, byte[]> m = new LinkedHashMap<>();
        try (ZipFile z = new ZipFile(p.toFile())) {
            // Entries keep their archive order, because the map is a LinkedHashMap and read zips
            // them in that order.
            for (ZipEntry en : Collections.list(z.entries())) m.put(en.getName(), z.getInputStream(en).readAllBytes());
        }
        return m;
    }

    /** Zips the entries, dcp.xml's File line of type from replaced by lines for typeToName, and reads that. */
    Design read(Map<String, byte[]> entries, String from, Map<String, String> typeToName) throws IOException {
        Path p = dir.resolve("re.dcp");
        StringBuilder sb = new StringBuilder();
        // Builds one File line per type, each naming the archive entry that holds that type.
        typeToName.forEach((t, n) -> sb.append("\t<File Type=\"" + t + "\" Name=\"" + n + "\" ModTime=\"0\"/>\n"));
        // Replaces the whole line declaring type from, up to its newline, with the new lines. The
        // entries map passed in is changed in place.
        entries.put("dcp.xml", new String(entries.get("dcp.xml")).replaceAll("\t<File Type=\"" + from + "\"[^\n]*\n", sb.toString()).getBytes());
        try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(p))) {
            for (Map.Entry<String, byte[]> en : entries.entrySet()) {
                z.putNextEntry(new ZipEntry(en.getKey()));
                z.write(en.getValue());
            }
        }
        return DcpArchive.readDcp(p, null, false, CodePerfTracker.SILENT);
    }

    static Map<String, String> cells(Design d) { // cell -> site/BEL
        // Compares placement by name only; Collectors.toMap throws if two cells share a name.
        return d.getCells().stream().collect(Collectors.toMap(Cell::getName, x -> x.getSiteInst().getSiteName() + "/" + x.getBELName()));
    }

    @Test
    void physDbEntriesReadLikeXdef() throws IOException {
        Design d = placedAndRouted();
        // the placement and the routing reader run at once, both creating nets
        for (int i = 0; i < 500; i++) route(d, "r" + i, "INT_X0Y0/LOGIC_OUTS0/EE1_BEG0");
        SiteInst si = d.getCell("ff0").getSiteInst();
        // Adds intra-site nets on the FF's site for several of its pins.
        for (String w : List.of("A3", "A4", "A5", "A6", "CE", "CLK", "SR", "AQ2", "AMUX")) si.routeIntraSiteNet(d.createNet("s_" + w), w);
        // Each string is a site followed by two pin names. "IOB_X0Y0/I/O" gives nets IOB_X0Y0I and
        // IOB_X0Y0O routed inside a new IOB_X0Y0 site instance.
        for (String s : List.of("IOB_X0Y0/I/O", "BUFGCE_X0Y0/CLK_IN/CLK_OUT", "BUFCE_LEAF_X0Y0/CLK_IN/CLK_OUT")) {
            String[] p = s.split("/");
            Site site = d.getDevice().getSite(p[0]);
            SiteInst x = d.createSiteInst(p[0], site.getSiteTypeEnum(), site);
            for (int i = 1; i < 3; i++) x.routeIntraSiteNet(d.createNet(p[0] + p[i]), p[i]);
        }
        Map<String, byte[]> entries = dcpEntries(d);
        // The XDEF is dropped, and its sections become entries named by their type.
        Map<String, byte[]> sections = split(entries.remove("top.xdef"));
        entries.putAll(sections); // each entry named as its type
        // Each type maps to itself, so dcp.xml gets one File line per section and its Name is the
        // section's own entry.
        Design r = read(entries, "XDEF", sections.keySet().stream().collect(Collectors.toMap(t -> t, t -> t)));
        // Reads the rewritten checkpoint many times. If the concurrent placement and routing
        // readers lost or added a net in any run, the key set would differ.
        for (int k = 0; k < 200; k++)
            assertEquals(d.getNetMap().keySet(), DcpArchive.readDcp(dir.resolve("re.dcp"), null, false, CodePerfTracker.SILENT).getNetMap().keySet());

        assertEquals(cells(d), cells(r));
        // ff0_Q has no PIPs, yet its source pin still reads back.
        assertEquals("SLICE_X0Y0.AQ", String.valueOf(r.getNet("ff0_Q").getSource()));
        assertEquals(new HashSet<>(d.getNet("lut0_O").getPIPs()), new HashSet<>(r.getNet("lut0_O").getPIPs()));
        assertTrue(r.getNet("lut0_O").getPins().size() >= 2); // finish added the routed site pins
        // The leaf group is found again by the same tile and index 3 it was stored under.
        List<LeafCell> leaves = r.getLeafGroups().get(new LeafGroupKey(r.getDevice().getTile("RCLK_X0Y0"), 3));
        assertEquals("BUFCE_LEAF_X0Y0/BUFCE", leaves.get(0).getSite().getName() + "/" + leaves.get(0).getBEL().getName());
    }

    /** Net name -> its PIPs with their marks. */
    static Map<String, Set<String>> marks(Design d) {
        // Sorted maps and sets make the comparison independent of net and PIP order. Nets without
        // PIPs get no entry.
        Map<String, Set<String>> m = new TreeMap<>();
        for (Net n : d.getNets())
            for (PIP p : n.getPIPs())
                m.computeIfAbsent(n.getName(), k -> new TreeSet<>()).add(p.getTile() + "/" + p.getStartWireName() + "/" + p.getEndWireName() + " " + List.of(p.isStub(), p.isPIPFixed(), p.isBufferDelayEnabled(),
                        p.getBufferDelay(), p.isLogicalDriver(), p.isGap(), p.isGapBuffered(), p.isStartStub(), p.isTreeEnd(), p.isBranchEnd()));
        return m;
    }

    @Test
    void routingMarksRoundTripThroughXdef() throws IOException {
        Design d = new Design("top", PART);
        // Only the second PIP is marked, so a flag that leaked onto the first PIP would show in
        // marks.
        route(d, "stub", "INT_X0Y0/LOGIC_OUTS0/NN2_BEG0", "INT_X0Y1/NN2_END0/SS2_BEG0").getPIPs().get(1).setIsStub(true);
        route(d, "fixed", "INT_X0Y0/LOGIC_OUTS1/EE1_BEG0", "INT_X1Y0/EE1_END0/WW1_BEG0", "INT_X0Y0/WW1_END0/IMUX0")
                .getPIPs().get(1).setIsPIPFixed(true);
        PIP buf = route(d, "clk", "RCLK_X0Y0/BUFGCE0_CLK_OUT/HDISTR0_CLK_IN", "RCLK_X0Y0/HDISTR0_CLK_IN/LEAF0_CLK_LEAF").getPIPs().get(1);
        buf.enableBufferDelay(); // BUFCE_LEAF buffer PIP
        buf.setBufferDelay(7);
        route(d, "drv", "INT_X1Y0/LOGIC_OUTS0/WW1_BEG0", "INT_X0Y0/WW1_END0/BYPASS0").getPIPs().get(0).setLogicalDriver(true);
        Net gap = route(d, "gap", "INT_X1Y0/LOGIC_OUTS0/NN2_BEG0", "INT_X1Y1/NN2_END0/SS2_BEG0", "INT_X1Y0/SS2_END0/BYPASS0");
        gap.setHasGapRouting(true);
        gap.getPIPs().get(1).setGap(true);
        gap.getPIPs().get(1).setGapBuffered(true);

        // The writer's stream is raw deflate, with no zlib header, so the Inflater is created with
        // nowrap true.
        byte[] x = new InflaterInputStream(XdefWriter.writeXdef(d, CodePerfTracker.SILENT), new Inflater(true)).readAllBytes();
        Design r = new Design("top", PART);
        // Reads into a fresh design, so every net and mark in r comes from the XDEF bytes.
        new PhysDbIo().readXdef(r, new ByteArrayInputStream(x), CodePerfTracker.SILENT);
        assertEquals(marks(d), marks(r)); // every mark on its own PIP, none elsewhere
        assertTrue(r.getNet("gap").hasGapRouting());
    }

    @Test
    void xnNetlist() throws IOException { // the second surefire pass sets RW_READ_XN
        // The test is skipped, not failed, when RW_READ_XN is unset.
        Assumptions.assumeTrue(System.getenv("RW_READ_XN") != null);
        Design d = placedAndRouted();
        Map<String, byte[]> entries = dcpEntries(d);
        entries.put("top.xn", entries.remove("top.edf")); // no EDIF left: the netlist can only come from XN
        // The EDIF line in dcp.xml becomes an XN line pointing at top.xn.
        Design r = read(entries, "EDIF", Map.of("XN", "top.xn"));
        assertEquals("FDRE", r.getNetlist().getTopCell().getCellInst("ff0").getCellType().getName());
        assertEquals(cells(d), cells(r));
    }

    @Test
    void newNetlistNameStoreGivesHierarchicalNames() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The Java literal holds n followed by two backslashes and 1. The cache returns it with
        // one backslash, as the check on net 4 shows.
        String[] strings = {"a", "b", "c", "n\\\\1"}; // stored escaped, as the writer escapes names
        ProtoStreamIo.writeUint32(out, strings.length);
        // The strings are written from index 3 down to 0.
        for (int i = strings.length - 1; i >= 0; i--) // any order: each string carries its index
            ProtoStreamIo.writeMessage(out, CacheProtos.IndexedName.newBuilder().setName(ByteString.copyFromUtf8(strings[i])).setIndex(i).build());
        // Parent entry (0 = top level) << 32 | string. Instances 1 = a, 2 = a/b, 3 = a/b/c; nets 4 = a/b/c/n\1, 5 = b
        for (long[] rs : new long[][] {{0, 0, 1L << 32 | 1, 2L << 32 | 2}, {0, 0, 0, 0, 3L << 32 | 3, 1}}) {
            ProtoStreamIo.writeUint32(out, rs.length);
            for (long v : rs) ProtoStreamIo.writeUint64(out, v);
        }
        PhysDbCache cache = new PhysDbCache();
        PhysDbIo.readNewNetlistNames(in(out.toByteArray(), 0), new PhysDbNames(), cache);
        assertEquals("a", cache.inst(1));
        assertEquals("a/b/c", cache.inst(3));
        assertEquals("a/b", cache.hierNames.getHierName(2));
        assertEquals("a/b/c/n\\1", cache.net(4));
        assertEquals("b", cache.net(5));
        // Net slot 1 is written as 0, yet it reads as the ground net rather than a name.
        assertEquals(Net.GND_NET, cache.net(1)); // the reserved slots stay the special nets
    }
}
