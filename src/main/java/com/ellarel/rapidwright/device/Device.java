/*
 * Loads a device from a whitespace-separated text file and indexes its tiles, sites, clock
 * regions, site types and routing nodes. getDevice resolves the part, finds the file under the
 * configured folder and calls load once per part name, and later calls return the cached instance.
 * load first sorts the lines into site-type and tile-type blocks plus top-level lines, then builds
 * the templates, then applies the top-level lines in file order, and finally gives a node of its
 * own to each wire that no node line named. Only the finished node table becomes nodeData.
 */
package com.ellarel.rapidwright.device;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A device: its tile grid, sites, clock regions and routing graph, loaded from the device file
 * &lt;device&gt;.txt in the folder given by system property rw.device.dir (env RW_DEVICE_DIR).
 */
public class Device {
	/**
	 * Keyed by part name, so two parts of the same device each load and keep their own copy.
	 */
	private static final Map<String,Device> cache = new HashMap<>();

	/** Node arrays by node id (the same object as {@link #getWireLookup()}). */
	public WireLookup nodeData;

	private final Part part;
	private int rows;
	private int columns;
	/**
	 * Set from the fourth token of the grid line, which is true only when that token is exactly 1.
	 */
	private boolean routingFlag;
	private Tile[][] grid;
	private final Map<String,Tile> tiles = new LinkedHashMap<>();
	private final Map<String,Site> sites = new HashMap<>();
	private final Map<String,ClockRegion> clockRegions = new HashMap<>();
	private final EnumMap<SiteTypeEnum,SiteTypeTemplate> siteTypes = new EnumMap<>(SiteTypeEnum.class);
	/**
	 * Filled at the end of load, with one entry for each tile.
	 */
	private final Map<Tile,int[]> tileWireMap = new HashMap<>();
	private TileTemplate[] templates;

	private Device(Part part) {
		this.part = part;
	}

	static Path getDeviceDir() {
		// The system property wins over the environment variable, and the variable is only the
		// default.
		String dir = System.getProperty("rw.device.dir", System.getenv("RW_DEVICE_DIR"));
		if (dir == null) throw new RuntimeException("ERROR: Device folder unknown: set system property rw.device.dir or env RW_DEVICE_DIR");
		return Paths.get(dir);
	}

	/**
	 * Synchronized so that concurrent first requests for a part do not load it twice or put two
	 * instances into the cache.
	 */
	public static synchronized Device getDevice(Part part) {
		Device d = cache.get(part.getName());
		if (d == null) {
			d = new Device(part);
			// The file is named after the part's device, and the cache key is the part name.
			d.load(getDeviceDir().resolve(part.getDevice() + ".txt"));
			cache.put(part.getName(), d);
		}
		return d;
	}

	public static Device getDevice(String partName) {
		Part p = Part.getPart(partName);
		if (p == null) throw new RuntimeException("ERROR: Unknown part " + partName);
		return getDevice(p);
	}

	public String getName() {
		return part.getDevice();
	}

	public Series getSeries() {
		return part.getSeries();
	}

	public int getRows() {
		return rows;
	}

	public int getColumns() {
		return columns;
	}

	/** The tile at (row, column), null outside the grid or on an empty cell. */
	public Tile getTile(int row, int column) {
		return row < 0 || column < 0 || row >= rows || column >= columns ? null : grid[row][column];
	}

	public Tile getTile(String name) {
		return tiles.get(name);
	}

	public Site getSite(String name) {
		return sites.get(name);
	}

	public ClockRegion getClockRegion(int row, int column) {
		// The key has the form X<column>Y<row>, the same form the clockregion lines use as their
		// name.
		return clockRegions.get("X" + column + "Y" + row);
	}

	public SiteTypeTemplate getSiteTypeTemplate(SiteTypeEnum type) {
		return siteTypes.get(type);
	}

	public BEL getBEL(SiteTypeEnum type, String belName) {
		SiteTypeTemplate t = siteTypes.get(type);
		return t == null ? null : t.getBEL(belName);
	}

