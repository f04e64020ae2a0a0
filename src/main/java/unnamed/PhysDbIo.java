package unnamed;

import com.ellarel.rapidwright.design.AltPinMapping;
import com.ellarel.rapidwright.design.BlackBoxEntry;
import com.ellarel.rapidwright.design.Cell;
import com.ellarel.rapidwright.design.Design;
import com.ellarel.rapidwright.design.DeviceSerialization;
import com.ellarel.rapidwright.design.InstEntry;
import com.ellarel.rapidwright.design.InstTermEntry;
import com.ellarel.rapidwright.design.LeafCell;
import com.ellarel.rapidwright.design.LeafGroupKey;
import com.ellarel.rapidwright.design.Net;
import com.ellarel.rapidwright.design.PartitionPin;
import com.ellarel.rapidwright.design.SiteInst;
import com.ellarel.rapidwright.design.SitePIPStatus;
import com.ellarel.rapidwright.device.BEL;
import com.ellarel.rapidwright.device.Device;
import com.ellarel.rapidwright.device.Node;
import com.ellarel.rapidwright.device.PIP;
import com.ellarel.rapidwright.device.Site;
import com.ellarel.rapidwright.device.SitePin;
import com.ellarel.rapidwright.device.SiteTypeEnum;
import com.ellarel.rapidwright.device.Tile;
import com.ellarel.rapidwright.device.Wire;
import com.ellarel.rapidwright.device.WireConnection;
import com.ellarel.rapidwright.tests.CodePerfTracker;
import com.google.protobuf.Message;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads what XdefWriter writes back into a design: a whole XDEF stream (readXdef), or the same
 * sections one per PHYSDB_* entry. The header and routing sections are space-separated text, the
 * others length-framed protobuf messages and scalars.
 */
public class PhysDbIo {
    private static final String SIGNATURE = "Ellarel_Design_Exchange_Format";
    /**
     * Low 16 bits of a node's code word: values below STUB are uphill PIP indices, and these four
     * mark tile-less nodes. NO_TILE is both the 22-bit address mask and the address of a tile-less
     * node.
     */
    private static final int STUB = 0xFFFB, DELAY = 0xFFFC, DRIVER = 0xFFFD, GAP = 0xFFFE, NO_TILE = 0x3FFFFF;

    // ---- stream primitives

    /** A decimal text field ending in a space (consumed) or at a non-digit (left in the stream). */
    static long num(BufferedInputStream in) throws IOException {
        long v = 0;
        boolean neg = false;
        while (true) {
            // Marks before every byte so a non-digit terminator can be pushed back at reset.
            in.mark(1);
            int b = in.read();
            // A minus sign anywhere in the field negates the whole value, so "1-2" reads as -12.
            if (b == '-') neg = true;
            else if (b >= '0' && b <= '9') v = v * 10 + (b - '0'); // wraps like an unsigned 64-bit value
            else {
                // The end of the stream throws even after digits, so every field must be followed
                // by a terminator.
                if (b < 0) throw new EOFException();
                // A non-space terminator stays in the stream for the next reader, such as a framed
                // message that follows the text. A field that starts with a space reads as 0.
                if (b != ' ') in.reset();
                return neg ? -v : v;
            }
        }
    }

    /**
     * A text string: length, space, bytes, space. The writer counts chars but writes bytes, so
     * only names whose encoding is one byte per char read back exactly.
     */
    static String str(BufferedInputStream in) throws IOException {
        int len = (int) num(in);
        // Decoded with the platform default charset. A short read at the end of the stream gives a
        // shorter string without an error.
        String s = new String(in.readNBytes(len));
        // The trailing separator is consumed without being checked.
        in.read();
        return s;
    }

