package com.ellarel.rapidwright.device;

import java.util.HashMap;

/**
 * This class represents a specific tile template.
 * Tiles are the key structural elements of the design that denote a rectangular
 * grouping of basic elements. Each tile contains wires that internally connect
 * basic elements that reside in the same tile.  There are also a list of 
 * connections that represent the routing to neighboring tiles.  
 *
 */
public final class TileTemplate {

	/** Tile type enumeration corresponding to the particular kind of tile (e.g. INT_L, INT_R, etc.) */
	private TileTypeEnum tileType;
	
	/** Tile template index in device's list of templates */
	private int tileIndex;
	
	/** Stores the list of connections to neighboring tiles for all wires in the tile */
	private TileConnection[] connections;
			
	/** A String array containing all wire names in a tile */
	private String[] wireNames;
	
	/** A HashMap to retrieve wire indexes of wire names */
	private HashMap<String,Integer> wireIndexMap;
	
	/** Packed information per wire */ 
	private int[] wireInfo;
	
	/** Forward wire connections, one array per wire */
	private WireConnection[][] forwardLinks;
	
	/** Reverse wire connections, one array per wire */
	private WireConnection[][] reverseLinks;

	/** Maps wire indices to remapped wire indices */
	private HashMap<Integer,Integer> wireRemap;
	
	/** Site indices, one array per wire */
	private int[][] wireSites;
	
	/**
	 * Sizes the per-wire arrays to the wire count and the connection array to the connection
	 * count. wireSites stays null and tileIndex stays 0 until their setters run.
	 */
	protected TileTemplate(TileTypeEnum tileType, int connections, int wires){
		this.tileType = tileType;
		this.connections = new TileConnection[connections];
		this.wireNames = new String[wires];
		this.wireInfo = new int[wires];
		this.forwardLinks = new WireConnection[wires][];
		this.reverseLinks = new WireConnection[wires][];
		this.wireIndexMap = new HashMap<String,Integer>();
		this.wireRemap = new HashMap<Integer,Integer>();
	}
	
	@SuppressWarnings("unused")
	private TileTemplate(){}
	
	public final TileTypeEnum getTileType(){
		return tileType;
	}
	
	public final TileConnection[] getConnections() {
		return connections;
	}
	
	public final String[] getWireNames() {
		return wireNames;
	}
	
	/**
	 * The count follows wireNames alone, so a later setWireNames with a different length is not
	 * reflected in wireInfo or the link arrays.
	 */
	public final int getWireCount() {
		return wireNames.length;
	}

	public final String getWireName(int wireIndex) {
		return wireNames[wireIndex];		
	}
	
	public final WireConnection[][] getForwardLinks() {
		return forwardLinks;
	}

	public final WireConnection[][] getReverseLinks() {
		return reverseLinks;
	}	
	
	/**
	 * Stores the caller's array itself, so later changes to it show through the getters.
	 */
	protected final void setConnections(TileConnection[] connections) {
		this.connections = connections;
	}
	
	protected final void setWireNames(String[] wireNames) {
		this.wireNames = wireNames;
	}
	
	protected final void setWireInfo(int[] wireInfo) {
		this.wireInfo = wireInfo;
	}

	protected final void setForwardLinks(WireConnection[][] forwardLinks) {
		this.forwardLinks = forwardLinks;
	}

	protected final void setReverseLinks(WireConnection[][] reverseLinks) {
		this.reverseLinks = reverseLinks;
	}
	
	/**
	 * For example, packed info 0x00230007 gives 0x23, and index 0x10005 reads entry 5. The final
	 * mask drops any sign extension from the shift.
	 */
	public final int getWireInfo(int wireIndex){
        // Upper 16 bits of the packed info, looked up by the lower 16 bits of the index
        return (wireInfo[(wireIndex & 0xffff)] >> 16) & 0xffff;	    
	}
	
	public final HashMap<String,Integer> getWireIndexMap(){
		return wireIndexMap;
	}
	
	public final Integer getWireIndex(String wireName){
		return wireIndexMap.get(wireName);
	}

	/**
	 * Only the lower 16 bits of the index are used. An index past the end returns null instead of
	 * throwing.
	 */
	public final WireConnection[] getForwardLinks(int wireIndex) {
		wireIndex = (wireIndex & 0xffff);
		if (wireIndex >= forwardLinks.length) return null;
		return forwardLinks[wireIndex];		
	}

	public final WireConnection[] getReverseLinks(int wireIndex) {
		wireIndex = (wireIndex & 0xffff);
		if (wireIndex >= reverseLinks.length) return null;
		return reverseLinks[wireIndex];		
	}
	
	public final int getTileIndex() {
		return tileIndex;
	}

	public final void setTileIndex(int tileIndex) {
		this.tileIndex = tileIndex;
	}
	
	public final HashMap<Integer,Integer> getWireRemap() {
		return wireRemap;
	}	

	public final int[][] getWireSites() {
		return wireSites;
	}

	public final void setWireSites(int[][] wireSites) {
		this.wireSites = wireSites;
	}

	@Override
	public final String toString(){
	    return tileType.toString();
	}

	/**
	 * The {@link #hashCode()} for the tile template is derived from the hash
	 * code of its tile type.
	 */
	@Override
	public final int hashCode(){
	    // Depends only on the tile type, matching equals. Two templates of the same type hash
	    // alike whatever their wires.
	    return 31 + (tileType == null ? 0 : tileType.hashCode());
	}

	/**
	 * The {@link #equals(Object)} method for the tile template returns true if
	 * both objects are of the same class and have the same tile type.
	 */
	@Override
	public final boolean equals(Object obj){
	    if (this == obj)
	        return true;
	    if (obj == null)
	        return false;
	    // An exact class match is required. Tile type is the only field compared, by reference,
	    // which suffices for an enum.
	    if (this.getClass() != obj.getClass())
	        return false;
	    TileTemplate other = (TileTemplate) obj;
	    if (tileType != other.tileType)
	        return false;
	    return true;
	}
}
