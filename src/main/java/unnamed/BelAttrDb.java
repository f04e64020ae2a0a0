/*
 * Serializes the per-BEL attributes of a design as a stream of length-prefixed protobuf messages
 * and reads them back into a design. The class also holds a source and destination node pair whose
 * equality depends on both nodes. writeBelAttrs emits a header and a site count. For each site it
 * then writes a marker, a site entry carrying its BEL count, and for each BEL an entry carrying
 * its attribute count followed by that many attribute entries. readBelAttrs consumes the same
 * sequence and uses each stored count to decide how many child messages to read, so the two
 * methods must change together.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.ellarel.rapidwright.design.BELAttr;
import com.ellarel.rapidwright.design.Design;
import com.ellarel.rapidwright.design.Net;
import com.ellarel.rapidwright.design.SiteConfig;
import com.ellarel.rapidwright.device.BEL;
import com.ellarel.rapidwright.device.Device;
import com.ellarel.rapidwright.device.Node;
import com.ellarel.rapidwright.device.Site;
import com.ellarel.rapidwright.device.SiteTypeEnum;

import java.io.BufferedInputStream;
import java.io.OutputStream;
import java.util.Map;

public final class BelAttrDb {
    private Node srcNode;
    private Node dstNode;

    public BelAttrDb(Node srcNode, Node dstNode){
        this.srcNode = srcNode;
        this.dstNode = dstNode;
    }

    public BelAttrDb(){}

    public final Node getSrcNode(){
        return this.srcNode;
    }

    public final Node getDstNode(){
        return this.dstNode;
    }

    public final void setSrcNode(Node node){
        this.srcNode = node;
    }

    public final void setDstNode(Node node){
        this.dstNode = node;
    }

    /**
     * Combines the two node hashes as 31 * (31 + h(src)) + h(dst), with 0 for a null node. Two
     * null nodes therefore give 961, and pairs that equals treats as equal hash alike.
     */
    @Override
    public final int hashCode(){
        final int prime = 31;
        int result = 1;
        result = prime * result + ((srcNode == null) ? 0 : srcNode.hashCode());
        result = prime * result + ((dstNode == null) ? 0 : dstNode.hashCode());
        return result;
    }

    @Override
    public final boolean equals(Object obj){
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match; since the class is final, this only rejects objects of
        // other types.
        if (getClass() != obj.getClass())
            return false;
        BelAttrDb other = (BelAttrDb) obj;
        // Each node must be null on both sides or equal by Node.equals.
        if (srcNode == null){
            if (other.srcNode != null)
                return false;
        } else if (!srcNode.equals(other.srcNode))
            return false;
        if (dstNode == null){
            if (other.dstNode != null)
                return false;
        } else if (!dstNode.equals(other.dstNode))
            return false;
        return true;
    }

    /**
     * Returns false when the design has no device, the header is wrong, or a site, BEL or net name
     * cannot be found. Attributes read before such a failure stay added to the design, and the
     * stream is left mid-record. Stream and parse errors surface as RuntimeException from
     * ProtoStreamIo.
     */
    public static boolean readBelAttrs(BufferedInputStream input, Design design){
        // Each call allocates its own reader, and with it a fresh message buffer.
        final ProtoStreamIo protoIo = new ProtoStreamIo();
        Device device = null;
        if((device = design.getDevice()) == null){
            return false;
        }

        final BelAttrProto.BelAttrDbHeader hdr = protoIo.readMessage(input, BelAttrProto.BelAttrDbHeader.getDefaultInstance());

        // The header magic must equal the value writeBelAttrs stores.
        if(hdr.getMagic() != 0xfeedbee1){
            System.err.println("ERROR: failed to read BELAttrDB from DCP, skipping.");
            return false;
        }

        // Accepts versions up to 1, so 0 and 1 pass and 2 is rejected.
        if(1 < hdr.getVersion()){
            System.err.println("ERROR: This version of BELAttrDB is newer than supported, skipping.");
            return false;
        }

        final BelAttrProto.SiteIndex siteIndex = protoIo.readMessage(input, BelAttrProto.SiteIndex.getDefaultInstance());
        for (int ii = 0; ii < siteIndex.getSiteCount(); ii++) {
            // A marker check precedes each site entry; the write side calls XdefWriter.writeMagic
            // at the same point in the sequence.
            RouteDebug.checkMagic(protoIo, input, 0xfeedbee2);
            final BelAttrProto.SiteEntry siteEntry = protoIo.readMessage(input, BelAttrProto.SiteEntry.getDefaultInstance());
            Site site = null;
            if((site = device.getSite(siteEntry.getSiteName().toStringUtf8())) == null){
                System.err.println("ERROR: Couldn't find site "+siteEntry.getSiteName().toStringUtf8()+" in device while parsing BELAttrDB.");
                return false;
            }
            // The type string must match an enum constant name exactly, as produced by name() in
            // writeBelAttrs. Any other string makes valueOf throw IllegalArgumentException.
            SiteTypeEnum ste = SiteTypeEnum.valueOf(siteEntry.getSiteType().toStringUtf8());
            for(int jj = 0; jj < siteEntry.getBelCount(); jj++){
                final BelAttrProto.BelEntry belEntry = protoIo.readMessage(input, BelAttrProto.BelEntry.getDefaultInstance());
                BEL bel = null;
                // Resolves BELs by site type and BEL name, not by the site instance.
                if((bel = device.getBEL(ste, belEntry.getBelName().toStringUtf8())) == null){
                    System.err.println("ERROR: Couldn't find bel "+belEntry.getBelName().toStringUtf8()+" on site "+siteEntry.getSiteName().toStringUtf8()+" in device while parsing BELAttrDB.");
                    return false;
                }
                for(int kk = 0; kk < belEntry.getAttrCount(); kk++){
                    final BelAttrProto.AttrEntry attrEntry = protoIo.readMessage(input, BelAttrProto.AttrEntry.getDefaultInstance());
                    final String attrName = attrEntry.getName().toStringUtf8();
                    final String attrValue = attrEntry.getValue().toStringUtf8();
                    final String netName = attrEntry.getNetName().toStringUtf8();
                    Net net = null;
                    // An empty name stands for no net. Otherwise the stored name is tried first,
                    // then the parent net name from the netlist; parsing stops only when both are
                    // missing.
                    if(!netName.isEmpty() && (net = design.getNet(netName)) == null && (net = design.getNet(design.getNetlist().getParentNetName(netName))) == null){
                        System.err.println("ERROR: Couldn't find net "+netName+" in parsing BELAttrDB");
                        return false;
                    }
                    // net stays null when the stored name was empty.
                    design.addBELAttr(net, site, ste, bel, attrName, attrValue);
                }
            }
        }
        return true;
    }

    /**
     * Writes sites, BELs and attributes in the maps' iteration order. The reader resolves
     * everything by name, so that order does not matter to it.
     */
    public static void writeBelAttrs(OutputStream output, Map<Site,SiteConfig> allSiteCfgs){
        final ProtoStreamIo protoIo = new ProtoStreamIo();

        BelAttrProto.BelAttrDbHeader.Builder builder1 = BelAttrProto.BelAttrDbHeader.newBuilder();
        // Version 1 is the highest version the reader accepts.
        builder1.setVersion(1);
        builder1.setMagic(0xfeedbee1);
        builder1.setBanner(ByteString.copyFromUtf8("Acme BelAttr Database, Copyright 2019 All rights reserved."));
        ProtoStreamIo.writeMessage(output, builder1.build());

        BelAttrProto.SiteIndex.Builder builder2 = BelAttrProto.SiteIndex.newBuilder();
        // The reader loops exactly this many times over sites. The count matches because the loop
        // below walks the same map.
        builder2.setSiteCount(allSiteCfgs.size());
        ProtoStreamIo.writeMessage(output, builder2.build());

        for(Map.Entry<Site,SiteConfig> siteEntry : allSiteCfgs.entrySet()){
            XdefWriter.writeMagic(output);

            Site site = siteEntry.getKey();
            BelAttrProto.SiteEntry.Builder builder3 = BelAttrProto.SiteEntry.newBuilder();
            builder3.setSiteName(ByteString.copyFromUtf8(site.getName()));
            SiteConfig sc = siteEntry.getValue();
            builder3.setSiteType(ByteString.copyFromUtf8(sc.getSiteTypeEnum().name()));
            // The same map drives the BEL loop below, so this count equals the number of BEL
            // entries written.
            builder3.setBelCount(sc.getBELAttributes().size());
            ProtoStreamIo.writeMessage(output, builder3.build());

            for(Map.Entry<BEL,Map<String,BELAttr>> belEntry : sc.getBELAttributes().entrySet()){
                BelAttrProto.BelEntry.Builder builder4 = BelAttrProto.BelEntry.newBuilder();
                BEL bel = belEntry.getKey();
                Map<String,BELAttr> belAttr = belEntry.getValue();

                builder4.setBelName(ByteString.copyFromUtf8(bel.getName()));
                builder4.setAttrCount(belAttr.size());

                ProtoStreamIo.writeMessage(output, builder4.build());
                for(BELAttr attr : belEntry.getValue().values()){
                    BelAttrProto.AttrEntry.Builder builder5 = BelAttrProto.AttrEntry.newBuilder();
                    builder5.setName(ByteString.copyFromUtf8(attr.getName()));
                    builder5.setValue(ByteString.copyFromUtf8(attr.getValue()));
                    // Writes a missing net as an empty name, which readBelAttrs reads back as no
                    // net.
                    builder5.setNetName(ByteString.copyFromUtf8(attr.getNet() == null ? "" : attr.getNet().getName()));
                    ProtoStreamIo.writeMessage(output, builder5.build());
                }
            }
        }
    }
}
