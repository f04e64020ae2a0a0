package com.ellarel.rapidwright.design;

/**
 * Device info record: the header of the physical data (XDEF) of a checkpoint. Every getter
 * returns what its paired setter stored.
 */
public class DeviceSerialization {

	/**
	 * reservedString starts empty; the other strings are null until set.
	 */
	private String signature, banner, reservedString = "", deviceName, packageName;
	private int archiveVersion, trackingLevel, classVersion, formatVersion, tileWireCount, entryCount, trailingCount;
	private boolean routingWritten, routingFlag;
	/**
	 * Offsets and hash are -1 until set.
	 */
	private long cacheStart = -1, cacheEnd = -1, buildHash = -1;
	/**
	 * The table columns start as empty arrays, not null.
	 */
	private int[] vccValues = new int[0], tileWireOffsets = new int[0], tileSegOffsets = new int[0];
	private String[] entryNames = new String[0];
	/**
	 * Boxed, so a setter may store null. The defaults are version 4 and the magic value as written
	 * here.
	 */
	private Integer infoVersion = 4, infoMagic = -559035188;

	/** Archive signature. */
	public void setSignature(String s) {
		signature = s;
	}

	public String getSignature() {
		return signature;
	}

	/** Tool banner. */
	public void setBanner(String s) {
		banner = s;
	}

	public String getBanner() {
		return banner;
	}

	/** Reserved (empty) string. */
	public void setReservedString(String s) {
		reservedString = s;
	}

	public String getReservedString() {
		return reservedString;
	}

	/** Device name. */
	public void setDeviceName(String s) {
		deviceName = s;
	}

	public String getDeviceName() {
		return deviceName;
	}

	/** Package name. */
	public void setPackageName(String s) {
		packageName = s;
	}

	public String getPackageName() {
		return packageName;
	}

	/** Archive library version. */
	public void setArchiveVersion(int v) {
		archiveVersion = v;
	}

	public int getArchiveVersion() {
		return archiveVersion;
	}

	/** Archive tracking level. */
	public void setTrackingLevel(int v) {
		trackingLevel = v;
	}

	public int getTrackingLevel() {
		return trackingLevel;
	}

	/** Archive class version. */
	public void setClassVersion(int v) {
		classVersion = v;
	}

	public int getClassVersion() {
		return classVersion;
	}

	/** Physical data format version. */
	public void setFormatVersion(int v) {
		formatVersion = v;
	}

	public int getFormatVersion() {
		return formatVersion;
	}

	/** Tile-wire entry count (header copy). */
	public void setTileWireCount(int v) {
		tileWireCount = v;
	}

	public int getTileWireCount() {
		return tileWireCount;
	}

	/** Number of table entries. */
	public void setEntryCount(int v) {
		// Stored on its own: nothing checks it against the lengths of the table arrays.
		entryCount = v;
	}

	public int getEntryCount() {
		return entryCount;
	}

	/** Trailing header count. */
	public void setTrailingCount(int v) {
		trailingCount = v;
	}

	public int getTrailingCount() {
		return trailingCount;
	}

	/** Routing written flag. */
	public void setRoutingWritten(boolean v) {
		routingWritten = v;
	}

	public boolean isRoutingWritten() {
		return routingWritten;
	}

	/** Device routing flag. */
	public void setRoutingFlag(boolean v) {
		routingFlag = v;
	}

	public boolean getRoutingFlag() {
		return routingFlag;
	}

	/** Cache section start offset. */
	public void setCacheStart(long v) {
		cacheStart = v;
	}

	public long getCacheStart() {
		return cacheStart;
	}

	/** Cache section end offset. */
	public void setCacheEnd(long v) {
		cacheEnd = v;
	}

	public long getCacheEnd() {
		return cacheEnd;
	}

	/** Build hash. */
	public void setBuildHash(long v) {
		buildHash = v;
	}

	public long getBuildHash() {
		return buildHash;
	}

	/** Table column 1 (vcc values). */
	public void setVccValues(int[] v) {
		// Stores the caller's array itself, so later changes to it show through the getter; the
		// same holds for the other array setters.
		vccValues = v;
	}

	public int[] getVccValues() {
		return vccValues;
	}

	/** Table column 2 (tile-wire offsets). */
	public void setTileWireOffsets(int[] v) {
		tileWireOffsets = v;
	}

	public int[] getTileWireOffsets() {
		return tileWireOffsets;
	}

	/** Table column 3 (tile-segment offsets). */
	public void setTileSegOffsets(int[] v) {
		tileSegOffsets = v;
	}

	public int[] getTileSegOffsets() {
		return tileSegOffsets;
	}

	/** Table entry names. */
	public void setEntryNames(String[] v) {
		entryNames = v;
	}

	public String[] getEntryNames() {
		return entryNames;
	}

	/** Design info version. */
	public void setInfoVersion(Integer v) {
		infoVersion = v;
	}

	public Integer getInfoVersion() {
		return infoVersion;
	}

	/** Design info magic. */
	public void setInfoMagic(Integer v) {
		infoMagic = v;
	}

	public Integer getInfoMagic() {
		return infoMagic;
	}
}
