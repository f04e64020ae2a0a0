package com.ellarel.rapidwright.device;

import com.ellarel.rapidwright.router.RouteNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Represents a routing node, identified by a {@link Tile} and a wire index within that tile.
 * Several wires can belong to the same node, see {@link #getAllWiresInNode()}.
 */
public class Node{
	/** Representative tile of where this wire is defined */
	private Tile tile;
	
	/** Wire index within representative tile */
	private int wireIndex;

	/** 
	 * Type code in the 16 low bits, flag bits 25 to 30 above it.
	 */
	private int flags;

	private static Wire[] EMPTY_WIRES;

	static {
		new HashMap<>();
		EMPTY_WIRES = new Wire[0];
	}
	
	/**
	 * Creates a node
	 * @param tile Tile location where the node is defined
	 * @param wireIdx Wire index of the wire in the provided tile that defines
	 * the node.
	 */
	public Node(Tile tile, int wireIdx){
		this.tile = tile;
		wireIndex = wireIdx;
		// New nodes start with the NULL type code (0xFFFF); only setKind and the other setters
		// change it.
		setLowBits(0xFFFF);
		if(tile != null) {
		    Device dev = tile.getDevice();
            TileData td = tile.getTileData();
			// Without tile data or a node index here, the given wire is replaced by the wire that
			// lookupWire resolves from the device's tile-wire map.
			if (td == null || td.getNodeIndex(wireIndex) < 0) {
                Wire rootWire = lookupWire(tile, wireIndex);
                if (rootWire == null) {
                    markInvalid();
                    return;
                }
                this.tile = rootWire.getTile();
                this.wireIndex = rootWire.getWireIndex();
            }
            // A positive up distance means the wire is not the base of its node, so the node is
            // moved to the wire at that distance. The result is that different wires of one node
            // end up with the same tile and wire index.
            if (this.tile.getUpDistance(this.wireIndex) > 0) {
                Wire connWire = dev.getWireLookup().getWire(this.tile, this.tile.getNodeConnections(this.wireIndex), this.tile.getUpDistance(this.wireIndex));
		        if (connWire == null) {
                    markInvalid();
                    return;
                }
                this.tile = connWire.getTile();
                this.wireIndex = connWire.getWireIndex();
            }
		}
	}

    private Node() {
	    // Only for creation of empty node
    }

    /**
     * Invalid nodes are marked by a null tile together with Integer.MAX_VALUE. Gap nodes from
     * createNode have a null tile and wire 0, so they do not count as invalid.
     */
    public boolean isInvalidNode() {
	    return tile == null && wireIndex == Integer.MAX_VALUE;
    }

    private void markInvalid() {
        tile = null;
        wireIndex = Integer.MAX_VALUE;
    }

    /**
	 * Creates a node.
	 * @param tile Tile location where the node is defined
	 * @param wireIdx Wire index of the wire in the provided tile that defines
	 * @return Null reference if the node is invalid, otherwise returns the requested Node.
	 */
	public static Node getNode(Tile tile, int wireIdx){
		Node n = new Node(tile, wireIdx);
		if(n.isInvalidNode()){
			return null;
		}
		return n;
	}
	
	/**
	 * Creates a node.
	 * @param tile Tile location where the node is defined
	 * @param wireName Name of wire in this node
	 * @return Null reference if the node is invalid, otherwise returns the requested Node.
	 */
	public static Node getNode(Tile tile, String wireName){
		// The tile must be non-null because the wire name is resolved on it before any check.
		Node n = new Node(tile, tile.getWireIndex(wireName));
		if(n.isInvalidNode()){
			return null;
		}
        return n;
	}
	
	/**
	 * Creates a node.
	 * @param wire A wire in the node to be created
	 * @return Null reference if the node is invalid, otherwise returns the requested Node.
	 */
	public static Node getNode(Wire wire){
		Node n = new Node(wire.getTile(), wire.getWireIndex());
		if(n.isInvalidNode()){
			return null;
		}
        return n;
	}
	
	/**
	 * Creates a node from a string and a device.  Name should be composed as
	 * tileName + "/" + nodeName
	 * @param str String to create the node from.
	 * @param dev Device to get tile and wire data from.
	 * @return The node from the corresponding string or null if the node was invalid
	 */
	public static Node getNode(String str, Device dev){
		// The name is split at the first '/', so the wire part may itself contain '/'.
		int idx = str.indexOf('/');
		if(idx == -1){
			throw new RuntimeException("ERROR: Incorrect node name syntax in String '" + str + 
					"', missing '/' between tile name and wire name");
		}
		Tile tile = dev.getTile(str.substring(0, idx));
		int wireIndex = tile.getWireIndex(str.substring(idx+1));
		Node n = new Node(tile, wireIndex);
		if(n.isInvalidNode()){
			return null;
		}
		return n;
	}
		
	/**
	 * Creates a node from a {@link RouteNode}
	 * @param routeNode The route node to create an equivalent standard node from.
	 * @return The equivalent standard node.
	 */
	public static Node getNode(RouteNode routeNode){
		Node n = new Node(routeNode.getTile(), routeNode.getWire());
		if(n.isInvalidNode()){
			return null;
		}
		return n;
	}
		
	/**
	 * Searches for a wire in a node from a tile and wire index from that tile.
	 * @param tile The tile in which the wire belongs
	 * @param wireIndex The wire index of the wire in the tile.
	 * @return The matching wire
	 */
	private static Wire lookupWire(Tile tile, int wireIndex){
		Device dev = tile.getDevice();
		// Each entry packs a tile index in bits 11 to 31 and a wire offset in the 11 low bits. For
		// example, 10243 = (5 << 11) | 3 gives iTile 5 and iWire 3.
		int[] tTiles = (int[]) dev.getTileWireMap().get(tile);
		if(tTiles == null) return null;
		int ttWire = tTiles[wireIndex];
		int iTile = (ttWire >> 11) & 0x1FFFFF;
		int iWire = ttWire & 0x7FF;
		int[] wires = tile.getDevice().nodeData.getConnections(iTile);
		// An empty connection list with offset 0 is treated as "no node".
		if(wires.length == 0 && iWire == 0){
			return null;
		}else{
			Wire w = dev.nodeData.getWire(tile, wires, iWire);
			return w;
		}
	}
	
	/**
	 * Creates a gap node with no tile location.
	 * @param isBuffered Whether the gap is buffered, kept in the branch-start flag
	 * @return A node
	 */
	public static Node createNode(boolean isBuffered){
		Node n = new Node();
		n.tile = null;
		n.wireIndex = 0;
		n.setBranchStart(isBuffered);
		n.setLowBits(0xFFFE);
		return n;
	}
	
	private static Wire searchWireNearby(Tile tile, int wireIndex){
		Device dev = tile.getDevice();
		int row = tile.getRow();
		int col = tile.getColumn();
		// The search covers distance 1 first and then distances 2 to 30, so the nearest match
		// wins.
		List<Tile> tilesToSearch1 = collectNearbyTiles(tile, 1, 1);
		if(tile.getTileTypeData().getTileTypeEnum() == TileTypeEnum.BRAM_INT_INTERFACE_L) {
			// For these two interface tile types, one tile in the neighbouring column is added, at
			// a row offset of the Y coordinate modulo 5.
			tilesToSearch1.add(dev.getTile(row + tile.getTileYCoordinate() % 5, col - 1));
		} else if(tile.getTileTypeData().getTileTypeEnum() == TileTypeEnum.BRAM_INT_INTERFACE_R) {
			tilesToSearch1.add(dev.getTile(row + tile.getTileYCoordinate() % 5, col + 1));
		}
		Wire w = findMatchingWire(tilesToSearch1, tile, wireIndex);
		if(w != null) return w;
		List<Tile> tilesToSearch2 = collectNearbyTiles(tile, 2, 30);
		return findMatchingWire(tilesToSearch2, tile, wireIndex);
	}
	
	/**
	 * Each of the 7 columns by 5 rows of centres around the tile adds tiles at distances iStart to
	 * iEnd in four directions. With 1..1 that is up to 140 entries, and with 2..30 up to 4060.
	 * Duplicates and null tiles are not removed, so callers must skip nulls.
	 */
	private static List<Tile> collectNearbyTiles(Tile tile, int iStart, int iEnd){
		Device dev = tile.getDevice();
		List<Tile> tilesToSearch = new ArrayList<>();
		for(int m=-3; m < 4; m++){
			for(int n=-2; n < 3; n++){
				int row = tile.getRow() + n;
				int col = tile.getColumn() + m;
				for(int j = iStart; j <= iEnd; j++){
					if(row + j < dev.getRows()) tilesToSearch.add(dev.getTile(row+j,col));
					if(row - j >= 0) tilesToSearch.add(dev.getTile(row-j,col));
					if(col + j < dev.getColumns()) tilesToSearch.add(dev.getTile(row,col+j));
					if(col - j >= 0) tilesToSearch.add(dev.getTile(row,col-j));
				}
			}
		}
		return tilesToSearch;
	}
	
	private static Wire findMatchingWire(List<Tile> tilesToSearch, Tile tile, int wireIndex){
		Wire w;
		WireLookup wl = tile.getDevice().getWireLookup();
		for(Tile t : tilesToSearch){
			if(t != null){
				TileData td = t.getTileData();
				if(td == null || td.getNodeCount() == 0) continue;
				for(int k=0; k < t.getWireCount(); k++){
					int[] conns = t.getNodeConnections(k);
					if(conns == null || conns.length == 0) continue;
					int offset = t.getUpDistance(k);
					w = wl.getWire(t, conns, offset);
					if(w == null) continue;
					// The low 16 bits of a connection entry hold the wire index.
					if(w.getTile().equals(tile) && w.getWireIndex() == wireIndex){
						return new Wire(t, (conns[offset] & 0xFFFF));
					}else{
						for(int c = 0; c < conns.length; c++){
							if(wireIndex == (conns[c] & 0xFFFF) && 
								tile == wl.getTile(w.getTile(), conns, c)){
								return w;
							}
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Gets the tile location of a node.  Note that the representative tile could possibly
	 * be internally contained and not directly designated. Users should use {@link #getAllWiresInNode()}
	 * to find all possible wires that are apart of this node.
	 * @return The tile for this node.
	 */
	public Tile getTile(){
		return tile;
	}
	
	/**
	 * Gets the wire index of this node.  Note that the representative wire index could possibly
	 * be internally contained and not directly designated. Users should use {@link #getAllWiresInNode()}
	 * to find all possible wires that are apart of this node.
	 * @return The wire index.
	 */
	public int getWire(){
		return wireIndex;
	}
	
	/**
	 * Collects all the wires in a node.
	 * @return An array of all the wires in this node.
	 */
	public Wire[] getAllWiresInNode(){
		if(tile == null){
			return new Wire[0];
		}else if(tile.getTileData() == null){
			Wire w = lookupWire(tile, wireIndex);
			if(w == null){
				// Search the surrounding tiles
				w = searchWireNearby(getTile(), getWire());
			}
			if(w == null){
				throw new RuntimeException("ERROR: Couldn't identify all wires in node of wire " + 
					tile + "/" + getWireName());
			}
			// The returned wires come from the resolved wire, not from this node's own tile and
			// wire.
			return getWiresInNode(w.getTile(), w.getWireIndex());
		}else{
			int wire = tile.getTileData().getNodeIndex(wireIndex);
			// An index of -1 yields the shared zero-length array.
			if(wire == -1) return EMPTY_WIRES;
			int[] conns = tile.getDevice().getNodeWires(wire);
			return toWires(tile, conns);
		}
	}

	/**
	 * Entries whose tile cannot be resolved are dropped. The remaining wires keep their order, so
	 * the result can be shorter than conns.
	 */
	private static Wire[] toWires(Tile tile, int[] conns) {
		Wire[] wires = new Wire[conns.length];
		int numNull = 0;
		for(int i=0; i < conns.length; i++){
			Tile currTile = tile.getDevice().getWireLookup().getTile(tile, conns, i);
			if(currTile == null){
				numNull++;
				wires[i] = null;
			}else{
				int rootIndex = (((int)conns[i]) & 0xFFFF);
				wires[i] = new Wire(currTile, rootIndex, PIPType.NONE);
			}
		}
		if(numNull > 0){
			Wire[] noNullWires = new Wire[conns.length-numNull];
			int nullSkips = 0;
			for(int i=0; i < conns.length; i++){
				if(wires[i] != null){
					noNullWires[nullSkips++] = wires[i];
				}
			}
			wires = noNullWires;
		}
		return wires;
	}
	
	/**
	 * Lookup utility for when from tile/wire index is not a valid node.
	 * @param tile Tile of wire to look up.
	 * @param wireIndex Wire index of wire to look up.
	 * @return The array of equivalent wires in the same node.
	 */
	public static Wire[] getWiresInNode(Tile tile, int wireIndex){
		Tile rootTile = tile;
		int iUpDist;
		int[] conns;
		Wire w;
		if(tile.getTileData() == null){
			int[] tTiles = (int[]) tile.getDevice().getTileWireMap().get(tile);
			if(tTiles == null){
				w = searchWireNearby(tile, wireIndex);
				if(w == null) return new Wire[]{new Wire(tile, wireIndex)};
				iUpDist = w.getUpDistance();
				conns = w.getNodeConnections();
				rootTile = w.getTile();
			}else{
				int ttWire = tTiles[wireIndex];
				int iTile = (ttWire >> 11) & 0x1FFFFF;
				iUpDist = ttWire & 0x7FF;
				conns = tile.getDevice().nodeData.getConnections(iTile);
				if(conns.length == 0 && iUpDist == 0){
					w = searchWireNearby(tile, wireIndex);
					if(w == null) return new Wire[]{new Wire(tile, wireIndex)};
					iUpDist = w.getUpDistance();
					conns = w.getNodeConnections();
					rootTile = w.getTile();
				}else{
					w = tile.getDevice().nodeData.getWire(tile, conns, iUpDist);
					rootTile = w.getTile();
				}
			}
		}else{
			iUpDist = tile.getUpDistance(wireIndex);
			conns = tile.getNodeConnections(wireIndex);
		}
		// The root tile is reached by subtracting the row and column offsets stored at the up
		// distance.
		if(iUpDist > 0){
			int colOffset = tile.getDevice().getWireLookup().getColumnOffset(conns, iUpDist);
			int rowOffset = tile.getDevice().getWireLookup().getRowOffset(conns, iUpDist);
			rootTile = tile.getDevice().getTile(rootTile.getRow()-rowOffset, rootTile.getColumn()-colOffset);
		}
		if(rootTile == null || iUpDist == -1){
			// Fall back to searching the tiles around the given tile
			w = searchWireNearby(tile, wireIndex);
			// If nothing is found, the given wire is returned alone as a one-element node.
			if(w == null){
				w = new Wire(tile, wireIndex);
				return new Wire[]{w};
			}else{
				iUpDist = w.getUpDistance();
				conns = w.getNodeConnections();
				rootTile = w.getTile();
			}
		}
		return toWires(rootTile, conns);
	}
	
	/**
	 * Gets a list of the next nodes in the design.  Note that there could be several nodes
	 * so the base node is only one possible access point.
	 * @return A list of the next possible nodes in the design.
	 */
	public List<Node> getAllDownhillNodes(){
		ArrayList<Node> downhillNodes = new ArrayList<Node>();
		getAllDownhillNodes(downhillNodes);
		return downhillNodes;
	}
	
	/**
	 * Adds the next nodes in the design to the specified collection.  
	 * Note that there could be several nodes so the base node is only one possible access point.
	 * @return The provided collection.
	 */
	public Collection<Node> getAllDownhillNodes(Collection<Node> nodes){
		// Nodes are added once per PIP, so a node reachable through several PIPs appears several
		// times in a list.
		for(Wire w : getAllWiresInNode()){
			for(WireConnection pip : w.getTile().getForwardTilePIPs(w.getWireIndex())){
				Node n = Node.getNode(pip.getConnectedWire(w.getTile()));
				if(n != null)
					nodes.add(n);
			}
		}
		return nodes;
	}

    /**
	 * Gets a list of the previous nodes in the design.  Note that there could be several nodes
	 * so the base node is only one possible access point.
	 * @return A list of the previous possible nodes in the design.
	 */
	public List<Node> getAllUphillNodes(){
		ArrayList<Node> uphillNodes = new ArrayList<>();
		getAllUphillNodes(uphillNodes);
		return uphillNodes;
	}
	
	/**
	 * Adds the previous nodes in the design to the specified collection.
	 * Note that there could be several nodes so the base node is only one possible access point.
	 * @return The provided collection.
	 */
	public Collection<Node> getAllUphillNodes(Collection<Node> nodes){
		for(Wire w : getAllWiresInNode()){
			for(WireConnection pip : w.getTile().getBackwardTilePIPs(w.getWireIndex())){
				Node n = Node.getNode(pip.getConnectedWire(w.getTile()));
				if(n != null)
					nodes.add(n);
			}
		}
		return nodes;
	}
	
	/**
	 * Gets a list of the next PIPs the design heading downhill.
	 * @return The list of all the downhill pips
	 */
	public List<PIP> getAllDownhillPIPs(){
		List<PIP> downHillPIPs = new ArrayList<>();
		for(Wire w : getAllWiresInNode()){
			for(WireConnection pip : w.getTile().getForwardTilePIPs(w.getWireIndex())){
				downHillPIPs.add(new PIP(w, pip, true));
			}
		}
		return downHillPIPs;
	}
	
	/**
	 * Gets a list of PIPs that are uphill of the current node.
	 * @return The list of all the uphill pips
	 */
	public List<PIP> getAllUphillPIPs(){
		List<PIP> upHillPIPs = new ArrayList<>();
		for(Wire w : getAllWiresInNode()){
			for(WireConnection pip : w.getTile().getBackwardTilePIPs(w.getWireIndex())){
				upHillPIPs.add(new PIP(w, pip, false));
			}
		}
		return upHillPIPs;
	}
	
	/**
	 * The result is the position of the PIP among the non-excluded backward PIPs of all wires, in
	 * getAllWiresInNode order. Wires in other tiles contribute their whole count, and the count
	 * starts at -1 so that the first match is 0. It returns -1 when the PIP's start wire (its end
	 * wire if reversed) is not found.
	 */
	public final int indexOfPip(PIP p){
		int offset = -1;
		int lE = p.isReversed() ? p.getEndWireIndex() : p.getStartWireIndex();
		for(Wire w : getAllWiresInNode()){
			if(w.getTile() != null){
				WireConnection[] conns = w.getTile().getBackwardTilePIPs(w.getWireIndex());
				int sz = conns.length;
				if(!w.getTile().equals(p.getTile())){
					for(WireConnection pip : conns){
						if(pip.isExcluded()) sz--;
					}
					offset += sz;
				}else{
					for(int i=0; i < conns.length; i++){
						if(!conns[i].isExcluded()){
							offset++;
							if(conns[i].getWireIndex() == lE) return offset;
						}
					}
				}
			}
		}
		return -1;
	}
	
	/**
	 * Gets the {@link SitePin} associated with this node (if any)
	 * @return The site pin connected to this node or null if none
	 */
	public SitePin getSitePin(){
		for(Wire w: getAllWiresInNode()){
			SitePin pin = w.getSitePin();
			if(pin != null) return pin;
		}
		return null;
	}

    public final boolean isStartStub() {
        if ((flags & (1 << 30)) != 0) return true;
        return false;
    }

    public final boolean isTreeEnd() {
        if ((flags & (1 << 29)) != 0) return true;
        return false;
    }

    public final boolean isPIPFixed() {
        if ((flags & (1 << 28)) != 0) return true;
        return false;
    }

    public final boolean isBranchStart() {
        if ((flags & (1 << 27)) != 0) return true;
        return false;
    }

    public final boolean isBranchEnd() {
        if ((flags & (1 << 26)) != 0) return true;
        return false;
    }

    public final boolean isTreeBoundary() {
        if ((flags & (1 << 25)) != 0) return true;
        return false;
    }

    public final int getTypeCode() {
        return flags & 0xFFFF;
    }

    /**
     * Bits 30 and 29 can only be set, never cleared.
     */
    public final void setStartStub() {
        flags = flags | (1 << 30);
    }

    public final void setTreeEnd() {
        flags = flags | (1 << 29);
    }

    public final void setPIPFixed(boolean value) {
        if (value) flags = flags | (1 << 28);
        else flags = flags & ~(1 << 28);
    }

    public final void setBranchStart(boolean value) {
        if (value) flags = flags | (1 << 27);
        else flags = flags & ~(1 << 27);
    }

    public final void setBranchEnd(boolean value) {
        if (value) flags = flags | (1 << 26);
        else flags = flags & ~(1 << 26);
    }

    public final void setTreeBoundary(boolean value) {
        if (value) flags = flags | (1 << 25);
        else flags = flags & ~(1 << 25);
    }

    public final void setLowBits(int typeCode) {
        // The 16 high bits, which hold the flags, are kept, and only the type code is replaced.
        flags = (flags & 0xFFFF0000) | (typeCode & 0xFFFF);
    }

    /**
	 * Gets the string name of this node, composed of the tile name and the wire name.
	 * @return The string name of this node.
	 */
	@Override
	public String toString(){
		if(tile == null){
			return "NoTile/<" + wireIndex + ">"; 
		}
		return tile.getName() + "/" + getWireName();
	}
	
	/**
	 * Gets the wire name of this node
	 * @return The wire name in the tile at the wire index of this node.
	 */
	public String getWireName(){
		return tile.getWireName(wireIndex);
	}	
	
	/**
	 * Determines if this node is tied to ground.
	 * @return True if it is tied to ground, false otherwise.
	 */
	public boolean isTiedToGnd(){
		int wireIdx = tile.getTiedWireIndex(wireIndex);
		// A negative tied index means the wire is not tied.
		if(wireIdx < 0) return false;
		return tile.getDevice().getWireLookup().isGndWire(wireIdx);
	}
	
	/**
	 * Determines if this node is tied to Vcc
	 * @return True if it is tied to Vcc, false otherwise.
	 */
	public boolean isTiedToVcc(){
		int wireIdx = tile.getTiedWireIndex(wireIndex);
		if(wireIdx < 0) return false;
		return tile.getDevice().getWireLookup().isVccWire(wireIdx);
	}
	
	public boolean isTied(){
		return isTiedToVcc() || isTiedToGnd();
	}

	/**
	 * Derives the kind of this node from the type code in the 16 low bits.
	 * @return NodeKind.STUB, NodeKind.LOGICAL_DRIVER, NodeKind.DELAY, NodeKind.GAP,
	 *         NodeKind.NULL or otherwise NodeKind.GENERAL
	 */
	public final NodeKind getKind(){
		// Each type code maps to one kind. 0xFFFF is NULL, and any other value, including 0, is
		// GENERAL.
		if (isStub()) return NodeKind.STUB;
		else if (isLogicalDriver()) return NodeKind.LOGICAL_DRIVER;
		else if (isDelay()) return NodeKind.DELAY;
		else if (isGap()) return NodeKind.GAP;
		else if ((flags & 0xFFFF) == 0xFFFF) return NodeKind.NULL;
		return NodeKind.GENERAL;
	}
	
	@Override
	public int hashCode(){
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((tile == null) ? 0 : tile.hashCode());
		result = prime * result + (wireIndex);
		return result;		
	}
	
	@Override
	public boolean equals(Object obj){
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Node other = (Node) obj;
		
		if (wireIndex != other.wireIndex)
			return false;
		if (tile == null) {
			if (other.tile != null)
				return false;
		} else if (!tile.equals(other.tile))
			return false;
		return true;
	}

	/**
	 * Bit 30 is not carried over. A null tile becomes the 22-bit value 0x3FFFFF in place of its
	 * address.
	 */
	public final int getPackedInfo(int series) {
		// Flag bits combined with the tile address for series 0, otherwise with the type code
		return (flags & (1<<29)) |
				(flags & (1<<28)) | (flags & (1<<27)) | (flags & (1<<26)) | (flags & (1<<25)) |
				(flags & (1 << 23)) |
				(series == 0 ? (tile==null ? 0x3FFFFF: tile.getUniqueAddress()) : (flags&0xFFFF));
	}

	public final int packWireWord(int series) {
		// At series 0 the wire index goes into the 16 high bits and the type code into the low
		// ones. For example, wire 5 with code 0xFFFB gives 0x0005FFFB, and index bits above 16 are
		// shifted out.
		if (series == 0) return (wireIndex << 16) | (flags & 0xFFFF);
		else return this.wireIndex;
	}

	public final int getTileAddress() {
		return (tile==null ? 0x3FFFFF: tile.getUniqueAddress());
	}

	public final void setKind(NodeKind mode) {
		// There is no default branch, so any other kind leaves the type code unchanged.
		switch (mode) {
			case NULL:
				setLowBits(0xFFFF);
				break;
			case GAP:
				setLowBits(0xFFFE);
				break;
			case DELAY:
				setLowBits(0xFFFC);
				break;
			case LOGICAL_DRIVER:
				setLowBits(0xFFFD);
				break;
			case STUB:
			// START_STUB shares the STUB code, so getKind reports it as STUB.
			case START_STUB:
				setLowBits(0xFFFB);
				break;
			case GENERAL:
				setLowBits(0);
				break;
		}
	}

	public final void setStub(boolean value) {
		// Clearing the stub state sets GENERAL, even if the node had another kind before.
		setKind(value ? NodeKind.STUB : NodeKind.GENERAL);
	}

	public final boolean isStub() {
		return (flags & 0xFFFF) == 0xFFFB;
	}

	public final boolean isLogicalDriver() {
		return (flags & 0xFFFF) == 0xFFFD;
	}

	public final void setTypeDelay() {
		setKind(NodeKind.DELAY);
	}

	private boolean isDelay() {
		return (flags & 0xFFFF) == 0xFFFC;
	}

	public final void setTypeGap() {
		setKind(NodeKind.GAP);
	}

	public final boolean isGap() {
		return ((flags & 0xFFFF) == 0xFFFE);
	}

	/**
	 * Sets the delay index in the node.  Requires that the node be correctly declared as a delay.
	 * @param delay The delay index to add in this node.
	 */
	public final void setDelayIndex(int delay) {
		// On a non-delay node this call is silently ignored.
		if (!isDelay()) return;
		// The delay index replaces the wire index, so getWire, hashing and equality then use it.
		// The range 0 to 0xFFFF keeps it within the 16 bits used by packWireWord.
		if (delay >= 0 && delay <= 0xFFFF) {
			wireIndex = delay;
		}
		else throw new RuntimeException("ERROR: Unable to represent delay index " + delay);
	}

	/**
	 * Gets the delay index from the node.  Requires that the node be correctly declared as a delay.
	 * @return The delay index in the node.
	 */
	public final int getDelayIndex() {
		if (!isDelay()) throw new RuntimeException("ERROR: Cannot get a delay index from " +
				"a non-delay arc node.");
		return getWire();
	}

	public IntentCode getIntentCode() {
		if (getTile() == null) return null;
		else return getTile().getWireIntentCode(getWire());
	}

	public boolean hasIntentCode(IntentCode ic) {
		if (getTile() == null) return false;
		else if (getTile().getWireIntentCode(getWire()) == ic) return true;
		else return false;
	}
}
