package unnamed;

import java.util.Map;

/** Header of a routing section: per tile type name, the wire names by wire index. */
public class RouteData {
    private final Map<String, String[]> wireNames;

    /**
     * Keeps the given map itself, so later changes to it show through getPayload.
     */
    public RouteData(Map<String, String[]> wireNames) {
        this.wireNames = wireNames;
    }

    /** The wire dictionary the net records are decoded with (tile type name to wire names). */
    public Map<String, String[]> getPayload() {
        return wireNames;
    }
}
