package com.ellarel.rapidwright.design;

import com.ellarel.rapidwright.device.ClockRegion;
import com.ellarel.rapidwright.device.Node;
import com.ellarel.rapidwright.device.PIP;
import com.ellarel.rapidwright.device.Site;
import com.ellarel.rapidwright.device.SiteTypeEnum;
import com.ellarel.rapidwright.device.Tile;
import com.ellarel.rapidwright.device.TileTypeEnum;
import com.ellarel.rapidwright.device.Wire;
import com.ellarel.rapidwright.edif.EDIFCellInst;
import com.ellarel.rapidwright.edif.EDIFHierNet;
import com.ellarel.rapidwright.edif.EDIFNet;
import com.ellarel.rapidwright.edif.EDIFNetlist;
import com.ellarel.rapidwright.edif.EDIFPortInst;
import com.ellarel.rapidwright.edif.EDIFTools;
import com.ellarel.rapidwright.util.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * A net object represents the database for a Ellarel net. Each net instance
 * is associated with zero or more wires in the physical design depending on 
 * whether has been routed in the physical database.
 */
public class Net implements Serializable, Comparable<Net> {

	/** 
	 * Name of the global VCC net.
	 */
	public static final String VCC_NET = "GLOBAL_LOGIC1";
	
	/** 
	 * Name of the global GND net.
	 */
	public static final String GND_NET = "GLOBAL_LOGIC0";
	
	/** 
	 * Name of the used net placeholder.
	 */
	public static final String USED_NET = "GLOBAL_USEDNET";

	/** 
	 * Name of the dummy route net.
	 */
	public static final String Z_NET = "GLOBAL_DUMMY_ROUTE"; 
	
	/** 
	 * Name of the VCC place holder wire.
	 */
	public static final String VCC_WIRE_NAME = "VCC_WIRE";
	
	/** 
	 * Name of the GND place holder wire.
	 */
	public static final String GND_WIRE_NAME = "GND_WIRE";

	
	/** Canonical name of this net within the design database */
	private String name;
	
	/** Pins associated with this net */
	private List<SitePinInst> pins;
	
	/** A list to hold the programmable inter-connect points (PIPs) making up this net */
	private List<PIP> pips;

	/** Stores the source pin of this net if it is unique */
	private SitePinInst source;
	
	/** Stores an alternate source that could drive the net */
	private SitePinInst alternateSource;
	
	/** Stores module instance to which this net belongs to, otherwise it is null */
	private ModuleInst moduleInst;
	
	/** Stores module template to which this net belongs to, otherwise it is null */
	private Module moduleTemplate;
	
	/** Stores the module template net that corresponds to this net instance if there is one*/
	private Net moduleTemplateNet;
	
	/** Reference to parent netlist logical hierarchical net */
	private EDIFHierNet logicalHierNet;
	
	/** A reference to all site instances that host part of this net's physical netlist */
	private HashSet<SiteInst> siteInsts; 

	/** Reference to design that contains this net */
	private Design design;

	/** First MSB bit stores gap routing info, next 2 bits store the {@link NetType},
	 * the rest stores fanout information */
	private int fanOutAndType; 
	
	/** A set of potential names for a site pin that is associated with a dual use
	 * site pin net. This hash set allows us to easily identify the correct site pin 
	 * names for adding this second pin type into a net.
	 */
	private static HashSet<String> dualOutputPinNames;
	
	static {
		// Candidate site pin names for addDualOutputPin when a net needs a second output pin.
		dualOutputPinNames = new HashSet<>();
		dualOutputPinNames.add("A_O");
		dualOutputPinNames.add("B_O");
		dualOutputPinNames.add("C_O");
		dualOutputPinNames.add("D_O");
		dualOutputPinNames.add("E_O");
		dualOutputPinNames.add("F_O");
		dualOutputPinNames.add("G_O");
		dualOutputPinNames.add("H_O");
	}
	
	public Net(){
		setType(NetType.WIRE);
		pins = new ArrayList<>();
		pips = new ArrayList<>();
		source = null;
		setFanOut(0);
		moduleInst = null;
		moduleTemplate = null;
		moduleTemplateNet = null;
		siteInsts = new HashSet<>(2);
	}
	
	public Net(String name){
		this();
		setName(name);
		// Replaces the WIRE default with the type derived from the name.
		setType(NetType.getNetTypeFromNetName(name));
	}
	
	protected Net(String name, Design design){
		this(name);
		setDesign(design);
	}
	
	public Net(String name, EDIFHierNet logicalHierNet) {
		this(name);
		setLogicalHierNet(logicalHierNet);
	}

	public Net(String name, NetType type){
		this();
		setName(name);
		setType(type);
	}
	
	public Net(EDIFHierNet edifHierNet) {
		this(edifHierNet.getHierarchicalNetName());
		setLogicalHierNet(edifHierNet);
	}

	/**
	 * Gets the current name of the net.
	 * @return Current name of net.
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Gets the type of this net object.
	 * @return The net type of this net.
	 */
	public NetType getType() {
		// Bit 31 is the gap-routing flag, bits 30-29 hold the NetType ordinal and bits 28-0 the
		// fanout. For example, ordinal 2 with fanout 5 is stored as 0x40000005; masking with
		// 0x60000000 and shifting right unsigned by 29 gives 2 back.
		return NetType.getNetType((fanOutAndType & 0x60000000) >>> 29);
	}