	public WireLookup getWireLookup() {
		return nodeData;
	}

	/** Wires of the node with this id (see {@link WireLookup}). */
	public int[] getNodeWires(int node) {
		return nodeData.getConnections(node);
	}

	/** Per tile, one entry per wire: node id in bits 11-31, position in the node in bits 0-10. */
	public Map<Tile,int[]> getTileWireMap() {
		return tileWireMap;
	}

	/** Tile templates, one per tile type. */
	public TileTemplate[] getTileTemplates() {
		return templates;
	}

	/** Site-type templates. */
	public SiteTypeTemplate[] getSiteTypeTemplates() {
		return siteTypes.values().toArray(new SiteTypeTemplate[0]);
	}

	/** The device's routing flag (from the device file's grid line). */
	public boolean getRoutingFlag() {
		return routingFlag;
	}

	private static void read(Path f, List<String[]> out) throws IOException {
		for (String line : Files.readAllLines(f)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			String[] t = line.split("\\s+");
			// An include is resolved against the folder of the including file and its lines are
			// inserted where the include stands; part lines are dropped.
			if (t[0].equals("include")) read(f.resolveSibling(t[1]), out);
			else if (!t[0].equals("part")) out.add(t);
		}
	}

	private void load(Path file) {
		List<String[]> lines = new ArrayList<>();
		try {
			read(file, lines);
		} catch (IOException e) {
			throw new RuntimeException("ERROR: Couldn't read device file " + file, e);
		}
		Map<String,List<String[]>> blocks = new LinkedHashMap<>();
		List<String[]> top = new ArrayList<>();
		List<String[]> cur = top;
		for (String[] t : lines) {
			// A sitetype or tiletype line opens a new block, and the lines that follow belong to
			// that block. Tile, node, grid and clockregion lines always go to the top-level list
			// even inside a block, and any other line before the first block also lands there.
			if (t[0].equals("sitetype") || t[0].equals("tiletype")) blocks.put(t[0] + " " + t[1], cur = new ArrayList<>());
			else if (t[0].equals("tile") || t[0].equals("node") || t[0].equals("grid") || t[0].equals("clockregion")) top.add(t);
			else cur.add(t);
		}
		Map<TileTypeEnum,TileTypeData> types = new EnumMap<>(TileTypeEnum.class);
		List<Boolean> ties = new ArrayList<>();
		for (Map.Entry<String,List<String[]>> b : blocks.entrySet()) {
			String[] k = b.getKey().split(" ");
			if (k[0].equals("sitetype")) buildSiteType(SiteTypeEnum.valueOf(k[1]), b.getValue());
			else types.put(TileTypeEnum.valueOf(k[1]), buildTileType(TileTypeEnum.valueOf(k[1]), b.getValue(), ties, types.size()));
		}
		templates = new TileTemplate[types.size()];
		for (TileTypeData t : types.values()) templates[t.template.getTileIndex()] = t.template;
		List<int[]> nodes = new ArrayList<>();
		// Entry 0 is a placeholder, so node id 0 can mean that a wire has no node yet; the check
		// at the end of load relies on this.
		nodes.add(new int[0]);
		for (String[] t : top) {
			// Top-level lines run in file order, so the grid line must come before any tile line,
			// a clock region must be declared before the tiles that name it, and tiles must be
			// declared before the node lines that refer to their wires.
			switch (t[0]) {
			case "grid":
				rows = Integer.parseInt(t[1]);
				columns = Integer.parseInt(t[2]);
				routingFlag = t[3].equals("1");
				grid = new Tile[rows][columns];
				break;
			case "clockregion":
				clockRegions.put(t[1], new ClockRegion(this, Integer.parseInt(t[2]), Integer.parseInt(t[3])));
				break;
			case "tile":
				addTile(t, types.get(TileTypeEnum.valueOf(t[2])));
				break;
			case "node":
				addNode(t, nodes);
				break;
			}
		}
		// wires named in no node line are nodes of their own
		for (Tile tile : tiles.values()) {
			int[] map = new int[tile.getWireCount()];
			for (int w = 0; w < map.length; w++) {
				if (tile.getTileData().getNodeIndex(w) == 0) {
					// The lone wire gets the next free id and position 0.
					tile.getTileData().set(w, nodes.size(), 0);
					nodes.add(new int[]{w});
				}
				// Node id in the high bits, position in the low 11 bits: node 5 at position 3
				// gives 5*2048+3 = 10243.
				map[w] = (tile.getTileData().getNodeIndex(w) << 11) | tile.getUpDistance(w);
			}
			tileWireMap.put(tile, map);
		}
		// One flag for each tied wire across all tile types, true for VCC; tied[w] in a tile type
		// holds the index into this array.
		boolean[] vcc = new boolean[ties.size()];
		for (int i = 0; i < vcc.length; i++) vcc[i] = ties.get(i);
		nodeData = new WireLookup(this, nodes.toArray(new int[0][]), vcc);
	}

