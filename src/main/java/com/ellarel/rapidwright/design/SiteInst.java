package com.ellarel.rapidwright.design;

import com.ellarel.rapidwright.device.Device;
import com.ellarel.rapidwright.device.Site;
import com.ellarel.rapidwright.device.SiteTypeEnum;
import com.ellarel.rapidwright.device.Tile;
import com.ellarel.rapidwright.device.SiteTypeTemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An instance of a site type, placed on a site of the device (or unplaced): its cells, its used
 * pins, the nets on its site wires and the state of its site PIPs.
 */
public class SiteInst {

	private final String name;
	private final Design design;
	private final SiteTypeEnum type;
	private final Site site;
	private boolean siteLocked;
	/** Cells by BEL name */
	private final Map<String, Cell> cells = new LinkedHashMap<>();
	/** Used site pins by name */
	private final Map<String, SitePinInst> pins = new LinkedHashMap<>();
	/** Site pin name to the net mapped onto it */
	private final Map<String, Net> sitePinToNet = new HashMap<>();
	/** Site wire name to net */
	private final Map<String, Net> siteWireToNet = new LinkedHashMap<>();
	/** Net to the site wires it uses */
	private final Map<Net, List<String>> netToSiteWires = new HashMap<>();
	/**
	 * Indexed by site PIP index and grown on demand by setSitePIPStatus.
	 */
	private SitePIPStatus[] sitePIPs = new SitePIPStatus[0];

	/** Creates the instance and registers it in the design (when given). */
	public SiteInst(String name, Design design, SiteTypeEnum type, Site site) {
		this.name = name;
		this.design = design;
		this.type = type;
		this.site = site;
		// Registration comes last, after every field is set; with a null design the instance stays
		// standalone.
		if (design != null) design.addSiteInst(this);
	}

	public String getName() {
		return name;
	}

	public Design getDesign() {
		return design;
	}

	public SiteTypeEnum getSiteTypeEnum() {
		return type;
	}

	public Site getSite() {
		return site;
	}

	public String getSiteName() {
		return site == null ? null : site.getName();
	}

	public Tile getTile() {
		return site == null ? null : site.getTile();
	}

	public boolean isPlaced() {
		return site != null;
	}

	public boolean isSiteLocked() {
		return siteLocked;
	}

	public void setSiteLocked(boolean siteLocked) {
		this.siteLocked = siteLocked;
	}

	/** Site wire name to net map. */
	public Map<String, Net> getSiteWireToNetMap() {
		return siteWireToNet;
	}

	/** Site-type template (BELs, site PIPs, site wires) of this instance's type. */
	public SiteTypeTemplate getSiteTypeTemplate() {
		// A placed instance takes the device from its site's tile, an unplaced one from the
		// design; null when neither is known.
		Device dev = site != null ? site.getTile().getDevice() : (design != null ? design.getDevice() : null);
		return dev == null ? null : dev.getSiteTypeTemplate(type);
	}

	/** Places the cell on this instance (by its BEL name) and registers it in the design. */
	public void addCell(Cell cell) {
		cell.setSiteInst(this);
		// Keyed by BEL name, so a second cell on the same BEL replaces the first in this map.
		cells.put(cell.getBELName(), cell);
		if (design != null) design.addCell(cell);
	}

	public Cell getCell(String belName) {
		return cells.get(belName);
	}

	public List<Cell> getCells() {
		// A copy; changing it does not change the instance.
		return new ArrayList<>(cells.values());
	}

	public Map<Net, List<String>> getNetToSiteWiresMap() {
		return netToSiteWires;
	}

	/** Puts the net on the site wire. */
	public void routeIntraSiteNet(Net net, String siteWireName) {
		// A site wire carries one net, so a different net previously on it loses this wire from
		// its list.
		Net old = siteWireToNet.put(siteWireName, net);
		if (old != null && old != net) {
			List<String> wires = netToSiteWires.get(old);
			if (wires != null) wires.remove(siteWireName);
		}
		List<String> wires = netToSiteWires.computeIfAbsent(net, k -> new ArrayList<>());
		// Routing the same net to the same wire again adds no duplicate.
		if (!wires.contains(siteWireName)) wires.add(siteWireName);
		net.addSiteInst(this);
	}

	/** Takes the net off the site wire. */
	public void unrouteIntraSiteNet(String siteWireName) {
		Net net = siteWireToNet.remove(siteWireName);
		// An unknown or unrouted wire needs nothing more.
		if (net == null) return;
		List<String> wires = netToSiteWires.get(net);
		if (wires != null) {
			wires.remove(siteWireName);
			// Drops the net's entry once its last wire here is gone.
			if (wires.isEmpty()) netToSiteWires.remove(net);
		}
	}

	public SitePIPStatus getSitePIPStatus(int index) {
		// Indices past the array, or never set, read as OFF; a negative index throws.
		return index < sitePIPs.length && sitePIPs[index] != null ? sitePIPs[index] : SitePIPStatus.OFF;
	}

	public void setSitePIPStatus(int index, SitePIPStatus status) {
		// Grows to exactly index + 1, e.g. setting index 5 on an empty array gives length 6, with
		// entries 0-4 null and read as OFF.
		if (index >= sitePIPs.length) sitePIPs = Arrays.copyOf(sitePIPs, index + 1);
		sitePIPs[index] = status;
	}

	public boolean hasUsedSitePIPs() {
		for (SitePIPStatus s : sitePIPs) {
			if (s == SitePIPStatus.ON) return true;
		}
		return false;
	}

	/** Records a used pin; called by the SitePinInst constructor. */
	public void addPin(SitePinInst pin) {
		pins.put(pin.getName(), pin);
	}

	/** Removes the pin (and its net mapping) from this instance. */
	public void removePin(SitePinInst pin) {
		// Only the registered pin object itself is removed, so a stale pin of the same name cannot
		// remove its replacement.
		if (pins.get(pin.getName()) == pin) {
			pins.remove(pin.getName());
			unmapSitePin(pin.getName());
		}
	}

	public SitePinInst getSitePinInst(String pinName) {
		return pins.get(pinName);
	}

	/** Maps the net onto the site pin and the site wire of the same name. */
	public void mapSitePinToNet(Net net, String pinName) {
		// The site pin and its site wire share a name. A different net previously on the pin is
		// first taken off that wire, then the new net is routed onto it.
		Net old = sitePinToNet.put(pinName, net);
		if (old != null && old != net) unrouteIntraSiteNet(pinName);
		routeIntraSiteNet(net, pinName);
	}

	/** Removes the pin, the net mapping of the site pin and of its site wire. */
	public void unmapSitePin(String pinName) {
		pins.remove(pinName);
		// The wire is unrouted only when the pin was mapped, so a wire routed without a pin
		// mapping keeps its net.
		if (sitePinToNet.remove(pinName) != null) unrouteIntraSiteNet(pinName);
	}

	/** Names of the site pins whose site wires carry the net. */
	public List<String> getSitePinNamesOfNet(Net net) {
		List<String> names = new ArrayList<>();
		List<String> wires = netToSiteWires.get(net);
		if (wires == null) return names;
		for (String w : wires) {
			// A wire counts when it is mapped as a pin to this net, or when the placed site has a
			// pin of that name.
			if (sitePinToNet.get(w) == net || (site != null && site.getSitePin(w) != null)) names.add(w);
		}
		return names;
	}
}