	/**
	 * Gets a list of pins associated with this net.  
	 * @return List of SitePinInst objects associated with this net.
	 */
	public List<SitePinInst> getPins() {
		// The live list is returned. Changes made through it do not update source, alternate
		// source or fanout.
		return pins;
	}
	
	/**
	 * Gets a list of PIPs that represent this net's routing.
	 * @return List of PIPs used in routing this net
	 */
	public List<PIP> getPIPs() {
		// The live list is returned. Edits made through it are not reported to the design's
		// modified-net tracking.
		return pips;
	}

	/**
	 * Retrieves the number of sinks for this net.
	 * @return The number of sinks
	 */
	public int getFanOut() {
		return fanOutAndType & 0x1FFFFFFF; 
	}
	
	private final void setFanOut(int fanOut){
		// Only the low 29 bits of fanOut are kept, so values range from 0 to 0x1FFFFFFF
		// (536,870,911); 0x20000003 would be stored as 3. The gap flag and type bits are
		// preserved.
		fanOutAndType = ((fanOutAndType & 0xE0000000) | (0x1FFFFFFF & fanOut));
	}
	
	/**
	 * Determines if this net has any physical routing.
	 * @return true if there are any physical routing PIPs, otherwise false.
	 */
	public boolean hasPIPs(){
		if(pips.size() > 0){
			return true;
		}
		return false;
	}
	
	/**
	 * Sets or forces a name for this net object. A better method is updateName().
	 * @param name The name to set this net object to be named.
	 */
	public void setName(String name) {
		if(name == null){
			throw new RuntimeException(
					"ERROR: Creating a Net with name == null is not valid.");
		}
		this.name = name;
	}

	/**
	 * Updates this nets name. Therefore updating all internal references to the name and the 
	 * reference to this net in a parent design object.
	 * 
	 * @param newName The intended new net name.
	 * @return True if the operation was successful, otherwise false.  Currently this fails if
	 * a net instance already exists within the parent design with the same name.
	 */
	public boolean updateName(String newName){
		Design parentDesign = getDesign();
		if(parentDesign != null){
			if(parentDesign.getNet(newName) != null){
				return false;
			}
		}
		String oldName = getName();
		// The site-wire lists keyed by this net are taken out before the name changes and put back
		// afterwards under the new hash, or under the old one if setName refuses the name.
		HashMap<SiteInst,List> netToSiteWires = new HashMap<>();
		for(SitePinInst p : getPins()){
			SiteInst s = p.getSiteInst();
			if(s == null) continue;
			if(!netToSiteWires.containsKey(s)){
				netToSiteWires.put(s, s.getNetToSiteWiresMap().remove(this));
			}
		}
		
		try{
			setName(newName);
		} finally {
			for(SiteInst s : netToSiteWires.keySet()){
				List wires = netToSiteWires.get(s);
				s.getNetToSiteWiresMap().put(this, wires);
			}
		}
		
		if(parentDesign != null){
			// The design's net map is keyed by name, so the old key must be dropped or it would
			// still point at this net.
			parentDesign.getNetMap().remove(oldName);
			parentDesign.getNetMap().put(newName, this);
		}
		return true;
	}

	/**
	 * Gets the parent design of this net. Is set to null if not explicitly 
	 * defined.
	 * @return The parent design, or null if none is set.
	 */
	public Design getDesign() {
		return design;
	}
	
	/**
	 * Assigns this object to a design.
	 * @param design Parent design to associate to.
	 */
	public void setDesign(Design design) {
		this.design = design;
	}

	/**
	 * Forces and sets a net as a specific type.
	 * @param netType The desired net type.
	 */
	public void setType(NetType netType) {
		// Only ordinals 0 to 3 fit in the two type bits. The mask 0x9FFFFFFF keeps the gap flag
		// and the fanout unchanged.
		fanOutAndType = (0x60000000 & (netType.ordinal() << 29))| (0x9FFFFFFF & fanOutAndType);
	}

	/**
	 * Sets this net's pin list.
	 * @param list The desired list of pins associated with this new net list.
	 * @return True if successful, false on error, such as if a 3rd output pin 
	 * is explicitly forced into this list.
	 */
	public boolean setPins(List<SitePinInst> list) {
		// A static net never records a source, so it accepts any number of output pins. Otherwise
		// the first output pin becomes the source and the second the alternate. A third makes the
		// method return false without replacing the pin list.
		int fanOut = 0;
		SitePinInst src = null;
		SitePinInst altSrc = null;
		boolean isStaticNet = isStaticNet();
		for (SitePinInst pin : list) {
			if (pin.isOutPin()) {
				if (src != null) {
					if(altSrc != null){
						return false;
					}else{
						altSrc = pin;
					}
				} else {
					if(!isStaticNet) src = pin;
				}
			} else {
				// Every non-output pin counts as a sink here, whatever the net type.
				fanOut++;
			}
			pin.setNet(this);
		}
		pins = list;
		setSource(src);
		setAlternateSource(altSrc);
		setFanOut(fanOut);
		return true;
	}

