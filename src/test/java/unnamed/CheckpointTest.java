/*
 * JUnit 5 tests of DcpArchive, the checkpoint zip writer and reader. build assembles one design
 * with placed and routed cells, a VCC net, a gap-routed net, XDC constraints, NoC data, BEL
 * attributes, byte blobs and a module instance. Tests write it into a JUnit temp directory, then
 * either inspect zip entries directly or read the checkpoint back and compare. rezip and entry
 * edit and read single entries so tests can swap the netlist or manifest. tok walks the
 * space-separated text header of the .xdef entry up to the framed protobuf section offsets. The
 * netlist tests change the global auto-generate flag and restore it in finally.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.ellarel.rapidwright.design.AltPinMapping;
import com.ellarel.rapidwright.design.BELAttr;
import com.ellarel.rapidwright.design.Cell;
import com.ellarel.rapidwright.design.ConstraintGroup;
import com.ellarel.rapidwright.design.Design;
import com.ellarel.rapidwright.design.Module;
import com.ellarel.rapidwright.design.ModuleInst;
import com.ellarel.rapidwright.design.Net;
import com.ellarel.rapidwright.design.Unisim;
import com.ellarel.rapidwright.design.noc.NOCDesign;
import com.ellarel.rapidwright.device.PIP;
import com.ellarel.rapidwright.device.Site;
import com.ellarel.rapidwright.device.SiteTypeEnum;
import com.ellarel.rapidwright.device.Tile;
import com.ellarel.rapidwright.tests.CodePerfTracker;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Checkpoint write, read, load, EDIF replacement, part name and BEL attributes on the stand-in device. */
class CheckpointTest {

    static final String PART = "xcvu3p-ffvc1517-2-e";
    @TempDir Path dir;

    /**
     * The fixed flag is one of the flags sig compares after a round trip.
     */
    static PIP pip(Design d, String tile, String from, String to, boolean fixed) {
        Tile t = d.getDevice().getTile(tile);
        PIP p = new PIP(t, t.getWireIndex(from), t.getWireIndex(to));
        p.setIsPIPFixed(fixed);
        return p;
    }

    /** The shared design: placed LUT6+FDRE, routed, static and gap-routed nets, XDC, NoC, BEL attrs, bytes, module inst. */
    static Design build() {
        // The directory is set only when the caller has not set it.
        if (System.getProperty("rw.device.dir") == null)
            System.setProperty("rw.device.dir", Paths.get("stubs", "devices").toAbsolutePath().toString());
        Design d = new Design("top", PART);
        Cell lut = d.createAndPlaceCell("lut0", Unisim.LUT6, "SLICE_X0Y0/A6LUT");
        Net n = d.createNet("lut0_O");
        n.connect(lut, "O");
        Cell ff = d.createAndPlaceCell("ff0", Unisim.FDRE, "SLICE_X0Y0/AFF");
        n.connect(ff, "D");
        d.createNet("ff0_Q").connect(ff, "Q"); // no PIPs: its pin is only a site net
        n.addPIP(pip(d, "INT_X0Y0", "LOGIC_OUTS0", "EE1_BEG0", true)); // onto the node spanning INT_X0Y0 and INT_X1Y0
        n.addPIP(pip(d, "INT_X1Y0", "EE1_END0", "WW1_BEG0", true));
        n.addPIP(pip(d, "INT_X0Y0", "WW1_END0", "BYPASS0", true));
        // The PIP into BYPASS0 is marked as a tree end, so that flag is covered by sig.
        n.getPIPs().get(2).setTreeEnd(true);
        d.getVccNet().createPin("A2", lut.getSiteInst());
        // The VCC net gets a sink pin and a PIP that is not fixed, out of VCC_WIRE.
        d.getVccNet().addPIP(pip(d, "INT_X0Y0", "VCC_WIRE", "IMUX1", false));
        Net gap = d.createNet("gapnet");
        gap.setHasGapRouting(true);
        gap.addPIP(pip(d, "INT_X1Y0", "LOGIC_OUTS0", "NN2_BEG0", false));
        // Only the first gap PIP is flagged gap and gap buffered. The route goes north to INT_X1Y1
        // and back south to BYPASS0 of INT_X1Y0.
        gap.getPIPs().get(0).setGap(true);
        gap.getPIPs().get(0).setGapBuffered(true);
        gap.addPIP(pip(d, "INT_X1Y1", "NN2_END0", "SS2_BEG0", false));
        gap.addPIP(pip(d, "INT_X1Y0", "SS2_END0", "BYPASS0", false));
        // One EARLY and one NORMAL constraint, which appear in the manifest as the XDC_EARLY and
        // XDC files.
        d.addXDCConstraint(ConstraintGroup.EARLY, "set_property LOC SLICE_X0Y0 [get_cells lut0]");
        d.addXDCConstraint(ConstraintGroup.NORMAL, "create_clock -period 2.000 [get_ports clk]");
        NOCDesign noc = new NOCDesign(d);
        // The NTS and NCR bytes must come back unchanged from writeNTS and writeNCR after a round
        // trip.
        noc.readNTS(new ByteArrayInputStream(new byte[] {1, 2, 3, 0, 4}));
        noc.readNCR(new ByteArrayInputStream(new byte[] {9, 8, 0, 7}));
        d.setNOCDesign(noc);
        Site s = d.getDevice().getSite("SLICE_X0Y0");
        // One attribute is tied to net n and one to no net, so the reader must restore both a net
        // link and a null.
        d.addBELAttr(n, s, SiteTypeEnum.SLICEL, s.getBEL("AFF"), "INIT", "1'b1");
        d.addBELAttr(null, s, SiteTypeEnum.SLICEL, s.getBEL("AFF2"), "INIT", "1'b0");
        d.setMeprj(new byte[] {0x41, 0, 0x45});
        d.setMemImageDb(new byte[] {0x4d, 0x49, 0});
        // The module instance holds lut0_O only; readsBackWhatWasWritten checks that list.
        ModuleInst mi = new ModuleInst("mi0", new Module("mod0"), d);
        mi.addNet(n);
        d.addModuleInst(mi);
        return d;
    }

