package com.ellarel.rapidwright.design;

import com.ellarel.rapidwright.design.noc.NOCDesign;
import com.ellarel.rapidwright.device.BEL;
import com.ellarel.rapidwright.device.BELPin;
import com.ellarel.rapidwright.device.Device;
import com.ellarel.rapidwright.device.Part;
import com.ellarel.rapidwright.device.Site;
import com.ellarel.rapidwright.device.SiteTypeEnum;
import com.ellarel.rapidwright.edif.EDIFCell;
import com.ellarel.rapidwright.edif.EDIFCellInst;
import com.ellarel.rapidwright.edif.EDIFNetlist;
import com.ellarel.rapidwright.edif.EDIFTools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The physical design: part and device, netlist, nets, site instances and cells, constraints,
 * and the other data a checkpoint carries.
 */
public class Design {

	/** Override of the auto-generate readable EDIF setting (null: from the environment) */
	private static Boolean autoGenerateReadableEdif;
	/** Parallel EDIF/XDEF read setting, looked up once per read (see {@link #resetReadInParallel()}) */
	private static Boolean readInParallel;

	private String name;
	private String partName;
	private Part part;
	private Device device;
	private EDIFNetlist netlist;
	private final Map<String, Net> nets = new LinkedHashMap<>();
	private final Map<String, SiteInst> siteInsts = new LinkedHashMap<>();
	/**
	 * Holds one site instance per site: a later instance on the same site replaces the earlier one
	 * here.
	 */
	private final Map<Site, SiteInst> siteInstsBySite = new HashMap<>();
	private final Map<String, Cell> cells = new LinkedHashMap<>();
	private final Map<ConstraintGroup, List<String>> xdc = new EnumMap<>(ConstraintGroup.class);
	/** dcp.xml entries: attribute or file type to value */
	private final Map<String, String> entries = new LinkedHashMap<>();
	private final Map<String, List<String>> multiEntries = new LinkedHashMap<>();
	private DeviceSerialization deviceInfo;
	private final Map<Site, SiteConfig> belAttrs = new LinkedHashMap<>();
	private NOCDesign nocDesign;
	private byte[] meprj, memImageDb, hwdef;
	private boolean trackNetChanges;
	private final Set<Net> modifiedNets = new LinkedHashSet<>();
	private final List<PartitionPin> partitionPins = new ArrayList<>();
	/**
	 * Keyed by net object identity, not by Net.equals.
	 */
	private final Map<Net, List<PartitionPin>> partitionPinsByNet = new IdentityHashMap<>();
	private final Map<String, ModuleInst> moduleInsts = new LinkedHashMap<>();
	private final List<String> portInstNames = new ArrayList<>();
	private final List<InstTermEntry> instTermEntries = new ArrayList<>();
	private final List<BlackBoxEntry> blackBoxEntries = new ArrayList<>();
	private final List<InstEntry> instEntries = new ArrayList<>();
	private final Map<LeafGroupKey, ArrayList<LeafCell>> leaves = new LinkedHashMap<>();
	private final List<String> keepNets = new ArrayList<>();

	public Design() {
	}