	/**
	 * Sets the entire set of PIPs associated with this net.
	 * @param set The new set of PIPs used to wire-up the physical routing.
	 */	
	public void setPIPs(Set<PIP> set) {
		if(pips == null){
			// Copies into the existing list, so earlier getPIPs() references see the new contents.
			// The set's iteration order decides the PIP order.
			pips = new ArrayList<>(set);
		}else{
			pips.clear();
			pips.addAll(set);
		}
		markModified();
	}
	
	
	private void markModified() {
		Design parentDesign = getDesign();
		// Check if this net is tracked for modifications and add it to modified nets set if so
		if (parentDesign != null && parentDesign.isTrackingNetChanges()) {
			parentDesign.addModifiedNet(this);
		}
	}
	
	/**
	 * Set the net's PIP list to the new list.
	 * @param list List of PIPs that this net will now be routed with.
	 */	
	public void setPIPs(List<PIP> list){
		// The given list itself becomes the net's PIP list, so later changes through either
		// reference are shared.
		pips = list;
		markModified();
	}
	
	/**
	 * Creates a new site pin for the site instance specified and adds it to the current net.
	 * 
	 * @param sitePinName Name of the site pin to create
	 * @param siteInst Site to which this pin connects
	 * @return Newly created SitePinInst object, or null if it could not be added
	 * @throws RuntimeException When siteInst already has a SitePinInst with that name
	 */
	public SitePinInst createPin(String sitePinName, SiteInst siteInst) {
		// A name already used on the site instance throws. Null is returned only when addPin
		// refuses the pin, such as a third output pin on a WIRE net.
		if (siteInst.getSitePinInst(sitePinName) != null) {
			throw new RuntimeException("ERROR: SiteInst placed at "
					+ siteInst.getSiteName() + " already has a pin named "
					+ sitePinName);
		}
		SitePinInst pin = new SitePinInst(sitePinName, siteInst);
		if (addPin(pin)) {
			return pin;
		}
		return null;
	}

	/**
	 * Connects an existing physical cell to this net.
	 * 
	 * @param cell The cell to which a new logical hierarchical pin is to be created.
	 * @param logicalPinName The logical name of the pin to create on this net.
	 * @return The new or modified site pin instance.
	 */
	public SitePinInst connect(Cell cell, String logicalPinName) {
		EDIFPortInst p = null;
		
		// Primitive INBUF/IBUFCTRL cells use the port of their enclosing cell instance
		if(cell.getBELName().equals("INBUF") || cell.getBELName().equals("IBUFCTRL")){
			if(cell.getEDIFCellInst().getCellType().isPrimitive()){
				EDIFNetlist netlist = cell.getSiteInst().getDesign().getNetlist();
				EDIFCellInst inst = netlist.getCellInstFromHierName(cell.getName().substring(0,cell.getName().lastIndexOf(EDIFTools.EDIF_HIER_SEP)));
				p = inst.getPortInst(logicalPinName);
				if(p == null){
					// If not, create a port on the enclosing cell instance
					EDIFNet net = getLogicalNet();
					// Requires this net to have a logical net. The port is created on the
					// enclosing instance, not on the primitive.
					p = net.createPortInst(logicalPinName, inst);
				}		
			}else{
				p = cell.getEDIFCellInst().getPortInst(logicalPinName);
			}
		}else{
			p = cell.getEDIFCellInst().getPortInst(logicalPinName);
		}
		if(p == null){
			// If not, create a port on this cell on this net
			EDIFNet net = getLogicalNet();
			p = net.createPortInst(logicalPinName, cell.getEDIFCellInst());
		}
		
		// Does the cell template have a pin mapping defined?
		String belPinName = cell.getPhysicalPinMapping(logicalPinName);
		String sitePinName = null;
		
		cell.getBEL().getPin(belPinName);
		sitePinName = cell.getCorrespondingSitePinName(logicalPinName);		
		
		// An existing site pin is reused, so several cells mapping to the same site pin share one
		// SitePinInst.
		SitePinInst pin = cell.getSiteInst().getSitePinInst(sitePinName);
		if(pin ==null){
			pin = createPin(sitePinName,cell.getSiteInst());			
		}else{
			// Is the pin already connected to something?
			if(pin.getNet() == null){
				// Connect the site pin to this net 
				addPin(pin);
			}else{
				if(pin.getNet() != this){
					// Don't allow users to connect multiple nets to one pin, force them
					// to disconnect the first one
					throw new RuntimeException("ERROR: SitePinInst '" + pin + 
							"' is already connected to net '" + pin.getNet() + 
							"'.  Disconnect it first from that net before calling Net.connect()");
				}
			}
		}
		
		return pin;
	}

	/**
	 * Adds an existing SitePinInst unconnected pin to this net's pin list.
	 * 
	 * @param pin Previously unconnected SitePinInst object
	 */
	public boolean addPin(SitePinInst pin){
		return addPin(pin,true);
	}

	/**
	 * Alternate source that could be used if different from current source.
	 * @return The current alternate source, null if none is known.
	 */
	public SitePinInst getAlternateSource() {
		return alternateSource;
	}

