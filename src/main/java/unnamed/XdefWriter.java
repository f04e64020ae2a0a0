/*
 * Turns a Design into one byte result made of a header, placement and partition sections, routing,
 * and a name cache, each produced as a DeflatedChunk and joined in a fixed order at the end.
 * writeXdef first builds a HierNameTable that numbers instance names, net names and names grouped
 * by NameType. The placement, partition, leaf and cache writers wait on that table and write
 * indices from it, while the routing writer runs alongside it without needing it. Routing turns
 * each net's PIPs into flat lists of Node entries whose flags mark where branches and trees open
 * and close, either in PIP order for gap-routed nets or by walking a PIP graph through
 * buildRouteTrees and extractPath. The header is written last, twice, first to measure its length
 * and then for real, because it carries cache offsets computed from the sizes of the other
 * sections; the design's device info is shared by all these steps and must exist before any task
 * runs.
 */
package unnamed;

import com.google.protobuf.ByteString;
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
import com.ellarel.rapidwright.device.BEL;
import com.ellarel.rapidwright.device.BELPin;
import com.ellarel.rapidwright.device.Device;
import com.ellarel.rapidwright.device.Node;
import com.ellarel.rapidwright.device.NodeKind;
import com.ellarel.rapidwright.device.PIP;
import com.ellarel.rapidwright.device.Series;
import com.ellarel.rapidwright.device.SitePIP;
import com.ellarel.rapidwright.device.SitePin;
import com.ellarel.rapidwright.device.SiteTypeEnum;
import com.ellarel.rapidwright.device.SiteTypeTemplate;
import com.ellarel.rapidwright.device.Tile;
import com.ellarel.rapidwright.device.TileTemplate;
import com.ellarel.rapidwright.tests.CodePerfTracker;
import com.ellarel.rapidwright.util.ChunkOutputStream;
import com.ellarel.rapidwright.util.CountingOutputStream;
import com.ellarel.rapidwright.util.DeflatedChunk;
import com.ellarel.rapidwright.util.NullOutputStream;
import com.ellarel.rapidwright.util.ParallelismTools;
import com.ellarel.rapidwright.util.Utils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The class keeps no per-call state: its only fields are the two shared marker nodes and the two
 * pin-name maps, all static and filled once when the class loads, and every method is static.
 */
public class XdefWriter {