	/** Creates a design on the part with an empty netlist whose top cell has the design's name. */
	public Design(String name, String partName) {
		setName(name);
		// Must run before the netlist is created, so the netlist gets the device; the device is
		// null if the part is unknown.
		setPartName(partName);
		netlist = EDIFTools.createNewNetlist(name);
		netlist.setDevice(device);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPartName() {
		return partName;
	}

	/** Sets the part by name and loads its part data and device (both null if unknown). */
	public void setPartName(String partName) {
		this.partName = partName;
		// An unknown part name leaves both part and device null.
		part = Part.getPart(partName);
		device = part == null ? null : Device.getDevice(part);
	}

	public Part getPart() {
		return part;
	}

	public Device getDevice() {
		return device;
	}

	public EDIFNetlist getNetlist() {
		return netlist;
	}

	public void setNetlist(EDIFNetlist netlist) {
		this.netlist = netlist;
	}

	// ---- nets ----

	/** Gets the net of that name, creating it (and its top-level logical net if missing) if absent. */
	public Net createNet(String name) {
		Net net = nets.get(name);
		// An existing net is returned unchanged, and no logical net is added for it.
		if (net != null) return net;
		net = new Net(name, this);
		nets.put(name, net);
		// Static nets and hierarchical names (those containing the separator) get no top-level
		// logical net, and an existing logical net is never duplicated.
		if (netlist != null && netlist.getTopCell() != null && !net.isStaticNet() && !name.contains(EDIFTools.EDIF_HIER_SEP)
				&& netlist.getTopCell().getNet(name) == null) {
			netlist.getTopCell().createNet(name);
		}
		return net;
	}

	public Net getNet(String name) {
		return name == null ? null : nets.get(name);
	}

	public Map<String, Net> getNetMap() {
		return nets;
	}

	public Collection<Net> getNets() {
		return nets.values();
	}

	public Net getVccNet() {
		// Created on the first call, then returned from the map.
		return createNet(Net.VCC_NET);
	}

	public Net getGndNet() {
		return createNet(Net.GND_NET);
	}

	// ---- site instances and cells ----

	public SiteInst createSiteInst(String name, SiteTypeEnum type, Site site) {
		return new SiteInst(name, this, type, site);
	}

	/** Registers the site instance; called by the SiteInst constructor. */
	void addSiteInst(SiteInst si) {
		siteInsts.put(si.getName(), si);
		// The name index always takes the instance, but the site index only does so when a site is
		// given.
		if (si.getSite() != null) siteInstsBySite.put(si.getSite(), si);
	}

	public SiteInst getSiteInstFromSite(Site site) {
		return siteInstsBySite.get(site);
	}

	public Collection<SiteInst> getSiteInsts() {
		return siteInsts.values();
	}

	/** Registers the cell; called by SiteInst.addCell. */
	void addCell(Cell cell) {
		cells.put(cell.getName(), cell);
	}

	public Cell getCell(String name) {
		return cells.get(name);
	}

	public Collection<Cell> getCells() {
		return cells.values();
	}

	/** Cell name to cell map. */
	public Map<String, Cell> getCellMap() {
		return cells;
	}

	/**
	 * Creates the cell on the BEL given as "SITE/BEL": its netlist instance (in the top cell
	 * unless an instance of that hierarchical name exists), the site instance if needed, and the
	 * default pin mappings of its type.
	 */
	public Cell createAndPlaceCell(String name, Unisim type, String siteSlashBel) {
		// The site name is everything before the first slash and the BEL name everything after it,
		// e.g. "SLICE_X0Y0/A6LUT" gives site SLICE_X0Y0 and BEL A6LUT. Needs a slash, a device and
		// a netlist.
		int slash = siteSlashBel.indexOf('/');
		Site site = device.getSite(siteSlashBel.substring(0, slash));
		if (site == null) throw new RuntimeException("ERROR: Unknown site in " + siteSlashBel);
		BEL bel = site.getBEL(siteSlashBel.substring(slash + 1));
		if (bel == null) throw new RuntimeException("ERROR: Unknown BEL in " + siteSlashBel);
		EDIFCellInst inst = netlist.getCellInstFromHierName(name);
		if (inst == null) inst = netlist.getTopCell().createChildCellInst(name, netlist.getHDIPrimitive(type.name()));
		SiteInst si = getSiteInstFromSite(site);
		// A new site instance is named after its site.
		if (si == null) si = createSiteInst(site.getName(), site.getSiteTypeEnum(), site);
		Cell cell = new Cell(name, bel);
		cell.setType(type.name());
		cell.setEDIFCellInst(inst);
		si.addCell(cell);
		addDefaultPinMappings(cell, inst.getCellType());
		return cell;
	}

	/** LUTs map I0.. onto A1.. and O onto O6; flip-flops D, C, CE, R/S/CLR/PRE, Q onto D, CLK, CE, SR, Q; others by equal names. */
	private static void addDefaultPinMappings(Cell cell, EDIFCell type) {
		String t = cell.getType();
		BEL bel = cell.getBEL();
		// For example, LUT3 maps A1, A2, A3 onto I0, I1, I2; a BEL whose name ends in 5LUT drives
		// O from O5, any other BEL from O6.
		if (t.matches("LUT[1-6]")) {
			int n = t.charAt(3) - '0';
			for (int i = 0; i < n; i++) cell.addPinMapping("A" + (i + 1), "I" + i);
			cell.addPinMapping(bel.getName().endsWith("5LUT") ? "O5" : "O6", "O");
		} else if (t.matches("FD[RSCP]E")) {
			// FDRE maps SR to R, FDSE to S, FDCE to CLR, and the remaining match, FDPE, to PRE.
			String[][] map = {{"D", "D"}, {"CLK", "C"}, {"CE", "CE"}, {"SR", t.equals("FDRE") ? "R" : t.equals("FDSE") ? "S" : t.equals("FDCE") ? "CLR" : "PRE"}, {"Q", "Q"}};
			for (String[] m : map) cell.addPinMapping(m[0], m[1]);
		} else {
			for (BELPin p : bel.getPins()) {
				// Maps only BEL pins that are also ports of the cell type; a null type maps
				// nothing.
				if (type != null && type.getPort(p.getName()) != null) cell.addPinMapping(p.getName(), p.getName());
			}
		}
	}

	// ---- module instances and partition pins ----

	public void addModuleInst(ModuleInst mi) {
		moduleInsts.put(mi.getName(), mi);
	}

	public ModuleInst getModuleInst(String name) {
		return moduleInsts.get(name);
	}

	public Collection<ModuleInst> getModuleInsts() {
		return moduleInsts.values();
	}

	/** Adds the partition pin, recorded under its net when the net is known (not null). */
	public void addPartitionPin(Net net, PartitionPin pp) {
		partitionPins.add(pp);
		// With a null net, the pin is only in the flat list and getPartitionPins(net) never
		// returns it.
		if (net != null) partitionPinsByNet.computeIfAbsent(net, k -> new ArrayList<>()).add(pp);
	}

	public Collection<PartitionPin> getPartitionPins() {
		return partitionPins;
	}

	public List<PartitionPin> getPartitionPins(Net net) {
		List<PartitionPin> l = partitionPinsByNet.get(net);
		// An unknown net gets a shared immutable empty list; a known net gets its live list.
		return l == null ? Collections.emptyList() : l;
	}

	/** Port instance names. */
	public Collection<String> getPortInstNames() {
		return portInstNames;
	}

	/** Instance-terminal entries (design info version 4 and up). */
	public Collection<InstTermEntry> getInstTermEntries() {
		return instTermEntries;
	}

	/** Black-box instance entries (version 5 and up). */
	public Collection<BlackBoxEntry> getBlackBoxEntries() {
		return blackBoxEntries;
	}

	/** Instance entries (version 6 and up). */
	public Collection<InstEntry> getInstEntries() {
		return instEntries;
	}

	/** Leaf-clock cells grouped by tile key. */
	public Map<LeafGroupKey, ArrayList<LeafCell>> getLeafGroups() {
		return leaves;
	}

	/** Names of the nets to keep. */
	public Collection<String> getKeepNetNames() {
		return keepNets;
	}

	// ---- modified-net tracking ----

	public boolean isTrackingNetChanges() {
		return trackNetChanges;
	}

	/** Turns modified-net tracking on (starting from an empty set) or off. */
	public void setTrackNetChanges(boolean track) {
		// Clears only when going from off to on, so turning it on again while on keeps the set.
		if (track && !trackNetChanges) modifiedNets.clear();
		trackNetChanges = track;
	}

	public void addModifiedNet(Net net) {
		// Adds even while tracking is off.
		modifiedNets.add(net);
	}

	public Set<Net> getModifiedNets() {
		return modifiedNets;
	}

	// ---- constraints ----

	/** Constraint lines of the group (live list, never null). */
	public List<String> getXDCConstraints(ConstraintGroup group) {
		// The first access stores an empty list, so additions through the returned list are kept.
		return xdc.computeIfAbsent(group, k -> new ArrayList<>());
	}

	public void addXDCConstraint(ConstraintGroup group, String line) {
		getXDCConstraints(group).add(line);
	}

	/** Reads the XDC lines of the stream into the group. */
	public void addXDCConstraints(InputStream in, ConstraintGroup group) {
		// Reads the lines as UTF-8 and closes the stream. On an IOException, the lines read so far
		// stay in the group.
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			List<String> lines = getXDCConstraints(group);
			String line;
			while ((line = r.readLine()) != null) lines.add(line);
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

	// ---- dcp.xml entries ----

	/** Value of the dcp.xml entry, or null. */
	public String getDcpXmlValue(String key) {
		return entries.get(key);
	}

	/** Sets a dcp.xml entry. */
	public void setDcpXmlValue(String key, String value) {
		entries.put(key, value);
	}

	/** Values of a multi-valued dcp.xml entry (never null). */
	public List<String> getDcpXmlValues(String key) {
		List<String> l = multiEntries.get(key);
		// Unknown keys get an immutable empty list, so values must be added through
		// addDcpXmlValue.
		return l == null ? Collections.emptyList() : l;
	}

	/** Adds a value to a multi-valued dcp.xml entry. */
	public void addDcpXmlValue(String key, String value) {
		multiEntries.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
	}

	// ---- device info, BEL attributes, NoC and byte entries ----

	/** Device info (physical data header), or null. */
	public DeviceSerialization getDeviceSerialization() {
		return deviceInfo;
	}

	public void setDeviceSerialization(DeviceSerialization info) {
		deviceInfo = info;
	}

	public void addBELAttr(Net net, Site site, SiteTypeEnum type, BEL bel, String name, String value) {
		// The site config takes the type given on the first call for that site; later types for
		// the same site are ignored.
		belAttrs.computeIfAbsent(site, k -> new SiteConfig(type)).addBELAttr(bel, new BELAttr(name, value, net));
	}

	public Map<Site, SiteConfig> getBELAttrs() {
		return belAttrs;
	}

	public NOCDesign getNOCDesign() {
		return nocDesign;
	}

	public void setNOCDesign(NOCDesign nocDesign) {
		this.nocDesign = nocDesign;
	}

	/** Sets the MEPRJ (AIE) bytes. */
	public void setMeprj(byte[] bytes) {
		meprj = bytes;
	}

	public byte[] getMeprj() {
		return meprj;
	}

	/** Sets the MEM_IMAGE_DB bytes. */
	public void setMemImageDb(byte[] bytes) {
		memImageDb = bytes;
	}

	public byte[] getMemImageDb() {
		return memImageDb;
	}

	/** Sets the HWDEF bytes. */
	public void setHwdef(byte[] bytes) {
		hwdef = bytes;
	}

	public byte[] getHwdef() {
		return hwdef;
	}

	// ---- static settings ----

	/** On unless set off, or the environment has RW_AUTO_GENERATE_READABLE_EDIF=0. */
	public static boolean isAutoGenerateReadableEdif() {
		// An explicit setting wins. Otherwise any environment value but "0", including an unset
		// variable, means on.
		if (autoGenerateReadableEdif != null) return autoGenerateReadableEdif;
		return !"0".equals(System.getenv("RW_AUTO_GENERATE_READABLE_EDIF"));
	}

	public static void setAutoGenerateReadableEdif(boolean value) {
		autoGenerateReadableEdif = value;
	}

	/** Off unless property rw.read.parallel or environment RW_READ_PARALLEL is "1" or "true". */
	public static boolean readEdifAndXdefInParallel() {
		if (readInParallel == null) {
			// The system property wins over the environment variable. The result is cached until
			// resetReadInParallel.
			String v = System.getProperty("rw.read.parallel", System.getenv("RW_READ_PARALLEL"));
			readInParallel = "1".equals(v) || "true".equalsIgnoreCase(v);
		}
		return readInParallel;
	}

	/** End of a checkpoint read: the parallel-read setting is looked up again for the next read. */
	public static void resetReadInParallel() {
		readInParallel = null;
	}
}