	private void buildSiteType(SiteTypeEnum type, List<String[]> lines) {
		List<String> pins = new ArrayList<>();
		List<Boolean> outs = new ArrayList<>();
		List<BEL> bels = new ArrayList<>();
		List<SitePIP> pips = new ArrayList<>();
		for (String[] t : lines) {
			if (t[0].equals("pin")) {
				pins.add(t[1]);
				outs.add(t[2].equals("out"));
			} else if (t[0].equals("bel")) {
				BEL bel = new BEL(t[1]);
				bel.pins = new BELPin[t.length - 2];
				for (int i = 2; i < t.length; i++) {
					String[] p = t[i].split(":");
					// A BEL pin token has the form name:x or name:x:sitepin, and only a third
					// field names a connected site pin.
					bel.pins[i - 2] = new BELPin(p[0], p.length > 2 ? p[2] : null);
				}
				bels.add(bel);
			} else if (t[0].equals("sitepip")) {
				pips.add(new SitePIP(t[1], t[2], t[3]));
			}
		}
		boolean[] out = new boolean[outs.size()];
		for (int i = 0; i < out.length; i++) out[i] = outs.get(i);
		siteTypes.put(type, new SiteTypeTemplate(type, pins.toArray(new String[0]), out, bels.toArray(new BEL[0]), pips.toArray(new SitePIP[0])));
	}

