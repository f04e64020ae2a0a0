package unnamed;

import com.ellarel.rapidwright.device.Device;
import com.ellarel.rapidwright.device.Tile;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Per-entry reading state: the routing header's wire dictionary and the device's tiles by unique address. */
public class PhysDbNames {
    /**
     * Filled on the first tile call from that call's device and reused afterwards; later calls do
     * not read their dev argument.
     */
    private Map<Integer, Tile> tilesByAddress;

    /** Reads the routing section header: version, then per tile type its name and wire names, up to END_HEADER. */
    public RouteData readRouteData(BufferedInputStream in, int version) throws IOException {
        // The version must match exactly, and any other value stops reading before the type table.
        int v = (int) PhysDbIo.num(in);
        if (v != version) throw new IOException("ERROR: Unsupported routing format version " + v);
        int types = (int) PhysDbIo.num(in);
        Map<String, String[]> wires = new HashMap<>();
        for (int t = 0; t < types; t++) {
            String type = PhysDbIo.str(in);
            // Names are kept in read order, so a wire's array index is its index in the header.
            String[] names = new String[(int) PhysDbIo.num(in)];
            for (int i = 0; i < names.length; i++) names[i] = PhysDbIo.str(in);
            // A repeated tile type name replaces the earlier entry.
            wires.put(type, names);
        }
        String end = PhysDbIo.str(in);
        // A wrong count for types or names shifts every later read, so the string here is not
        // END_HEADER and reading stops.
        if (!end.equals("END_HEADER")) throw new IOException("ERROR: Missing END_HEADER in routing section, found " + end);
        return new RouteData(wires);
    }

    /** The tile with the given unique address (as Node packs it), or null. */
    Tile tile(Device dev, int address) {
        if (tilesByAddress == null) {
            tilesByAddress = new HashMap<>();
            for (int r = 0; r < dev.getRows(); r++)
                for (int c = 0; c < dev.getColumns(); c++) {
                    Tile t = dev.getTile(r, c);
                    // Null grid entries are skipped. If two tiles share an address, the one
                    // visited later (rows outer, columns inner) wins.
                    if (t != null) tilesByAddress.put(t.getUniqueAddress(), t);
                }
        }
        return tilesByAddress.get(address);
    }
}
