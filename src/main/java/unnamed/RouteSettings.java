package unnamed;

/** Settings of the routing-section reader: DEFAULT accepts routing format version 3, the one XdefWriter writes. */
public enum RouteSettings {
    DEFAULT(3);

    private final int version;

    /**
     * The version is fixed per constant and has no setter, so another version needs a new
     * constant.
     */
    RouteSettings(int version) {
        this.version = version;
    }

    /** The routing format version the reader accepts. */
    public int getSettings() {
        return version;
    }
}