    Path write(Design d, String name) {
        DcpArchive.writeDcp(d, dir.resolve(name), CodePerfTracker.SILENT);
        return dir.resolve(name);
    }

    /**
     * A null edf leaves the netlist to be found in the archive or beside it.
     */
    static Design read(Path dcp, Path edf) {
        return DcpArchive.readDcp(dcp, edf, false, CodePerfTracker.SILENT);
    }

    static byte[] entry(Path zip, String name) throws IOException {
        try (ZipFile z = new ZipFile(zip.toFile())) {
            ZipEntry e = z.getEntry(name);
            // A missing entry gives null, so tests can assert either presence or absence.
            return e == null ? null : z.getInputStream(e).readAllBytes();
        }
    }

    /** Copies the zip with some entries replaced or added. */
    static Path rezip(Path src, String dst, Map<String, byte[]> repl) throws IOException {
        Path to = src.resolveSibling(dst);
        // Replacements go first in the LinkedHashMap, and putIfAbsent keeps them over original
        // entries of the same name. The remaining original entries follow in zip order.
        Map<String, byte[]> all = new LinkedHashMap<>(repl);
        try (ZipFile z = new ZipFile(src.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(to))) {
            for (ZipEntry e : Collections.list(z.entries())) all.putIfAbsent(e.getName(), z.getInputStream(e).readAllBytes());
            for (String k : all.keySet()) {
                out.putNextEntry(new ZipEntry(k));
                out.write(all.get(k));
            }
        }
        return to;
    }

    static Set<String> sig(Net n) {
        // A set of strings, so the comparison ignores PIP order. Each string ends with the fixed,
        // gap, gap-buffered, tree-end and stub flags, so a lost flag still shows.
        return n.getPIPs().stream().map(p -> p.getTile() + "/" + p.getStartWireName() + "/" + p.getEndWireName() + " " + p.isPIPFixed() + p.isGap() + p.isGapBuffered() + p.isTreeEnd() + p.isStub()).collect(Collectors.toSet());
    }

    static BELAttr attr(Design d, String bel) {
        Site s = d.getDevice().getSite("SLICE_X0Y0");
        return d.getBELAttrs().get(s).getBELAttributes().get(s.getBEL(bel)).get("INIT");
    }

