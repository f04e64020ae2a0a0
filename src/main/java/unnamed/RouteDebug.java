package unnamed;

import java.io.BufferedInputStream;
import java.util.Map;
import java.util.TreeMap;

/** Debug hooks of the route writer and a marker check for readers. */
public final class RouteDebug {

    /** Net whose route nodes are printed while writing (system property rw.debug.net); null for none. */
    public static String debugNetName = System.getProperty("rw.debug.net");

    /** Expected debug lines per net name, keyed by tile/wire; null when not checking. */
    public static Map<String, TreeMap<String, String>> expectedLines;

    /** Node kind encoded in the low 16 bits of a node's type code. */
    public enum RouteType { GENERAL, STUB, DELAY, LOGICAL_DRIVER, GAP, NULL }

    /** 0xFFFB STUB, 0xFFFC DELAY, 0xFFFD LOGICAL_DRIVER, 0xFFFE GAP, 0xFFFF NULL, anything else GENERAL. */
    public static RouteType routeTypeOf(int typeCode) {
        // Only the low 16 bits choose the kind, so 0x0001FFFE and 0xFFFE both give GAP.
        switch (typeCode & 0xFFFF) {
            case 0xFFFB: return RouteType.STUB;
            case 0xFFFC: return RouteType.DELAY;
            case 0xFFFD: return RouteType.LOGICAL_DRIVER;
            case 0xFFFE: return RouteType.GAP;
            case 0xFFFF: return RouteType.NULL;
            // Every low half below 0xFFFB, zero included, is a general node.
            default: return RouteType.GENERAL;
        }
    }

    /** Reads a framed uint32 marker and throws when it differs from the expected value. */
    public static void checkMagic(ProtoStreamIo io, BufferedInputStream input, int expected) {
        // The marker is read before the comparison, so it is consumed even when the check throws.
        int value = io.readUint32(input);
        if (value != expected) {
            // %08x prints all 32 bits, so a negative int shows as its unsigned hex.
            throw new RuntimeException(String.format("ERROR: Bad marker 0x%08x, expected 0x%08x", value, expected));
        }
    }
}
