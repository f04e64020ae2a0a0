package com.ellarel.rapidwright.design;

import com.ellarel.rapidwright.device.BEL;
import com.ellarel.rapidwright.device.BELPin;
import com.ellarel.rapidwright.device.SiteTypeEnum;
import com.ellarel.rapidwright.edif.EDIFCellInst;
import com.ellarel.rapidwright.edif.EDIFNetlist;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A physical cell: a leaf instance of the netlist placed on a BEL of a site instance, with the
 * mapping of its BEL pins to its logical pins.
 */
public class Cell {

	/** BEL name of the pad terminal of an IO site */
	private static final String PAD_BEL = "PAD";
	/** Type of the placeholder cells that only lock a BEL */
	private static final String LOCKED_TYPE = "<LOCKED>";

	private final String name;
	private BEL bel;
	private SiteInst siteInst;
	private String type;
	/**
	 * All four flags start false until set.
	 */
	private boolean belFixed, siteFixed, locked, routethru;
	private EDIFCellInst edifInst;
	/** BEL pin name to logical pin name */
	private final Map<String, String> pinMappingsP2L = new LinkedHashMap<>();
	private final Set<String> fixedPins = new HashSet<>();
	private final Map<String, AltPinMapping> altPinMappings = new LinkedHashMap<>();
	private SiteTypeEnum altBlockedSiteType;

	public Cell(String name, BEL bel) {
		this.name = name;
		this.bel = bel;
	}

	public String getName() {
		return name;
	}

	public BEL getBEL() {
		return bel;
	}

	public String getBELName() {
		// A cell without a BEL has a null BEL name, so isPortTerminal is false for it.
		return bel == null ? null : bel.getName();
	}

	public boolean isNullBEL() {
		return bel == null;
	}

	public SiteInst getSiteInst() {
		return siteInst;
	}

	public void setSiteInst(SiteInst siteInst) {
		this.siteInst = siteInst;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isBELFixed() {
		return belFixed;
	}

	public void setBELFixed(boolean belFixed) {
		this.belFixed = belFixed;
	}

	public boolean isSiteFixed() {
		return siteFixed;
	}

	public void setSiteFixed(boolean siteFixed) {
		this.siteFixed = siteFixed;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isRoutethru() {
		return routethru;
	}

	public void setRoutethru(boolean routethru) {
		this.routethru = routethru;
	}

	/** True for a port terminal: a cell on the pad BEL of an IO site. */
	public boolean isPortTerminal() {
		// The constant comes first, so a null BEL name yields false instead of a
		// NullPointerException.
		return PAD_BEL.equals(getBELName());
	}

	/** True for a placeholder cell that only locks its BEL. */
	public boolean isLockPlaceholder() {
		// The constant comes first, so a null type yields false.
		return LOCKED_TYPE.equals(type);
	}

	/**
	 * Sync before the netlist is written: forgets the cached netlist instance, since the write
	 * collapses macros and replaces instances; later calls look it up again by name.
	 */
	public void forgetEDIFCellInst() {
		edifInst = null;
	}

	/** The netlist instance of this cell; looked up by name in the design's netlist when not set. */
	public EDIFCellInst getEDIFCellInst() {
		// Only a non-null lookup result is cached. A failed lookup returns null and is tried again
		// on the next call.
		if (edifInst == null && siteInst != null && siteInst.getDesign() != null) {
			EDIFNetlist netlist = siteInst.getDesign().getNetlist();
			if (netlist != null) edifInst = netlist.getCellInstFromHierName(name);
		}
		return edifInst;
	}

	public void setEDIFCellInst(EDIFCellInst inst) {
		this.edifInst = inst;
	}

	public void addPinMapping(String belPin, String logicalPin) {
		// Replaces any logical pin already mapped to this BEL pin, and the BEL pin keeps its
		// original iteration position.
		pinMappingsP2L.put(belPin, logicalPin);
	}

	/** Logical pin mapped onto the BEL pin, or null. */
	public String getLogicalPinMapping(String belPin) {
		return pinMappingsP2L.get(belPin);
	}

	/** BEL pin the logical pin is mapped onto, or null. */
	public String getPhysicalPinMapping(String logicalPin) {
		// Linear scan in insertion order: when several BEL pins carry the same logical pin, the
		// first one added wins.
		for (Map.Entry<String, String> e : pinMappingsP2L.entrySet()) {
			if (e.getValue().equals(logicalPin)) return e.getKey();
		}
		return null;
	}

	/** Site pin reached from the BEL pin of the logical pin, or null. */
	public String getCorrespondingSitePinName(String logicalPin) {
		String belPin = getPhysicalPinMapping(logicalPin);
		// Null when the logical pin is unmapped, the cell has no BEL, or the BEL has no pin of
		// that name.
		BELPin p = (belPin == null || bel == null) ? null : bel.getPin(belPin);
		return p == null ? null : p.getConnectedSitePinName();
	}

	public boolean isPinFixed(String belPin) {
		return fixedPins.contains(belPin);
	}

	public void setPinFixed(String belPin, boolean fixed) {
		// Unfixing a pin that was never fixed does nothing.
		if (fixed) fixedPins.add(belPin); else fixedPins.remove(belPin);
	}

	public boolean hasAltPinMappings() {
		return !altPinMappings.isEmpty();
	}

	public Map<String, AltPinMapping> getAltPinMappings() {
		// Returns the live map, so changes made through it change this cell.
		return altPinMappings;
	}

	public AltPinMapping getAltPinMapping(String belPin) {
		return altPinMappings.get(belPin);
	}

	public void addAltPinMapping(String belPin, AltPinMapping mapping) {
		// Replaces any earlier mapping for the same BEL pin.
		altPinMappings.put(belPin, mapping);
	}

	public SiteTypeEnum getAltBlockedSiteType() {
		return altBlockedSiteType;
	}

	public void setAltBlockedSiteType(SiteTypeEnum type) {
		this.altBlockedSiteType = type;
	}
}