    /** XDEF header text: a decimal number (or, as string, a length and the characters) then a space. */
    static String tok(byte[] x, int[] at, boolean str) {
        // at[0] is a cursor shared with the caller. For "3 abc " at 0 with str true: v becomes 3,
        // the cursor skips the space to 2, "abc" is taken, the cursor moves to 5, the trailing
        // space is checked and the cursor ends at 6. A number token is returned as its digit text.
        int v = 0, i = at[0];
        while (Character.isDigit(x[at[0]])) v = v * 10 + x[at[0]++] - '0';
        String s = str ? new String(x, ++at[0], v) : new String(x, i, at[0] - i);
        if (str) at[0] += v;
        assertEquals(' ', x[at[0]++]);
        return s;
    }

    static BufferedInputStream in(byte[] b, int off) {
        // Starts at off and runs to the end of the array, so a reader can begin mid-entry.
        return new BufferedInputStream(new ByteArrayInputStream(b, off, b.length - off));
    }

    static byte[] gzip(byte[] b) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try (GZIPOutputStream g = new GZIPOutputStream(o)) { g.write(b); }
        return o.toByteArray();
    }

    @Test
    void writesCompleteArchive() throws Exception {
        Design d = build();
        // A route-thru cell on AFF2 with an alternate pin mapping but no logical pin mapping is
        // added to ff0's site instance before writing.
        Cell rt = new Cell("rt0", d.getDevice().getSite("SLICE_X0Y0").getBEL("AFF2"));
        rt.setType("FDRE");
        rt.setRoutethru(true);
        rt.addAltPinMapping("D", new AltPinMapping("ff0", "FDRE", "D")); // and no logical pin mapping
        d.getCell("ff0").getSiteInst().addCell(rt);
        Path p = write(d, "p.dcp");
        String xml = new String(entry(p, "dcp.xml"));
        assertTrue(xml.contains("<Part Name=\"" + PART + "\"/>"));
        // Captures the Type and Name of each File element. The loop stops at the first repeated
        // type, because add then returns false, and it requires an entry for each type seen before
        // that.
        Matcher m = Pattern.compile("<File Type=\"(\\w+)\" Name=\"([^\"]+)\" ModTime=\"\\d+\"/>").matcher(xml);
        Set<String> types = new HashSet<>();
        while (m.find() && types.add(m.group(1))) assertNotNull(entry(p, m.group(2)), m.group(2));
        // Exactly these eleven types must appear before any repeat.
        assertEquals(Set.of("EDIF", "XDEF", "XDC_EARLY", "XDC", "VERILOG_STUB", "VHDL_STUB", "NTS", "NCR", "BELATTRDB",
                "MEPRJ", "MEM_IMAGE_DB"), types);
        assertNotNull(entry(p, "RW_HIER"));
        byte[] x = entry(p, "top.xdef");
        assertTrue(new String(x, 0, 80).startsWith("Ellarel_Design_Exchange_Format22 serialization::archive 14 0 3 13 "));
        int[] at = {30};
        List<String> strs = new ArrayList<>();
        for (char c : "SIIIISIISSSII".toCharArray()) strs.add(tok(x, at, c == 'S'));
        assertEquals("serialization::archive,14,0,3,13,RapidWright v2023.1.0\n device v0.8.1,1,4,,xcvu3p,ffvc1517,0,0", String.join(",", strs));
        // f counts entries, and 4 + 4f tokens follow. The string tokens are those with k >= 3 and
        // k % 4 == 2; with f = 2 that makes twelve tokens, with strings at k = 6 and 10.
        int f = Integer.parseInt(tok(x, at, false));
        for (int k = 0; k < 4 + 4 * f; k++) tok(x, at, k >= 3 && k % 4 == 2); // ..., per-entry I I I S, build hash
        while (Character.isDigit(x[at[0]])) at[0]++; // last count: no trailing space
        // A length-framed SectionOffsets message starts after the last count, and its cacheEnd
        // must equal the length of the whole xdef entry.
        assertEquals(x.length, new ProtoStreamIo().readMessage(in(x, at[0]), DesignProtos.SectionOffsets.getDefaultInstance()).getCacheEnd());
    }

    @Test
    void readsBackWhatWasWritten() throws Exception {
        Design w = build(), r = read(write(w, "t.dcp"), null);
        assertEquals("top", r.getName());
        assertEquals(PART, r.getPartName());
        // Only nets with PIPs are compared by sig; the unrouted ff0_Q is checked through its
        // source pin.
        for (Net n : w.getNets()) if (!n.getPIPs().isEmpty()) assertEquals(sig(n), sig(r.getNet(n.getName())), n.getName());
        // For gapnet the PIP lists must also match in order.
        assertEquals(w.getNet("gapnet").getPIPs(), r.getNet("gapnet").getPIPs());
        // ff0_Q has no PIPs, so its AQ source pin has to be rebuilt from site routing alone.
        assertEquals("SLICE_X0Y0.AQ", String.valueOf(r.getNet("ff0_Q").getSource()));
        assertTrue(r.getNet("gapnet").hasGapRouting());
        for (Cell c : w.getCells()) assertEquals(c.getBEL(), r.getCell(c.getName()).getBEL());
        for (ConstraintGroup g : ConstraintGroup.values()) assertEquals(w.getXDCConstraints(g), r.getXDCConstraints(g), g.name());
        ByteArrayOutputStream nts = new ByteArrayOutputStream(), ncr = new ByteArrayOutputStream();
        r.getNOCDesign().writeNTS(nts);
        r.getNOCDesign().writeNCR(ncr);
        assertArrayEquals(new byte[] {1, 2, 3, 0, 4}, nts.toByteArray());
        assertArrayEquals(new byte[] {9, 8, 0, 7}, ncr.toByteArray());
        assertArrayEquals(w.getMeprj(), r.getMeprj());
        assertArrayEquals(w.getMemImageDb(), r.getMemImageDb());
        assertEquals("1'b1", attr(r, "AFF").getValue());
        // The attribute read back must point at the same Net object that the read design holds
        // under lut0_O.
        assertSame(r.getNet("lut0_O"), attr(r, "AFF").getNet());
        assertNull(attr(r, "AFF2").getNet());
        assertEquals("mod0", r.getModuleInst("mi0").getModule().getName());
        assertEquals(List.of(r.getNet("lut0_O")), r.getModuleInst("mi0").getNets());
        assertNotNull(r.getNetlist().getCellInstFromHierName("ff0"));
        r.setName("top2");
        assertNotNull(read(write(r, "t2.dcp"), null).getCell("lut0"), "a renamed design keeps the entry names it was read with");
    }

    @Test
    void findsNetlistBesideGivenOrGenerated() throws Exception { // netlist sources and errors
        Path dcp = write(build(), "a.dcp");
        byte[] edf = entry(dcp, "top.edf"), bin = {0, 1, 2, (byte) 0xff, 3}; // bin: an encrypted (binary, not gzip) netlist
        boolean auto = Design.isAutoGenerateReadableEdif();
        try {
            Design.setAutoGenerateReadableEdif(false); // only the EDIF file given or beside the dcp can be used
            // b and c both hold a binary top.edf. b gets b.edf beside it, c gets c.edf.gz, and
            // read(b, other) passes a netlist path, and each must give lut0.
            Path b = rezip(dcp, "b.dcp", Map.of("top.edf", bin)), c = rezip(dcp, "c.dcp", Map.of("top.edf", bin));
            Files.write(dir.resolve("b.edf"), edf);
            Files.write(dir.resolve("c.edf.gz"), gzip(edf));
            Path other = Files.write(dir.resolve("other.edf"), edf);
            for (Design d : List.of(read(b, null), read(c, null), read(b, other)))
                assertNotNull(d.getNetlist().getCellInstFromHierName("lut0"));
            // e has no readable netlist beside it, so reading fails with the auto-generate
            // message. Placing an encrypted e.edf beside it changes the error to the encrypted
            // message.
            Path e = rezip(dcp, "e.dcp", Map.of("top.edf", bin));
            Exception ex = assertThrows(RuntimeException.class, () -> read(e, null));
            assertTrue(ex.getMessage().contains("auto-generate EDIF is disabled"), ex.getMessage());
            Files.write(dir.resolve("e.edf"), bin);
            ex = assertThrows(RuntimeException.class, () -> read(e, null));
            assertTrue(ex.getMessage().contains("is encrypted and cannot be used"), ex.getMessage());

            // The rest runs only when the executable named in the check is on PATH; otherwise the
            // test is skipped, and finally still restores the flag.
            Assumptions.assumeTrue(Arrays.stream(System.getenv("PATH").split(File.pathSeparator))
                    .anyMatch(x -> Files.isExecutable(Paths.get(x, "vivado"))), "host tool stand-in not on PATH");
            Design.setAutoGenerateReadableEdif(true);
            // With auto-generation on and a gzip top.edf in the archive, reading must leave a
            // g.edf beside the checkpoint.
            Path g = rezip(dcp, "g.dcp", Map.of("top.edf", gzip(edf)));
            assertNotNull(read(g, null).getNetlist().getCellInstFromHierName("lut0"));
            assertTrue(Files.exists(dir.resolve("g.edf")));
        } finally {
            Design.setAutoGenerateReadableEdif(auto);
        }
    }

    @Test
    void loadsIntoExistingDesign() throws Exception {
        Design w = build(), d = new Design();
        // loadDcpInto fills an existing empty Design, including its part name, placement and
        // routing.
        DcpArchive.loadDcpInto(d, write(w, "l.dcp"));
        assertEquals(PART, d.getPartName());
        assertEquals(w.getCell("ff0").getBEL(), d.getCell("ff0").getBEL());
        assertEquals(sig(w.getNet("lut0_O")), sig(d.getNet("lut0_O")));
    }

    @Test
    void replacesEdifAndDropsXn() throws Exception {
        Path w = write(build(), "w.dcp");
        // Sets the EDIF ModTime to 1 and adds an XN file entry, so the test can see the time
        // refreshed and the XN removed after replacement.
        String xml = new String(entry(w, "dcp.xml")).replaceFirst("(Type=\"EDIF\" Name=\"top.edf\" ModTime=\")\\d+", "$11")
                .replace("</Checkpoint>", "\t<File Type=\"XN\" Name=\"top.xn\" ModTime=\"5\"/>\n</Checkpoint>");
        Path p = rezip(w, "r.dcp", Map.of("dcp.xml", xml.getBytes(), "top.xn", new byte[] {1}));
        // The new EDIF differs from the archived one only by a newline after "(edif top".
        String edf = new String(entry(p, "top.edf")).replace("(edif top", "(edif top\n");
        Path newEdf = Files.writeString(dir.resolve("new.edf"), edf), copy = dir.resolve("copy.dcp");
        // copyDcpWithEdif writes copy.dcp and leaves the source alone, so p still holds top.xn
        // afterwards.
        assertTrue(DcpArchive.copyDcpWithEdif(p.toString(), newEdf.toString(), copy.toString()));
        assertNotNull(entry(p, "top.xn"));
        // Seconds minus one, so that a ModTime written in the same second as this reading still
        // passes.
        long before = System.currentTimeMillis() / 1000 - 1;
        // replaceDcpEdif rewrites p in place; both p and the copy are then checked the same way.
        assertTrue(DcpArchive.replaceDcpEdif(p.toString(), newEdf.toString()));
        for (Path q : List.of(p, copy)) {
            assertNull(entry(q, "top.xn"));
            assertEquals(edf, new String(entry(q, "top.edf")));
            String x = new String(entry(q, "dcp.xml"));
            assertFalse(x.contains("\"XN\""));
            Matcher m = Pattern.compile("Type=\"EDIF\" Name=\"top.edf\" ModTime=\"(\\d+)\"").matcher(x);
            assertTrue(m.find() && Long.parseLong(m.group(1)) >= before, x);
        }
        // Only r.dcp itself may start with that prefix, so no temporary sibling may remain.
        assertEquals(1, Files.list(dir).filter(f -> f.getFileName().toString().startsWith("r.dcp")).count()); // no temp file left
        assertNotNull(read(p, null).getCell("lut0"));
    }

    @Test
    void partNameOrNull() throws Exception {
        assertEquals(PART, DcpArchive.getPartNameFromDcp(write(build(), "n.dcp")));
        // A file that is not a zip gives null rather than an exception.
        assertNull(DcpArchive.getPartNameFromDcp(Files.writeString(dir.resolve("text.dcp"), "no zip")));
    }

    @Test
    void belAttrsWithBadMagicAreSkipped() { // the round trip is checked in readsBackWhatWasWritten
        ByteArrayOutputStream bad = new ByteArrayOutputStream();
        ProtoStreamIo.writeMessage(bad, BelAttrProto.BelAttrDbHeader.newBuilder().setMagic(0x1234).setVersion(1).build());
        Design e = new Design("top", PART);
        // For this header readBelAttrs returns false and adds no attributes to the design.
        assertFalse(BelAttrDb.readBelAttrs(in(bad.toByteArray(), 0), e));
        assertTrue(e.getBELAttrs().isEmpty());
    }
}