	/**
	 * Sets the alternate source to the specified pin, if it's different from source.
	 * @param alternateSource The new alternate source.
	 */
	public void setAlternateSource(SitePinInst alternateSource) {
		// Source and alternate must be different pins; setSource enforces the same rule from the
		// other side.
		if (alternateSource != null && alternateSource.equals(source)){
			throw new RuntimeException("ERROR: Net '" + getName() + "' to have an alternate source the same as the primary source: " + alternateSource.getSitePinName());
		}
		this.alternateSource = alternateSource;
	}

	/**
	 * Adds an existing SitePinInst unconnected pin to this net's pin list, 
	 * setting the referred site's site pin to this net as well.
	 * 
	 * @param pin Previously unconnected SitePinInst object
	 * @param updateSitePinToNet True to also register the pin's site instance with this net
	 */
	public boolean addPin(SitePinInst pin, boolean updateSitePinToNet){
		// On non-WIRE nets, no pin changes the fanout and output pins never become source or
		// alternate. On WIRE nets, each input pin adds one to the fanout.
		if(!pin.isOutPin() || getType() != NetType.WIRE) {
			if(getType() == NetType.WIRE) 
				setFanOut(getFanOut() + 1);
		}else {
			if(source == null) {
				setSource(pin);
			}else {
				// Re-adding the current source, or adding a third output pin, is refused before
				// the pin reaches the list.
				if(alternateSource == null && !source.equals(pin)) {
					setAlternateSource(pin);
				}else {
					// Already have at least 2 out pins, require manual approach
					return false;
				}
			}
		}
		// The pins list does not reject duplicates, so adding the same input pin twice stores it
		// twice and counts it twice.
		pins.add(pin);
		pin.setNet(this);
		if(updateSitePinToNet){
			addSiteInst(pin.getSiteInst());
			if(pin.getSiteInst() != null) {
				pin.getSiteInst().mapSitePinToNet(this, pin.getName());
			}
		}
		return true;
	}
	
	/**
	 * Removes the pin from the net.
	 * @param pin The pin to be removed from the net.
	 * @return True if pin was in the net, otherwise false.
	 */
	public boolean removePin(SitePinInst pin){
		return removePin(pin,false);
	}
	
	/**
	 * Removes the pin from the net and unroutes it appropriately. <br>
	 * If the net has PIPs and doRoute is true while the net has a source (or is a 
	 * static net), only the routing to the pin is removed; otherwise all routing of 
	 * the net is removed.
	 * 
	 * @param pin The pin to be removed from the net.
	 * @param doRoute True to only remove the routing to this pin, false to remove all routing of the net.
	 * @return True if pin was in the net, otherwise false.
	 */
	public boolean removePin(SitePinInst pin, boolean doRoute){
		if(pin.isOutPin()){
			if(pin.equals(source)){
				if(alternateSource == null){
					source = null;
				}else{
					// The alternate is cleared before it is promoted, because setSource throws
					// when given the current alternate source.
					SitePinInst tmp = alternateSource;
					setAlternateSource(null);
					setSource(tmp);
				}
			}else if(pin.equals(this.alternateSource)){
				setAlternateSource(null);
			}
		}else if(getType() == NetType.WIRE){
			setFanOut(getFanOut() - 1);
		}
		if(pips.size() > 0){
			if(doRoute && (source != null || isStaticNet())){
				unroutePin(pin);
			}else{
				unroute();
			}
		}
		// The pin is detached only after unrouting, since unroutePin requires the pin's net to
		// still be this object.
		pin.setNet(null);
		if(pin.getSiteInst() != null){ 
			pin.getSiteInst().unmapSitePin(pin.getName());
		}
		// The pin's site instance stays in siteInsts even when its last pin on this net is
		// removed.
		return pins.remove(pin);		
	}
	
	/**
	 * Removes physical routing associated with this input.
	 * @param sinkSitePinInst The sink pin to unroute. Its previously associated net must be this object.
	 */
	public void unroutePin(SitePinInst sinkSitePinInst){
		DesignTools.unroutePins(this, Arrays.asList(sinkSitePinInst));
		markModified();
	}
	
	/**
	 * Trims the routing of this net at each of its partition pins to the given bounding box.
	 * @param bb The bounding box given by two corner tiles
	 */
	public void trimPartitionPins(Pair<Tile,Tile> bb) {
		// Requires a module instance; its design supplies the partition pins of this net.
		for(PartitionPin pp : moduleInst.getDesign().getPartitionPins(this)){
			trimPartitionPin(bb, pp);
		}
	}
	
