package com.ellarel.rapidwright.device;

/** A site of a tile: an instance of a site type whose pins sit on tile wires. */
public class Site {
	private final String name;
	private final Tile tile;
	private final SiteTypeTemplate template;
	private final SitePin[] pins;

	/**
	 * pinNames and pinWires run in parallel. Pins this site does not list stay null in pins, and
	 * each listed pin is also registered on its tile wire.
	 */
	Site(String name, Tile tile, SiteTypeTemplate template, String[] pinNames, int[] pinWires) {
		this.name = name;
		this.tile = tile;
		this.template = template;
		this.pins = new SitePin[template.getPinCount()];
		for (int i = 0; i < pinNames.length; i++) {
			SitePin p = new SitePin(this, pinNames[i], pinWires[i]);
			pins[template.getPinIndex(pinNames[i])] = p;
			tile.setSitePin(pinWires[i], p);
		}
	}

	public String getName() {
		return name;
	}

	public Tile getTile() {
		return tile;
	}

	public SiteTypeEnum getSiteTypeEnum() {
		return template.getSiteTypeEnum();
	}

	public BEL getBEL(String belName) {
		return template.getBEL(belName);
	}

	public SitePin getSitePin(String pinName) {
		int i = template.getPinIndex(pinName);
		// Null both for a name the site type lacks and for a pin this site did not list.
		return i < 0 ? null : pins[i];
	}

	public int getTileWireIndexFromPinName(String pinName) {
		SitePin p = getSitePin(pinName);
		return p == null ? -1 : p.getWire();
	}

	public boolean isOutputPin(String pinName) {
		return template.isOutputPin(pinName);
	}

	/** The node of the tile wire the site pin sits on, null if the pin is unknown. */
	public Node getConnectedNode(String sitePinName) {
		int w = getTileWireIndexFromPinName(sitePinName);
		return w < 0 ? null : Node.getNode(tile, w);
	}
}