	private static TileTypeData buildTileType(TileTypeEnum type, List<String[]> lines, List<Boolean> ties, int index) {
		List<String[]> wires = new ArrayList<>();
		for (String[] t : lines) if (t[0].equals("wire")) wires.add(t);
		int n = wires.size();
		TileTemplate tt = new TileTemplate(type, 0, n);
		tt.setTileIndex(index);
		String[] names = new String[n];
		int[] info = new int[n];
		int[] tied = new int[n];
		// Wires are numbered in the order of the wire lines, and that number is the index used in
		// every later lookup.
		for (int w = 0; w < n; w++) {
			String[] t = wires.get(w);
			names[w] = t[1];
			tt.getWireIndexMap().put(t[1], w);
			// The intent ordinal is stored in bits 16 and up of the wire info.
			info[w] = IntentCode.valueOf(t[2]).ordinal() << 16;
			tied[w] = -1;
			if (t.length > 3) {
				// A fourth token marks the wire as tied; the token VCC records true and any other
				// token records false.
				tied[w] = ties.size();
				ties.add(t[3].equals("VCC"));
			}
		}
		tt.setWireNames(names);
		tt.setWireInfo(info);
		List<List<WireConnection>> fwd = new ArrayList<>(), bwd = new ArrayList<>();
		for (int w = 0; w < n; w++) {
			fwd.add(new ArrayList<>());
			bwd.add(new ArrayList<>());
		}
		TileTypeData data = new TileTypeData(tt, tied);
		List<List<Integer>> wireSites = new ArrayList<>();
		for (int w = 0; w < n; w++) wireSites.add(new ArrayList<>());
		for (String[] t : lines) {
			if (t[0].equals("pip")) {
				int from = tt.getWireIndex(t[1]), to = tt.getWireIndex(t[2]);
				String flags = t.length > 3 ? t[3] : "";
				// A flags token containing b adds the connection in both directions to both the
				// forward and the reverse lists, so the pip can be walked from either wire.
				boolean x = flags.contains("x"), b = flags.contains("b");
				fwd.get(from).add(new WireConnection(to, x, b));
				bwd.get(to).add(new WireConnection(from, x, b));
				if (b) {
					fwd.get(to).add(new WireConnection(from, x, b));
					bwd.get(from).add(new WireConnection(to, x, b));
				}
			} else if (t[0].equals("site")) {
				String[] pins = new String[t.length - 2];
				int[] pinWires = new int[t.length - 2];
				for (int i = 2; i < t.length; i++) {
					String[] p = t[i].split("=");
					pins[i - 2] = p[0];
					pinWires[i - 2] = tt.getWireIndex(p[1]);
					// The slot number is the number of site lines already seen, and each pin's
					// wire remembers which slots use it.
					wireSites.get(pinWires[i - 2]).add(data.slotTypes.size());
				}
				data.slotTypes.add(SiteTypeEnum.valueOf(t[1]));
				data.slotPins.add(pins);
				data.slotWires.add(pinWires);
			}
		}
		WireConnection[][] f = new WireConnection[n][], r = new WireConnection[n][];
		int[][] ws = new int[n][];
		for (int w = 0; w < n; w++) {
			f[w] = fwd.get(w).toArray(new WireConnection[0]);
			r[w] = bwd.get(w).toArray(new WireConnection[0]);
			ws[w] = wireSites.get(w).stream().mapToInt(Integer::intValue).toArray();
		}
		tt.setForwardLinks(f);
		tt.setReverseLinks(r);
		tt.setWireSites(ws);
		return data;
	}

	private void addTile(String[] t, TileTypeData type) {
		// Tokens are the tile name, type, row, column and clock region, followed by the site names
		// in slot order.
		int row = Integer.parseInt(t[3]), col = Integer.parseInt(t[4]);
		ClockRegion cr = clockRegions.get(t[5]);
		Tile tile = new Tile(this, t[1], type, row, col, cr);
		cr.tileTypes.add(type.getTileTypeEnum());
		grid[row][col] = tile;
		tiles.put(t[1], tile);
		for (int i = 6; i < t.length; i++) {
			int slot = i - 6;
			// Site i of the tile takes slot i's type, pin names and pin wires from the tile type,
			// so the site names must follow the order of the site lines.
			sites.put(t[i], new Site(t[i], tile, siteTypes.get(type.slotTypes.get(slot)), type.slotPins.get(slot), type.slotWires.get(slot)));
		}
	}

	private void addNode(String[] t, List<int[]> nodes) {
		// The new node's id is its index in nodes, and it is added only after all its wires are
		// recorded.
		int id = nodes.size();
		int[] conns = new int[t.length - 1];
		Tile root = null;
		for (int i = 1; i < t.length; i++) {
			int slash = t[i].indexOf('/');
			Tile tile = tiles.get(t[i].substring(0, slash));
			int w = tile.getWireIndex(t[i].substring(slash + 1));
			if (w < 0) throw new RuntimeException("ERROR: Unknown wire " + t[i] + " in device file");
			if (root == null) root = tile;
			// The first wire's tile is the root, and every wire stores its row and column offset
			// from that tile; for example, a wire two rows below the root stores -2.
			conns[i - 1] = WireLookup.pack(w, tile.getRow() - root.getRow(), tile.getColumn() - root.getColumn());
			// Records the node id and the wire's position in the node in the tile data, which
			// later feeds the tile wire map.
			tile.getTileData().set(w, id, i - 1);
		}
		nodes.add(conns);
	}
}