	protected final void trimPartitionPin(Pair<Tile,Tile> pair, PartitionPin pp) {
		// The corner tiles may come in any order. Sorting makes index 0 the lower and index 1 the
		// upper bound on each axis.
		int[] boundingBoxYs = {pair.getFirst().getRow(), pair.getSecond().getRow()};
		int[] boundingBoxXs = {pair.getFirst().getColumn(), pair.getSecond().getColumn()};

		Arrays.sort(boundingBoxYs);
		Arrays.sort(boundingBoxXs);
		
		// Depth-first search for the pin in question
		boolean fromSource = (source != null);
		Node start = fromSource ? source.getConnectedNode() : pins.get(0).getConnectedNode();
		Stack<Node> s = new Stack<>();
		s.push(start);
		// If the partition pin's wire cannot be reached through this net's PIPs, nothing is
		// trimmed.
		if(!searchPath(s, new Wire(pp.getTile(),pp.getWireIndex()), fromSource)) {
			return;
		}
		Node ppNode = new Wire(pp.getTile(), pp.getWireIndex()).getNode(); 
		
		Map<Node,Integer> potentialRoute = new HashMap<>();
		// Counts the PIPs leaving each node. A count above 1 marks a branch point feeding more
		// than one route, which must not be cut.
		for(PIP pip : pips) {
			Node n = pip.getStartNode();
			Integer count = potentialRoute.get(n);
			if(count == null) {
				potentialRoute.put(n, 1);
			}else {
				potentialRoute.put(n, count+1);
			}
			Wire test = fromSource ? pip.getStartWire() : pip.getEndWire();
			if(test.getNode().equals(ppNode)) {
				return; // already has correct partition pin
			}
		}
		
		// Attempt to find the furthest point along potential route to cut off routing
		Node lastNode = s.peek();
		Node lastOutsideBBNode = lastNode;
		// Start at 2nd to the last node and work your way backwards 
		Node curNode = lastNode;
		Node prevNode = null;
		// Index 0, the start node, is never a clip candidate. The walk stops at the first branch
		// point found.
		for(int i=s.size()-2; i>0; i--) {		
			prevNode = curNode;
			curNode = s.get(i);
			Integer pipCount = potentialRoute.get(prevNode);
			if (pipCount != null && pipCount > 1)
				break;
			Tile nodeTile = prevNode.getTile();
			if(nodeTile.getColumn() >= boundingBoxXs[0] && nodeTile.getColumn() <= boundingBoxXs[1] &&
					nodeTile.getRow() >= boundingBoxYs[0] && nodeTile.getRow() <= boundingBoxYs[1] ) {
				
				// In bounding box, mark as candidate to clip to
				lastOutsideBBNode = curNode;
			}
		}
		Wire choppedWire = null;
		Set<PIP> pipsToRemove = new HashSet<>();
		// The stack holds the path from the start to the node containing the partition pin's wire.
		// Popping walks it back from the far end toward the clip point.
		Node end = s.pop();
		// When searching from a sink, skip the last node unless it is the clip point
		if(!fromSource && !end.equals(lastOutsideBBNode)) {
			end = s.pop();
		}
		while(!end.equals(lastOutsideBBNode)){
			// Relies on the low bits set on the node during searchPath.
			PIP p = new PIP(end.getTile(), end.getTypeCode(), end.getWire());
			pipsToRemove.add(p);
			choppedWire = new Wire(end.getTile(), fromSource ? end.getTypeCode() : end.getWire());
			end = s.pop();
		}
		// When the clip point is the end of the path, the PIPs and the partition pin are left
		// unchanged.
		if(pipsToRemove.isEmpty()) {
			return; // nothing to trim
		}
		// Remove the PIPs from the net
		List<PIP> updatedPIPs = new ArrayList<>();
		for(PIP p : pips) {
			if(!pipsToRemove.contains(p)) {
				if((fromSource &&  p.getEndWire().equals(choppedWire.getStartWire())) || 
						(!fromSource && p.getStartWire().getStartWire().equals(choppedWire))) {
					// Its a partition pin PIP and one of the preserved PIPs
					p.markPartitionPin();
				}
				updatedPIPs.add(p);
			}
		}
		// A new list replaces pips, so references from earlier getPIPs() calls still hold the
		// untrimmed list.
		pips = updatedPIPs;
		markModified();
		// Augment partition pin to conform to existing PIPs
		if(choppedWire != null) {
			// Mark the correct wire
			pp.setWireIndex(choppedWire.getWireIndex());
			// Update its tile
			pp.setTile(choppedWire.getTile());
		}
	}

	
	/**
	 * Searches this net's PIPs depth-first from the node on top of the stack for the given wire.
	 * @param s Stack of nodes on the current path
	 * @param wire Destination wire to find
	 * @param fromSource True to follow PIPs downstream, false to follow them upstream
	 * @return True if the wire was found; the stack then holds the path to it
	 */
	private boolean searchPath(Stack<Node> s, Wire wire, boolean fromSource){
		// On success the stack is left holding the path to the wire; on failure it is restored to
		// its entry state.
		Node cur = s.peek();
		for(Wire curWire : cur.getAllWiresInNode()){
			if(wire.equals(curWire)){
				return true;
			}
		}
		List<Node> children = new ArrayList<>();
		// There is no visited set, so the net's PIPs must not form a loop, or the recursion never
		// ends.
		for(PIP pip : pips){
			if(fromSource && cur.equals(pip.getStartNode())){
				Node n = pip.getEndNode();
				// Need to know what wire was used
				n.setLowBits(pip.getStartWireIndex());
				children.add(n);
			}
			if(!fromSource && cur.equals(pip.getEndNode())){
				children.add(pip.getStartNode());
				// Need to know what wire was used
				cur.setLowBits(pip.getStartWireIndex());
			}
		}
		for(Node n : children){
			s.push(n);
			if(searchPath(s, wire, fromSource)){
				return true;
			}
			s.pop();
		}
		return false;
	}

	/**
	 * adds a PIP programmed earlier.
	 * @param pip PIP already programmed for this net physically.
	 */
	public void addPIP(PIP pip) {
		pips.add(pip);
		markModified();
	}
	