    /**
     * Little-endian base-128: bytes 0x96 0x01 give 0x16 | (1 << 7) = 150.
     */
    static int varint(BufferedInputStream in) throws IOException {
        int v = 0, shift = 0, b;
        do {
            if ((b = in.read()) < 0) throw new EOFException();
            // Java masks int shift counts to 5 bits, so without this guard bits from the fifth
            // byte onward would wrap into the low bits. Instead they are dropped.
            if (shift < 32) v |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return v;
    }

    /** A length-framed message; length 0 (all fields default) gives the default instance. */
    @SuppressWarnings("unchecked")
    static <T extends Message> T msg(BufferedInputStream in, T proto) throws IOException {
        int size = varint(in);
        byte[] b = in.readNBytes(size);
        // A truncated frame throws instead of parsing a partial message.
        if (b.length != size) throw new EOFException();
        return (T) proto.getParserForType().parseFrom(b);
    }

    static int u32(BufferedInputStream in) throws IOException {
        // Scalars are framed UInt32/UInt64 messages, not bare varints.
        return msg(in, ScalarProto.UInt32Message.getDefaultInstance()).getValue();
    }

    static long u64(BufferedInputStream in) throws IOException {
        return msg(in, ScalarProto.UInt64Message.getDefaultInstance()).getValue();
    }

    private static void magic(BufferedInputStream in, int expected) throws IOException {
        int m = u32(in);
        if (m != expected) throw new IOException(String.format("ERROR: Bad XDEF marker 0x%08x, expected 0x%08x", m, expected));
    }

    private static int peek(BufferedInputStream in) throws IOException {
        in.mark(1);
        int b = in.read();
        in.reset();
        return b;
    }

    private static String unescape(String s) {
        // Only doubled backslashes are collapsed; any other backslash sequence is kept as is.
        return s.replace("\\\\", "\\");
    }

    /** Gets or creates the net; the PhysDB placement and routing readers run at once. */
    private static Net net(Design design, String name) {
        synchronized (design) {
            // The special net names map to the design's own GND and VCC nets.
            return name.equals(Net.GND_NET) ? design.getGndNet() : name.equals(Net.VCC_NET) ? design.getVccNet() : design.createNet(name);
        }
    }

    // ---- whole XDEF

    /** Reads a whole (inflated) XDEF stream: header, placement, DFX, leaf clocks, routing, name caches. */
    public void readXdef(Design design, InputStream input, CodePerfTracker tracker) throws IOException {
        tracker.start("Read XDEF");
        // Buffered whole because the name cache sits at the tail and has to be read before the
        // placement that precedes it.
        byte[] all = input.readAllBytes();
        BufferedInputStream in = new BufferedInputStream(new ByteArrayInputStream(all));
        PhysDbNames names = new PhysDbNames();
        PhysDbCache cache = new PhysDbCache();
        DeviceSerialization info = design.getDeviceSerialization();
        // Creates the serialization info when the design has none, so the header fields have
        // somewhere to go.
        if (info == null) design.setDeviceSerialization(info = new DeviceSerialization());
        readPlaceCache(in, names, info);
        // The writer computes both offsets from a first header pass whose length differs from the
        // final header's, so only their difference (the cache length) is exact: the cache is the
        // last bytes of the stream.
        long len = info.getCacheEnd() - info.getCacheStart();
        // A non-positive or oversized length skips the caches; every name lookup then gives null.
        // For example, start 100 and end 160 read the last 60 bytes.
        if (len > 0 && len <= all.length) {
            BufferedInputStream cin = new BufferedInputStream(new ByteArrayInputStream(all, all.length - (int) len, (int) len));
            // Net and instance names precede the device tables in the cache, and readDeviceNames
            // reads to the end of that slice.
            readNetlistNames(cin, names, cache);
            readDeviceNames(cin, names, cache);
        }
        // Needs the caches filled first, because placement refers to names only by index.
        readPlacement(in, names, cache, design);
        readDfxData(in, names, design, cache);
        // Only format versions above 12 write the leaf clock section.
        if (info.getFormatVersion() > 12) readClockData(in, names, design, cache);
        // readRouteData consumes the routing header from the same stream, so it has to run after
        // the clock section. Its payload is the wire-name map that wireIndex uses.
        readRouting(in, names, design, cache, names.readRouteData(in, RouteSettings.DEFAULT.getSettings()).getPayload());
        // Runs last because it derives site pins from the PIPs and site nets read above.
        finish(design);
        tracker.stop();
    }

    // ---- name caches

    /** Net names then instance names, each as marker, count and indexed names. */
    public static void readNetlistNames(BufferedInputStream in, PhysDbNames names, PhysDbCache cache) throws IOException {
        // The markers make a misaligned read fail at once instead of misparsing later sections.
        magic(in, -559043926);
        readIndexedNames(in, u32(in), cache.netNames);
        magic(in, -559039557);
        readIndexedNames(in, u32(in), cache.instNames);
    }

    private static void readIndexedNames(BufferedInputStream in, int count, ArrayList<String> to) throws IOException {
        for (int i = 0; i < count; i++) {
            CacheProtos.IndexedName n = msg(in, CacheProtos.IndexedName.getDefaultInstance());
            // Slots come from the message index, not from the read order: gaps stay null and a
            // repeated index keeps the later name.
            PhysDbCache.put(to, n.getIndex(), unescape(n.getName().toStringUtf8()));
        }
    }

    /** The device-name tables: cache header, then per name type its header and entries, to the end of the stream. */
    public static void readDeviceNames(BufferedInputStream in, PhysDbNames names, PhysDbCache cache) throws IOException {
        CacheProtos.CacheHeader h = msg(in, CacheProtos.CacheHeader.getDefaultInstance());
        if (h.getMagic() != -559083247) throw new IOException("ERROR: Bad device name cache header");
        // Stops only at the end of the stream, so these tables must be the last data in the slice.
        while (peek(in) >= 0) {
            CacheProtos.TableHeader t = msg(in, CacheProtos.TableHeader.getDefaultInstance());
            String[] values = new String[t.getCount()];
            for (int i = 0; i < values.length; i++) {
                CacheProtos.TableEntry te = msg(in, CacheProtos.TableEntry.getDefaultInstance());
                // Entries are 1-based; index 0 or an index above the count throws
                // ArrayIndexOutOfBoundsException.
                values[te.getIndex() - 1] = te.getValue().toStringUtf8();
            }
            // An unknown type name throws IllegalArgumentException; a repeated type replaces the
            // earlier table.
            cache.typeNames.put(NameType.valueOf(t.getTypeName().toStringUtf8()), values);
        }
    }

    /**
     * The hierarchical name store: a count of instance strings as IndexedName messages, then the
     * packed references and the second packed references, each a count and UInt64 messages.
     */
    public static void readNewNetlistNames(BufferedInputStream in, PhysDbNames names, PhysDbCache cache) throws IOException {
        String[] strings = new String[u32(in)];
        for (int i = 0; i < strings.length; i++) {
            CacheProtos.IndexedName n = msg(in, CacheProtos.IndexedName.getDefaultInstance());
            // The index has to be below the count, or the array store throws.
            strings[n.getIndex()] = unescape(n.getName().toStringUtf8());
        }
        long[] refs = new long[u32(in)];
        for (int i = 0; i < refs.length; i++) refs[i] = u64(in);
        long[] refs2 = new long[u32(in)];
        for (int i = 0; i < refs2.length; i++) refs2[i] = u64(in);
        HierNameTable t = new HierNameTable();
        t.setStrings(strings);
        t.setInstPackedRefs(refs);
        t.setNetPackedRefs(refs2);
        // One null slot per packed reference.
        t.setInstNames(new ArrayList<String>(Collections.nCopies(refs.length, null)));
        t.setNetNames(new ArrayList<String>(Collections.nCopies(refs2.length, null)));
        cache.hierNames = t;
    }

    // ---- header and placement

    /** The design header (text fields, then the section offsets and the routing flag) into the design's c. */
    public static void readPlaceCache(BufferedInputStream in, PhysDbNames names, DeviceSerialization info) throws IOException {
        // The signature is raw bytes with no length prefix, unlike the str fields that follow.
        if (!SIGNATURE.equals(new String(in.readNBytes(SIGNATURE.length())))) throw new IOException("ERROR: Not an XDEF design header");
        info.setSignature(str(in));
        info.setArchiveVersion((int) num(in));
        info.setTrackingLevel((int) num(in));
        info.setClassVersion((int) num(in));
        info.setFormatVersion((int) num(in));
        info.setBanner(str(in));
        info.setRoutingWritten(num(in) != 0);
        info.setTileWireCount((int) num(in));
        info.setReservedString(str(in));
        info.setDeviceName(str(in));
        info.setPackageName(str(in));
        // Fields that are read and discarded keep the stream aligned; their values are not used.
        num(in);
        num(in);
        int n = (int) num(in);
        info.setEntryCount(n);
        num(in);
        num(in);
        num(in);
        // A negative count throws NegativeArraySizeException.
        int[] vccValues = new int[n], tileWireOffsets = new int[n], tileSegOffsets = new int[n];
        String[] entryNames = new String[n];
        for (int i = 0; i < n; i++) {
            vccValues[i] = (int) num(in);
            tileWireOffsets[i] = (int) num(in);
            tileSegOffsets[i] = (int) num(in);
            entryNames[i] = str(in);
        }
        info.setVccValues(vccValues);
        info.setTileWireOffsets(tileWireOffsets);
        info.setTileSegOffsets(tileSegOffsets);
        info.setEntryNames(entryNames);
        info.setBuildHash(num(in));
        info.setTrailingCount((int) num(in));
        // The text part of the header ends here; the offsets and the routing flag are framed
        // messages.
        DesignProtos.SectionOffsets off = msg(in, DesignProtos.SectionOffsets.getDefaultInstance());
        info.setCacheStart(off.getCacheStart());
        info.setCacheEnd(off.getCacheEnd());
        info.setRoutingFlag(msg(in, DesignProtos.RoutingFlag.getDefaultInstance()).getFlag() != 0);
    }

    /** Site instances with their cells, pin mappings, site PIPs, site nets and terminals; locked cells; keep nets. */
    public static void readPlacement(BufferedInputStream in, PhysDbNames names, PhysDbCache cache, Design design) throws IOException {
        if (msg(in, PlacementProtos.SectionHeader.getDefaultInstance()).getMagic() != -559087616)
            throw new IOException("ERROR: Bad XDEF placement header");
        Device dev = design.getDevice();
        int count = msg(in, PlacementProtos.SiteInstCount.getDefaultInstance()).getCount();
        for (int i = 0; i < count; i++) readSiteInst(in, cache, design, dev);

        magic(in, -559030819);
        // This count is a bare varint, not a framed scalar; each count must be read the way the
        // writer wrote it.
        int locked = varint(in);
        // The count, one message per locked cell, then a closing message with an empty site name.
        // No cell name is written, so only cells already placed on the named BEL can be marked.
        for (int i = 0; i <= locked; i++) {
            PlacementProtos.LockedCell lc = msg(in, PlacementProtos.LockedCell.getDefaultInstance());
            // The closing record is still parsed so the stream stays aligned, but it is then
            // skipped.
            Site site = i == locked ? null : dev.getSite(lc.getSiteName().toStringUtf8());
            if (site == null) continue;
            SiteInst si = design.getSiteInstFromSite(site);
            if (si == null && !lc.getNullBel())
                si = design.createSiteInst(site.getName(), SiteTypeEnum.valueOf(cache.type(NameType.SiteType, lc.getSiteTypeIndex())), site);
            if (si == null) continue;
            si.setSiteLocked(lc.getSiteLocked());
            Cell cell = lc.getNullBel() ? null : si.getCell(cache.type(NameType.Element, lc.getElementIndex()));
            if (cell != null) {
                cell.setLocked(true);
                cell.setBELFixed(lc.getBelFixed());
            }
        }

        magic(in, -559026450);
        int keep = varint(in);
        // The same count-plus-closing-record layout as the locked cells; the closing name is not
        // added.
        for (int i = 0; i <= keep; i++) {
            String name = msg(in, PlacementProtos.NameEntry.getDefaultInstance()).getName().toStringUtf8();
            if (i < keep) design.getKeepNetNames().add(name);
        }
    }

    private static void readSiteInst(BufferedInputStream in, PhysDbCache cache, Design design, Device dev) throws IOException {
        PlacementProtos.SiteInstHeader h = msg(in, PlacementProtos.SiteInstHeader.getDefaultInstance());
        Site site = dev.getSite(h.getSiteName().toStringUtf8());
        SiteInst si = design.getSiteInstFromSite(site);
        // Reuses a site instance the design already holds for this site.
        if (si == null)
            si = design.createSiteInst(site.getName(), SiteTypeEnum.valueOf(cache.type(NameType.SiteType, h.getSiteTypeIndex())), site);
        u32(in); // site-fixed and placed counts, derived from the cells
        u32(in);
        magic(in, -559070140);
        // The BEL count is a bare varint, while the pin count below is a framed u32.
        int bels = varint(in);
        for (int i = 0; i < bels; i++) {
            BEL bel = si.getSiteTypeTemplate().getBEL(cache.type(NameType.Element, u32(in)));
            boolean placed = u64(in) != 0;
            magic(in, -559065771);
            Cell cell = null;
            if (placed) {
                PlacementProtos.PlacedCell pc = msg(in, PlacementProtos.PlacedCell.getDefaultInstance());
                // If a cell already sits on the BEL, it keeps its name and only its type is
                // updated.
                cell = cell(si, cache.inst(pc.getInstNameIndex()), bel, cache.type(NameType.LibCellType, pc.getLibCellTypeIndex()));
                cell.setBELFixed(pc.getBelFixed());
                cell.setSiteFixed(pc.getSiteFixed());
            }
            magic(in, -559061402);
            int pins = u32(in);
            for (int p = 0; p < pins; p++) {
                String belPin = cache.type(NameType.ElementPin, u32(in));
                int terms = varint(in);
                for (int t = 0; t < terms; t++) {
                    PlacementProtos.InstTerm it = msg(in, PlacementProtos.InstTerm.getDefaultInstance());
                    int idx = it.getInstNameIndex();
                    // Instance slots 1 and 2 stand for pins tied to GND and VCC
                    String logical = idx == 1 ? Net.GND_NET : idx == 2 ? Net.VCC_NET : it.getInstTermName().toStringUtf8();
                    String type = cache.type(NameType.LibCellType, it.getLibCellTypeIndex());
                    // The first terminal creates the route-thru cell, named after the instance or,
                    // failing that, the BEL.
                    if (cell == null) { // a route-thru cell has pin entries but no placed-cell record
                        String name = cache.inst(idx);
                        cell = cell(si, name != null ? name : bel.getName(), bel, type);
                        cell.setRoutethru(true);
                    }
                    // The first terminal gives the main pin mapping and the pin-fixed flag; later
                    // ones become alternate mappings.
                    if (t == 0) {
                        cell.addPinMapping(belPin, logical);
                        cell.setPinFixed(belPin, it.getPinFixed());
                    } else {
                        cell.addAltPinMapping(belPin, new AltPinMapping(cache.inst(idx), type, logical));
                    }
                }
            }
        }
        u32(in); // BEL-fixed and placed counts
        u32(in);
        magic(in, -559057033);
        int sitePips = u32(in);
        for (int i = 0; i < sitePips; i++)
            si.setSitePIPStatus(i, SitePIPStatus.values()[msg(in, PlacementProtos.SitePipState.getDefaultInstance()).getStatus()]);
        magic(in, -559052664);
        int siteNets = u32(in);
        for (int i = 0; i < siteNets; i++) {
            String siteWire = cache.type(NameType.SiteTypeNet, u32(in));
            // The net index is present only when the flag is nonzero, so reading it
            // unconditionally would desynchronise the stream.
            if (u64(in) != 0) si.routeIntraSiteNet(net(design, cache.net(u32(in))), siteWire);
        }
        magic(in, -559048295);
        int terminals = varint(in);
        for (int i = 0; i < terminals; i++) {
            PlacementProtos.Terminal t = msg(in, PlacementProtos.Terminal.getDefaultInstance());
            // A null type leaves any existing cell's type unchanged.
            Cell cell = cell(si, t.getName().toStringUtf8(), si.getSiteTypeTemplate().getBEL(cache.type(NameType.Element, t.getElementIndex())), null);
            cell.setBELFixed(t.getBelFixed());
            cell.setSiteFixed(t.getSiteFixed());
        }
    }

    /** The cell on the BEL of the site instance, created there when missing. */
    private static Cell cell(SiteInst si, String name, BEL bel, String type) {
        // Looked up by BEL name, so at most one cell per BEL.
        Cell cell = si.getCell(bel.getName());
        if (cell == null) {
            cell = new Cell(name, bel);
            cell.setSiteInst(si);
            si.addCell(cell);
        }
        if (type != null) cell.setType(type);
        return cell;
    }

    // ---- DFX and leaf clocks

    /** Partition pins, then (by DesignInfo version) port instances and the instance entries of versions 4, 5 and 6. */
    public static void readDfxData(BufferedInputStream in, PhysDbNames names, Design design, PhysDbCache cache) throws IOException {
        DesignProtos.DesignInfo info = msg(in, DesignProtos.DesignInfo.getDefaultInstance());
        if (design.getDeviceSerialization() != null) {
            design.getDeviceSerialization().setInfoVersion(info.getVersion());
            design.getDeviceSerialization().setInfoMagic(info.getMagic());
        }
        Device dev = design.getDevice();
        DesignProtos.PartitionPinEntry p;
        // Reads until a NoMoreData record, which is consumed but not added.
        while ((p = msg(in, DesignProtos.PartitionPinEntry.getDefaultInstance())).getKind() != DesignProtos.PartitionPinEntry.Kind.NoMoreData) {
            // Tile and wire are written as their 1-based table index plus one, 0 meaning none
            String tileName = cache.type(NameType.Tile, p.getTileIndex() - 1);
            String wire = cache.type(NameType.Wire, p.getWireIndex() - 1);
            Tile tile = tileName == null ? null : dev.getTile(tileName);
            PartitionPin pp = p.getKind() == DesignProtos.PartitionPinEntry.Kind.Terminal
                    ? new PartitionPin(p.getTerminalName().toStringUtf8(), null, null, tile, wire, true)
                    : new PartitionPin(p.getInstTermName().toStringUtf8(), cache.inst(p.getInstIndex()),
                            cache.type(NameType.LibCellType, p.getLibCellTypeIndex()), tile, wire, false);
            pp.setFixed(p.getFixed());
            pp.setWireFixed(p.getWireFixed());
            design.addPartitionPin(null, pp); // the pin's net is not part of the format
        }
        // Sections add up by version: version 6 reads the version 2, 4, 5 and 6 blocks in this
        // order, each after its marker.
        if (info.getVersion() >= 2) {
            magic(in, -559030819);
            for (DesignProtos.PortInst pi : msg(in, DesignProtos.PortInstList.getDefaultInstance()).getPortInstList())
                design.getPortInstNames().add(pi.getName().toStringUtf8());
        }
        if (info.getVersion() >= 4) {
            magic(in, -559026450);
            DesignProtos.InstEntryV4 x;
            while ((x = msg(in, DesignProtos.InstEntryV4.getDefaultInstance())).getKind() != DesignProtos.InstEntryV4.Kind.NoMoreData)
                design.getInstTermEntries().add(new InstTermEntry(x.getName().toStringUtf8(), cache.inst(x.getInstIndex()),
                        cache.type(NameType.LibCellType, x.getLibCellTypeIndex()), x.getData()));
        }
        if (info.getVersion() >= 5) {
            magic(in, -559022081);
            DesignProtos.InstEntryV5 x;
            while ((x = msg(in, DesignProtos.InstEntryV5.getDefaultInstance())).getKind() != DesignProtos.InstEntryV5.Kind.NoMoreData)
                design.getBlackBoxEntries().add(new BlackBoxEntry(x.getName().toStringUtf8(), cache.inst(x.getInstIndex()),
                        cache.type(NameType.LibCellType, x.getLibCellTypeIndex()), x.getData()));
        }
        if (info.getVersion() >= 6) {
            magic(in, -559039557);
            DesignProtos.InstEntryV6 x;
            while ((x = msg(in, DesignProtos.InstEntryV6.getDefaultInstance())).getKind() != DesignProtos.InstEntryV6.Kind.NoMoreData)
                design.getInstEntries().add(new InstEntry(cache.inst(x.getInstIndex()),
                        cache.type(NameType.LibCellType, x.getLibCellTypeIndex()), x.getName().toStringUtf8()));
        }
    }

    /** The leaf clock section: header, then per tile group its header and leaf entries. */
    public static void readClockData(BufferedInputStream in, PhysDbNames names, Design design, PhysDbCache cache) throws IOException {
        // The section may be absent when the stream ends here.
        if (peek(in) < 0) return;
        DesignProtos.LeafSectionHeader h = msg(in, DesignProtos.LeafSectionHeader.getDefaultInstance());
        Device dev = design.getDevice();
        // The count includes groups with a null list, which the writer skips, so reading also
        // stops at the end of the data or where the routing text ("3 ") begins.
        for (int i = 0; i < h.getCount(); i++) {
            int next = peek(in);
            if (next < 0 || next == '3') break;
            DesignProtos.LeafGroup grp = msg(in, DesignProtos.LeafGroup.getDefaultInstance());
            ArrayList<LeafCell> leaves = new ArrayList<>();
            for (int j = 0; j < grp.getLeafCount(); j++) {
                DesignProtos.LeafEntry le = msg(in, DesignProtos.LeafEntry.getDefaultInstance());
                // Site and element indices use the same plus-one offset as the partition pins.
                Site site = dev.getSite(cache.type(NameType.Site, le.getSiteIndex() - 1));
                leaves.add(new LeafCell(site, site.getBEL(cache.type(NameType.Element, le.getElementIndex() - 1))));
            }
            // A repeated tile and key replaces the earlier list.
            design.getLeafGroups().put(new LeafGroupKey(dev.getTile(cache.type(NameType.Tile, grp.getTileIndex() - 1)), grp.getKey()), leaves);
        }
    }

    // ---- routing

    /** The net records after the routing header: signal nets, then static nets. */
    public void readRouting(BufferedInputStream in, PhysDbNames names, Design design, PhysDbCache cache,
            Map<String, String[]> wireNames) throws IOException {
        boolean first = true;
        // The first part holds signal nets and the second static nets, each with its own count.
        for (int part = 0; part < 2; part++) {
            int count = (int) num(in);
            // The flag spans both parts, so if there are no signal nets the pair comes before the
            // first static net.
            if (count > 0 && first) { // the "0 1" pair ahead of the first net written
                num(in);
                num(in);
            }
            for (int i = 0; i < count; i++) {
                readNet(in, names, design, wireNames, first);
                first = false;
            }
        }
    }

    /**
     * One net record. Each node's low bits hold the index of its uphill PIP, which gives the PIP
     * back; tile-less marker nodes carry delay, stub and gap marks for the PIP next to them. The
     * writer loses some of it: stub end nodes lose their index (the driver is then searched among
     * the net's nodes), reversed PIPs come back unreversed, PIPs without an end wire are dropped,
     * the logical-driver mark goes on every PIP leaving the driver node, and the shared gap markers
     * can carry a wrong buffered flag.
     */
    private static void readNet(BufferedInputStream in, PhysDbNames names, Design design,
            Map<String, String[]> wireNames, boolean first) throws IOException {
        String name = unescape(str(in));
        num(in);
        // The first net written carries extra fields, which are skipped only for it.
        if (first) num(in);
        num(in);
        if (first) { num(in); num(in); num(in); }
        int trees = (int) num(in);
        num(in);
        if (first) { num(in); num(in); }
        Device dev = design.getDevice();
        List<Node[]> nodes = new ArrayList<>();
        List<int[]> words = new ArrayList<>();
        Set<Node> netNodes = new HashSet<>();
        for (int t = 0; t < trees; t++) {
            int count = (int) num(in);
            int series = (int) num(in);
            if (first && t == 0) { num(in); num(in); }
            Node[] tn = new Node[count];
            int[] w = new int[2 * count]; // per node: flag word (bits 25-29) and type code or wire
            for (int k = 0; k < count; k++) {
                int w1 = (int) num(in), w2 = (int) num(in);
                // With series > 0, the address is a third field, the code is the low 16 bits of w1
                // and the wire is all of w2. Otherwise the address is the low 22 bits of w1 and w2
                // holds the wire above the code: w2 = 0x00050003 gives wire 5, code 3.
                int addr = series > 0 ? (int) num(in) : w1 & NO_TILE;
                int code = series > 0 ? w1 & 0xFFFF : w2 & 0xFFFF;
                int wire = series > 0 ? w2 : w2 >>> 16;
                Tile tile = addr == NO_TILE ? null : names.tile(dev, addr);
                // Keeps the flag bits 25 to 29 (mask 0x3E000000) together with the 16-bit code.
                w[2 * k] = (w1 & 0x3E000000) | code;
                w[2 * k + 1] = wire;
                // A node that cannot be resolved stays null, and decodeTree then treats it as a
                // tile-less marker.
                if (tile != null && (tn[k] = Node.getNode(tile, wireIndex(tile, wire, wireNames))) != null) netNodes.add(tn[k]);
            }
            nodes.add(tn);
            words.add(w);
        }
        Net net = net(design, name);
        // Keeps the decode order and drops PIPs repeated across trees.
        Set<PIP> pips = new LinkedHashSet<>();
        Set<Node> drivers = new HashSet<>(), stubStarts = new HashSet<>();
        // The driver and stub-start sets span all trees, so they are applied only after every tree
        // is decoded.
        for (int t = 0; t < trees; t++) decodeTree(nodes.get(t), words.get(t), netNodes, net, pips, drivers, stubStarts);
        Set<PIP> have = new HashSet<>(net.getPIPs());
        for (PIP p : pips) {
            Node start = Node.getNode(p.getTile(), p.getStartWireIndex());
            if (drivers.contains(start)) p.setLogicalDriver(true);
            if (stubStarts.contains(start)) {
                p.setIsStub(true);
                p.setStartStub(true);
            }
            // PIPs the net already holds are not added a second time.
            if (have.add(p)) net.addPIP(p);
        }
    }

    private static void decodeTree(Node[] tn, int[] w, Set<Node> netNodes, Net net, Set<PIP> pips, Set<Node> drivers, Set<Node> stubStarts) {
        boolean gapTree = false;
        // A first pass, because the branch-end handling below needs the gap status of the whole
        // tree.
        for (int k = 0; k < tn.length; k++) gapTree |= (w[2 * k] & 0xFFFF) == GAP;
        if (gapTree) net.setHasGapRouting(true);
        // Marks set by one node wait for the next PIP, which consumes them.
        boolean stub = false, gap = false, gapBuffered = false, branchEnd = false, driverNext = false;
        PIP last = null;
        for (int k = 0; k < tn.length; k++) {
            int code = w[2 * k] & 0xFFFF, wire = w[2 * k + 1];
            boolean branchEndMark = (w[2 * k] & (1 << 26)) != 0, branchStartMark = (w[2 * k] & (1 << 27)) != 0;
            if (code == GAP) {
                gap = true;
                // A gap marker takes its buffered flag from the branch-start bit, 27.
                gapBuffered = branchStartMark;
            }
            if (tn[k] == null) { // tile-less marker
                // The delay goes to the PIP decoded last and comes from the wire field; a delay
                // that comes before any PIP is dropped.
                if (code == DELAY && last != null) {
                    last.enableBufferDelay();
                    last.setBufferDelay(wire);
                } else if (code == STUB) stub = true;
                else if (code == DRIVER) driverNext = true;
                continue;
            }
            // The driver mark comes either from the node's own code or from a marker just before
            // it.
            if (code == DRIVER || driverNext) drivers.add(tn[k]);
            driverNext = false;
            // Codes from STUB upward name no PIP.
            PIP p = code < STUB ? driver(tn[k], code, netNodes) : null;
            if (p != null) {
                if (stub) p.setIsStub(true);
                if (gap) {
                    p.setGap(true);
                    p.setGapBuffered(gapBuffered);
                    gap = false;
                }
                if (branchEnd) {
                    p.setBranchEnd(true);
                    branchEnd = false;
                }
                if ((w[2 * k] & (1 << 28)) != 0) p.setIsPIPFixed(true);
                if ((w[2 * k] & (1 << 29)) != 0) p.setTreeEnd(true);
                pips.add(p);
                last = p;
            } else if (stub) {
                stubStarts.add(tn[k]);
            }
            // A stub mark is cleared after any real node, whether or not a PIP was found for it.
            stub = false;
            // In a gap tree a branch-end mark before the last node belongs to the next PIP's start
            if (gapTree && branchEndMark && k < tn.length - 1) branchEnd = true;
        }
    }

    /** The uphill PIP number index of the node if it starts on a node of the net, else the first one that does. */
    private static PIP driver(Node n, int index, Set<Node> netNodes) {
        // The index counts non-excluded backward PIPs over all wires of the node in order. With
        // index 2 and on-net starts at 1 and 2, PIP 2 is returned; with an on-net start only at 1,
        // PIP 1 is returned.
        PIP found = null;
        int i = 0;
        for (Wire w : n.getAllWiresInNode()) {
            if (w.getTile() == null) continue;
            for (WireConnection wc : w.getTile().getBackwardTilePIPs(w.getWireIndex())) {
                if (wc.isExcluded()) continue;
                if (i == index || found == null) {
                    boolean onNet = netNodes.contains(Node.getNode(w.getTile(), wc.getWireIndex()));
                    if (onNet && (i == index || found == null)) {
                        PIP p = new PIP(w.getTile(), wc.getWireIndex(), w.getWireIndex());
                        if (i == index) return p;
                        found = p;
                    }
                }
                i++;
            }
        }
        return found;
    }

    /** The reading device's index of wire number wire of the writer's tile type, by name when the header lists it. */
    private static int wireIndex(Tile tile, int wire, Map<String, String[]> wireNames) {
        String[] names = wireNames == null ? null : wireNames.get(String.valueOf(tile.getTileTypeData().getTileTypeEnum()));
        // With no name match, the writer's wire number is used as is.
        int idx = names != null && wire < names.length ? tile.getWireIndex(names[wire]) : -1;
        return idx >= 0 ? idx : wire;
    }

    // ---- finishing

    /** Adds the site pins that routed nets reach, and those of site nets on site pin wires, on placed site instances. */
    public void finish(Design design) {
        // Iterates over copies so the pins created below cannot disturb the live collections.
        for (Net net : new ArrayList<>(design.getNets())) {
            for (PIP p : new ArrayList<>(net.getPIPs())) {
                for (Node n : new Node[] {p.getStartNode(), p.getEndNode()}) {
                    SitePin sp = n == null ? null : n.getSitePin();
                    SiteInst si = sp == null ? null : design.getSiteInstFromSite(sp.getSite());
                    // Both ends of each PIP count; only placed site instances get pins, and
                    // existing pins are skipped.
                    if (si != null && si.getSitePinInst(sp.getPinName()) == null) net.createPin(sp.getPinName(), si);
                }
            }
        }
        // Nets without PIPs keep their pins as site nets on the site pins' wires.
        for (SiteInst si : design.getSiteInsts()) {
            for (Map.Entry<String, Net> e : new ArrayList<>(si.getSiteWireToNetMap().entrySet())) {
                // A site wire gets a pin only when a site pin of the same name exists and has no
                // pin yet.
                if (si.getSite() != null && si.getSite().getSitePin(e.getKey()) != null && si.getSitePinInst(e.getKey()) == null) e.getValue().createPin(e.getKey(), si);
            }
        }
    }
}
