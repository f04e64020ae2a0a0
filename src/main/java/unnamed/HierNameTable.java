/*
 * Holds name tables for a hierarchical netlist and rebuilds instance and net names lazily from
 * packed references into a shared string array. A parent field of 0 in a packed reference marks a
 * top-level name. getHierName walks an instance's parent chain and joins the pieces with the EDIF
 * separator. getQualifiedName appends a net's own piece to its parent instance's full name. Both
 * store built names back into the name lists. The setters must run before lookups, since every
 * field starts null.
 */
package unnamed;

import com.ellarel.rapidwright.edif.EDIFTools;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HierNameTable {

    /**
     * indexOf reads the map for the requested type; a type with no map here makes it throw
     * NullPointerException.
     */
    private EnumMap<NameType,Map<String,Integer>> indexMapsByType;

    private HashMap<String,Integer> instIndexMap;
    private HashMap<String,Integer> netIndexMap;
    private EnumMap<NameType, String[]> namesByType;
    private ArrayList<String> netNames;
    private ArrayList<String> instNames;
    private String[] strings;

    /**
     * Entry 0 cannot act as a parent, since a parent field of 0 marks a top-level name.
     */
    private long[] instPackedRefs;
    private long[] netPackedRefs;

    public final void setTypeIndexMaps(EnumMap<NameType,Map<String,Integer>> map){
        indexMapsByType = map;
    }

    public final HashMap<String,Integer> getInstIndexMap(){
        return instIndexMap;
    }

    public final void setInstIndexMap(HashMap<String,Integer> map){
        instIndexMap = map;
    }

    public final HashMap<String,Integer> getNetIndexMap(){
        return netIndexMap;
    }

    public final void setNetIndexMap(HashMap<String,Integer> map){
        netIndexMap = map;
    }

    public final EnumMap<NameType, String[]> getTypeNames(){
        return namesByType;
    }

    public final void setTypeNames(EnumMap<NameType,String[]> map){
        namesByType = map;
    }

    protected final ArrayList<String> getNetNames(){
        return netNames;
    }

    protected final void setNetNames(ArrayList<String> strings){
        netNames = strings;
    }

    protected final ArrayList<String> getInstNames(){
        return instNames;
    }

    protected final void setInstNames(ArrayList<String> strings){
        instNames = strings;
    }

    public final Integer indexOf(NameType type, String name){
        return indexMapsByType.get(type).get(name);
    }

    public final void setStrings(String[] strings){
        this.strings = strings;
    }

    public final long[] getInstPackedRefs(){
        return instPackedRefs;
    }

    public final void setInstPackedRefs(long[] refs){
        instPackedRefs = refs;
    }

    public final long[] getNetPackedRefs(){
        return netPackedRefs;
    }

    public final void setNetPackedRefs(long[] refs){
        netPackedRefs = refs;
    }

    /**
     * A null slot in instNames means the name has not been built yet; if no packed refs are set,
     * that null is returned. Example: entry 5 packed as (3 << 32) | 7 and entry 3 as (0 << 32) | 2
     * give strings[2], the separator, then strings[7].
     */
    public final String getHierName(int idx){
        String hierName = instNames.get(idx);
        if(hierName == null && instPackedRefs != null){
            // Upper 32 bits hold the parent entry, lower 32 bits the string index
            long packed = instPackedRefs[idx];
            int parent = (int)(packed >>> 32);
            int index = (int)packed;
            if(parent == 0){
                hierName = strings[index];
            }
            else{
                // Gathers pieces from the entry up to its top-level ancestor, so they are appended
                // in reverse below.
                List<Integer> parts = new ArrayList<Integer>();
                parts.add(index);
                do{
                    packed = instPackedRefs[parent];
                    parent = (int)(packed >>> 32);
                    parts.add((int)packed);
                }
                while(parent != 0);
                StringBuilder sb = new StringBuilder();
                for(int ii = parts.size()-1; 0 <= ii; --ii){
                    sb.append(strings[parts.get(ii)]);
                    if(ii != 0){
                        sb.append(EDIFTools.EDIF_HIER_SEP);
                    }
                }
                hierName = sb.toString();
            }
            // Caching means each instance name is built at most once, and later calls return the
            // stored string.
            instNames.set(idx, hierName);
        }
        return hierName;
    }

    /**
     * The parent indexes instPackedRefs, not netPackedRefs, and is resolved through getHierName.
     * Top-level names return without being cached.
     */
    public final String getQualifiedName(int idx){
        String name = netNames.get(idx);
        if(name == null && netPackedRefs != null){
            long packed = netPackedRefs[idx];
            int parent = (int)(packed >>> 32);
            int index = (int)packed;
            if(parent == 0){
                return strings[index];
            }
            else{
                // Gets the parent instance's name from getHierName, which also caches it for later
                // calls.
                StringBuilder sb = new StringBuilder(getHierName(parent));
                sb.append(EDIFTools.EDIF_HIER_SEP);
                sb.append(strings[index]);
                name = sb.toString();
            }
            netNames.set(idx, name);
        }
        return name;
    }
}