    /**
     * Writes the byte count, a space, the bytes from getBytes(), and another space, so "abc"
     * becomes "3 abc ". An IOException is printed and never reaches the caller.
     */
    private static void writeString(OutputStream stream, String v) {
        // The count is of bytes in the platform default charset, not of characters, so a name with
        // a non-ASCII letter can report more bytes than its length(). Writing the count first lets
        // a reader take exactly that many bytes even when the text holds spaces, which otherwise
        // separate fields.
        byte[] bytes = v.getBytes();
        writeInt(stream, bytes.length);
        try {
            stream.write(bytes);
            stream.write(' ');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Numbers are written as decimal text with a trailing space, not in fixed width, so
     * writeInt(s, -5) emits the three bytes "-5 " and 12345 emits six. Like writeString, a failed
     * write prints the stack trace and the caller carries on with a partly written stream.
     */
    private static void writeInt(OutputStream stream, int v) {
        try {
            stream.write(Integer.toString(v).getBytes());
            stream.write(' ');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a fixed marker through ProtoStreamIo.writeUint32 rather than as decimal text, so it
     * is binary, unlike the values from writeInt; the literal is passed as a signed int and the
     * helper decides its unsigned form.
     */
    protected static void writeMagic(OutputStream stream) {
        ProtoStreamIo.writeUint32(stream, -17973534);
    }

    /**
     * Writes the design header, creating the design's device info first if it has none.
     * @param stream The stream to write to
     * @param design The design whose header is written
     */
    private static void writeDesignHeader(OutputStream stream, Design design) {
        // writeXdef calls this twice with the same design, once into a byte counter and once for
        // the output, and asserts that the two lengths agree, so everything here must come out the
        // same on both calls apart from the cache offsets set in between. The text fields go
        // through writeString and writeInt, and the two trailing parts are protocol buffer
        // messages.
        try {
            // Magic bytes
            stream.write("Ellarel_Design_Exchange_Format".getBytes());

            // When the device info is missing it is built from the part and stored on the design,
            // so the second header pass and any later reader see this same object and its cache
            // offsets. writeXdef normally creates it before any task starts, which makes this
            // branch a fallback.
            DeviceSerialization devInfo = design.getDeviceSerialization();
            if (devInfo==null) {
                devInfo = DcpArchive.buildDeviceSerialization(design.getPart());
                design.setDeviceSerialization(devInfo);
            }

            // The order of the calls below is the layout itself: a string is a byte count and the
            // bytes, an int is its digits, and every item is closed by one space, so swapping two
            // calls changes what a reader finds in each position.
            writeString(stream, devInfo.getSignature());
            writeInt(stream, devInfo.getArchiveVersion());
            writeInt(stream, devInfo.getTrackingLevel());
            writeInt(stream, devInfo.getClassVersion());
            writeInt(stream, devInfo.getFormatVersion());
            writeString(stream, devInfo.getBanner());
            writeInt(stream, devInfo.isRoutingWritten() ? 1 : 0);
            writeInt(stream, devInfo.getTileWireCount());
            writeString(stream, devInfo.getReservedString());
            writeString(stream, devInfo.getDeviceName());
            writeString(stream, devInfo.getPackageName());
            // Literal zeros hold fixed positions: two sit between the package name and the entry
            // count, and three follow the entry count, all before the per-entry data.
            writeInt(stream, 0);
            writeInt(stream, 0);
            writeInt(stream, devInfo.getEntryCount());
            writeInt(stream, 0);
            writeInt(stream, 0);
            writeInt(stream, 0);
            
            // The local names differ from the getters they read, so go by the getters: per entry
            // the loop writes getVccValues(), getTileWireOffsets(), getTileSegOffsets() and then
            // getEntryNames(), in that order. With an entry count of 2 that makes eight items,
            // four for index 0 and then four for index 1.
            int[] offsets = devInfo.getVccValues();
            int[] pinOffsets = devInfo.getTileWireOffsets();
            int[] netBlockCnts = devInfo.getTileSegOffsets();
            String[] netNames = devInfo.getEntryNames();
            // One entry per getEntryCount() across four parallel arrays; each array must hold at least getEntryCount()
            // items.
            for (int i=0; i < devInfo.getEntryCount(); i++) {
                writeInt(stream, offsets[i]);
                writeInt(stream, pinOffsets[i]);
                writeInt(stream, netBlockCnts[i]);
                writeString(stream, netNames[i]);
            }
            // The build hash is written as unsigned decimal, so a long whose top bit is set keeps
            // a positive form: -1 appears as 18446744073709551615 rather than -1.
            long buildHash = devInfo.getBuildHash();
            try {
                stream.write(Long.toUnsignedString(buildHash).getBytes());
                stream.write(' ');
            } catch (IOException e) {
                e.printStackTrace();
            }
            // This count is written without the trailing space writeInt would add, so its last
            // digit is followed directly by the first byte of the SectionOffsets message below.
            int hdrEntryCnt = devInfo.getTrailingCount();
            try {
                stream.write(Integer.toString(hdrEntryCnt).getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            
            // Cache start and end come from the device info, where writeXdef stores them between
            // the measuring pass and the real pass; only the real pass therefore carries the
            // actual offsets of the cache section.
            DesignProtos.SectionOffsets.Builder headerBuilder = DesignProtos.SectionOffsets.newBuilder();
            headerBuilder.setCacheStart(design.getDeviceSerialization().getCacheStart());
            headerBuilder.setCacheEnd(design.getDeviceSerialization().getCacheEnd());
            ProtoStreamIo.writeMessage(stream, headerBuilder.build());
            
            // The routing flag goes out as 1 or 0 in its own message after the offsets; it reads
            // getRoutingFlag(), which is separate from the isRoutingWritten() value written
            // earlier in the text part.
            DesignProtos.RoutingFlag.Builder devBuilder = DesignProtos.RoutingFlag.newBuilder();
            devBuilder.setFlag(design.getDeviceSerialization().getRoutingFlag() ? 1 : 0);
            ProtoStreamIo.writeMessage(stream, devBuilder.build());

        } catch (IOException e) {
            // Only IOExceptions that escape the inner handlers and the helpers reach here and
            // become RuntimeException; those raised inside writeString and writeInt are printed
            // and swallowed there.
            throw new RuntimeException(e);
        }
    }

    /**
     * Collects the placed site instances of the design. A site-locked site instance is skipped
     * when all of its cells report isLockPlaceholder() and it has no used site PIPs. The locked cells of
     * site-locked site instances are added to lockedCells.
     *
     * @param design The design object containing site instances to be processed.
     * @param lockedCells Receives the locked cells of site-locked site instances.
     * @return The site instances that are to be written.
     */
    private static ArrayList<SiteInst> collectPlacedSiteInsts(Design design, ArrayList<Cell> lockedCells) {
        // The result keeps the iteration order of design.getSiteInsts(), and the placement writer
        // emits site records in this order.
        ArrayList<SiteInst> placedSiteInstList = new ArrayList<SiteInst>();

        for(SiteInst si : design.getSiteInsts()){
            if(si.isPlaced()){
                boolean allCellsAreLockPlaceholders = true;
                // Only site-locked instances are scanned here. For other placed instances the flag
                // stays true but is not consulted, and their locked cells are gathered later in
                // writeXdef with a filter that leaves out port terminals.
                if(si.isSiteLocked()){

                    // A site-locked instance with no cells leaves allCellsAreLockPlaceholders
                    // true, so it is dropped unless hasUsedSitePIPs() holds.
                    for(Cell cell: si.getCells()){
                        if(!cell.isLockPlaceholder()){
                            allCellsAreLockPlaceholders = false;
                        }
                        // Locked cells are added before the keep-or-skip decision, so those of a
                        // skipped instance still end up in lockedCells and appear in the
                        // locked-cell list even though their site record is not written.
                        if(cell.isLocked()){
                            lockedCells.add(cell);
                        }
                    }
                    // A site-locked instance is kept when any of its cells does not report isLockPlaceholder()
                    // or when it has used site PIPs. Its locked cells are collected either way.
                    if(allCellsAreLockPlaceholders && !si.hasUsedSitePIPs()){
                        continue;
                    }
                }
                placedSiteInstList.add(si);
            }
        }
        return placedSiteInstList;
    }

    /**
     * Writes the route trees of a single net.
     */
    private static void writeNet(OutputStream stream, Net net, boolean isFirst, Design design) {
        // debug is true for at most the one net whose name equals RouteDebug.debugNetName. It only
        // drives printing and comparison: the words written for each node are computed before the
        // debug block runs.
        boolean debug = net.getName().equals(RouteDebug.debugNetName);
        int mismatchCount = 0;
        // series is 1 or 0 from the part check. It is passed to the node packing calls and written
        // in each tree header, and when non-zero it adds a third word per node from
        // getTileAddress().
        int series = design.getPart().isVersal() ? 1 : 0;
        ArrayList<String> debugInfo = null;
        // Each inner list is one route tree: a flat sequence of nodes whose flag bits mark where
        // branches open and close.
        ArrayList<ArrayList<Node>> routeTrees = new ArrayList<ArrayList<Node>>();
        // Gap-routed nets keep the order of getPIPs() and become exactly one tree, built in a
        // single pass with no graph walk. Other nets go through buildRouteTrees, which rebuilds
        // the order from PIP connections and may return several trees or, after joining, one.
        if (net.hasGapRouting()) {
            Net s = net;
            ArrayList<Node> curTree = new ArrayList<Node>();
            routeTrees.add(curTree);
            List<PIP> pips = s.getPIPs();
            Node prev = null;
            for (int i = 0; i < pips.size(); i++) {
                PIP pip = pips.get(i);
                // For a reversed PIP the start node takes the end wire index, and the end node
                // below takes the start wire index, so the pair is swapped before any comparison
                // or flag is applied.
                Node pipStartNode = new Node(pip.getTile(),
                    (pip.isReversed()) ? pip.getEndWireIndex() : pip.getStartWireIndex());

                boolean isStartWirePIP = false;
                // For PIPs reporting isGap(), the next PIP's start is compared with this start, first
                // by wire index in the same tile and then through the next PIP's start node. On a
                // match, the buffered flag from isGapBuffered() is stored on this start node. Otherwise a
                // shared TRUE_NODE or FALSE_NODE marker carrying it is added before the start
                // node. The last PIP has no next PIP, so it always takes the marker path.
                if (pip.isGap()) {
                    // Check whether the next PIP starts on the same wire
                    if (i < pips.size()-1) {
                        PIP nextPip = pips.get(i+1);
                        // A next PIP whose end wire is null is not compared at all, so
                        // isStartWirePIP stays false and this PIP takes the marker path.
                        if (!nextPip.isEndWireNull()) {
                            int nextStartWire = nextPip.isReversed() ? nextPip.getEndWireIndex() : nextPip.getStartWireIndex();
                            if (pipStartNode.getWire() == nextStartWire &&
                                pipStartNode.getTile().equals(nextPip.getTile())) {
                                isStartWirePIP = true;
                            } else {
                                // When tile and wire index differ, a second check takes the Node
                                // object that the next PIP returns for its start, or for its end
                                // when reversed, and compares its wire and tile with this start
                                // node.
                                Node nextPipStartNode = nextPip.isReversed() ? nextPip.getEndNode() : nextPip.getStartNode();
                                // Try other direction
                                if (nextPipStartNode.getWire()==pipStartNode.getWire() &&
                                    nextPipStartNode.getTile().equals(pipStartNode.getTile())) {
                                    isStartWirePIP = true;
                                }
                            }
                            if (isStartWirePIP) {
                                pipStartNode.setTypeGap();
                            }
                        }
                    }
                    // The buffered flag goes to one of two places: onto the start node's
                    // branch-start flag when the next PIP shares this start, or into the choice
                    // between TRUE_NODE and FALSE_NODE when it does not.
                    boolean isBuffered = pip.isGapBuffered();
                    if (!isStartWirePIP) {
                        // The marker nodes are the shared static instances, added by reference, so
                        // the same two objects can appear many times across trees and nets.
                        curTree.add((isBuffered) ? TRUE_NODE : FALSE_NODE);
                    } else {
                        pipStartNode.setBranchStart(isBuffered);
                    }
                }
                
                // The start node is skipped only when it repeats the previous PIP's start node
                // (same tile and wire) and that node reported isGap(). prev always holds the previous
                // PIP's start node, never its end node.
                if (prev == null || !prev.isGap() || 
                        prev.getWire()!=pipStartNode.getWire() ||
                        !prev.getTile().equals(pipStartNode.getTile())) {

                    // If the same node appears twice in a row don't write it
                    if (pip.isBranchEnd()) {
                        pipStartNode.setBranchEnd(true);
                    }
                    
                    // Example: for PIPs P1 and P2 that share start wire W in one tile, with P1 a
                    // gap PIP, W is listed once; P2's start is skipped because prev is P1's start,
                    // which setTypeGap() marked as a gap.
                    curTree.add(pipStartNode);
                }

                Node pipEndNode = null;

                // A PIP with a null end wire adds only its start node; pipEndNode stays null, and
                // the end-node steps below, such as the index, tree-end and fixed flags, pass it
                // by.
                if (!pip.isEndWireNull()) {
                    pipEndNode = new Node(pip.getTile(),
                            (pip.isReversed()) ? pip.getStartWireIndex() : pip.getEndWireIndex());
                    curTree.add(pipEndNode);
                }

                // Handle bidirectional PIPs
                if (pip.isBidirectional()) {
                    // indexOfPip gives -1 when the node has no match for the PIP. The start node
                    // is tried first, then the end node, and -1 is stored through setLowBits when
                    // both miss or the end is null.
                    int alternateWire = pipStartNode.indexOfPip(pip);
                    if (alternateWire == -1) {
                        // Try the other end
                        alternateWire = pipEndNode == null ? -1 : pipEndNode.indexOfPip(pip);
                    }
                    pipStartNode.setLowBits(alternateWire);
                }
                if (pipEndNode != null) {
                    // Every end node records indexOfPip for its PIP whether or not the PIP is
                    // bidirectional, while a start node gets a value only for bidirectional PIPs.
                    pipEndNode.setLowBits(pipEndNode.indexOfPip(pip));
                }

                // Tree-end is set only on the end node, so a tree-end PIP with a null end wire
                // leaves no mark.
                if (pip.isTreeEnd()) {
                    if (pipEndNode != null) {
                        pipEndNode.setTreeEnd();
                    } 
                }

                // Set isPIPFixed
                if (pip.isPIPFixed()) {
                    pipStartNode.setPIPFixed(true);
                    if (pipEndNode != null)
                        pipEndNode.setPIPFixed(true);
                }

                // When isBufferDelayEnabled() holds, a tile-less node is added right after this PIP's nodes. It
                // carries getBufferDelay() from the PIP and the PIP's fixed flag.
                if (pip.isBufferDelayEnabled()) {
                    // The delay node has no tile and wire 0. It follows the PIP's end node in the
                    // list, or its start node when the end wire is null.
                    Node delayNode = new Node(null, 0);
                    delayNode.setTypeDelay();
                    delayNode.setDelayIndex(pip.getBufferDelay());

                    if (pip.isPIPFixed()) {
                        delayNode.setPIPFixed(true);
                    }
                    curTree.add(delayNode);
                }
            
                // prev is updated even when this start node was skipped above, so the next
                // comparison is against this PIP's own start object and the gap type set on it
                // here.
                prev = pipStartNode;
            
            }
            // The list must not be empty here: the first and last entries are flagged as branch
            // start and end and as tree boundaries, which needs getPIPs() to hold at least one
            // PIP. With one PIP from A to B the list is A, B, so A opens the tree and B closes it.
            curTree.get(0).setBranchStart(true);
            curTree.get(0).setTreeBoundary(true);
            curTree.get(curTree.size()-1).setBranchEnd(true);
            curTree.get(curTree.size()-1).setTreeBoundary(true);
        } else {
            routeTrees = buildRouteTrees(net);
        }

        // Write section header
        writeString(stream, net.getName().replace("\\", "\\\\"));
        writeInt(stream, 0);

        // isFirst adds fields only to the first net the caller writes: one zero here, three after
        // the tree count and two after the total, six extra zeros in all, plus a zero and the
        // series inside the first tree below. The parameter is a local copy, so clearing it later
        // does not reach the caller.
        if (isFirst) {
            writeInt(stream, 0);
        }

        // The tree count minus one comes first and the count itself later: a net with three trees
        // writes 2 and then 3, and a net whose PIP graph gives no root writes -1 and then 0.
        writeInt(stream, routeTrees.size() - 1);

        if (isFirst) {
            writeInt(stream, 0);
            writeInt(stream, 0);
            writeInt(stream, 0);
        }

        writeInt(stream, routeTrees.size());
        writeInt(stream, 0);

        if (isFirst) {
            writeInt(stream, 0);
            writeInt(stream, 0);
        }

        for (int tree = 0; tree < routeTrees.size(); tree++) {
            ArrayList<Node> curTree = routeTrees.get(tree);
            // Write branch node count
            writeInt(stream, curTree.size());
            // Each tree header is its node count and the series value, in that order; the first
            // tree of the first net also gets a zero and the series a second time.
            writeInt(stream, series);
            if (isFirst) {
                writeInt(stream, 0);
                writeInt(stream, series);
                // Clearing isFirst here limits the extra tree fields to the first tree, even when
                // the net has several trees.
                isFirst = false;
            }

            // Write nodes
            for (Node curNode : curTree) {
                // Both words come from the node and the series, and the debug block only reads
                // them. Within packedInfo, bits 25 through 29 hold the boundary, branch-end,
                // branch-start, fixed and tree-end flags that the debug output decodes.
                int packedInfo = curNode.getPackedInfo(series);
                int packedWord = curNode.packWireWord(series);

                if (debug) {
                    String tileName = (curNode.getTile()==null ? "NoTile" : curNode.getTile().getName());
                    String wireName = (curNode.getTile()==null ? "NoWire" : curNode.getWireName());
                    // Debug output of each node's flags
                    boolean isTreeEnd = ((packedInfo >> 29) & 1) == 1;
                    boolean isPIPFixed = ((packedInfo >> 28) & 1) == 1;
                    boolean isBranchStart = ((packedInfo >> 27) & 1) == 1;
                    boolean isBranchEnd = ((packedInfo >> 26) & 1) == 1;
                    boolean isTreeBoundary = ((packedInfo >> 25) & 1) == 1;
                    if (series != 0) {
                        curNode.getTileAddress();
                    }
                    // The route type in the debug text comes from the low 16 bits of packedWord
                    // when series is 0 and of packedInfo otherwise.
                    int mask = ((series == 0) ? packedWord : packedInfo) & 0xffff;
                    String str = RouteDebug.routeTypeOf(mask).name();
                    String shortStr = (str.equals("DELAY")) ? "DelayIndex="+curNode.getDelayIndex() : "";
                    char nodeTreeEnd = ' ';
                    char newBranch = ' ';
                    char pipFixed = ' ';
                    char branchClose = ' ';
                    char left = ' ';
                    char right = ' ';
                    if (isTreeBoundary & isBranchStart) {
                        left = '[';
                    }
                    if (isBranchStart) {
                        newBranch = '{'; 
                    }
                    if (isPIPFixed) {
                        pipFixed = '*';
                    }
                    if (isTreeEnd) {
                        nodeTreeEnd = '!';
                    }
                    if (isBranchEnd)
                        branchClose = '}';
                    if (isTreeBoundary & isBranchEnd) {
                        right = ']';
                    }
                    if (debugInfo == null) {
                        debugInfo = new ArrayList<String>();
                    }
                    String key = tileName + "/" + wireName;
                    String line = String.format("[w1:%8x][w2:%8x] %s%s%s%s%s%s (%5d) %s", 
                        packedInfo, 
                        packedWord,
                        left,
                        newBranch, 
                        pipFixed, 
                        nodeTreeEnd, 
                        branchClose, 
                        right, 
                        mask,
                        str);

                    // Lines are compared only when RouteDebug.expectedLines has a map for this
                    // net. A tile/wire key missing from that map yields null, which Objects.equals
                    // never matches with a formatted line, so it counts as a mismatch.
                    TreeMap<String, String> tileWireMap = RouteDebug.expectedLines != null ? RouteDebug.expectedLines.get(net.getName()) : null;
                    if (tileWireMap != null) {
                        String origLine = tileWireMap.get(key);
                        if (!Objects.equals(origLine, line)) {
                            System.out.println("Mismatch on " + key + ":");
                            System.out.println("  ORIG: " + origLine);
                            System.out.println("  MODI: " + line);
                            mismatchCount++;
                        }
                    }

                    String debugStr = String.format("[w1:%8x][w2:%8x] %s%s%s%s%s%s (%5d) %s %s %s/%s\n", 
                        packedInfo, packedWord, left, newBranch, pipFixed, nodeTreeEnd, branchClose, right, mask,
                        str,
                        shortStr,
                        tileName, 
                        wireName);
                    debugInfo.add(debugStr);
                    System.out.print(debugStr);
                }

                // Per node the stream gets packedInfo and then packedWord, each as decimal text,
                // and a third value only when series is non-zero.
                writeInt(stream, packedInfo);
                writeInt(stream, packedWord);
                if (series > 0) {
                    // Versal nodes carry an extra word
                    writeInt(stream, curNode.getTileAddress());
                }
            }
        }

        // isRouteTreeValid is called here only to print its verdict when mismatches were found;
        // the trees have already been written, valid or not.
        if (debug) {
            if (mismatchCount > 0) {
                System.out.println("MISMATCH COUNT=" + mismatchCount);
                System.out.println("IS ROUTETREE VALID: " + isRouteTreeValid(routeTrees));
            }
        }
    }

    /**
     * Adds currNode, then looks up the pair made of the entry just before it and currNode in
     * pinsToPipMap; a hit, such as a delay node stored by buildRouteTrees for that PIP, is
     * appended right after currNode. The entry before can be a stub node or an earlier inserted
     * node rather than the PIP's start, and then the looked-up pair holds that entry instead. A
     * hit depends on BelAttrDb equality over its two nodes.
     */
    private static void appendNode(Node currNode, ArrayList<Node> currTree,
            HashMap<BelAttrDb, Node> pinsToPipMap) {
        currTree.add(currNode);

        // A tree's first entry has no predecessor, so nothing is looked up for it.
        if (currTree.size() > 1) {
            BelAttrDb pair = new BelAttrDb();
            pair.setSrcNode(currTree.get(currTree.size()-2));
            pair.setDstNode(currNode);
            Node endNode = pinsToPipMap.get(pair);
            if (endNode != null) {
                currTree.add(endNode);
            }
        }
    }

    /**
     * Walks the PIP edges in pipMap from the start node, appending the visited nodes to
     * currentTree and branching off recursively where a node drives more than one node.
     * Followed edges are removed from pipMap.
     * 
     * @param start The node the walk begins at.
     * @param pipMap The mapping from each node to the nodes it drives.
     * @param currentTree The nodes added to the current route tree.
     * @param pinStubs Nodes to insert after a given pair of consecutive nodes.
     * @param isLogicalDriver Whether the start node continues the logical driver's path.
     * @return True if a logical driver node was found.
     */
    private static boolean extractPath(Node start, HashMap<Node, ArrayList<Node>> pipMap,
            ArrayList<Node> currentTree, HashMap<BelAttrDb, Node> pinStubs, boolean isLogicalDriver) {
        // The walk goes iteratively along the first outgoing edge and recursively down every other
        // one, removing edges from pipMap as it goes, so across all walks for one net each source
        // node is expanded at most once.
        Node currNode = start;
        boolean logicalDriverFound = false;
        
        // The return value reports whether this start node or any node on this call's main path is
        // a logical driver; the results of the recursive calls for side branches are not added in.
        if (currNode.isLogicalDriver()) {
            logicalDriverFound = true;
        }

        // A node reporting isStub() or isStartStub() gets a tile-less node set with setLowBits(65531) placed before it.
        // That node's bit 27 flag is true only when the node has no site pin. Further along the path
        // only isStub() adds such a node, and its bit 27 flag is then always false.
        if (currNode.isStub() || currNode.isStartStub()) {
            // The inserted stub entry has no tile and wire 0 and carries the fixed value 65531
            // through setLowBits; it precedes the pin node it belongs to.
            Node delayNode = new Node(null, 0);
            delayNode.setLowBits(65531);
            // The stub entry opens a branch only when the node has no site pin; a node with a site
            // pin gets false here.
            delayNode.setBranchStart(currNode.getSitePin() == null);
            currentTree.add(delayNode);
            // Clearing the stub flag once the entry is inserted means a node reached again later
            // gets no second stub entry.
            currNode.setStub(false);
        } else {
            // Not an input or output pin node
            currNode.setBranchStart(!isLogicalDriver);
        }
        // The end and boundary flags are set explicitly here so the node's state reflects this
        // walk; the end of the walk sets branch-end again on the last entry.
        currNode.setBranchEnd(false);
        currNode.setTreeBoundary(false);

        appendNode(currNode, currentTree, pinStubs);

        while (true) {
            // The pairs list is a snapshot of currNode's outgoing edges, taken before the map is
            // changed below.
            ArrayList<Node> startNodes = pipMap.get(currNode);

            ArrayList<BelAttrDb> pairs = new ArrayList<BelAttrDb>();

            if (startNodes != null) {
                for (Node otherNode : startNodes) {
                    pairs.add(new BelAttrDb(currNode, otherNode));
                }
            }

            for (BelAttrDb bp : pairs) {
                // Removing currNode's key drops all its outgoing edges at once, so if another path
                // reaches currNode later, pipMap.get returns null there and that walk ends at it.
                pipMap.remove(bp.getSrcNode());
            }

            // A node with no remaining outgoing edges ends this branch. The last entry appended,
            // possibly a stub, is marked setBranchEnd(true).
            if (pairs.isEmpty()) {
                currentTree.get(currentTree.size()-1).setBranchEnd(true);
                return logicalDriverFound;
            }

            for (BelAttrDb bp : pairs) {
                // removeEdge is called with destination and source swapped, deleting the reverse
                // edge that a bidirectional PIP added, so the walk does not step back along the
                // PIP it just used.
                removeEdge(bp.getDstNode(), bp.getSrcNode(), pipMap);
            }
            // If more than one pair, only follow the first pair path, the
            // remaining pairs branch off and need a recursive call
            Node nextNode = pairs.get(0).getDstNode();

            // Do not traverse the first pair as we already have nextNode
            int i = 0;
            // Side branches are walked in full before the main path goes on, so in the list each
            // side branch's nodes come before nextNode. With outgoing edges to A, B and C the
            // order is B's branch, then C's branch, then A and whatever follows it.
            for (BelAttrDb bp : pairs) {
                if (i++ > 0)
                    extractPath(bp.getDstNode(), pipMap, currentTree, pinStubs, false);
            }

            if (nextNode.isLogicalDriver()) {
                logicalDriverFound = true;
            }

            if (nextNode.isStub()) {
                Node delayNode = new Node(null, 0);
                delayNode.setLowBits(65531);
                delayNode.setBranchStart(false);
                currentTree.add(delayNode);
                nextNode.setStub(false);
            } 
            
            // nextNode continues the current branch, so its start, end and boundary flags are all
            // cleared before it is appended; only the end of the walk sets branch-end again.
            nextNode.setBranchStart(false);
            nextNode.setBranchEnd(false);
            nextNode.setTreeBoundary(false);
            
            appendNode(nextNode, currentTree, pinStubs);

            currNode = nextNode;
        }
    }

    /**
     * Only the first matching entry is removed, and the return right after the removal ends the
     * loop before the iterator is used again.
     */
    private static void removeEdge(Node src, Node dst, HashMap<Node, ArrayList<Node>> pipMap) {
        ArrayList<Node> srcNodes = pipMap.get(src);
        if (srcNodes != null) {
            for (Node n : srcNodes) {
                if (n.equals(dst)) {
                    srcNodes.remove(n);
                    if (srcNodes.size() == 0) {
                        pipMap.remove(dst);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Duplicates are kept: adding A to B twice leaves B twice in A's list, and the walk then sees
     * two pairs for it.
     */
    private static void addEdge(Node src, Node dst, HashMap<Node, ArrayList<Node>> pipMap) {
        ArrayList<Node> values = pipMap.computeIfAbsent(src,
                (k) -> new ArrayList<Node>());
        values.add(dst);
    }

    /**
     * Shared marker nodes made once by Node.createNode; writeNet places them in gap-routed trees
     * to carry a gap PIP's buffered flag when no start node can take it.
     */
    private static final Node FALSE_NODE = Node.createNode(false);
    private static final Node TRUE_NODE = Node.createNode(true);
    
    /**
     * Filled by the static block below and read by isLogicallyCompatible for devices outside the
     * series that uses PIN_NEIGHBOR_MAP.
     */
    private static final Map<String,String> PIN_ALIAS_MAP = new HashMap<>();
    /**
     * Each value lists the pins that count as compatible with the key pin; isLogicallyCompatible
     * reads index 0 and, when present, index 1.
     */
    private static final Map<String,String[]> PIN_NEIGHBOR_MAP = new HashMap<>();

    /**
     * Maps site pin names to their alias pin names
     */
    static {
        // The first loop maps A to AMUX and AMUX back to A, and likewise for B, C and D.
        for (String s : new String[] { "A", "B", "C", "D" }) {
            PIN_ALIAS_MAP.put(s, s + "MUX");
            PIN_ALIAS_MAP.put(s + "MUX", s);
        }

        // This loop overwrites the MUX keys from the first loop, so after both loops AMUX maps to
        // A_O, not A, while A still maps to AMUX. E through H get only the _O and MUX pairs.
        for (String s : new String[] { "A", "B", "C", "D", "E", "F", "G", "H" }) {
            PIN_ALIAS_MAP.put(s + "_O", s + "MUX");
            PIN_ALIAS_MAP.put(s + "MUX", s + "_O");
        }

        // COUT maps one way to HMUX; HMUX keeps H_O as its value.
        PIN_ALIAS_MAP.put("COUT", "HMUX");
    }

    /*
     *  Maps each site output pin to its neighboring output pins.
     */
    static {
        // Within each letter the _O, Q and Q2 pins each map to the other two; for A, AQ maps to
        // A_O and AQ2.
        for (String s : new String[] { "A", "B", "C", "D", "E", "F", "G", "H" }) {
            PIN_NEIGHBOR_MAP.put(s + "_O", new String[]{ s+"Q", s+"Q2" });
            PIN_NEIGHBOR_MAP.put(s + "Q", new String[]{ s + "_O", s+"Q2" });
            PIN_NEIGHBOR_MAP.put(s + "Q2", new String[]{ s + "Q", s+"_O"});
        }
        // COUT has the single neighbour HQ2, so the length check in isLogicallyCompatible keeps
        // index 1 from being read for it.
        PIN_NEIGHBOR_MAP.put("COUT", new String[]{ "HQ2" });
    }

    /**
     * Checks whether the start node of a route tree is a site pin that is logically compatible
     * with the site pin of the logical driver in the same tile.
     */
    private static boolean isLogicallyCompatible(Node source, Node treeStart) {
        // Tiles here and sites below are compared by reference with != rather than with equals.
        Tile tile = source.getTile();
        if (tile != treeStart.getTile()) {
            return false;
        }
        // Only a tree start whose type code is 65535 can be compatible; any other start returns
        // false before pins are looked up.
        if (treeStart.getTypeCode() != 65535) {
            return false;
        }
        // The source wire must map to a site pin in its tile; a source wire without one is never
        // compatible.
        SitePin sourcePin = tile.getSitePinFromWire(source.getWire());
        if (sourcePin == null) {
            return false;
        }
        SiteTypeEnum siteType = sourcePin.getSite().getSiteTypeEnum();
        // For a non-slice source, compatibility needs both pins to sit on sites whose type is in
        // Utils.iobTypes, and unlike slices the two pins need not share a site.
        if (!Utils.isSLICE(siteType)) {
            SitePin iobPin;
            return Utils.iobTypes.contains(siteType)
                    && (iobPin = tile.getSitePinFromWire(treeStart.getWire())) != null
                    && Utils.iobTypes.contains(iobPin.getSite().getSiteTypeEnum());
        }
        SitePin startPin = tile.getSitePinFromWire(treeStart.getWire());
        if (startPin == null) {
            return false;
        }
        if (sourcePin.getSite() != startPin.getSite()) {
            return false;
        }
        // For slices both pins are on the same site by now, and what remains is whether the start
        // pin's name matches a neighbour or the alias of the source pin.
        String pinName = startPin.getPinName();
        // One series uses the neighbour table: a source pin AQ matches a start pin named A_O or
        // AQ2. The source pin name must be a key of PIN_NEIGHBOR_MAP, since the array is indexed
        // at once.
        if (tile.getDevice().getSeries() == Series.Versal) {
            String[] neighbors = PIN_NEIGHBOR_MAP.get(sourcePin.getPinName());
            return pinName.equals(neighbors[0]) || neighbors.length > 1 && pinName.equals(neighbors[1]);
        }
        // Other series use the alias table: a source pin AMUX matches only a start pin named A_O,
        // and a source pin with no alias yields null, which equals no name.
        return pinName.equals(PIN_ALIAS_MAP.get(sourcePin.getPinName()));
    }

    /**
     * Builds the route trees of a net from its PIPs.
     * 
     * @param s Net to convert.
     * @return The route trees of the net.
     */
    private static ArrayList<ArrayList<Node>> buildRouteTrees(Net s) {
        boolean debug = s.getName().equals(RouteDebug.debugNetName);
        // pipMap maps each node to the nodes its PIPs reach, with bidirectional PIPs adding edges
        // both ways. extractPath consumes it, and whatever remains at the end is reported as
        // unreachable.
        HashMap<Node, ArrayList<Node>> pipMap = new HashMap<Node, ArrayList<Node>>();
        // pipStarts holds one canonical Node per start wire as both key and value; once driven
        // nodes are removed, its keys are the roots of the trees.
        HashMap<Node, Node> pipStarts = new HashMap<Node, Node>();
        Set<Node> pipEnds = new HashSet<Node>();

        ArrayList<ArrayList<Node>> routeTrees = new ArrayList<ArrayList<Node>>();
        // Maps a PIP's start and end pair to that PIP's delay node; appendNode inserts it when the
        // walk appends the end right after the start.
        HashMap<BelAttrDb, Node> pinsToPipStartMap = new HashMap<BelAttrDb, Node>();
        // source stays null unless a logical-driver PIP qualifies, and while it is null no root is
        // treated as continuing the driver's path.
        Node source = null;

        // Organize the PIPS into a map and identify target pins
        for (PIP p : s.getPIPs()) {
            // Unlike the gap path in writeNet, isReversed() is not consulted: start and end come
            // straight from the start and end wire indices.
            Node pipStart = new Node(p.getTile(), p.getStartWireIndex());
            Node pipEnd = (p.isEndWireNull()) ? null : new Node(p.getTile(), p.getEndWireIndex());

            // Handle bidirectional PIPs
            if (p.isBidirectional()) {
                int alternateWire = pipStart.indexOfPip(p);
                if (alternateWire == -1) {
                    alternateWire = pipEnd == null ? -1 : pipEnd.indexOfPip(p);
                }
                pipStart.setLowBits(alternateWire);
            }
            if (pipEnd != null) {
                pipEnd.setLowBits(pipEnd.indexOfPip(p));
            }
            if (p.isTreeEnd() && pipEnd != null) {
                pipEnd.setTreeEnd();
            }

            // Set isPIPFixed
            if (p.isPIPFixed()) {
                pipStart.setPIPFixed(true);
                if (pipEnd != null)
                    pipEnd.setPIPFixed(true);
            }

            // A bidirectional PIP adds edges in both directions only when it has an end. Its start
            // becomes a root candidate only when it is a gap PIP, and the stub, driver, delay and
            // merge steps of the other branch do not apply to it.
            if (p.isBidirectional()) {
                if (pipEnd != null) {
                    addEdge(pipEnd, pipStart, pipMap);
                    addEdge(pipStart, pipEnd, pipMap);
                }
                if (p.isGap()) {
                    pipStart.setTypeGap();
                    pipStarts.put(pipStart, pipStart);
                }
            } else {
                // For a stub PIP the start node carries the stub mark when isStartStub() holds and
                // the end node otherwise; a stub PIP with no end and no start stub marks nothing.
                if (p.isStub()) {
                    if (p.isStartStub()) {
                        pipStart.setStub(true);
                    } else if (pipEnd != null) {
                        pipEnd.setStub(true);
                    }
                }
                // A PIP reporting isLogicalDriver() marks its start node as the logical driver. That node
                // becomes source, the reference for isLogicallyCompatible, only when isStartStub() is false
                // and getFanOut() is above 1. A later such PIP replaces an earlier one.
                if (p.isLogicalDriver()) {
                    pipStart.setKind(NodeKind.LOGICAL_DRIVER);
                    if (p.isStartStub()) { 
                        pipStart.setStartStub();
                    } else {
                        if (s.getFanOut() > 1) {
                            source = pipStart;
                        }
                    }
                }

                if (p.isBufferDelayEnabled()) {
                    Node delayNode = new Node(null, 0);
                    delayNode.setTypeDelay();
                    delayNode.setDelayIndex(p.getBufferDelay());

                    if (p.isPIPFixed()) {
                        delayNode.setPIPFixed(true);
                    }
                    // The delay node is not put into the graph; it is stored under the PIP's start
                    // and end pair and inserted by appendNode when those two nodes are appended
                    // one after the other.
                    pinsToPipStartMap.put(new BelAttrDb(pipStart, pipEnd), delayNode); 
                }

                // Keep one start node per wire
                pipStarts.merge(pipStart, pipStart, (v1, v2) -> {
                    // When two PIPs share a start wire, the first stored node is kept; from later
                    // copies only the fixed flag is carried over, and only while the kept node is
                    // not fixed yet.
                    if (!v1.isPIPFixed()) {
                        v1.setPIPFixed(v2.isPIPFixed());
                    }
                    return v1;
                });

                // Only non-bidirectional PIPs with an end add a forward edge here; an end-less PIP
                // leaves its start as a possible root with no edges, which then becomes a tree of
                // one node plus any stub entry.
                if (pipEnd != null) {
                    pipEnds.add(pipEnd);
                    addEdge(pipStart, pipEnd, pipMap);
                }
            }
        }

        // Nodes driven by another PIP are not tree roots
        for (ArrayList<Node> endList : pipMap.values()) {
            // Any node reached by an edge loses root status. For a bidirectional PIP between A and
            // B both are targets, so neither is a root through this PIP alone.
            for (Node end : endList) {
                pipStarts.remove(end);
            }
        }

        // Becomes true when any walk reports a logical driver, and then all trees are joined into
        // one below.
        boolean origExtractType = false;

        // Extract each route tree using the tree roots and walking the branches
        // as a tree
        for (Node currentTreeWire : pipStarts.keySet()) {
            // Roots are taken in HashMap iteration order, so the order of trees without a logical
            // driver follows hashing, not the order of getPIPs().
            ArrayList<Node> currentTree = new ArrayList<Node>();

            // keepTracingPath reaches extractPath as isLogicalDriver: a root that is not a pin
            // node gets setBranchStart(false) when it is logically compatible with source, and setBranchStart(true)
            // otherwise.
            boolean keepTracingPath = false;
            // Without a qualifying source every root gets false, so each non-stub root opens its
            // own branch.
            if (source != null) {
                keepTracingPath = isLogicallyCompatible(source, currentTreeWire);
            }

            // A source node that one walk has expanded is no longer a key in pipMap, so later
            // walks stop when they reach it.
            boolean containsRoot = extractPath(currentTreeWire, pipMap, currentTree, pinsToPipStartMap, keepTracingPath);
            origExtractType |= containsRoot;

            // Each tree's first and last nodes are marked setTreeBoundary(true); the join below clears these
            // marks and sets them again.
            currentTree.get(0).setTreeBoundary(true);
            currentTree.get(currentTree.size()-1).setTreeBoundary(true);

            if (debug) {
                // Node flags are computed here but not printed
                Series series = s.getPIPs().iterator().next().getTile().getDevice().getSeries();
                for (Node curNode : currentTree) {
                    String tileName = (curNode.getTile()==null ? "NoTile" : curNode.getTile().getName());
                    String wireName = (curNode.getTile()==null ? "NoWire" : curNode.getWireName());
                    char left = curNode.isTreeBoundary() & curNode.isBranchStart() ? '[' : ' ';
                    char newBranch = curNode.isBranchStart() ? '{' : ' ';
                    char pipFixed = curNode.isPIPFixed() ? '*' : ' ';
                    char nodeTreeEnd = curNode.isTreeEnd() ? '!' : ' ';
                    char right = curNode.isTreeBoundary() & curNode.isBranchEnd() ? ']' : ' ';
                    String shortStr = curNode.getKind().name().equals("DELAY") ? "DelayIndex="+curNode.getDelayIndex() : "";
                }
            }

            // Each tree holding a logical driver is inserted at index 0, so when there are
            // several, the one found last ends up first.
            if (containsRoot) {
                // Always process these routes first in the output
                routeTrees.add(0, currentTree);
            } else {
                routeTrees.add(currentTree);
            }
        }

        if (origExtractType) {
            // Join all trees into one tree behind a new source node
            ArrayList<Node> joinedRouteTree = new ArrayList<Node>();
            // The first node of every tree except the first and the last gets setBranchStart(true). With four
            // trees, trees 1 and 2 are marked and tree 3 is not; with one or two trees, nothing is
            // marked.
            int node2NodeCnt = routeTrees.size()-2;
            // Nodes are appended by reference, so clearing the boundary marks here changes the
            // same Node objects that the per-tree lists hold.
            for (int i=0; i < routeTrees.size(); i++) {
                ArrayList<Node> curTree = routeTrees.get(i);
                if (i > 0 && node2NodeCnt > 0) {
                    curTree.get(0).setBranchStart(true);
                    node2NodeCnt--;
                }
                curTree.get(0).setTreeBoundary(false);
                curTree.get(curTree.size()-1).setTreeBoundary(false);
                joinedRouteTree.addAll(curTree);
            }

            // Once the per-tree marks are cleared, only the new source node and the very last node
            // of the joined tree carry setTreeBoundary(true).
            joinedRouteTree.get(joinedRouteTree.size()-1).setTreeBoundary(true);
            
            // The new source is a tile-less node with wire 0 that carries the fixed value 65533
            // through setLowBits, with branch start and boundary set; it opens the joined tree.
            Node joinedSource = new Node(null, 0);
            joinedSource.setLowBits(65533);
            joinedSource.setBranchStart(true);
            joinedSource.setTreeBoundary(true);
            // After this insert, index 1 is the first entry of the first tree, which may be a stub
            // entry from extractPath, and index 2 is the entry after it.
            joinedRouteTree.add(0, joinedSource);
            // The node right after the new source is set to type NULL, or the one after it when
            // that one reports isStartStub(). This reads index 2, so the joined tree must hold at least
            // three nodes here.
            if (joinedRouteTree.get(2).isStartStub()) {
                joinedRouteTree.get(2).setKind(NodeKind.NULL);
            } else {
                joinedRouteTree.get(1).setKind(NodeKind.NULL);
            }
            // The result then holds exactly one tree, so writeNet writes 0 and then 1 as the tree
            // counts for such nets.
            routeTrees = new ArrayList<ArrayList<Node>>();
            routeTrees.add(joinedRouteTree);
        }

        // Validation
        for (Node node : pipMap.keySet()) {
            // Keys left in pipMap were never expanded by a walk, so each non-empty list here is a
            // set of edges that no root reached; they are printed and left out of the returned
            // trees.
            ArrayList<Node> values = pipMap.get(node);
            if (!values.isEmpty()) {
                System.out.println("ERROR: island/loop discovered");
                for(Node n : values) {
                    System.out.println(node + "->" + n);
                }
            }
        }

        return routeTrees;
    }

    /**
     * A tree passes when isTreeBoundary() appears only on its first or last node and the isBranchStart() and isBranchEnd() marks
     * nest. The running count of isBranchStart() minus isBranchEnd() must never drop below zero and must end at zero:
     * 27, 27, 26, 26 passes, while 26, 27 fails. An empty tree makes get(0) throw.
     */
    private static boolean isRouteTreeValid(ArrayList<ArrayList<Node>> routeTrees) {
        if (routeTrees == null || routeTrees.size()==0) {
            return true; // No trees
        }
        for (List<Node> tree : routeTrees) {
            Node source = tree.get(0);
            Node sink = tree.get(tree.size()-1);
            int balance = 0;
            for (Node n : tree) {
                // Ends are matched by identity, so a Node object that is also the first or last
                // entry counts as an end point at every position where it appears.
                boolean isEndPoint = n == source || n == sink;
                if (n.isTreeBoundary() && !isEndPoint) {
                    return false;
                }
                if (n.isBranchStart()) {
                    balance++;
                }
                if (n.isBranchEnd()) {
                    balance--;
                }
                if (balance < 0) {
                    return false;
                }
            }
            if (balance!=0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Lets section writers throw the checked exceptions of future reads and stream writes;
     * runTasks wraps them as RuntimeException.
     */
    interface OutputTask {
        void run(OutputStream out) throws ExecutionException, InterruptedException, IOException;
    }

    /**
     * Serializes the design into its XDEF sections and returns them joined in order.
     * @param design Design to write
     * @param tracker CodePerfTracker to track runtime and memory usage
     * @return The joined header, placement, routing and cache output
     */
    public static DeflatedChunk writeXdef(Design design, CodePerfTracker tracker) {

        ProtoStreamIo protoIo = new ProtoStreamIo();
        // The routing and leaf tasks read the device info before the header pass would create it
        if (design.getDeviceSerialization() == null) design.setDeviceSerialization(DcpArchive.buildDeviceSerialization(design.getPart()));
        // adapt wraps the table builder as a RunnableFuture whose work happens when run() is
        // called further down, after the routing task has been submitted; later get() calls return
        // that one table.
        RunnableFuture<HierNameTable> nameTableFuture = ParallelismTools.adapt(() -> {
            tracker.start("Build XDEF Header", true);
            HierNameTable nameTable = new HierNameTable();
            // The three builders each set their own fields of the shared nameTable: instance
            // names, net names and names by type.
            ParallelismTools.invokeAll(
                () -> { // Instance names
                    // Pre-allocate enough capacity to avoid resizing of the underlying arrays
                    int capacity = design.getCellMap().keySet().size() +
                            design.getSiteInsts().size() +
                            design.getPartitionPins().size() +
                            design.getPortInstNames().size() +
                            design.getInstTermEntries().size() +
                            design.getBlackBoxEntries().size() +
                            design.getInstEntries().size();
                    ArrayList<String> instNames = new ArrayList<>(capacity);
                    // Four null slots come first, so instance indices start at 4. The placement
                    // and partition writers use indices 1 and 2 for ground and power terms, and
                    // the cache writer skips all four slots.
                    instNames.addAll(Collections.nCopies(4, null));
                    nameTable.setInstNames(instNames);
                    HashMap<String, Integer> nameMap = new HashMap<>(capacity);
                    nameTable.setInstIndexMap(nameMap);

                    // The index handed out is the list size before adding, so with the four
                    // placeholders the first name gets 4 and the next 5.
                    Function<String, Integer> indexFetcherAndIncrementer = (s) -> {
                        int index = instNames.size();
                        instNames.add(s);
                        return index;
                    };

                    // Keys of getCellMap() are distinct, so put gives each its own index. The later
                    // sources use computeIfAbsent, so a name seen again keeps the index from its
                    // first appearance.
                    for (String name : design.getCellMap().keySet()) {
                        int idx = indexFetcherAndIncrementer.apply(name);
                        nameMap.put(name, idx);
                    }
                    
                    for (SiteInst si : design.getSiteInsts()) {
                        for (Cell cell : si.getCells()) {
                            // Take lowest index at time of first occurrence
                            nameMap.computeIfAbsent(cell.getName(), indexFetcherAndIncrementer);
                            // A route-thru cell with alternate pin mappings also contributes each
                            // alternate cell name, which the placement writer looks up for the
                            // second terminal entry of a pin.
                            if (cell.isRoutethru() && cell.hasAltPinMappings()) {
                                for (Map.Entry<String, AltPinMapping> e : cell.getAltPinMappings().entrySet()) {
                                    nameMap.computeIfAbsent(e.getValue().getAltCellName(), indexFetcherAndIncrementer);
                                }
                            }
                        }
                    }
                    for (PartitionPin pp : design.getPartitionPins()) {
                        if (pp.getInstanceName() != null) {
                            nameMap.computeIfAbsent(pp.getInstanceName(), indexFetcherAndIncrementer);
                        }
                    }

                    for (String portInst : design.getPortInstNames()) {
                        nameMap.computeIfAbsent(portInst, indexFetcherAndIncrementer);
                    }

                    for (InstTermEntry psInst : design.getInstTermEntries()) {
                        nameMap.computeIfAbsent(psInst.getInstName(), indexFetcherAndIncrementer);
                    }

                    for (BlackBoxEntry blackBox : design.getBlackBoxEntries()) {
                        nameMap.computeIfAbsent(blackBox.getInstName(), indexFetcherAndIncrementer);
                    }

                    for (InstEntry instEntry : design.getInstEntries()) {
                        nameMap.computeIfAbsent(instEntry.getInstName(), indexFetcherAndIncrementer);
                    }
                    
                    // Holds when every name added to instNames also got a map entry, which
                    // distinct cell-map keys and computeIfAbsent give; the four placeholders are
                    // not in the map.
                    assert (instNames.size() - 4 == nameMap.size());
                },
                () -> { // Net names
                    int capacity = design.getNetMap().keySet().size() + design.getSiteInsts().size();
                    ArrayList<String> netNames = new ArrayList<>(capacity);
                    netNames.addAll(Collections.nCopies(4, null));
                    nameTable.setNetNames(netNames);
                    // Net name indices 1, 2 and 3 are reserved for the special nets
                    netNames.set(1, Net.GND_NET);
                    netNames.set(2, Net.VCC_NET);
                    netNames.set(3, Net.USED_NET);
                    // The map starts with the three reserved names at 1, 2 and 3, so a design net
                    // with one of those names keeps that index because computeIfAbsent finds it
                    // already present.
                    HashMap<String, Integer> nameMap = new HashMap<>(capacity);
                    nameTable.setNetIndexMap(nameMap);
                    nameMap.put(Net.GND_NET, 1);
                    nameMap.put(Net.VCC_NET, 2);
                    nameMap.put(Net.USED_NET, 3);

                    // As for instances, each new net name gets the list size before adding, so the
                    // first design net not already present gets 4.
                    Function<String, Integer> indexFetcherAndIncrementer = (s) -> {
                        int index = netNames.size();
                        netNames.add(s);
                        return index;
                    };

                    for (String netName : design.getNetMap().keySet()) {
                        nameMap.computeIfAbsent(netName, indexFetcherAndIncrementer);
                    }
                    // Nets seen only on site wires are added after the design's own nets; a
                    // site-wire net already in getNetMap() keeps its earlier index.
                    for (SiteInst si : design.getSiteInsts()) {
                        for (Map.Entry<String, Net> entry : si.getSiteWireToNetMap().entrySet()) {
                            nameMap.computeIfAbsent(entry.getValue().getName(), indexFetcherAndIncrementer);
                        }
                    }
                    assert (netNames.get(0) == null);
                    // Index 0 stays null and out of the map while 1 to 3 are in both, hence the
                    // size minus one.
                    assert (netNames.size() - 1 == nameMap.size());
                },
            
                ()-> { // Names by type
                    // A HashSet per NameType removes duplicates before indices are assigned at the
                    // end of this builder.
                    EnumMap<NameType, Set<String>> nameSetsByType = new EnumMap<>(NameType.class);

                    for (NameType type : NameType.values()) {
                        // One set per name type
                        nameSetsByType.put(type, new HashSet<>());
                    }

                    // Used as a set of site types already handled: computeIfAbsent runs its body
                    // for the first instance of a type and returns k, so later instances of that
                    // type skip it.
                    EnumMap<SiteTypeEnum, SiteTypeEnum> usedPinNamesBySiteType = new EnumMap<>(SiteTypeEnum.class);
                    for (SiteInst si : design.getSiteInsts()) {
                        nameSetsByType.get(NameType.Site).add(si.getSiteName());

                        SiteTypeEnum ste = si.getSiteTypeEnum();
                        if (ste != null) {
                            nameSetsByType.get(NameType.SiteType).add(ste.toString());
                        }
                        if (si.getTile() != null) {
                            nameSetsByType.get(NameType.Tile).add(si.getTile().getName());
                        }
                        for (Cell c : si.getCells()) {
                            nameSetsByType.get(NameType.LibCellType).add(c.getType());
                            if (c.isRoutethru()) {
                                for (Map.Entry<String, AltPinMapping> e : c.getAltPinMappings().entrySet()) {
                                    AltPinMapping apm = e.getValue();
                                    nameSetsByType.get(NameType.LibCellType).add(apm.getAltCellType());
                                }
                            }
                        }
                        SiteTypeTemplate siteTypeTemplate = si.getSiteTypeTemplate();
                        if (siteTypeTemplate != null) {
                            // Names of each site type are collected only once
                            usedPinNamesBySiteType.computeIfAbsent(ste, k -> {
                                // Names from getSiteWireToNetMap() are collected from the first
                                // instance of each site type only.
                                for (BEL bel : si.getSiteTypeTemplate().getBELs()) {
                                    // Find all BELs
                                    nameSetsByType.get(NameType.Element).add(bel.getName());
                                    for (BELPin belPin : bel.getPins()) {
                                        nameSetsByType.get(NameType.ElementPin).add(belPin.getName());
                                    }
                                }
                                for (SitePIP sp : si.getSiteTypeTemplate().getSitePIPs()) {
                                    nameSetsByType.get(NameType.Element).add(sp.getBELName());
                                    nameSetsByType.get(NameType.ElementPin).add(sp.getInputPinName());
                                    nameSetsByType.get(NameType.ElementPin).add(sp.getOutputPinName());
                                }

                                for (Map.Entry<String, Net> entry : si.getSiteWireToNetMap().entrySet()) {
                                    nameSetsByType.get(NameType.SiteTypeNet).add(entry.getKey());
                                }
                                
                                for (String i : si.getSiteTypeTemplate().getSitePinNames()) {
                                    nameSetsByType.get(NameType.SiteTypeNet).add(i);
                                }

                                for (String i : si.getSiteTypeTemplate().getSiteWireNames()) {
                                    nameSetsByType.get(NameType.SiteTypeNet).add(i);
                                }
                                return k;
                            });
                        }
                    }

                    // Partition pins add tile, wire and library cell names, which the
                    // partition-pin writer then looks up by type.
                    for (PartitionPin pp : design.getPartitionPins()) {
                        nameSetsByType.get(NameType.Tile).add(pp.getTileName());
                        nameSetsByType.get(NameType.Wire).add(pp.getWireName());
                        nameSetsByType.get(NameType.LibCellType).add(pp.getLibCellName());
                    }

                    for (InstTermEntry psi : design.getInstTermEntries()) {
                        nameSetsByType.get(NameType.LibCellType).add(psi.getType());
                    }

                    for (BlackBoxEntry bbi : design.getBlackBoxEntries()) {
                        nameSetsByType.get(NameType.LibCellType).add(bbi.getType());
                    }

                    for (InstEntry dbi : design.getInstEntries()) {
                        nameSetsByType.get(NameType.LibCellType).add(dbi.getType());
                    }

                    // Leaf groups add their tile, and each leaf adds its BEL and site name, for
                    // the leaf section.
                    for (Map.Entry<LeafGroupKey, ArrayList<LeafCell>> e : design.getLeafGroups().entrySet()) {
                        nameSetsByType.get(NameType.Tile).add(e.getKey().getTile().getName());
                        ArrayList<LeafCell> leaves = e.getValue();
                        if (leaves != null) {
                            for (LeafCell leaf : leaves) {
                                nameSetsByType.get(NameType.Element).add(leaf.getBEL().getName());
                                nameSetsByType.get(NameType.Site).add(leaf.getSite().getName());
                            }
                        }

                    }

                    EnumMap<NameType, String[]> namesByType = new EnumMap<>(NameType.class);
                    EnumMap<NameType, Map<String, Integer>> indexMapsByType = new EnumMap<>(NameType.class);

                    nameTable.setTypeNames(namesByType);
                    nameTable.setTypeIndexMaps(indexMapsByType);
                    // Drop nulls and assign 1-based indices
                    for (NameType t : NameType.values()) {
                        Set<String> set = nameSetsByType.get(t);
                        set.remove(null);
                        // The array follows the HashSet's iteration order, and names[i] gets index
                        // i + 1: with names X and Y in that order, X is 1 and Y is 2, and 0 is
                        // never assigned. The cache writer numbers entries with the same i + 1
                        // rule.
                        String[] names = set.toArray(new String[set.size()]);
                        namesByType.put(t, names);
                        Map<String, Integer> indexMap = new HashMap<>(names.length);
                        for (int i = 1; i <= names.length; i++) {
                            indexMap.put(names[i-1], i);
                        }
                        indexMapsByType.put(t, indexMap);
                    }
                }
            );
            tracker.stop("Build XDEF Header");
            return nameTable;
        });

        
        // Each task writes into its own buffer created by ChunkOutputStream.deflate and
        // yields its own result. Tasks can therefore run at the same time and still be
        // concatenated in a fixed order later. Checked exceptions from a task are rethrown as
        // RuntimeException and surface when its future is read.
        Function<Stream<OutputTask>, List<Future<DeflatedChunk>>> runTasks = (taskStream)-> taskStream
                .map(task-> ParallelismTools.<DeflatedChunk>submit(()-> ChunkOutputStream.deflate(
                        out -> {
                            try {
                                task.run(out);
                            } catch (IOException | ExecutionException | InterruptedException bad) {
                                throw new RuntimeException(bad);
                            }
                        }
                )))
                .collect(Collectors.toList());

        // The routing writer reads the design and device but not the name table, which lets it
        // start before the table exists.
        OutputTask routingTask = outRouting -> {
            tracker.start("Write XDEF Routing", true);
            // Setting this before the header is written matters: writeDesignHeader writes
            // isRoutingWritten(), and the header is produced only after every task, this one
            // included, has been joined.
            design.getDeviceSerialization().setRoutingWritten(true);

            Device dev = design.getDevice();

            // The routing section starts with the entries of the device's getTileTemplates() array. Each TileTemplate
            // entry writes getTileType() as text, a count from getWireCount(), and that many strings from getWireName(i).
            writeInt(outRouting, 3);
            // One entry per tile template follows: the type as text, the wire count, then each
            // wire name.
            writeInt(outRouting, dev.getTileTemplates().length);
            for (TileTemplate templ : dev.getTileTemplates()) {
                writeString(outRouting, templ.getTileType().toString());
                int length = templ.getWireCount();
                writeInt(outRouting, length);
                for (int i=0; i < length; i++) { 
                    writeString(outRouting, templ.getWireName(i));
                }
            }
            // The END_HEADER string closes the template list before the net counts.
            writeString(outRouting, "END_HEADER");

            // Nets with PIPs, except the used net, split into signal (false) and static (true) nets
            Map<Boolean, List<Net>> signal = design.getNets().stream()
                    .filter((Net t) -> !t.getName().equals(Net.USED_NET) && t.hasPIPs())
                    .collect(Collectors.partitioningBy(Net::isStaticNet));
            // partitioningBy always yields both the true and the false key, so get(false) and
            // get(true) return lists even when one side is empty. Signal nets come before static
            // nets in the output.
            int nSignalNets = signal.get(false).size(); 
            writeInt(outRouting, nSignalNets);
            // The pair 0, 1 is written at most once: after the signal count when there are signal
            // nets, otherwise after the static count when only static nets exist, and not at all
            // when both counts are 0.
            if (nSignalNets > 0) {
                writeInt(outRouting, 0);
                writeInt(outRouting, 1);
            }

            boolean isFirst = true;
            if (signal.get(false).size() > 0) {
                // The first signal net is written directly with isFirst set, before any chunk, so
                // its extra header fields come first in the section.
                writeNet(outRouting, signal.get(false).get(0), true, design);
                isFirst = false;

                int size = 2048;
                // Chunks run in parallel only when the routing stream is a
                // ChunkOutputStream, because chunk results are appended to it through
                // append(...). Any other stream falls back to writing the nets serially.
                if (ParallelismTools.getParallel() && outRouting instanceof ChunkOutputStream) {
                    Deque<Future<DeflatedChunk>> routingTasks = new ArrayDeque<>();
                    // Chunks cover the nets from index 1 in steps of 2048: with 5000 signal nets
                    // they are indices 1 to 2048, 2049 to 4096 and 4097 to 4999, three tasks.
                    for(int idx = 1; idx < signal.get(false).size(); idx += size) {
                        List<Net> segment = signal.get(false).subList(idx, Math.min(idx+size, signal.get(false).size()));
                        routingTasks.add(ParallelismTools.submit(() ->
                                ChunkOutputStream.deflate(out -> {
                                    segment.forEach(n -> {
                                        writeNet(out, n, false, design);
                                    });
                                })
                        ));
                    }
                    ChunkOutputStream parallelOut = (ChunkOutputStream) outRouting;
                    // The deque holds the futures in chunk order, and each result is appended as
                    // it is drawn out with joinFirst until the deque is empty.
                    while(!routingTasks.isEmpty()) {
                        try {
                            DeflatedChunk result = ParallelismTools.joinFirst(routingTasks);
                            parallelOut.append(result);
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }
                } else {
                    // The serial path skips the first net, already written above, and writes the
                    // rest to the same stream in list order.
                    signal.get(false).stream().skip(1).forEach((n) -> {
                        writeNet(outRouting, n, false, design);
                    });
                }
            }

            int nStaticNets = signal.get(true).size();
            writeInt(outRouting, nStaticNets);

            if (nSignalNets == 0 && nStaticNets > 0) {
                writeInt(outRouting, 0);
                writeInt(outRouting, 1);
            }

            // isFirst is still true here only when there were no signal nets, and then the first
            // static net carries the extra fields.
            for (Net net : signal.get(true)) {
                writeNet(outRouting, net, isFirst, design);
                isFirst = false;
            }
            tracker.stop("Write XDEF Routing");
        };

        OutputTask[] placementTasks = new OutputTask[]{
            (outPlacement)-> {
                tracker.start("Write XDEF Placement", true);
                // get() waits if the table is not built yet; in writeXdef the placement tasks are
                // submitted only after run() returns, so it is ready.
                HierNameTable nameTable = nameTableFuture.get();
                HierNameTable nameTableFromDesign = nameTable;

                // A section header with a fixed magic value and version 2 opens the placement
                // output.
                PlacementProtos.SectionHeader.Builder dcpProtoBuf = PlacementProtos.SectionHeader.newBuilder();
                dcpProtoBuf.setMagic(-559087616);
                dcpProtoBuf.setVersion(2);
                ProtoStreamIo.writeMessage(outPlacement, dcpProtoBuf.build());
                
                ArrayList<Cell> aLockedCells = new ArrayList<Cell>();

                // Collect eligible siteInsts
                ArrayList<SiteInst> placed = collectPlacedSiteInsts(design, aLockedCells);
                
                // Add the locked cells of the written site instances; those of site-locked ones are
                // already in the list
                aLockedCells.addAll(placed.stream().filter(si -> !si.isSiteLocked())
                        .map(si->si.getCells().stream().filter(c->!c.isPortTerminal() && c.isLocked()).collect(Collectors.toList()))
                        .flatMap(Collection::stream).collect(Collectors.toList()));
                            
                // By this point the locked-cell list holds the locked cells of site-locked
                // instances, including skipped ones, plus the locked cells of the other written
                // instances that do not report isPortTerminal(). The count written here is of site instances,
                // so the reader knows how many site records follow.
                PlacementProtos.SiteInstCount.Builder placedCountBuilder = PlacementProtos.SiteInstCount.newBuilder();
                placedCountBuilder.setCount(placed.size());
                ProtoStreamIo.writeMessage(outPlacement, placedCountBuilder.build());

                // Site records are written in chunks of 512 on other threads only when the stream
                // is a ChunkOutputStream; otherwise the serial branch below writes the same
                // records directly.
                if(ParallelismTools.getParallel() && outPlacement instanceof ChunkOutputStream) {
                    // ceil(placed / chunkSize)
                    int chunkSize = 512;
                    // Example: 1100 placed instances give (1100 + 511) / 512 = 3 chunks; the
                    // number only sizes the deque.
                    int submissionCount = (placed.size() + chunkSize - 1) / chunkSize;
                    Deque<Future<DeflatedChunk>> placedTasks = new ArrayDeque<>(submissionCount);
                    for(int start=0; start < placed.size(); start+=chunkSize) {
                        List<SiteInst> segment = placed.subList(start, Math.min(start+chunkSize, placed.size()));
                        placedTasks.add(ParallelismTools.submit(()->ChunkOutputStream.deflate(out->{
                            // Builders are created per task
                            ArrayList<Cell> terminals = new ArrayList<>();
                            // Builders and the terminal list are made per task because they are
                            // reused and cleared across sites while tasks run at the same time.
                            PlacementProtos.SiteInstHeader.Builder siteBuilder = PlacementProtos.SiteInstHeader.newBuilder();
                            PlacementProtos.PlacedCell.Builder belBuilder = PlacementProtos.PlacedCell.newBuilder();
                            PlacementProtos.InstTerm.Builder belElementBuilder = PlacementProtos.InstTerm.newBuilder();
                            PlacementProtos.SitePipState.Builder sitePipBuilder = PlacementProtos.SitePipState.newBuilder();
                            PlacementProtos.Terminal.Builder techTermBuilder = PlacementProtos.Terminal.newBuilder();
                            segment.forEach((site)-> {
                                boolean debug = false;
                                // Each site record starts with a header message holding offset 0,
                                // a fixed magic value, the site name and the index of its site
                                // type.
                                siteBuilder.setOffset(0L);
                                siteBuilder.setMagic(-559074509);
                                siteBuilder.setSiteName(ByteString.copyFromUtf8(site.getSite().getName()));
                                siteBuilder.setSiteTypeIndex(nameTableFromDesign.indexOf(NameType.SiteType, site.getSiteTypeEnum().toString()));
                                ProtoStreamIo.writeMessage(out, siteBuilder.build());
                                siteBuilder.clear();
                                // Cells reporting isPortTerminal() are held as terminals and written at the end
                                // of the site record, and locked cells reporting isLockPlaceholder() are left
                                // out of the counts. fixedInsts counts site-fixed cells, and
                                // placedInsts counts the others except route-thrus. A second pair
                                // of counts, based on BEL-fixed instead, follows the BEL data.
                                int fixedInsts = 0, fixedInstCount = 0, placedInsts = 0, runningPlacedInstCount = 0;
                                for(Cell cell : site.getCells()) {
                                    if (cell.isPortTerminal()) { // Could be a terminal
                                        terminals.add(cell);
                                        continue;
                                    } else if(cell.isLocked() && cell.isLockPlaceholder()) {
                                        continue;
                                    }

                                    if(cell.isSiteFixed()){
                                        if(debug) System.out.println("FixedInst " + cell.getBELName() + " " + cell.getName());
                                        fixedInsts++;
                                    } else {
                                        // Only count if the cell is not a route-thru
                                        if(!cell.isRoutethru())
                                            placedInsts++;
                                    }
                                }
                                
                                // Both counts come before any BEL data and follow the cell scan
                                // above.
                                ProtoStreamIo.writeUint32(out, fixedInsts);
                                ProtoStreamIo.writeUint32(out, placedInsts);

                                // A fixed marker precedes the BEL list.
                                ProtoStreamIo.writeUint32(out, -559070140);
                                SiteTypeTemplate siteTypeTemplate = site.getSiteTypeTemplate();
                                // One entry per BEL of the site's j object, in array order. A BEL
                                // whose cell reports isPortTerminal() or isLockPlaceholder() is written as empty.
                                int belCount = siteTypeTemplate.getBELCount();
                                ProtoStreamIo.writeVarint32(out, belCount);

                                if(debug) System.out.println(site.getSiteName() + " fixedInsts=" + fixedInsts + ", placedInsts=" + placedInsts 
                                                            + " belCount=" + belCount);
                                for(int i=0; i < belCount; i++){
                                    BEL bel = siteTypeTemplate.getBELs()[i];
                                    Cell cell = site.getCell(bel.getName());
                                    if(cell!=null && (cell.isPortTerminal() || cell.isLockPlaceholder())){
                                        cell = null;
                                    }
                                    ProtoStreamIo.writeUint32(out, nameTableFromDesign.indexOf(NameType.Element, bel.getName()));
                                    // Route-thru cells write flag 0 and no placed-cell message,
                                    // yet unlike empty BELs they still write their pin data below.
                                    boolean isNonRouteThruCell = cell!=null && !cell.isRoutethru();
                                    ProtoStreamIo.writeUint64(out, isNonRouteThruCell ? 1L : 0L);

                                    if(debug) System.out.println(site.getSiteName() + "." + bel.getName() + " isNonRouteThruCell="+isNonRouteThruCell);

                                    // Write bel data block
                                    int instBelData = -559065771;

                                    ProtoStreamIo.writeUint32(out, instBelData);
                                    if(isNonRouteThruCell){
                                        belBuilder.setBelFixed(cell.isBELFixed());
                                        belBuilder.setSiteFixed(cell.isSiteFixed());

                                        // Get instance name
                                        int cellNameIndex = nameTableFromDesign.getInstIndexMap().get(cell.getName());
                                        // Every site cell name was put in the instance map by the
                                        // name-table builder, so this lookup finds an index.
                                        belBuilder.setInstNameIndex(cellNameIndex);

                                        // Get cell type
                                        int cellTypeIndex = 0;
                                        if (cell.getType() != null) {
                                            cellTypeIndex = nameTableFromDesign.indexOf(NameType.LibCellType, cell.getType()); 
                                        }
                                        belBuilder.setLibCellTypeIndex(cellTypeIndex);

                                        belBuilder.setSiteFixed(cell.isSiteFixed());

                                        // These counters use BEL-fixed instead of site-fixed: a
                                        // cell that is site-fixed but not BEL-fixed counts in
                                        // fixedInsts above but in runningPlacedInstCount here.
                                        if(cell.isBELFixed()){
                                            if(debug) System.out.println("RunningFixedInst " + cell.getBELName() + " " + cell.getName());
                                            fixedInstCount++;
                                        } else {
                                            if(!cell.isRoutethru()) // Don't count route-thrus as placed
                                                runningPlacedInstCount++;
                                        }
                                        
                                        if (debug) {
                                            System.out.println("\telementFixed=" 
                                                +cell.isBELFixed()
                                                + " siteFixed=" + cell.isSiteFixed() 
                                                + " name=" + cell.getName()
                                                + " type=" + cell.getType());
                                        }
                                        ProtoStreamIo.writeMessage(out, belBuilder.build());
                                        belBuilder.clear();
                                    }

                                    int belPinCount = bel.getPins().length;
                                    instBelData = -559061402;
                                    ProtoStreamIo.writeUint32(out, instBelData);
                                    // An empty BEL writes a pin count of 0 and moves on to the
                                    // next BEL.
                                    if(cell == null){
                                        ProtoStreamIo.writeUint32(out, 0);
                                        continue;
                                    }
                                    ProtoStreamIo.writeUint32(out, belPinCount);
                                    for (int pinIdx = 0; pinIdx < belPinCount; pinIdx++) {
                                        BELPin belPin = bel.getPin(pinIdx);
                                        ProtoStreamIo.writeUint32(out, nameTable.indexOf(NameType.ElementPin, belPin.getName()));

                                        // Each BEL pin has up to two terminal entries: one from
                                        // the cell's logical pin mapping and, for a route-thru
                                        // that has it, one from its alternate pin mapping. The
                                        // count is written before the entries.
                                        int numInstTerm = 0;
                                        // Example: a pin with a logical mapping on a route-thru
                                        // cell that also has an alternate mapping for that pin
                                        // gives two entries, while a pin with no logical mapping
                                        // gives none, even when an alternate mapping exists.
                                        String s = (cell != null) ? cell.getLogicalPinMapping(belPin.getName()) : null;
                                        if(s != null){ 
                                            numInstTerm++;
                                        }

                                        if(s != null && cell.isRoutethru() && cell.getAltPinMapping(belPin.getName()) != null)
                                            numInstTerm++;

                                        ProtoStreamIo.writeVarint32(out, numInstTerm);

                                        if(debug) System.out.println("\t"+pinIdx+ ". pinName=" + belPin.getName() + "numInstTerm="+numInstTerm);

                                        if(numInstTerm > 0){
                                            belElementBuilder.setPinFixed(cell.isPinFixed(belPin.getName()));
                                            belElementBuilder.setLibCellTypeIndex(nameTableFromDesign.indexOf(NameType.LibCellType, cell.getType()));
                                            // GND and VCC terms use instance index 1 or 2, slots
                                            // the name table leaves empty, and an empty term name;
                                            // any other term uses the cell's own index and the
                                            // mapped name.
                                            if(!s.equals(Net.GND_NET) && !s.equals(Net.VCC_NET)){
                                                belElementBuilder.setInstNameIndex(nameTableFromDesign.getInstIndexMap().get(cell.getName()));
                                                belElementBuilder.setInstTermName(ByteString.copyFromUtf8(s));
                                            } else {
                                                belElementBuilder.setInstNameIndex(s.equals(Net.GND_NET) ? 1 : 2);
                                                belElementBuilder.setInstTermName(ByteString.copyFromUtf8(""));
                                            }

                                            ProtoStreamIo.writeMessage(out, belElementBuilder.build());
                                            
                                            if(debug) System.out.println("\t\t isPinFixed=" + cell.isPinFixed(belPin.getName())+" cellType="+cell.getType() + 
                                                " instName="+nameTableFromDesign.getInstNames().get(belElementBuilder.getInstNameIndex())+
                                                " instTermName="+belElementBuilder.getInstTermName().toStringUtf8());
                                            belElementBuilder.clear();
                                        }

                                        if(numInstTerm > 1){
                                            belElementBuilder.setPinFixed(cell.isPinFixed(belPin.getName()));
                                            // The second entry takes the type, cell name and
                                            // logical name from the alternate mapping, but the
                                            // GND/VCC choice still follows the first mapping's
                                            // name s.
                                            AltPinMapping apm = cell.getAltPinMapping(belPin.getName());
                                            belElementBuilder.setLibCellTypeIndex(nameTableFromDesign.indexOf(NameType.LibCellType, apm.getAltCellType()));

                                            if(!s.equals(Net.GND_NET) && !s.equals(Net.VCC_NET)){
                                                belElementBuilder.setInstNameIndex(nameTableFromDesign.getInstIndexMap().get(apm.getAltCellName()));
                                                belElementBuilder.setInstTermName(ByteString.copyFromUtf8(apm.getLogicalName()));
                                            } else {
                                                belElementBuilder.setInstNameIndex(s.equals(Net.GND_NET) ? 1 : 2);
                                                belElementBuilder.setInstTermName(ByteString.copyFromUtf8(""));
                                            }

                                            ProtoStreamIo.writeMessage(out, belElementBuilder.build());
                                            
                                            if(debug) System.out.println("\t\t * isPinFixed=" + cell.isPinFixed(belPin.getName())+" cellType="+apm.getAltCellType() + 
                                                " instName="+nameTableFromDesign.getInstNames().get(belElementBuilder.getInstNameIndex())+
                                                " instTermName="+apm.getLogicalName());
                                            belElementBuilder.clear();
                                        }
                                    }
                                }

                                // The BEL-fixed counts follow the BEL data, after the site-fixed
                                // counts written before it.
                                ProtoStreamIo.writeUint32(out, fixedInstCount);
                                ProtoStreamIo.writeUint32(out, runningPlacedInstCount);
                                if(debug) System.out.println(" runningFixedInst=" + fixedInstCount + ", runningPlacedInst=" + runningPlacedInstCount);

                                ProtoStreamIo.writeUint32(out, -559057033);
                                // One entry per site PIP of the template, each with this
                                // instance's status at the same position.
                                int numSitePIPs = siteTypeTemplate.getSitePIPs().length;
                                ProtoStreamIo.writeUint32(out, numSitePIPs);

                                for (int pipIdx = 0; pipIdx < numSitePIPs; ++pipIdx) {
                                    SitePIP currentSitePip = siteTypeTemplate.getSitePIPs()[pipIdx];
                                    sitePipBuilder.setElementIndex(nameTableFromDesign.indexOf(NameType.Element, currentSitePip.getBELName()));
                                    sitePipBuilder.setInputPinIndex(nameTableFromDesign.indexOf(NameType.ElementPin, currentSitePip.getInputPinName()));
                                    sitePipBuilder.setOutputPinIndex(nameTableFromDesign.indexOf(NameType.ElementPin, currentSitePip.getOutputPinName()));
                                    // The status is the enum's ordinal, so reordering that enum's
                                    // constants changes the values written.
                                    sitePipBuilder.setStatus(site.getSitePIPStatus(pipIdx).ordinal());
                                    ProtoStreamIo.writeMessage(out, sitePipBuilder.build());
                                    if(debug) System.out.println("\t" + currentSitePip.getBELName() + " " +currentSitePip.getInputPinName() + " " + currentSitePip.getOutputPinName() + " state=" + sitePipBuilder.getStatus());
                                    sitePipBuilder.clear();
                                }

                                ProtoStreamIo.writeUint32(out, -559052664);
                                int numSiteNets = siteTypeTemplate.getSiteWireNames().length;
                                ProtoStreamIo.writeUint32(out, numSiteNets);
                                for (int netIdx = 0; netIdx < numSiteNets; netIdx++) {
                                    String siteNetName = siteTypeTemplate.getSiteWireName(netIdx);

                                    // One entry per site wire of the template: its name index, a 1
                                    // or 0 flag for whether a net is attached, and the net index
                                    // only when one is.
                                    ProtoStreamIo.writeUint32(out, nameTableFromDesign.indexOf(NameType.SiteTypeNet, siteNetName));

                                    Net net = site.getSiteWireToNetMap().get(siteNetName);
                                    ProtoStreamIo.writeUint64(out, net != null ? 1L : 0L);
                                    if(net != null){
                                        // Every net on a site wire was added to the net map by the
                                        // name-table builder, so this lookup finds an index.
                                        ProtoStreamIo.writeUint32(out, nameTableFromDesign.getNetIndexMap().get(net.getName()));
                                        if(debug) System.out.println("\t siteNetName=" + siteNetName + " " + 
                                            (net == null ? "null" : net.getName()));
                                    }
                                }
                                
                                ProtoStreamIo.writeUint32(out, -559048295);

                                // Terminals gathered in the cell scan go last in the site record,
                                // with their count first.
                                ProtoStreamIo.writeVarint32(out, terminals.size());
                                for (Cell c : terminals) {
                                    techTermBuilder.setElementIndex(nameTableFromDesign.indexOf(NameType.Element, c.getBEL().getName()));
                                    techTermBuilder.setBelFixed(c.isBELFixed());
                                    techTermBuilder.setSiteFixed(c.isSiteFixed());
                                    techTermBuilder.setName(ByteString.copyFromUtf8(c.getName()));
                                    ProtoStreamIo.writeMessage(out, techTermBuilder.build());
                                    techTermBuilder.clear();
                                    if(debug) System.out.println("terminal=" + c.getBEL().getName() +
                                        " elementFixed=" + c.isBELFixed() + " siteFixed=" + c.isSiteFixed() +
                                        " name=" + c.getName());
                                }
                                // The list is cleared because it is shared by all sites written by
                                // this task.
                                terminals.clear();
                            });
                        })));
                    }
                    ChunkOutputStream parallelOut = (ChunkOutputStream) outPlacement;
                    while(!placedTasks.isEmpty()) {
                        try {
                            DeflatedChunk result = ParallelismTools.joinFirst(placedTasks);
                            parallelOut.append(result);
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }
                } else {
                    // The serial branch writes the same record layout to outPlacement directly,
                    // with one set of builders for all sites.
                    ArrayList<Cell> terminals = new ArrayList<>();
                    PlacementProtos.SiteInstHeader.Builder siteBuilder = PlacementProtos.SiteInstHeader.newBuilder();
                    PlacementProtos.PlacedCell.Builder belBuilder = PlacementProtos.PlacedCell.newBuilder();
                    PlacementProtos.InstTerm.Builder belElementBuilder = PlacementProtos.InstTerm.newBuilder();
                    PlacementProtos.SitePipState.Builder sitePipBuilder = PlacementProtos.SitePipState.newBuilder();
                    PlacementProtos.Terminal.Builder techTermBuilder = PlacementProtos.Terminal.newBuilder();
                    placed.forEach((site)-> {
                        boolean debug = false;
                        siteBuilder.setOffset(0L);
                        siteBuilder.setMagic(-559074509);
                        siteBuilder.setSiteName(ByteString.copyFromUtf8(site.getSite().getName()));
                        siteBuilder.setSiteTypeIndex(nameTableFromDesign.indexOf(NameType.SiteType, site.getSiteTypeEnum().toString()));
                        ProtoStreamIo.writeMessage(outPlacement, siteBuilder.build());
                        siteBuilder.clear();
                        // Same counting rules as in the parallel branch: terminals are held back,
                        // locked isLockPlaceholder() cells are skipped, and the site-fixed and placed counts
                        // come before the BEL data.
                        int fixedInsts = 0, fixedInstCount = 0, placedInsts = 0, runningPlacedInstCount = 0;
                        for(Cell cell : site.getCells()) {
                            if (cell.isPortTerminal()) { // Could be a terminal
                                terminals.add(cell);
                                continue;
                            } else if(cell.isLocked() && cell.isLockPlaceholder()) {
                                continue;
                            }

                            if(cell.isSiteFixed()){
                                if(debug) System.out.println("FixedInst " + cell.getBELName() + " " + cell.getName());
                                fixedInsts++;
                            } else {
                                // Only count if the cell is not a route-thru
                                if(!cell.isRoutethru())
                                    placedInsts++;
                            }
                        }
                        
                        ProtoStreamIo.writeUint32(outPlacement, fixedInsts);
                        ProtoStreamIo.writeUint32(outPlacement, placedInsts);

                        ProtoStreamIo.writeUint32(outPlacement, -559070140);
                        SiteTypeTemplate siteTypeTemplate = site.getSiteTypeTemplate();
                        int belCount = siteTypeTemplate.getBELCount();
                        ProtoStreamIo.writeVarint32(outPlacement, belCount);

                        if(debug) System.out.println(site.getSiteName() + " fixedInsts=" + fixedInsts + ", placedInsts=" + placedInsts 
                                                    + " belCount=" + belCount);
                        for(int i=0; i < belCount; i++){
                            BEL bel = siteTypeTemplate.getBELs()[i];
                            Cell cell = site.getCell(bel.getName());
                            if(cell!=null && (cell.isPortTerminal() || cell.isLockPlaceholder())){
                                cell = null;
                            }
                            ProtoStreamIo.writeUint32(outPlacement, nameTableFromDesign.indexOf(NameType.Element, bel.getName()));
                            boolean isNonRouteThruCell = cell!=null && !cell.isRoutethru();
                            ProtoStreamIo.writeUint64(outPlacement, isNonRouteThruCell ? 1L : 0L);

                            if(debug) System.out.println(site.getSiteName() + "." + bel.getName() + " isNonRouteThruCell="+isNonRouteThruCell);

                            // Write bel data block
                            int instBelData = -559065771;

                            ProtoStreamIo.writeUint32(outPlacement, instBelData);
                            if(isNonRouteThruCell){
                                belBuilder.setBelFixed(cell.isBELFixed());
                                belBuilder.setSiteFixed(cell.isSiteFixed());

                                // Get instance name
                                int cellNameIndex = nameTableFromDesign.getInstIndexMap().get(cell.getName());
                                belBuilder.setInstNameIndex(cellNameIndex);

                                // Get cell type
                                int cellTypeIndex = 0;
                                if (cell.getType() != null) {
                                    cellTypeIndex = nameTableFromDesign.indexOf(NameType.LibCellType, cell.getType()); 
                                }
                                belBuilder.setLibCellTypeIndex(cellTypeIndex);

                                belBuilder.setSiteFixed(cell.isSiteFixed());

                                if(cell.isBELFixed()){
                                    if(debug) System.out.println("RunningFixedInst " + cell.getBELName() + " " + cell.getName());
                                    fixedInstCount++;
                                } else {
                                    if(!cell.isRoutethru()) // Don't count route-thrus as placed
                                        runningPlacedInstCount++;
                                }
                                
                                if (debug) {
                                    System.out.println("\telementFixed=" 
                                        +cell.isBELFixed()
                                        + " siteFixed=" + cell.isSiteFixed() 
                                        + " name=" + cell.getName()
                                        + " type=" + cell.getType());
                                }
                                ProtoStreamIo.writeMessage(outPlacement, belBuilder.build());
                                belBuilder.clear();
                            }

                            int belPinCount = bel.getPins().length;
                            instBelData = -559061402;
                            ProtoStreamIo.writeUint32(outPlacement, instBelData);
                            if(cell == null){
                                ProtoStreamIo.writeUint32(outPlacement, 0);
                                continue;
                            }
                            ProtoStreamIo.writeUint32(outPlacement, belPinCount);
                            for (int pinIdx = 0; pinIdx < belPinCount; pinIdx++) {
                                BELPin belPin = bel.getPin(pinIdx);
                                ProtoStreamIo.writeUint32(outPlacement, nameTable.indexOf(NameType.ElementPin, belPin.getName()));

                                int numInstTerm = 0;
                                String s = (cell != null) ? cell.getLogicalPinMapping(belPin.getName()) : null;
                                if(s != null){ 
                                    numInstTerm++;
                                }

                                if(s != null && cell.isRoutethru() && cell.getAltPinMapping(belPin.getName()) != null)
                                    numInstTerm++;

                                ProtoStreamIo.writeVarint32(outPlacement, numInstTerm);

                                if(debug) System.out.println("\t"+pinIdx+ ". pinName=" + belPin.getName() + "numInstTerm="+numInstTerm);

                                if(numInstTerm > 0){
                                    belElementBuilder.setPinFixed(cell.isPinFixed(belPin.getName()));
                                    belElementBuilder.setLibCellTypeIndex(nameTableFromDesign.indexOf(NameType.LibCellType, cell.getType()));
                                    if(!s.equals(Net.GND_NET) && !s.equals(Net.VCC_NET)){
                                        belElementBuilder.setInstNameIndex(nameTableFromDesign.getInstIndexMap().get(cell.getName()));
                                        belElementBuilder.setInstTermName(ByteString.copyFromUtf8(s));
                                    } else {
                                        belElementBuilder.setInstNameIndex(s.equals(Net.GND_NET) ? 1 : 2);
                                        belElementBuilder.setInstTermName(ByteString.copyFromUtf8(""));
                                    }

                                    ProtoStreamIo.writeMessage(outPlacement, belElementBuilder.build());
                                    
                                    if(debug) System.out.println("\t\t isPinFixed=" + cell.isPinFixed(belPin.getName())+" cellType="+cell.getType() + 
                                        " instName="+nameTableFromDesign.getInstNames().get(belElementBuilder.getInstNameIndex())+
                                        " instTermName="+belElementBuilder.getInstTermName().toStringUtf8());
                                    belElementBuilder.clear();
                                }

                                if(numInstTerm > 1){
                                    belElementBuilder.setPinFixed(cell.isPinFixed(belPin.getName()));
                                    AltPinMapping apm = cell.getAltPinMapping(belPin.getName());
                                    belElementBuilder.setLibCellTypeIndex(nameTableFromDesign.indexOf(NameType.LibCellType, apm.getAltCellType()));

                                    if(!s.equals(Net.GND_NET) && !s.equals(Net.VCC_NET)){
                                        belElementBuilder.setInstNameIndex(nameTableFromDesign.getInstIndexMap().get(apm.getAltCellName()));
                                        belElementBuilder.setInstTermName(ByteString.copyFromUtf8(apm.getLogicalName()));
                                    } else {
                                        belElementBuilder.setInstNameIndex(s.equals(Net.GND_NET) ? 1 : 2);
                                        belElementBuilder.setInstTermName(ByteString.copyFromUtf8(""));
                                    }

                                    ProtoStreamIo.writeMessage(outPlacement, belElementBuilder.build());
                                    
                                    if(debug) System.out.println("\t\t * isPinFixed=" + cell.isPinFixed(belPin.getName())+" cellType="+apm.getAltCellType() + 
                                        " instName="+nameTableFromDesign.getInstNames().get(belElementBuilder.getInstNameIndex())+
                                        " instTermName="+apm.getLogicalName());
                                    belElementBuilder.clear();
                                }
                            }
                        }

                        ProtoStreamIo.writeUint32(outPlacement, fixedInstCount);
                        ProtoStreamIo.writeUint32(outPlacement, runningPlacedInstCount);
                        if(debug) System.out.println(" runningFixedInst=" + fixedInstCount + ", runningPlacedInst=" + runningPlacedInstCount);

                        ProtoStreamIo.writeUint32(outPlacement, -559057033);
                        int numSitePIPs = siteTypeTemplate.getSitePIPs().length;
                        ProtoStreamIo.writeUint32(outPlacement, numSitePIPs);

                        for (int pipIdx = 0; pipIdx < numSitePIPs; ++pipIdx) {
                            SitePIP currentSitePip = siteTypeTemplate.getSitePIPs()[pipIdx];
                            sitePipBuilder.setElementIndex(nameTableFromDesign.indexOf(NameType.Element, currentSitePip.getBELName()));
                            sitePipBuilder.setInputPinIndex(nameTableFromDesign.indexOf(NameType.ElementPin, currentSitePip.getInputPinName()));
                            sitePipBuilder.setOutputPinIndex(nameTableFromDesign.indexOf(NameType.ElementPin, currentSitePip.getOutputPinName()));
                            sitePipBuilder.setStatus(site.getSitePIPStatus(pipIdx).ordinal());
                            ProtoStreamIo.writeMessage(outPlacement, sitePipBuilder.build());
                            if(debug) System.out.println("\t" + currentSitePip.getBELName() + " " +currentSitePip.getInputPinName() + " " + currentSitePip.getOutputPinName() + " state=" + sitePipBuilder.getStatus());
                            sitePipBuilder.clear();
                        }

                        ProtoStreamIo.writeUint32(outPlacement, -559052664);
                        int numSiteNets = siteTypeTemplate.getSiteWireNames().length;
                        ProtoStreamIo.writeUint32(outPlacement, numSiteNets);
                        for (int netIdx = 0; netIdx < numSiteNets; netIdx++) {
                            String siteNetName = siteTypeTemplate.getSiteWireName(netIdx);

                            ProtoStreamIo.writeUint32(outPlacement, nameTableFromDesign.indexOf(NameType.SiteTypeNet, siteNetName));

                            Net net = site.getSiteWireToNetMap().get(siteNetName);
                            ProtoStreamIo.writeUint64(outPlacement, net != null ? 1L : 0L);
                            if(net != null){
                                ProtoStreamIo.writeUint32(outPlacement, nameTableFromDesign.getNetIndexMap().get(net.getName()));
                                if(debug) System.out.println("\t siteNetName=" + siteNetName + " " + 
                                    (net == null ? "null" : net.getName()));
                            }
                        }
                        
                        ProtoStreamIo.writeUint32(outPlacement, -559048295);

                        ProtoStreamIo.writeVarint32(outPlacement, terminals.size());
                        for (Cell c : terminals) {
                            techTermBuilder.setElementIndex(nameTableFromDesign.indexOf(NameType.Element, c.getBEL().getName()));
                            techTermBuilder.setBelFixed(c.isBELFixed());
                            techTermBuilder.setSiteFixed(c.isSiteFixed());
                            techTermBuilder.setName(ByteString.copyFromUtf8(c.getName()));
                            ProtoStreamIo.writeMessage(outPlacement, techTermBuilder.build());
                            techTermBuilder.clear();
                            if(debug) System.out.println("terminal=" + c.getBEL().getName() +
                                " elementFixed=" + c.isBELFixed() + " siteFixed=" + c.isSiteFixed() +
                                " name=" + c.getName());
                        }
                        terminals.clear();
                    });
                }

                // Write all locked cells
                ProtoStreamIo.writeUint32(outPlacement, -559030819);
                // The locked-cell list is a marker, the count, one message per cell, and then a
                // closing message with an empty site name.
                ProtoStreamIo.writeVarint32(outPlacement, aLockedCells.size());

                PlacementProtos.LockedCell.Builder aCellToEncode = PlacementProtos.LockedCell.newBuilder();
                for(Cell cell : aLockedCells){
                    // getSiteInst() is read for each listed cell, as these cells were taken from
                    // placed site instances.
                    String siteName = cell.getSiteInst().getSiteName();
                    ByteString bstr = ByteString.copyFromUtf8(siteName);
                    aCellToEncode.clear();
                    aCellToEncode.setBelFixed(cell.isBELFixed()).setSiteLocked(cell.getSiteInst().isSiteLocked()).setSiteName(bstr);

                    // A cell on a null BEL writes only the null flag; other cells also write site
                    // type and BEL indices.
                    if(cell.isNullBEL()){
                        aCellToEncode.setNullBel(true);
                    } else {
                        // Find site type
                        SiteTypeEnum sType = cell.getSiteInst().getSiteTypeEnum();
                        // The alternate blocked site type, when set, replaces the instance's own
                        // type for the site type index.
                        if(cell.getAltBlockedSiteType() != null){
                            sType = cell.getAltBlockedSiteType();
                        }
                        int siteIndex = nameTable.indexOf(NameType.SiteType, sType.toString());

                        int belIndex = nameTable.indexOf(NameType.Element, cell.getBEL().getName());

                        aCellToEncode.setSiteTypeIndex(siteIndex);
                        aCellToEncode.setElementIndex(belIndex);
                    }
                    ProtoStreamIo.writeMessage(outPlacement, aCellToEncode.build());
                }
                // The closing message is cleared first, so it carries no flags and an empty site
                // name.
                aCellToEncode.clear();
                aCellToEncode.setSiteName(ByteString.EMPTY);
                ProtoStreamIo.writeMessage(outPlacement, aCellToEncode.build());

                ProtoStreamIo.writeUint32(outPlacement, -559026450);
                Collection<String> keepNets = design.getKeepNetNames();
                // Keep nets follow the same pattern: marker, count, one name entry each, then an
                // entry with an empty name.
                ProtoStreamIo.writeVarint32(outPlacement, keepNets.size());
                for (String name : keepNets) {
                    PlacementProtos.NameEntry.Builder keepNet = PlacementProtos.NameEntry.newBuilder();
                    keepNet.setName(ByteString.copyFromUtf8(name));
                    ProtoStreamIo.writeMessage(outPlacement, keepNet.build());
                }
                PlacementProtos.NameEntry.Builder keepNet = PlacementProtos.NameEntry.newBuilder();
                keepNet.setName(ByteString.EMPTY);
                ProtoStreamIo.writeMessage(outPlacement, keepNet.build());

                tracker.stop("Write XDEF Placement");
            },
            (outVersal) -> {
                HierNameTable nameTable = nameTableFuture.get();
                HierNameTable nameTableFromDesign = nameTable;
                DesignProtos.DesignInfo.Builder info = DesignProtos.DesignInfo.newBuilder();
                // Version and magic come from the device info when present, otherwise 4 and a
                // fixed value. The version decides which sections follow: 2 and up adds port
                // instances, 4 and up the entries of getInstTermEntries(), 5 and up those of getBlackBoxEntries(), and 6 and up
                // those of getInstEntries().
                info.setVersion(design.getDeviceSerialization()!=null? design.getDeviceSerialization().getInfoVersion() : 4);
                info.setMagic(design.getDeviceSerialization()!=null? design.getDeviceSerialization().getInfoMagic() : -559035188);
                info.setPartial(false);
                info.setComplete(true);
                ProtoStreamIo.writeMessage(outVersal, info.build());

                if (design.getPartitionPins() != null) {
                    String attrName;
                    DesignProtos.PartitionPinEntry.Builder pinBuilder = DesignProtos.PartitionPinEntry.newBuilder();
                    for (PartitionPin pp : design.getPartitionPins()) {
                        
                        // Tile and wire indices are written as the name-table index plus one, with
                        // 0 for a missing tile or wire.
                        pinBuilder.setTileIndex(pp.getTile() == null ? 0 : nameTableFromDesign.indexOf(NameType.Tile, pp.getTile().getName())+1);
                        
                        attrName = pp.getWireName();
                        pinBuilder.setWireIndex(attrName == null ? 0 : nameTableFromDesign.indexOf(NameType.Wire, attrName)+1);
                        
                        pinBuilder.setFixed(pp.isFixed());

                        pinBuilder.setWireFixed(pp.isWireFixed());

                        // A port pin writes only its terminal name; any other pin writes its
                        // instance index, term name and library cell type index.
                        if (pp.isPort()) {
                            pinBuilder.setTerminalName(ByteString.copyFromUtf8(pp.getTerminalName()));
                            pinBuilder.setKind(DesignProtos.PartitionPinEntry.Kind.Terminal);
                        } else {
                            pinBuilder.setInstIndex(nameTableFromDesign.getInstIndexMap().get(pp.getInstanceName()));
                            pinBuilder.setInstTermName(ByteString.copyFromUtf8(pp.getTerminalName()));
                            pinBuilder.setLibCellTypeIndex(nameTableFromDesign.indexOf(NameType.LibCellType, pp.getLibCellName()));
                            pinBuilder.setKind(DesignProtos.PartitionPinEntry.Kind.InstTerm);
                        }
                        ProtoStreamIo.writeMessage(outVersal, pinBuilder.build());
                        pinBuilder.clear();
                    }
                }
                // Terminating entry
                DesignProtos.PartitionPinEntry.Builder endPinBuilder = DesignProtos.PartitionPinEntry.newBuilder();
                // The NoMoreData entry closes the list even when there are no partition pins.
                endPinBuilder.setKind(DesignProtos.PartitionPinEntry.Kind.NoMoreData);
                ProtoStreamIo.writeMessage(outVersal, endPinBuilder.build());

                if (info.getVersion() >= 2) {
                    ProtoStreamIo.writeUint32(outVersal, -559030819);
                    DesignProtos.PortInstList.Builder dn = DesignProtos.PortInstList.newBuilder();
                    // An empty port list is written as one message with the empty flag instead of
                    // entries.
                    if (design.getPortInstNames().size() == 0) {
                        dn.setEmpty(true);
                    } else {
                        DesignProtos.PortInst.Builder portInst = DesignProtos.PortInst.newBuilder();
                        for (String portInstanceName : design.getPortInstNames()) {
                            portInst.setInstIndex(nameTableFromDesign.getInstIndexMap().get(portInstanceName));
                            portInst.setName(ByteString.copyFromUtf8(portInstanceName));
                            dn.addPortInst(portInst.build());
                            portInst.clear();
                        }
                    }
                    ProtoStreamIo.writeMessage(outVersal, dn.build());
                }
                
                // Each versioned section is a marker, one message per entry and then a NoMoreData
                // message; the builder is cleared between messages so fields do not carry over.
                if (info.getVersion() >= 4) {
                    ProtoStreamIo.writeUint32(outVersal, -559026450);
                    DesignProtos.InstEntryV4.Builder ps = DesignProtos.InstEntryV4.newBuilder();

                    for (InstTermEntry psi : design.getInstTermEntries()) {
                        ps.setName(ByteString.copyFromUtf8(psi.getName()));
                        // The instance names of these entries were added to the map by the
                        // name-table builder, so each lookup finds an index.
                        ps.setInstIndex(nameTableFromDesign.getInstIndexMap().get(psi.getInstName()));
                        ps.setLibCellTypeIndex(nameTableFromDesign.indexOf(NameType.LibCellType, psi.getType()));
                        ps.setData(psi.getData());
                        ps.setKind(DesignProtos.InstEntryV4.Kind.InstTerm);
                        ProtoStreamIo.writeMessage(outVersal, ps.build());
                        ps.clear();
                    }
                    ps.setKind(DesignProtos.InstEntryV4.Kind.NoMoreData);
                    ProtoStreamIo.writeMessage(outVersal, ps.build());
                    ps.clear();
                }

                if (info.getVersion() >= 5) {
                    ProtoStreamIo.writeUint32(outVersal, -559022081);
                    DesignProtos.InstEntryV5.Builder bb = DesignProtos.InstEntryV5.newBuilder();
                    
                    for (BlackBoxEntry bbi : design.getBlackBoxEntries()) {
                        bb.setName(ByteString.copyFromUtf8(bbi.getName()));
                        bb.setInstIndex(nameTableFromDesign.getInstIndexMap().get(bbi.getInstName()));
                        bb.setLibCellTypeIndex(nameTableFromDesign.indexOf(NameType.LibCellType, bbi.getType()));
                        bb.setData(bbi.getData());
                        bb.setKind(DesignProtos.InstEntryV5.Kind.InstTerm);
                        ProtoStreamIo.writeMessage(outVersal, bb.build());
                        bb.clear();
                    }
                    bb.setKind(DesignProtos.InstEntryV5.Kind.NoMoreData);
                    ProtoStreamIo.writeMessage(outVersal, bb.build());
                    bb.clear();
                }

                if (info.getVersion() >= 6) {
                    ProtoStreamIo.writeUint32(outVersal, -559039557);
                    DesignProtos.InstEntryV6.Builder instEntryBuilder = DesignProtos.InstEntryV6.newBuilder();

                    for (InstEntry dbi : design.getInstEntries()) {
                        instEntryBuilder.setName(ByteString.copyFromUtf8(dbi.getName()));
                        instEntryBuilder.setInstIndex(nameTableFromDesign.getInstIndexMap().get(dbi.getInstName()));
                        instEntryBuilder.setLibCellTypeIndex(nameTableFromDesign.indexOf(NameType.LibCellType, dbi.getType()));
                        instEntryBuilder.setKind(DesignProtos.InstEntryV6.Kind.InstTerm);
                        ProtoStreamIo.writeMessage(outVersal, instEntryBuilder.build());
                        instEntryBuilder.clear();
                    }
                    instEntryBuilder.setKind(DesignProtos.InstEntryV6.Kind.NoMoreData);
                    ProtoStreamIo.writeMessage(outVersal, instEntryBuilder.build());
                    instEntryBuilder.clear();
                }
            },
            (outHardCopy) -> {
                HierNameTable nameTable = nameTableFuture.get();
                HierNameTable nameTableFromDesign = nameTable;
                // Written only when getFormatVersion() of the device info exceeds 12; otherwise this section
                // stays empty.
                if (design.getDeviceSerialization().getFormatVersion() > 12) {
                    // A header with a fixed magic value, version 4, the enabled flag and the
                    // number of groups comes first, then each group followed by its leaves.
                    DesignProtos.LeafSectionHeader.Builder leafHeader = DesignProtos.LeafSectionHeader.newBuilder();
                    leafHeader.setMagic(-559026450);
                    leafHeader.setVersion(4);
                    leafHeader.setEnabled(true);
                    Map<LeafGroupKey, ArrayList<LeafCell>> instLeaves = design.getLeafGroups();
                    leafHeader.setCount(instLeaves.size());
                    ProtoStreamIo.writeMessage(outHardCopy, leafHeader.build());

                    DesignProtos.LeafGroup.Builder leafGroup = DesignProtos.LeafGroup.newBuilder();
                    for (Map.Entry<LeafGroupKey, ArrayList<LeafCell>> e : instLeaves.entrySet()) {
                        // A group with a null list writes nothing at all, neither group message
                        // nor leaves.
                        if(e.getValue() == null) {
                            continue;
                        }
                        leafGroup.setKey(e.getKey().getKey());
                        // Tile, element and site indices in this section are name-table indices
                        // plus one.
                        leafGroup.setTileIndex(nameTableFromDesign.indexOf(NameType.Tile, e.getKey().getTile().getName()) + 1);
                        ArrayList<LeafCell> leaves = e.getValue();
                        if (leaves != null) {
                            leafGroup.setLeafCount(leaves.size());
                        } else {
                            leafGroup.setLeafCount(0);
                        }
                        ProtoStreamIo.writeMessage(outHardCopy, leafGroup.build());
                        leafGroup.clear();
                        
                        // Each group message is followed by one entry per leaf.
                        DesignProtos.LeafEntry.Builder leafEntry = DesignProtos.LeafEntry.newBuilder();
                        for (LeafCell leaf : leaves) {
                            leafEntry.setElementIndex(nameTableFromDesign.indexOf(NameType.Element, leaf.getBEL().getName()) + 1);
                            leafEntry.setSiteIndex(nameTableFromDesign.indexOf(NameType.Site, leaf.getSite().getName()) + 1);
                            ProtoStreamIo.writeMessage(outHardCopy, leafEntry.build());
                            leafEntry.clear();
                        }
                    }
                }
            }
        };

        OutputTask[] cacheTasks = new OutputTask[]{
            (outCache) -> {
                tracker.start("Write XDEF Cache (1/3)", true);
                HierNameTable nameTable = nameTableFuture.get();
                ProtoStreamIo.writeUint32(outCache, -559043926);
                // The count is the number of names beyond the three reserved ones: with 10 further
                // nets the map holds 13 names, so 10 is written, followed by entries with indices
                // 4 to 13.
                ProtoStreamIo.writeUint32(outCache, nameTable.getNetIndexMap().size() - 3);
                List<String> netNames = nameTable.getNetNames();
                if (ParallelismTools.getParallel() && outCache instanceof ChunkOutputStream) {
                    int chunkSize = 8192;
                    // Chunks of 8192 names start at list index 4, so the reserved slots are never
                    // written.
                    int submissionCount = (netNames.size() - 4 + chunkSize - 1) / chunkSize;
                    Deque<Future<DeflatedChunk>> netTasks = new ArrayDeque<>(submissionCount);
                    for (int start = 4; start < netNames.size(); start += chunkSize) {
                        List<String> segment = netNames.subList(start, Math.min(start + chunkSize, netNames.size()));
                        // A one-element array lets the lambda advance the index; it starts at the
                        // chunk's start, so each entry's index equals the name's list position.
                        int[] nextIndex = {start};
                        netTasks.add(ParallelismTools.submit(() -> ChunkOutputStream.deflate(out -> {
                            CacheProtos.IndexedName.Builder entryBuilder = CacheProtos.IndexedName.newBuilder();
                            segment.forEach(name -> {
                                int index = nextIndex[0]++;
                                // Backslashes are doubled as in writeNet, so a\b is stored as
                                // a\\b.
                                entryBuilder.setName(ByteString.copyFromUtf8(name.replace("\\", "\\\\")));
                                entryBuilder.setIndex(index);
                                ProtoStreamIo.writeMessage(out, entryBuilder.build());
                                entryBuilder.clear();
                            });
                        })));
                    }
                    ChunkOutputStream parallelOut = (ChunkOutputStream) outCache;
                    while (!netTasks.isEmpty()) {
                        try {
                            DeflatedChunk result = ParallelismTools.joinFirst(netTasks);
                            parallelOut.append(result);
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }
                } else {
                    int[] nextIndex = {4};
                    CacheProtos.IndexedName.Builder entryBuilder = CacheProtos.IndexedName.newBuilder();
                    // The serial path skips the four reserved slots and numbers names from 4 in
                    // list order, the same indices the parallel path writes.
                    netNames.stream().skip(nextIndex[0]).forEach(name -> {
                        int index = nextIndex[0]++;
                        entryBuilder.setName(ByteString.copyFromUtf8(name.replace("\\", "\\\\")));
                        entryBuilder.setIndex(index);
                        ProtoStreamIo.writeMessage(outCache, entryBuilder.build());
                        entryBuilder.clear();
                    });
                }
                tracker.stop("Write XDEF Cache (1/3)");
            },
            (outCache) -> {
                tracker.start("Write XDEF Cache (2/3)", true);
                HierNameTable nameTable = nameTableFuture.get();
                ProtoStreamIo.writeUint32(outCache, -559039557);
                // The count is the instance map's size, while the entries run from list index 4;
                // the check below throws if the two differ.
                int size = nameTable.getInstIndexMap().size();
                ProtoStreamIo.writeUint32(outCache, size);
                int index = 4;
                CacheProtos.IndexedName.Builder entryBuilder = CacheProtos.IndexedName.newBuilder();
                for (String name : nameTable.getInstNames().subList(4, nameTable.getInstNames().size())) {
                    entryBuilder.setName(ByteString.copyFromUtf8(name.replace("\\", "\\\\")));
                    entryBuilder.setIndex(index++);
                    ProtoStreamIo.writeMessage(outCache, entryBuilder.build());
                    entryBuilder.clear();
                }
                // After the loop index is 4 plus the number of names written, so subtracting 4
                // leaves that number: 10 names leave index at 14 and then at 10.
                index -= 4;
                if (size != index) {
                    throw new RuntimeException("ERROR: Mismatch on number of instances written to cache! " + size + " " + index);
                }
                tracker.stop("Write XDEF Cache (2/3)");
            },
            (outCache) -> {
                tracker.start("Write XDEF Cache (3/3)", true);
                HierNameTable nameTable = nameTableFuture.get();
                // The type-name section opens with a fixed magic value, a banner and version 2.
                CacheProtos.CacheHeader.Builder headerBuilder = CacheProtos.CacheHeader.newBuilder();
                headerBuilder.setMagic(-559083247);
                headerBuilder.setBanner(ByteString.copyFromUtf8("Ellarel Device Cache, Copyright 2014 All rights reserved."));
                headerBuilder.setVersion(2);
                ProtoStreamIo.writeMessage(outCache, headerBuilder.build());
                CacheProtos.TableHeader.Builder tableBuilder = CacheProtos.TableHeader.newBuilder();
                CacheProtos.TableEntry.Builder entryBuilder = CacheProtos.TableEntry.newBuilder();
                // Tables follow the EnumMap order of NameType, each being its type name and count,
                // then its names with index i + 1, the numbering the builder used.
                for (Map.Entry<NameType, String[]> entry : nameTable.getTypeNames().entrySet()) {
                    NameType key = entry.getKey();
                    String[] value = entry.getValue();
                    tableBuilder.setTypeName(ByteString.copyFromUtf8(key.toString()));
                    tableBuilder.setCount(value.length);
                    ProtoStreamIo.writeMessage(outCache, tableBuilder.build());
                    tableBuilder.clear();
                    for (int i = 0; i < value.length; i++) {
                        entryBuilder.setIndex(i + 1);
                        entryBuilder.setValue(ByteString.copyFromUtf8(value[i]));
                        ProtoStreamIo.writeMessage(outCache, entryBuilder.build());
                        entryBuilder.clear();
                    }
                }
                // Closes this task's own stream after its last write.
                outCache.close();
                tracker.stop("Write XDEF Cache (3/3)");
            }
        };

        // The routing task starts before the name table is built since it does not need it
        Future<DeflatedChunk> routingFuture = runTasks.apply(Stream.of(routingTask)).get(0);
        // Building the table here blocks this thread; the placement and cache tasks are submitted
        // only after it returns, while the routing task may already be running.
        nameTableFuture.run();
        List<Future<DeflatedChunk>> placementFutures = runTasks.apply(Stream.of(placementTasks));
        // The routing future goes after the three placement futures, so its chunk follows theirs
        // when the list is joined.
        placementFutures.add(routingFuture);
        List<Future<DeflatedChunk>> cacheFutures = runTasks.apply(Stream.of(cacheTasks));
        List<Future<DeflatedChunk>> allFutures = new ArrayList<>();
        allFutures.addAll(placementFutures);
        allFutures.addAll(cacheFutures);
        // Waits for all futures before any result is read, so joinResults only combines finished
        // chunks.
        ParallelismTools.join(allFutures);
        Function<List<Future<DeflatedChunk>>, DeflatedChunk> joinResults = futures -> futures.stream()
                .map(ParallelismTools::get).reduce(DeflatedChunk::join).get();
        // Placement sections followed by routing
        DeflatedChunk placementResult = joinResults.apply(placementFutures);
        // Each group is reduced with DeflatedChunk::join in list order; the get() after reduce
        // needs at least one future, which these fixed task lists provide.
        DeflatedChunk cacheResult = joinResults.apply(cacheFutures);

        try {
            tracker.start("Write XDEF Finalizing", true);
            long headerLength;
            // The first pass writes the header into a counter over a NullOutputStream, only to
            // learn its length in bytes.
            try(CountingOutputStream cos = new CountingOutputStream(new NullOutputStream())) {
                writeDesignHeader(cos, design);
                cos.close();
                headerLength = cos.getBytesWritten();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

            // Offsets count raw sizes from the start of the header: a 1000-byte header and 5000
            // raw bytes of placement and routing put the cache at 6000, and 300 cache bytes end it
            // at 6300.
            long nextSectionOffset = headerLength + placementResult.rawSize;
            long endOfCacheOffset = nextSectionOffset + cacheResult.rawSize;
            design.getDeviceSerialization().setCacheStart(nextSectionOffset);
            design.getDeviceSerialization().setCacheEnd(endOfCacheOffset);

            // Write header now that section sizes are known
            DeflatedChunk header = ChunkOutputStream.deflate(baos -> {
                writeDesignHeader(baos, design);
            });
            // The second pass must match the measured length, since the offsets just stored were
            // computed from it.
            assert(header.rawSize==headerLength);

            // Join the segments in order and return the result.
            return Stream.of(header, placementResult, cacheResult).reduce(DeflatedChunk::join).get();
        } finally {
            // The tracker is stopped even when an exception leaves the block.
            tracker.stop("Write XDEF Finalizing");
        }
    }
}
