package unnamed;

import com.ellarel.rapidwright.edif.EDIFTools;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each packed entry keeps a parent entry index in its upper 32 bits and a string index in its
 * lower 32 bits. Parent 0 marks a top-level name, so entry 0 never serves as a parent. The caches
 * must already hold one slot per entry, since ArrayList.set throws past the end.
 */
public final class HierNameTable {

    private EnumMap<NameType,Map<String,Integer>> indexMapsByType;

    private HashMap<String,Integer> baseIndex;
    private HashMap<String,Integer> reverseIndex;
    private EnumMap<NameType, String[]> namesByType;
    private ArrayList<String> nameCache;
    private ArrayList<String> resolvedCache;
    private String[] strings;

    private long[] packedRefs;
    private long[] packedRefs2;

    public final void setTypeIndexMaps(EnumMap<NameType,Map<String,Integer>> map){
        indexMapsByType = map;
    }

    public final HashMap<String,Integer> getInstIndexMap(){
        return baseIndex;
    }

    public final void setInstIndexMap(HashMap<String,Integer> map){
        baseIndex = map;
    }

    public final HashMap<String,Integer> getNetIndexMap(){
        return reverseIndex;
    }

    public final void setNetIndexMap(HashMap<String,Integer> map){
        reverseIndex = map;
    }

    public final EnumMap<NameType, String[]> getTypeNames(){
        return namesByType;
    }

    public final void setTypeNames(EnumMap<NameType,String[]> map){
        namesByType = map;
    }

    protected final ArrayList<String> getNetNames(){
        return nameCache;
    }

    protected final void setNetNames(ArrayList<String> strings){
        nameCache = strings;
    }

    protected final ArrayList<String> getInstNames(){
        return resolvedCache;
    }

    protected final void setInstNames(ArrayList<String> strings){
        resolvedCache = strings;
    }

    /**
     * Throws NullPointerException when no map exists for the type. An unknown name gives null.
     */
    public final Integer indexOf(NameType type, String name){
        return indexMapsByType.get(type).get(name);
    }

    public final void setStrings(String[] strings){
        this.strings = strings;
    }

    public final long[] getPackedRefs(){
        return packedRefs;
    }

    public final void setPackedRefs(long[] refs){
        packedRefs = refs;
    }

    public final long[] getPackedRefs2(){
        return packedRefs2;
    }

    public final void setPackedRefs2(long[] refs2){
        packedRefs2 = refs2;
    }

    /**
     * Walks parents collecting string indices child first, then joins them in reverse. For
     * example, entry 5 = (parent 3, string 7) and entry 3 = (0, string 2) give strings[2],
     * separator, strings[7]. Every chain must reach parent 0.
     */
    public final String getHierName(int idx){
        String hierName = resolvedCache.get(idx);
        if(hierName == null && packedRefs != null){
            // Upper 32 bits hold the parent entry, lower 32 bits the string index
            long packed = packedRefs[idx];
            int parent = (int)(packed >>> 32);
            int index = (int)packed;
            if(parent == 0){
                hierName = strings[index];
            }
            else{
                List<Integer> parts = new ArrayList<Integer>();
                parts.add(index);
                do{
                    packed = packedRefs[parent];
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
            resolvedCache.set(idx, hierName);
        }
        return hierName;
    }

    /**
     * The parent indexes packedRefs, not packedRefs2, and is resolved through getHierName.
     * Top-level names return without being cached.
     */
    public final String getQualifiedName(int idx){
        String name = nameCache.get(idx);
        if(name == null && packedRefs2 != null){
            long packed = packedRefs2[idx];
            int parent = (int)(packed >>> 32);
            int index = (int)packed;
            if(parent == 0){
                return strings[index];
            }
            else{
                StringBuilder sb = new StringBuilder(getHierName(parent));
                sb.append(EDIFTools.EDIF_HIER_SEP);
                sb.append(strings[index]);
                name = sb.toString();
            }
            nameCache.set(idx, name);
        }
        return name;
    }
}
