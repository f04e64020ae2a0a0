package unnamed;

import com.ellarel.rapidwright.design.Net;

import java.util.ArrayList;
import java.util.EnumMap;

/**
 * Names shared by the PhysDB/XDEF section readers: net and instance names by index, the device-name
 * tables by type (1-based, as the writer numbers them) and, from the new name store, a HierNameTable.
 */
public class PhysDbCache {
    final ArrayList<String> netNames = new ArrayList<>();
    final ArrayList<String> instNames = new ArrayList<>();
    final EnumMap<NameType, String[]> typeNames = new EnumMap<>(NameType.class);
    HierNameTable hierNames;

    public PhysDbCache() {
        // Net indices 1 to 3 are the reserved special nets, which the cache section does not list
        put(netNames, 1, Net.GND_NET);
        put(netNames, 2, Net.VCC_NET);
        put(netNames, 3, Net.USED_NET);
    }

    /**
     * Pads with nulls up to the index, so sparse indices work; for example, index 5 on an empty
     * list gives size 6 with slots 0 to 4 null. A later put to the same index overwrites.
     */
    static void put(ArrayList<String> list, int index, String name) {
        while (list.size() <= index) list.add(null);
        list.set(index, name);
    }

    String net(int index) {
        String name = index < netNames.size() ? netNames.get(index) : null;
        // Falls back to the hierarchical table only when the slot is null or past the list and a
        // table is set; otherwise a missing name is null.
        return name != null || hierNames == null ? name : hierNames.getQualifiedName(index);
    }

    String inst(int index) {
        String name = index < instNames.size() ? instNames.get(index) : null;
        return name != null || hierNames == null ? name : hierNames.getHierName(index);
    }

    /** Name number index (1-based) of the given type, null for 0 or an unknown index. */
    String type(NameType type, int index) {
        String[] names = typeNames.get(type);
        // The stored array is 0-based, so index 3 reads names[2]; index 0 and a missing table give
        // null.
        return names == null || index < 1 || index > names.length ? null : names[index - 1];
    }
}