	/**
	 * Removes the given PIP from the net.
	 * @param pip The PIP to remove.
	 * @return True if the PIP was part of this net, otherwise false.
	 */
	public boolean removePIP(PIP pip) {
		boolean answer  = pips.remove(pip);
		if(answer) {
			markModified();
		}
		return answer;
	}
	
	/**
	 * Convenience method to determine if this net is a static (GND or VCC) net.
	 * @return True if this net is the physical GND or VCC net, otherwise false.
	 */
	public boolean isStaticNet(){
		return getType().isStaticNetType();
	}
	
	public boolean needsClockNetworkResources(){
		if(isClockNet()){
			// Nets with 0 or 1 pins need no clock resources. Two pins need them unless they
			// directly link a BUFG and an MMCM in either direction, matched by site type name.
			if(pins.size() < 3){
				if(pins.size() == 2){
					boolean bufgSource = false;
					boolean bufgSink = false;
					boolean mmcmSource = false;
					boolean mmcmSink = false;
					for(SitePinInst pin : pins){
						String siteName = pin.getSiteTypeEnum().toString();
						if(pin.isOutPin()){
							// Each pin overwrites the flags for its direction, so with two pins of
							// the same direction only the last one counts.
							bufgSource = siteName.contains("BUFG");
							mmcmSource = siteName.contains("MMCM");
						}else{
							bufgSink = siteName.contains("BUFG");
							mmcmSink = siteName.contains("MMCM");
						}
					}
					if(bufgSource && mmcmSink) return false;
					if(mmcmSource && bufgSink) return false;
					return true;
				}
			}else{
				int count = 0;
				for(SitePinInst pin : pins){
					if(pin.getName().contains("CLK"))
						count++;
				}
				// With 3 or more pins, at least half of them (rounded down) must have CLK in their
				// name. For example, with 5 pins, 2 such pins are enough.
				if(count >= pins.size()/2) return true;
			}
		}
		return false;
	}
	
	/**
	 * Removes the source pin from the current net
	 */
	public void removeSource(){
		if(source != null) removePin(source);
	}
	
	/**
	 * Sets the source of this net to be the specified SitePinInst object.
	 * @param pin Desired source pin of the net.
	 */
	public void setSource(SitePinInst pin){
		if (pin != null && pin.equals(alternateSource)){
			throw new RuntimeException("ERROR: Net '" + getName() + "' to have a primary source the same as the alternate source: " + pin.getSitePinName());
		}
		this.source = pin;
	}
	
	/**
	 * Assigns a new source pin to be the specified sourcePin parameter.  If the sourcePin is not
	 * an output pin (input pin), nothing will happen. (Use addPin() for input pins instead.)  
	 * Also the current source will be removed from the current pin list and returned, if the current 
	 * source exists.
	 * @param sourcePin Desired net source pin.
	 * @return Reference to the old pin that was replaced/detached from the net. 
	 */
	public SitePinInst replaceSource(SitePinInst sourcePin){
		// Input pins are ignored and null is returned. The old source is removed through removePin
		// with doRoute false, so any existing routing of the net is cleared.
		if(!sourcePin.isOutPin()) return null;
		SitePinInst oldSource = source;
		if(source != null) removePin(source);
		// Throws if sourcePin is currently the alternate source.
		setSource(sourcePin);
		if(pins.add(sourcePin)) return oldSource;
		return null;
	}
	
	
	/**
	 * Gets the source pin of this net.
	 * @return Getter for the source SitePinInst object of this net, null if unknown.
	 */
	public SitePinInst getSource(){
		return source;
	}
	
	/**
	 * Gets the tile of this net's source pin.
	 * @return Tile from which this net is sourced from, null if unknown. 
	 */
	public Tile getSourceTile() {
		if(source != null) return source.getTile();
		return null;
	}
	
	/**
	 * Clears all routing from this net object.
	 */
	public void unroute() {
		pips.clear();
		for(SitePinInst pin : getPins()) {
			pin.setRouted(false);
		}
		markModified();
	}

	public Module getModuleTemplate() {
		return moduleTemplate;
	}

	public void setModuleTemplate(Module moduleTemplate) {
		this.moduleTemplate = moduleTemplate;
	}
	
	public void setModuleTemplateNet(Net moduleTemplateNet) {
		this.moduleTemplateNet = moduleTemplateNet;
	}
	
	public Net getModuleTemplateNet() {
		return moduleTemplateNet;
	}

	public void setModuleInst(ModuleInst moduleInst) {
		this.moduleInst = moduleInst;
	}
	
	public ModuleInst getModuleInst(){
		return moduleInst;
	}

	public void detachFromModule(){
		moduleInst = null;
		moduleTemplate = null;
		moduleTemplateNet = null;
	}

	/**
	 * Prevents additional routing using this net through the PIPs that are used.  
	 */
	public void lockRouting() {
		if(pips == null) return;
		for(PIP p : getPIPs()) {
			p.setIsPIPFixed(true);
		}
		markModified();
	}
	
	/**
	 * Unlocks all PIPs in net allowing additional PIPs to be selected in routing phases.
	 */
	public void unlockRouting() {
		if(pips == null) return;
		for(PIP p : getPIPs()) {
			p.setIsPIPFixed(false);
		}
		markModified();
	}

