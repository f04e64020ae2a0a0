// Stand-in: XN is the host tool's private, undocumented netlist format; this reads an XN entry holding EDIF text through the project's EDIF reader.
package unnamed;

import com.ellarel.rapidwright.edif.EDIFNetlist;
import com.ellarel.rapidwright.edif.EDIFTools;

import java.io.BufferedInputStream;

/** Reads the netlist of an XN checkpoint entry (stand-in: the entry holds EDIF text). */
public class XnParser {
    private final BufferedInputStream in;

    public XnParser(BufferedInputStream in) {
        this.in = in;
    }

    public EDIFNetlist parseNetlist() {
        return EDIFTools.loadEDIFStream(in, -1);
    }
}
