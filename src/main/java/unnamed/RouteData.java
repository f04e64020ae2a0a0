package unnamed;

import java.util.Map;

/** Header of a routing section: its format version and, per tile type name, the wire names by wire index. */
public class RouteData {
    private final int version;
    private final Map<String, String[]> wireNames;

    public RouteData(int version, Map<String, String[]> wireNames) {
        this.version = version;
        this.wireNames = wireNames;
    }

    public int getVersion() {
        return version;
    }

    /** The wire dictionary the net records are decoded with (tile type name to wire names). */
    public Map<String, String[]> getPayload() {
        return wireNames;
    }
}