	public EDIFNet getLogicalNet() {
		EDIFHierNet h = getLogicalHierNet();
		if(h != null){
			return h.getNet();	
		}
		return null;
	}

	public void setLogicalHierNet(EDIFHierNet logicalHierNet) {
		this.logicalHierNet = logicalHierNet;
	}

	public EDIFHierNet getLogicalHierNet() {
		// On first use, the logical net is looked up by this net's name in the design netlist and
		// cached. A failed lookup stays null and is retried on the next call.
		if(logicalHierNet == null){
			Design d = getDesign();
			EDIFNetlist netlist = null;
			if(d != null){
				netlist = d.getNetlist();				
			}
			if(netlist != null){
				setLogicalHierNet(netlist.getHierNetFromName(getName()));
			}
		}
		return logicalHierNet;
	}

	@Override
	public int compareTo(Net n) {
		// Sorts nets by descending fanout. Both fanouts are at most 0x1FFFFFFF, so the subtraction
		// cannot overflow. This ordering is not consistent with equals: distinct nets with equal
		// fanout compare as 0.
		return n.getFanOut() - getFanOut();
	}
	
	@Override
	public String toString(){
		return getName();
	}
	
	public String toStringFull() {
		String lineSep = System.getProperty("line.separator");
		StringBuilder message = new StringBuilder();
		message.append("net \"");
		message.append(name);
		message.append("\" ");
		if(getType() != NetType.WIRE){
			message.append(getType().toString().toLowerCase());
		}
		message.append(", "+lineSep);
		for(SitePinInst pin : pins){
			message.append("  " + pin.getPinType().toString().toLowerCase() + " " +"\"");
			message.append(pin.getSiteInstName());
			message.append("\" ");
			message.append(pin.getName());
			message.append(", "+lineSep);
		}
	
		for(PIP pip : pips){
			message.append("  pip ");
			message.append(pip.getTile());
			message.append(" ");
			message.append(pip.getStartWireName());
			message.append(" -> ");
			message.append(pip.getEndWireName());
			message.append(" ,");
			message.append(lineSep);
		}
		message.append("  ;");
		message.append(lineSep);
		return message.toString();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only the name takes part in the hash. Renaming a net changes its hash, so any hash-based
		// collection holding it must be updated around the change, as updateName and rename do.
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Net other = (Net) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

	public Set<SiteInst> getSiteInsts() {
		return siteInsts;
	}
	
	protected final boolean addSiteInst(SiteInst siteInst){
		return siteInsts.add(siteInst);
	}
	
	/**
	 * This determines which site pin name should be added to the net if it's 
	 * a dual pin type.
	 * @return The newly added dual output pin
	 */
	protected final SitePinInst addDualOutputPin(){
		
		HashSet<String> existingPinNames = new HashSet<>();
		
		// Gather the pins already on this net
		for(SitePinInst p : getPins()){
			existingPinNames.add(p.getSiteInstName() + "." + p.getName());
		}
		
		SitePinInst pinInst = null;
		for(SiteInst sInst : getSiteInsts()){
			for(String pName : sInst.getSitePinNamesOfNet(this)){
				if(!existingPinNames.contains(sInst.getName() + "." + pName)){
					if(dualOutputPinNames.contains(pName)){
						// When several unused dual output pins exist, HashSet iteration order
						// decides which one is chosen.
						pinInst = new SitePinInst(true, pName, sInst);
						break;
					}
				}
			}
			if(pinInst != null){
				break;
			}
		}
		
		// The net must span a site instance whose pins for this net include one of A_O to H_O that
		// is not yet in the pin list.
		if(pinInst == null){
			throw new RuntimeException("ERROR: Couldn't identify dual output pin for net: " + this.toString());
		}

		addPin(pinInst);		
		
		return pinInst;
	}
	
	protected final void clearPins(){
		for(SitePinInst p : pins){
			// Every pin must have a site instance here.
			p.getSiteInst().removePin(p);
			p.setNet(null);
		}
		pins.clear();
		this.source = null;
	}
	
	protected final boolean removeSiteInst(SiteInst siteInst){
		return siteInsts.remove(siteInst);
	}
	
	/**
	 * 
	 * @return True if net is known to be a clock net.  Not always accurate and false doesn't mean it is not a clock net.
	 */
	public boolean isClockNet(){
		// Only the source pin name is checked, so a net without a source is never reported as a
		// clock net.
		SitePinInst src = getSource();
		if(src != null){
			if(src.getName().contains("CLK_OUT") || 
					src.getName().contains("CLKOUT") ||
					src.getName().contains("CLKFBOUT")){
				return true;
			}
		}
		return false;
	}
	
	public List<SitePinInst> getSinkPins(){
		List<SitePinInst> sinkPins = new ArrayList<>();
		for(SitePinInst pin : getPins()){
			if(!pin.isOutPin()){
				sinkPins.add(pin);
			}
		}
		return sinkPins;
	}

	public boolean setBufferDelay(Site bufCtrlOrBufGCtrl, int delay) {
		// Unrouted nets and out-of-range delays return false. BUFCE_LEAF accepts only 0, 1, 2, 4
		// or 8; other buffer sites accept 0 to 7.
		if(getPIPs().size() == 0) return false;
		if (bufCtrlOrBufGCtrl.getSiteTypeEnum() == SiteTypeEnum.BUFCE_LEAF){
			if(!(delay == 0 || delay == 1 || delay == 2 || delay == 4 || delay == 8)) return false;
		}else{
			if(delay < 0 || delay > 7) return false;
		}
		for (PIP p : getPIPs()) {
			if(!p.getTile().equals(bufCtrlOrBufGCtrl.getTile())) continue;
			if (isClockBufferPip(p)) {
				// Only the first clock-buffer PIP in the buffer's tile whose end node reaches this
				// site receives the delay.
				if (p.getEndNode().getSitePin().getSite().equals(bufCtrlOrBufGCtrl)) {
					p.enableBufferDelay();
					p.setBufferDelay(delay);
					markModified();
					return true;
				}
			}			
		}
		return false;
	}
	
	public int getBufferDelay(Site bufCtrlOrBufGCtrl){
		// -1 means the net has no routing or no matching clock-buffer PIP in that site's tile.
		if(getPIPs().size() == 0) return -1;
		for(PIP p : getPIPs()){
			if(!p.getTile().equals(bufCtrlOrBufGCtrl.getTile())) continue;
			if(isClockBufferPip(p)){
				if(Node.getNode(p.getTile(), p.getEndWireIndex()).getSitePin().getSite().equals(bufCtrlOrBufGCtrl)){
					return p.getBufferDelay();
				}
			}
		}
		return -1;
	}
	
	private static boolean isClockBufferPip(PIP p){
		// A clock-buffer PIP runs from a wire ending in _CLK_IN to one ending in _CLK_LEAF or
		// starting with CLK_BUFCE_ROW_.
		if(p.getStartWireName().endsWith("_CLK_IN") && 
				(p.getEndWireName().endsWith("_CLK_LEAF") || 
				p.getEndWireName().startsWith("CLK_BUFCE_ROW_"))){
			return true;
		}
		return false;
	}
	
	public void improveSLRClockingDelay(String bufGCECtrlNorthSouthWires, 
					String bufGCECtrlNeighborSouthNorthWires) {
		// Working on a set drops duplicate PIPs, and writing it back with setPIPs may change their
		// order. The PIP objects are shared with the list, so fixing and delay changes apply to
		// them directly.
		Set<PIP> pips = new HashSet<>(getPIPs());
		for(PIP p : pips){
			p.setIsPIPFixed(true);
			// Find root clock buffer pip
			if(p.getStartWireName().endsWith("_CLK_IN") && p.getEndWireName().endsWith("_CLK_LEAF")){
				// Check for north SLR support
				boolean hasNorthSLR = false;
				// Offset (1,0) selects the neighboring clock region to the north. A LAG_LAG tile
				// there is taken to mean an SLR lies to the north.
				ClockRegion northCR = p.getTile().getClockRegion().getNeighborClockRegion(1,0);
				if(northCR != null && northCR.hasTileType(TileTypeEnum.LAG_LAG)){
					hasNorthSLR = true;
				}
				Node n = p.getEndNode();
				// Find the delay that needs to be updated
				for(Wire w : n.getAllWiresInNode()){
					if(w.getWireName().equals(bufGCECtrlNorthSouthWires)){
						// The delay depends on which given wire name the node contains and whether
						// there is a north SLR: 8 or 0 for bufGCECtrlNorthSouthWires, 1 or 4 for
						// bufGCECtrlNeighborSouthNorthWires.
						setBufferDelay(n.getSitePin().getSite(), hasNorthSLR ? 8 : 0);
						break;
					}
					if(w.getWireName().equals(bufGCECtrlNeighborSouthNorthWires)){
						setBufferDelay(n.getSitePin().getSite(), hasNorthSLR ? 1 : 4);
						break;
					}
				}				
			}
		}
		setPIPs(pips);
	}

	public boolean rename(String newName){
		// Nets tied to a module instance, template or template net are refused, and nothing is
		// changed.
		if(moduleInst != null || moduleTemplate != null || moduleTemplateNet != null){
			return false;
		}

		HashMap<SiteInst,List> netToSiteWires = new HashMap<>();
		
		for(SiteInst s : getSiteInsts()){
			// When no design is set, the design of the first site instance visited is adopted and
			// kept.
			if(design == null){
				design = s.getDesign();
			}
			// Entries are removed while the old name, and therefore the old hash, is still in
			// effect; after the rename they could not be found.
			List wires = s.getNetToSiteWiresMap().remove(this);
			netToSiteWires.put(s, wires);		
		}
		design.getNetMap().remove(getName());
		
		name = newName;
		
		for(Map.Entry<SiteInst, List> e : netToSiteWires.entrySet()){
			e.getKey().getNetToSiteWiresMap().put(this, e.getValue());
		}
		
		design.getNetMap().put(name, this);
		
		return true;
	}

	public boolean hasGapRouting() {
		// The gap-routing flag is the sign bit, so a net with gap routing has a negative
		// fanOutAndType.
		if((fanOutAndType & 0x80000000) != 0) return true;
		return false;
	}
	
	public void setHasGapRouting(boolean hasGapRouting) {
		fanOutAndType = hasGapRouting ? fanOutAndType | 0x80000000 : fanOutAndType & 0x7FFFFFFF; 
	}
}
