package unnamed;

/** Kinds of names in the XDEF name cache; the declaration order is the order of the cache tables in the file. */
public enum NameType {
    /**
     * readDeviceNames looks tables up with valueOf on the written type name, so renaming a
     * constant makes that table fail to load.
     */
    Tile, Wire, Site, SiteType, Element, ElementPin, SiteTypeNet, LibCellType
}
