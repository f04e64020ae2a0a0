/*
 * Reads and writes design checkpoints as zip archives whose dcp.xml entry indexes the others: each
 * File line maps a type key such as EDIF or XDEF to an entry name and a modification time. Reading
 * parses dcp.xml first into the design's key/value store, and every later lookup goes through
 * those keys: netlist, physical data, constraints, NOC files, byte blobs. Netlist and physical
 * data may load concurrently. Writing goes the other way: newArchiveEntry picks and records each
 * entry name, each writer records a mod time, and dcp.xml is written last from both. Helpers also
 * swap the EDIF inside an existing archive, read only the part name, and build a
 * DeviceSerialization from a part.
 */
package unnamed;

import com.esotericsoftware.kryo.io.Input;
import com.ellarel.rapidwright.design.Cell;
import com.ellarel.rapidwright.design.ConstraintGroup;
import com.ellarel.rapidwright.design.Design;
import com.ellarel.rapidwright.design.DesignTools;
import com.ellarel.rapidwright.design.DeviceSerialization;
import com.ellarel.rapidwright.design.ModuleCache;
import com.ellarel.rapidwright.design.RTLStubGenerator;
import com.ellarel.rapidwright.design.noc.NOCDesign;
import com.ellarel.rapidwright.device.Device;
import com.ellarel.rapidwright.device.Part;
import com.ellarel.rapidwright.device.SiteTypeTemplate;
import com.ellarel.rapidwright.edif.EDIFNetlist;
import com.ellarel.rapidwright.edif.EDIFTools;
import com.ellarel.rapidwright.ipi.XDCParser;
import com.ellarel.rapidwright.tests.CodePerfTracker;
import com.ellarel.rapidwright.util.ChunkOutputStream;
import com.ellarel.rapidwright.util.CountingOutputStream;
import com.ellarel.rapidwright.util.DeflatedChunk;
import com.ellarel.rapidwright.util.FileTools;
import com.ellarel.rapidwright.util.NoCloseOutputStream;
import com.ellarel.rapidwright.util.ParallelismTools;
import com.ellarel.rapidwright.util.StringTools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;
import org.python.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.python.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;

public final class DcpArchive{
    /**
     * Maps each dcp.xml type key to the suffix appended to the design name when newArchiveEntry
     * must invent an entry name; filled once by the static block and only read afterwards.
     */
    private static HashMap<String, String> fileSuffixes;

    static{
        // MEPRJ and AIEDB share a suffix, so whichever one is written gets a name ending in
        // .aiedb; keys absent here, such as RW_HIER or dcp.xml, are written under fixed names
        // instead.
        fileSuffixes = new HashMap<>();
        fileSuffixes.put("XDC_EARLY", "_early.xdc");
        fileSuffixes.put("XDC", ".xdc");
        fileSuffixes.put("XDC_IN_CONTEXT", "_in_context.xdc");
        fileSuffixes.put("XDC_LATE", "_late.xdc");
        fileSuffixes.put("XDC_BOARD", "_board.xdc");
        fileSuffixes.put("XDEF", ".xdef");
        fileSuffixes.put("EDIF", ".edf");
        fileSuffixes.put("REPLAY", "_iPhysOpt.tcl");
        fileSuffixes.put("VERILOG_STUB", "_stub.v");
        fileSuffixes.put("VHDL_STUB", "_stub.vhdl");
        fileSuffixes.put("XN", ".xn");
        fileSuffixes.put("XBDC", ".xbdc");
        fileSuffixes.put("STA", ".sta");
        fileSuffixes.put("NTS", ".nts");
        fileSuffixes.put("NCR", ".ncr");
        fileSuffixes.put("MEPRJ", ".aiedb");
        fileSuffixes.put("AIEDB", ".aiedb");
        fileSuffixes.put("MEM_IMAGE_DB", "_mem_image.db");
        fileSuffixes.put("BELATTRDB", ".belattrdb");
        fileSuffixes.put("HWDEF", ".hwdef");
        fileSuffixes.put("PHYSDB_DEVICE_NAME_STORE", ".devns");
        fileSuffixes.put("PHYSDB_NETLIST_NAME_STORE", ".nlns");
        fileSuffixes.put("PHYSDB_PLACE", ".pdb");
        fileSuffixes.put("PHYSDB_ROUTE", ".rdb");
        fileSuffixes.put("PHYSDB_PART_PINS", ".ppdb");
        fileSuffixes.put("PHYSDB_DFX_DATA", ".dfxdb");
        fileSuffixes.put("PHYSDB_CLOCK_DATA", ".clkdb");
        fileSuffixes.put("PHYSDB_PLACE_STORAGE", ".plstore");
        fileSuffixes.put("PHYSDB_NEW_NETLIST_NAME_STORE", ".nnlns");
    }

    /**
     * Writes the dcp.xml index line by line in the order readCheckpointXml and getPartNameFromDcp
     * expect: header, Part, optional BoardPart, Top, three flag attributes, black-box lines, then
     * one File line per key of map (type key to seconds-since-epoch string). Each File line's Name
     * is looked up from the design, so map should only hold types for which newArchiveEntry has
     * already run. Write failures are printed and swallowed, which can leave a truncated index in
     * the stream.
     */
    private static void writeCheckpointXml(Design design, OutputStream stream, HashMap<String, String> map){
        try{
            stream.write("<?xml version=\"1.0\"?>\n".getBytes());
            stream.write("\t<Checkpoint Version=\"5\" Minor=\"0\">\n".getBytes());
            stream.write("\t<BUILD_NUMBER Name=\"0\"/>\n".getBytes());
            stream.write("\t<PRODUCT Name=\"RapidWright for Vivado v2023.1.0\"/>\n".getBytes());
            stream.write(new StringBuilder()
                    .append("\t<Part Name=\"")
                    .append(design.getPartName())
                    .append("\"/>\n")
                    .toString()
                    .getBytes()
            );
            // BoardPart is written only when a stored value exists, typically from an earlier
            // read, so a design built from scratch carries no such line.
            String boardPart;
            if((boardPart = design.getDcpXmlValue("BoardPart Name")) != null){
                stream.write(new StringBuilder()
                        .append("\t<BoardPart Name=\"")
                        .append(boardPart)
                        .append("\"/>\n")
                        .toString()
                        .getBytes()
                );
            }
            stream.write(new StringBuilder()
                    .append("\t<Top Name=\"")
                    .append(design.getName())
                    .append("\"/>\n")
                    .toString()
                    .getBytes()
            );
            // Each flag attribute is always written; a missing stored value defaults to "0", e.g.
            // a design with no OutOfContext value produces OutOfContext Name="0".
            String[] attributeNames = new String[]{
                "DisableAutoIOBuffers Name", "OutOfContext Name", "HDPlatform Name"
            };
            for(int i = 0; i < 3; i++){
                String attributeName = attributeNames[i];
                String value;
                if((value = design.getDcpXmlValue(attributeName)) == null){
                    value = "0";
                }
                stream.write(new StringBuilder()
                        .append("\t<")
                        .append(attributeName)
                        .append("=\"")
                        .append(value)
                        .append("\"/>\n")
                        .toString()
                        .getBytes()
                );
            }
            // Multi-valued attribute: every value collected by addDcpXmlValue during reading is
            // written back as its own line, and an empty collection writes nothing.
            String[] listAttributeNames = new String[]{"HDBlackboxInfo Name"};
            for(int i = 0; i <= 0; i++){
                String attributeName = listAttributeNames[i];
                for(String value: design.getDcpXmlValues(attributeName)){
                    stream.write(new StringBuilder()
                            .append("\t<")
                            .append(attributeName)
                            .append("=\"")
                            .append(value)
                            .append("\"/>\n")
                            .toString()
                            .getBytes()
                    );
                }
            }
            // Each File line's Name is the entry name stored on the design when its entry was
            // written.
            Iterator<Map.Entry<String, String>> iterator = map.entrySet()
                    .iterator();
            // The map is a HashMap, so File lines come out in no fixed order; readCheckpointXml
            // handles them one line at a time and does not depend on that order.
            while(iterator.hasNext()){
                Map.Entry<String, String> next = iterator.next();
                String fileType = next.getKey();
                String modTime = next.getValue();
                stream.write(new StringBuilder()
                        .append("\t<File Type=\"")
                        .append(next.getKey())
                        .append("\" Name=\"")
                        .append(design.getDcpXmlValue(fileType))
                        .append("\" ModTime=\"")
                        .append(modTime)
                        .append("\"/>\n")
                        .toString()
                        .getBytes()
                );
            }
            stream.write("</Checkpoint>\n\n".getBytes());
            return;
        }catch(IOException exception){
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Parses dcp.xml into the design: lines before the one containing "Checkpoint Version" are
     * skipped, parsing stops at "</Checkpoint>", and each line between is split on runs of '<',
     * '=' and '/'. For "\t<Part Name="abc"/>" the pieces are "\t", "Part Name", "\"abc\"", ">", so
     * sections[1] names the attribute and sections[2] holds its quoted value. Part and Top become
     * the design's part and name; the rest lands in the design's key/value store that this class
     * uses to find entries.
     */
    private static void readCheckpointXml(InputStream istream, Design design){
        ArrayList<String> lines = FileTools.getLinesFromInputStream(istream);
        // 0 until the Checkpoint header line has been seen, 1 afterwards.
        int flag = 0;
        Iterator<String> lineit = lines.iterator();
        while(lineit.hasNext()){
            String line = lineit.next();
            if(flag == 0){
                if(line.contains("Checkpoint Version")){
                    flag = 1;
                }
            }else{
                if(line.contains("</Checkpoint>")){
                    break;
                }else{
                    String[] sections = line.split("[<=/]+");
                    switch(sections[1]){
                        case "Part Name":
                        design.setPartName(StringTools.removeOuterQuotes(sections[2]));
                        break;
                        case "Top Name":
                        design.setName(StringTools.removeOuterQuotes(sections[2]));
                        break;
                        // For "\t<File Type="EDIF" Name="top.edf" ModTime="9"/>" sections[2] is
                        // "\"EDIF\" Name" and sections[3] is "\"top.edf\" ModTime"; cutting each
                        // at its first space and unquoting stores EDIF -> top.edf. ModTime is not
                        // kept, so a later write records fresh times.
                        case "File Type":
                        design.setDcpXmlValue(
                                StringTools.removeOuterQuotes(sections[2].substring(
                                        0, sections[2].indexOf(' ')
                                )),
                                StringTools.removeOuterQuotes(sections[3].substring(
                                        0, sections[3].indexOf(' ')
                                ))
                        );
                        break;
                        // The value is taken between the first and last double quote of the whole
                        // line rather than from sections, so values holding '<', '=' or '/'
                        // survive intact; values accumulate instead of replacing one another.
                        case "HDBlackboxInfo Name":
                        String tmp;
                        tmp = line.substring(line.indexOf('\"') + 1, line.lastIndexOf('\"'));
                        design.addDcpXmlValue(sections[1], tmp);
                        break;
                        // Covers BoardPart, PRODUCT, BUILD_NUMBER and the flag attributes; the key
                        // keeps its trailing " Name", matching the keys writeCheckpointXml and
                        // readDcp look up.
                        default:
                        design.setDcpXmlValue(sections[1], StringTools.removeOuterQuotes(sections[2]));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Fills an existing design from dcp.xml and the physical data (XDEF or PhysDB) only, with no
     * netlist, constraints or other entries, using the silent tracker; an IOException raised here
     * is printed and the method returns.
     */
    public static void loadDcpInto(Design design, Path p){
        try(ZipFile zipfile = new ZipFile(p.toFile())){
            readCheckpointXml(
                    zipfile.getInputStream(zipfile.getEntry("dcp.xml")), design
            );
            readDesignBody(design, zipfile, CodePerfTracker.SILENT);
            return;
        }catch(IOException exception){
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Chooses the physical data format from dcp.xml: a stored XDEF entry name means that single
     * entry is read, otherwise the PhysDB entry set is read by readPhysDb. It must run after
     * readCheckpointXml, because both paths find their entries through stored names.
     */
    private static void readDesignBody(Design design, ZipFile file, CodePerfTracker tracker){
        try{
            if(design.getDcpXmlValue("XDEF") != null){
                ZipEntry xdefEntry = file.getEntry(
                        design.getDcpXmlValue("XDEF")
                );
                new PhysDbIo().readXdef(design, file.getInputStream(xdefEntry), tracker);
            }else{
                readPhysDb(design, file, tracker);
            }
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Builds the banner text used in every EDIF failure thrown by loadEdifNetlist; additionalInfo
     * is the one line that differs between the failure cases.
     */
    private static String edifErrorMessage(Path p, String additionalInfo){
        String newline = System.lineSeparator();
        String absolutePathName = p.toAbsolutePath().toString();
        StringBuilder sb = new StringBuilder();
        sb.append(newline).append("*******************************************************************************").append(newline);
        sb.append("** ERROR: Unable to find a readable EDIF file for the DCP:").append(newline);
        sb.append("          ").append(absolutePathName).append(newline).append(newline);
        sb.append("          ").append(additionalInfo).append(newline).append(newline);
        sb.append("          When Vivado generates DCPs, by default it includes an EDIF file that").append(newline);
        sb.append("          is generally not readable by RapidWright.  However, a readable EDIF").append(newline);
        sb.append("          can be generated using 'write_edif'.  Two options exist to resolve").append(newline);
        sb.append("          this issue:").append(newline).append(newline);
        sb.append("          1) Always run 'write_edif' after 'write_checkpoint' in Vivado.  This").append(newline);
        sb.append("             is the most efficient and least error prone way.  A convenience ").append(newline);
        sb.append("             Tcl command is available in $RAPIDWRIGHT_PATH/tcl/rapidwright.tcl ").append(newline);
        sb.append("             called 'write_rw_checkpoint < file>'.  Just source rapidwright.tcl ").append(newline);
        sb.append("             and replace your 'write_checkpoint' call with this command.").append(newline).append(newline);
        sb.append("          2) If option #1 is skipped, RapidWright can automatically invoke").append(newline);
        sb.append("             Vivado and attempt to do it automatically.  This assumes a ").append(newline);
        sb.append("             compatible Vivado is on your PATH.  This mode is enabled by ").append(newline);
        sb.append("             default.  Auto-generation can be disabled two ways:").append(newline);
        sb.append("               (1) set environment variable RW_AUTO_GENERATE_READABLE_EDIF=0, or").append(newline);
        sb.append("               (2) call 'Design.setAutoGenerateReadableEdif (false)' in ").append(newline);
        sb.append("                   your RapidWright program.").append(newline).append(newline);
        sb.append("          We apologize for the inconvenience of this added step.").append(newline);
        sb.append("*******************************************************************************").append(newline);
        return sb.toString();
    }

    /**
     * Finds a readable netlist in order. Only when no edifPath was given, the archive entry named
     * by dcp.xml is tried, and used only if its bytes are not judged binary. Otherwise an external
     * file is used: edifPath, a sibling found by findEdifFile, or one generated through
     * DesignTools when auto-generation is enabled. A non-.gz file judged binary is rejected as
     * encrypted. parallelism reaches the external file reader only.
     */
    private static EDIFNetlist loadEdifNetlist(Path path, ZipFile file, String edifName, Path edifPath, int parallelism) throws IOException{
        EDIFNetlist netlist = null;
        ZipEntry edifEntry = null;
        if(edifPath == null && edifName != null && (edifEntry = file.getEntry(edifName)) != null){
            try(BufferedInputStream stream = new BufferedInputStream(file.getInputStream(edifEntry))){
                if(!FileTools.isDataBinary(stream)){
                    netlist = EDIFTools.loadEDIFStream(stream, edifEntry.getSize());
                }
            }
        }
        // Also reached when the embedded entry was judged binary, so an embedded but unreadable
        // EDIF falls back to the external search.
        if(netlist == null){
            if(edifPath == null) edifPath = findEdifFile(path);
            // Reached both when no candidate was found and when a given edifPath does not exist;
            // generateReadableEDIF receives that possibly null path.
            if(edifPath == null || !Files.exists(edifPath)){
                if(Design.isAutoGenerateReadableEdif()){
                    try{
                        edifPath = DesignTools.generateReadableEDIF(path, edifPath);
                    }catch(RuntimeException exception){
                        throw new RuntimeException(edifErrorMessage(path, "Failed to auto-generate an EDIF file. Please see options below to create one manually:"), exception);
                    }
                }else{
                    throw new RuntimeException(edifErrorMessage(path, " No edf file found and auto-generate EDIF is disabled. Please see options below to create an EDIF file:"));
                }
            }
            // Files ending in .gz skip the binary check, since compressed bytes would look binary.
            if(!edifPath.toString().endsWith(".gz") && FileTools.isFileBinary(edifPath)){
                throw new RuntimeException(edifErrorMessage(path, " The accompanying EDIF file at\n   "+edifPath+"\n is encrypted and cannot be used."));
            }else{
                netlist = EDIFTools.readEdifFile(edifPath, parallelism);
            }
        }
        return netlist;
    }

    /**
     * Returns null either when dcp.xml named no entry for the key or when the named entry is
     * absent from the archive; callers treat both as nothing to read.
     */
    private static ZipEntry getDesignEntry(String name, ZipFile file, Design design){
        String entryName;
        if((entryName = design.getDcpXmlValue(name)) != null){
            return file.getEntry(entryName);
        }
        return null;
    }

    /**
     * Reads the whole entry for designProperty into memory; null under the same two conditions as
     * getDesignEntry, so the design setters receive null for absent data and writeOptionalEntry
     * later writes nothing for it.
     */
    private static byte[] readDesignBytes(Design design, ZipFile file, String designProperty){
        ZipEntry zipEntry = null;
        String entryName;
        if((entryName = design.getDcpXmlValue(designProperty)) != null){
            zipEntry = file.getEntry(entryName);
        }
        if(zipEntry == null){
            return null;
        }
        try(InputStream stream = file.getInputStream(zipEntry)){
            return IOUtils.toByteArray(stream);
        }catch(IOException exception){
            throw new UncheckedIOException(exception);
        }
    }

    /**
     * Builds a Design in phases: dcp.xml, which also sets part and name; netlist and physical
     * data, optionally concurrent; constraints, NOC files, byte blobs, BEL attributes and
     * hierarchy; finally the netlist is linked to the device. A given edifPath overrides the
     * embedded EDIF. When parallel is true the physical data step does nothing, so this method
     * then reads only the netlist and the remaining entries. Any IOException ends the read as an
     * UncheckedIOException.
     */
    public static Design readDcp(Path path, Path edifPath, boolean parallel, CodePerfTracker tracker){
        String cpt_name = "Reading DCP: " + path.getFileName();
        // A null tracker is replaced by a new one named after the archive, whose summary is
        // printed once reading ends.
        final CodePerfTracker codePerfTracker = tracker == null ? new CodePerfTracker(cpt_name, true) : tracker;
        Design design = new Design();
        try{
            try(ZipFile file = new ZipFile(path.toFile())){
                ZipEntry dcpXmlEntry = file.getEntry("dcp.xml");
                codePerfTracker.start("XML Parse & Device Load");
                // Must come first: every later entry lookup, and the part used by
                // expandMacroUnisims, depends on what this stores.
                readCheckpointXml(file.getInputStream(dcpXmlEntry), design);
                codePerfTracker.stop();
                String rawReadXn, xnName;
                xnName = design.getDcpXmlValue("XN");
                boolean hasXdef = design.getDcpXmlValue("XDEF") != null;
                // Final copies, because the lambdas below may run on other threads and Java lets
                // them capture only effectively final locals.
                final String readXn, xn;
                readXn = "XN Parse";
                xn = xnName;
                final boolean xdef = hasXdef;
                Runnable readEdifRunnable, readEdifDesignRunnable;
                // The XN reader is chosen when the RW_READ_XN environment variable is set to any
                // value and dcp.xml names an XN entry; otherwise the EDIF reader is used.
                if((rawReadXn = System.getenv("RW_READ_XN")) != null && xn != null){
                    readEdifRunnable = () -> {
                        codePerfTracker.start(readXn, ParallelismTools.getParallel());
                        ZipEntry xnEntry = file.getEntry(xn);
                        try{
                            InputStream istream = file.getInputStream(xnEntry);
                            BufferedInputStream bistream = new BufferedInputStream(istream);
                            XnParser parser = new XnParser(bistream);
                            design.setNetlist(parser.parseNetlist());
                        }catch(IOException e){
                            throw new UncheckedIOException(e);
                        }
                        design.getNetlist().expandMacroUnisims(design.getPart().getSeries());
                        codePerfTracker.stop(ParallelismTools.getParallel() ? readXn : null);
                    };
                }else{
                    final String name = "EDIF Parse";
                    readEdifRunnable = () -> {
                        codePerfTracker.start(name, ParallelismTools.getParallel());
                        int reserveEdifThreads = 0;
                        if(!parallel) {
                            if(Design.readEdifAndXdefInParallel()) {
                                // Leave threads free for the physical data reader running alongside
                                reserveEdifThreads = xdef? 1 : 2;
                            } else {
                                reserveEdifThreads = 0;
                            }
                        }
                        // Example: with maxParallelism 8, parallel false and concurrent reading
                        // on, an XDEF read leaves 7 threads for EDIF and a PhysDB read leaves 6;
                        // with parallel true, or concurrent reading off, all 8 are used.
                        int maxParallel = ParallelismTools.maxParallelism() - reserveEdifThreads;
                        try{
                            design.setNetlist(loadEdifNetlist(
                                    path, file, design.getDcpXmlValue("EDIF"),
                                    edifPath, maxParallel
                            ));
                        }catch(IOException e){
                            throw new UncheckedIOException(e);
                        }
                        // A Tcl helper beside the checkpoint, its extension replaced by _load.tcl,
                        // is registered for encrypted cells only when the stored PRODUCT Name
                        // contains the same product word writeCheckpointXml writes and the helper
                        // path is not a directory.
                        String prjName = design.getDcpXmlValue("PRODUCT Name");
                        Path decryptionHelper;
                        if(prjName != null && prjName.contains("RapidWright")
                                && Files.exists(decryptionHelper = FileTools.replaceExtension(path, "_load.tcl"))
                                && !Files.isDirectory(decryptionHelper)){
                            design.getNetlist().addTclLoadEncryptedCells(decryptionHelper);
                        }
                        // Expansion needs the part's series, known only because readCheckpointXml
                        // ran first; writeDcpArchive collapses these macros again before writing
                        // EDIF.
                        design.getNetlist().expandMacroUnisims(design.getPart().getSeries());
                        codePerfTracker.stop(ParallelismTools.getParallel() ? name : null);
                    };
                }
                // Does nothing when parallel is true, so physical data is then left unread by this
                // method.
                readEdifDesignRunnable = () -> {
                    if(!parallel){
                        readDesignBody(design, file, codePerfTracker);
                    }
                };
                // In parallel mode one extra timer spans both reads, started here and stopped once
                // both finish.
                if(ParallelismTools.getParallel()) {
                    codePerfTracker.start("Read Netlist & " + (xdef? "XDEF" : "PhysDB"));
                }
                // Concurrent reading lets netlist and physical data load at once, both sharing the
                // design and the open ZipFile, each opening its own entry stream; otherwise the
                // netlist is read before the physical data.
                if(Design.readEdifAndXdefInParallel()) {
                    ParallelismTools.invokeAll(readEdifRunnable, readEdifDesignRunnable);
                } else {
                    readEdifRunnable.run();
                    readEdifDesignRunnable.run();
                }
                if(ParallelismTools.getParallel()) {
                    codePerfTracker.stop("Read Netlist & " + (xdef? "XDEF" : "PhysDB"));
                }

                // Each constraint entry is loaded only if dcp.xml names it and the archive holds
                // it, into the group matching its key, in the order EARLY, NORMAL, IN_CONTEXT,
                // LATE, BOARD.
                ZipEntry entry = null;
                String entryName;
                if((entryName = design.getDcpXmlValue("XDC_EARLY")) != null && (entry = file.getEntry(entryName)) != null){
                    design.addXDCConstraints(file.getInputStream(entry), ConstraintGroup.EARLY);
                }
                entry = null;
                if((entryName = design.getDcpXmlValue("XDC")) != null && (entry = file.getEntry(entryName)) != null){
                    design.addXDCConstraints(file.getInputStream(entry), ConstraintGroup.NORMAL);
                }
                entry = null;
                if((entryName = design.getDcpXmlValue("XDC_IN_CONTEXT")) != null && (entry = file.getEntry(entryName)) != null){
                    design.addXDCConstraints(file.getInputStream(entry), ConstraintGroup.IN_CONTEXT);
                }
                entry = null;
                if((entryName = design.getDcpXmlValue("XDC_LATE")) != null && (entry = file.getEntry(entryName)) != null){
                    design.addXDCConstraints(file.getInputStream(entry), ConstraintGroup.LATE);
                }
                entry = null;
                if((entryName = design.getDcpXmlValue("XDC_BOARD")) != null && (entry = file.getEntry(entryName)) != null){
                    design.addXDCConstraints(file.getInputStream(entry), ConstraintGroup.BOARD);
                }

                // NCR is read only after an NTS entry has created the NOC design, so an NCR entry
                // without NTS is ignored.
                if((entryName = design.getDcpXmlValue("NTS")) != null && (entry = file.getEntry(entryName)) != null){
                    NOCDesign nocDesign = new NOCDesign(design);
                    nocDesign.readNTS(file.getInputStream(entry));
                    design.setNOCDesign(nocDesign);
                    if((entryName = design.getDcpXmlValue("NCR")) != null && (entry = file.getEntry(entryName)) != null){
                        nocDesign.readNCR(file.getInputStream(entry));
                    }
                }
                // MEPRJ and AIEDB name the same blob; MEPRJ is preferred when dcp.xml has it, and
                // on writing the blob goes back out under MEPRJ.
                design.setMeprj(
                        readDesignBytes(design, file, design.getDcpXmlValue("MEPRJ") == null
                                ? "AIEDB" : "MEPRJ")
                );
                design.setMemImageDb(readDesignBytes(design, file, "MEM_IMAGE_DB"));
                entry = null;
                // BEL attributes go straight into the design from a buffered stream closed after
                // reading.
                if((entryName = design.getDcpXmlValue("BELATTRDB")) != null && (entry = file.getEntry(entryName)) != null){
                    try(BufferedInputStream stream = new BufferedInputStream(
                            file.getInputStream(entry)
                    )){
                        BelAttrDb.readBelAttrs(stream, design);
                    }catch(IOException e){
                        throw new UncheckedIOException(e);
                    }
                }
                design.setHwdef(
                        readDesignBytes(design, file, "HWDEF")
                );
                // Placed after the last use of readEdifAndXdefInParallel in this method.
                Design.resetReadInParallel();
                // The hierarchy entry has a fixed name rather than a File line in dcp.xml; Kryo
                // reads it without an inflater because ZipFile already inflates entry data,
                // matching writeDcpArchive, which writes it without a deflater into the
                // compressing zip stream.
                ZipEntry rwHierEntry = file.getEntry("RW_HIER");
                if(rwHierEntry != null){
                    codePerfTracker.start("Hier Info");
                    try(Input kryoInput = FileTools.getKryoInputStreamWithoutInflater(
                            file.getInputStream(rwHierEntry)
                    )){
                        ModuleCache.readDesignHierarchy(design, kryoInput);
                    }
                    codePerfTracker.stop();
                }
                codePerfTracker.printSummary();
            }
        }catch(IOException e){
            throw new UncheckedIOException("Exiting due to read checkpoint failure...", e);
        }

        // Runs after the archive is closed; it needs both the netlist from the read tasks and the
        // device implied by the part from dcp.xml.
        design.getNetlist().setDevice(design.getDevice());
        return design;
    }

    /**
     * Reads the PhysDB entry set. Name stores come first, one after another, into a PhysDbCache
     * shared by later steps: netlist names from the older store key if present, else the newer
     * one, then device names. Placement, with DFX and clock data, and routing are then read
     * concurrently, each with its own PhysDbNames but the same cache and design, and finish runs
     * only after both complete. Missing entries are skipped.
     */
    private static void readPhysDb(Design design, ZipFile file, CodePerfTracker codePerfTracker) throws IOException{
        PhysDbCache cache = new PhysDbCache();
        final PhysDbNames baseNames;
        codePerfTracker.start("Read PhysDB Caches", ParallelismTools.getParallel());
        new PhysDbIo();
        baseNames = new PhysDbNames();
        ZipEntry entry = null;
        if((entry = getDesignEntry("PHYSDB_NETLIST_NAME_STORE", file, design)) != null){
            try(BufferedInputStream baseNetlistStream = new BufferedInputStream(file.getInputStream(entry))){
                PhysDbIo.readNetlistNames(baseNetlistStream, baseNames, cache);
            }
        }else if((entry = getDesignEntry("PHYSDB_NEW_NETLIST_NAME_STORE", file, design)) != null){
            try(BufferedInputStream baseNetlistStream = new BufferedInputStream(file.getInputStream(entry))){
                PhysDbIo.readNewNetlistNames(baseNetlistStream, baseNames, cache);
            }
        }
        if((entry = getDesignEntry("PHYSDB_DEVICE_NAME_STORE", file, design)) != null){
            try(BufferedInputStream deviceStream = new BufferedInputStream(file.getInputStream(entry))){
                PhysDbIo.readDeviceNames(deviceStream, baseNames, cache);
            }
        }
        codePerfTracker.stop(ParallelismTools.getParallel() ? "Read PhysDB Caches" : null);
        Runnable loadPlacementRunnable = () -> {
            codePerfTracker.start("Read PhysDB Placement", ParallelismTools.getParallel());
            final PhysDbNames names = new PhysDbNames();
            new PhysDbIo();
            ZipEntry placeEntry = null;
            try{
                if((placeEntry = getDesignEntry("PHYSDB_PLACE", file, design)) != null){
                    // Placement decoding needs a DeviceSerialization; one is built from the part
                    // when the design holds none, and kept on the design.
                    if(design.getDeviceSerialization() == null){
                        design.setDeviceSerialization(buildDeviceSerialization(design.getPart()));
                    }
                    // readPlaceCache and readPlacement consume the same stream in sequence, so the
                    // cache section is read before the placement data that follows it.
                    try(BufferedInputStream placeStream = new BufferedInputStream(file.getInputStream(placeEntry))){
                        PhysDbIo.readPlaceCache(placeStream, names, design.getDeviceSerialization());
                        PhysDbIo.readPlacement(placeStream, names, cache, design);
                    }
                }
                // DFX and clock data reuse this task's names and run after placement in the same
                // task.
                if((placeEntry = getDesignEntry("PHYSDB_DFX_DATA", file, design)) != null){
                    try(BufferedInputStream dfxStream = new BufferedInputStream(file.getInputStream(placeEntry))){
                        PhysDbIo.readDfxData(dfxStream, names, design, cache);
                    }
                }
                if((placeEntry = getDesignEntry("PHYSDB_CLOCK_DATA", file, design)) != null){
                    try(BufferedInputStream dfxStream = new BufferedInputStream(file.getInputStream(placeEntry))){
                        PhysDbIo.readClockData(dfxStream, names, design, cache);
                    }
                }
            }catch(IOException exception){
                throw new UncheckedIOException(exception);
            }
            codePerfTracker.stop(ParallelismTools.getParallel() ? "Read PhysDB Placement" : null);
        };
        // Created outside the routing task so that finish can be called on the same instance once
        // that task has filled it.
        PhysDbIo io2 = new PhysDbIo();
        Runnable loadRoutingRunnable = () -> {
            codePerfTracker.start("Read PhysDB Routing", ParallelismTools.getParallel());
            final PhysDbNames baseNames2 = new PhysDbNames();
            try{
                ZipEntry routeEntry = null;
                if((routeEntry = getDesignEntry("PHYSDB_ROUTE", file, design)) != null){
                    try(BufferedInputStream routeStream = new BufferedInputStream(file.getInputStream(routeEntry))){
                        // Route header data is read from the stream first, and its payload is
                        // passed to readRouting, which continues on the same stream.
                        RouteData data = baseNames2.readRouteData(routeStream, RouteSettings.DEFAULT.getSettings());
                        io2.readRouting(routeStream, baseNames2, design, cache, data.getPayload());
                    }
                }
            }catch(IOException exception){
                throw new UncheckedIOException(exception);
            }
            codePerfTracker.stop(ParallelismTools.getParallel() ? "Read PhysDB Routing" : null);
        };
        // Blocks until both tasks end, so finish below sees complete placement and routing.
        ParallelismTools.invokeAll(loadPlacementRunnable, loadRoutingRunnable);
        codePerfTracker.start("Read PhysDB Finalizing", ParallelismTools.getParallel());
        io2.finish(design);
        codePerfTracker.stop(ParallelismTools.getParallel() ? "Read PhysDB Finalizing" : null);
    }

    /**
     * Tried in this order; the forms differ only in letter case, and findEdifFile also tries each
     * with .gz appended.
     */
    private static String[] edifExtensions = {".edf", ".edif", ".EDF", ".EDIF", ".Edf", ".Edif"};

    /**
     * Looks beside the checkpoint for an EDIF file, trying each extension and then the same with
     * .gz appended before the next, and returns the first that exists. For top.dcp the order
     * starts top.edf, top.edf.gz, top.edif, top.edif.gz. Returns null when none exist.
     */
    private static Path findEdifFile(Path dcp) {
        for(String ext : edifExtensions) {
            Path edifPath = FileTools.replaceExtension(dcp, ext);
            if (Files.exists(edifPath)) return edifPath;
            edifPath = FileTools.replaceExtension(dcp, ext + ".gz");
            if (Files.exists(edifPath)) return edifPath;
        }
        return null;
    }

    /**
     * Returns a new entry for a type key, reusing the name stored from dcp.xml when the design was
     * read from a checkpoint, so rewritten archives keep their entry names. Otherwise the name is
     * the design name plus the type's suffix, e.g. design top with key XDC_LATE gives
     * top_late.xdc, and that name is stored so writeCheckpointXml can put it in the File line.
     */
    private static ZipArchiveEntry newArchiveEntry(String name, Design design){
        String entryName = design.getDcpXmlValue(name);
        if(entryName == null){
            String suffix = fileSuffixes.get(name);
            entryName = design.getName() + suffix;
            design.setDcpXmlValue(name, entryName);
        }
        return new ZipArchiveEntry(entryName);
    }

    /**
     * Public entry point; substitutes a tracker named after the output file when none is given,
     * and writeDcpArchive prints its summary at the end.
     */
    public static void writeDcp(Design design, Path path, CodePerfTracker codePerfTracker){
        CodePerfTracker codePerfTracker2;
        if(codePerfTracker == null){
            codePerfTracker2 = new CodePerfTracker(
                    "Writing DCP: " + path.getFileName(), true
            );
        }else{
            codePerfTracker2 = codePerfTracker;
        }
        writeDcpArchive(design, path, codePerfTracker2);
    }

    /**
     * Writes the archive in a fixed order: EDIF and XDEF first, computed concurrently, then
     * constraints, HDL stubs, NOC files, BEL attributes, byte blobs, hierarchy, and dcp.xml last.
     * Each data writer goes through newArchiveEntry and records a time in modTimeMap; dcp.xml
     * comes last because it reads both. Entries are opened with putArchiveEntry without an
     * explicit close between them, relying on Commons Compress to finish the previous entry when a
     * new one starts.
     */
    private static void writeDcpArchive(Design design, Path path, CodePerfTracker codePerfTracker2){
        // Entry type paired with its pre-compressed data, or null when written directly
        class TypeAndStream{
            final String type;
            final DeflatedChunk stream;

            TypeAndStream(String type, DeflatedChunk stream){
                this.type = type;
                this.stream = stream;
            }
        }
        try(ZipArchiveOutputStream zipOut = new ZipArchiveOutputStream(
                new BufferedOutputStream(Files.newOutputStream(path))
        )){
            codePerfTracker2.start("Write EDIF & XDEF");
            // Both tasks go to invokeFirstSubmitRest and their results are joined from the deque
            // in order. In parallel mode the EDIF task deflates into a DeflatedChunk and touches
            // no zip state; in serial mode it writes into a zip entry it opens itself and leaves
            // open for the join loop to close, so nothing else may write to zipOut before then.
            Deque deque = ParallelismTools.invokeFirstSubmitRest(() -> {
                codePerfTracker2.start("Write EDIF", true);
                try{
                    for(Cell cell : design.getCells()){
                        cell.forgetEDIFCellInst();
                    }
                    // Macro unisims expanded by readDcp are collapsed before writing, so the EDIF
                    // holds the collapsed form.
                    design.getNetlist().collapseMacroUnisims(design.getPart().getSeries());
                    String edif = "EDIF";
                    DeflatedChunk edifStream;
                    if(ParallelismTools.getParallel()){
                        edifStream = ChunkOutputStream.deflate(outputStream -> {
                            EDIFTools.writeEDIFFile(
                                    outputStream, path, design.getNetlist(), design.getPartName()
                            );
                        });
                    }else{
                        ZipArchiveEntry archiverEntry = newArchiveEntry(edif, design);
                        zipOut.putArchiveEntry(archiverEntry);
                        // The counter measures the uncompressed bytes so the entry size can be set
                        // afterwards, and the no-close wrapper keeps the shared zip stream open
                        // whatever the writer does with the stream it gets.
                        CountingOutputStream countingOutputStream = new CountingOutputStream(zipOut);
                        NoCloseOutputStream noCloseOutputStream = new NoCloseOutputStream(countingOutputStream);
                        EDIFTools.writeEDIFFile(
                                noCloseOutputStream, path, design.getNetlist(), design.getPartName()
                        );
                        archiverEntry.setSize(countingOutputStream.getBytesWritten());
                        edifStream = null;
                    }
                    return new TypeAndStream(edif, edifStream);
                }finally{
                    codePerfTracker2.stop("Write EDIF");
                }
            }, () -> {
                codePerfTracker2.start("Write XDEF", true);
                try{
                    return new TypeAndStream("XDEF", XdefWriter.writeXdef(design, codePerfTracker2));
                }finally{
                    codePerfTracker2.stop("Write XDEF");
                }
            });
            HashMap<String, String> modTimeMap = new HashMap<>();
            while(!deque.isEmpty()){
                TypeAndStream typeAndStream = (TypeAndStream) ParallelismTools.joinFirst(deque);
                // Mod times are whole seconds since the epoch; each type records when its entry
                // was committed here, not when its data was produced.
                String string = Long.toString(System.currentTimeMillis() / 1000L);
                modTimeMap.put(typeAndStream.type, string);
                try{
                    // A null stream marks the serial EDIF case whose entry is still open;
                    // otherwise the precompressed bytes are added raw, with CRC, raw size and
                    // compressed size taken from the chunk, so they are not compressed a second
                    // time.
                    if(typeAndStream.stream == null){
                        zipOut.closeArchiveEntry();
                    }else{
                        ZipArchiveEntry archiverEntry = newArchiveEntry(typeAndStream.type, design);
                        archiverEntry.setMethod(ZipArchiveEntry.DEFLATED);
                        archiverEntry.setCrc(typeAndStream.stream.crc);
                        archiverEntry.setSize(typeAndStream.stream.rawSize);
                        archiverEntry.setCompressedSize(typeAndStream.stream.compressedSize);
                        zipOut.addRawArchiveEntry(archiverEntry, typeAndStream.stream);
                        typeAndStream.stream.close();
                    }
                }catch(IOException e){
                    throw new RuntimeException(e);
                }
            }
            // stop returns the tracker, so the next stage timer starts as the previous one ends.
            codePerfTracker2.stop().start("Write XDC");

            // Each non-empty constraint group becomes its own entry; an empty group writes neither
            // an entry nor a File line, so a later read leaves that group empty too.
            if(!design.getXDCConstraints(ConstraintGroup.EARLY).isEmpty()){
                ZipArchiveEntry archiverEntry = newArchiveEntry("XDC_EARLY", design);
                zipOut.putArchiveEntry(archiverEntry);
                XDCParser.writeXDC(design.getXDCConstraints(ConstraintGroup.EARLY), zipOut);
                String string = Long.toString(System.currentTimeMillis() / 1000L);
                modTimeMap.put("XDC_EARLY", string);
            }

            if(!design.getXDCConstraints(ConstraintGroup.NORMAL).isEmpty()){
                ZipArchiveEntry archiverEntry = newArchiveEntry("XDC", design);
                zipOut.putArchiveEntry(archiverEntry);
                XDCParser.writeXDC(design.getXDCConstraints(ConstraintGroup.NORMAL), zipOut);
                String string = Long.toString(System.currentTimeMillis() / 1000L);
                modTimeMap.put("XDC", string);
            }

            if(!design.getXDCConstraints(ConstraintGroup.IN_CONTEXT).isEmpty()){
                ZipArchiveEntry archiverEntry = newArchiveEntry("XDC_IN_CONTEXT", design);
                zipOut.putArchiveEntry(archiverEntry);
                XDCParser.writeXDC(design.getXDCConstraints(ConstraintGroup.IN_CONTEXT), zipOut);
                String string = Long.toString(System.currentTimeMillis() / 1000L);
                modTimeMap.put("XDC_IN_CONTEXT", string);
            }

            if(!design.getXDCConstraints(ConstraintGroup.LATE).isEmpty()){
                ZipArchiveEntry archiverEntry = newArchiveEntry("XDC_LATE", design);
                zipOut.putArchiveEntry(archiverEntry);
                XDCParser.writeXDC(design.getXDCConstraints(ConstraintGroup.LATE), zipOut);
                String string = Long.toString(System.currentTimeMillis() / 1000L);
                modTimeMap.put("XDC_LATE", string);
            }

            if(!design.getXDCConstraints(ConstraintGroup.BOARD).isEmpty()){
                ZipArchiveEntry archiverEntry = newArchiveEntry("XDC_BOARD", design);
                zipOut.putArchiveEntry(archiverEntry);
                XDCParser.writeXDC(design.getXDCConstraints(ConstraintGroup.BOARD), zipOut);
                String string = Long.toString(System.currentTimeMillis() / 1000L);
                modTimeMap.put("XDC_BOARD", string);
            }

            // Stubs need a top cell, so the Verilog and VHDL stubs are skipped together when the
            // netlist or its top cell is missing.
            if(design.getNetlist() != null && design.getNetlist().getTopCell() != null){
                ZipArchiveEntry vstubEntry = newArchiveEntry("VERILOG_STUB", design);
                zipOut.putArchiveEntry(vstubEntry);
                RTLStubGenerator.createVerilogStub(design, zipOut);
                String string = Long.toString(System.currentTimeMillis() / 1000L);
                modTimeMap.put("VERILOG_STUB", string);
                vstubEntry = newArchiveEntry("VHDL_STUB", design);
                zipOut.putArchiveEntry(vstubEntry);
                RTLStubGenerator.createVHDLStub(design, zipOut);
                string = Long.toString(System.currentTimeMillis() / 1000L);
                modTimeMap.put("VHDL_STUB", string);
            }

            if(design.getNOCDesign() != null){
                ZipArchiveEntry zipArchiveEntry = newArchiveEntry("NTS", design);
                zipOut.putArchiveEntry(zipArchiveEntry);
                NOCDesign nocDesign = design.getNOCDesign();
                nocDesign.writeNTS(zipOut);
                String nowString = Long.toString(System.currentTimeMillis() / 1000L);
                modTimeMap.put("NTS", nowString);
                // NCR follows NTS only for a routed NOC design, matching readDcp, which reads NCR
                // only after NTS.
                if(nocDesign.isRouted()){
                    zipArchiveEntry = newArchiveEntry("NCR", design);
                    zipOut.putArchiveEntry(zipArchiveEntry);
                    nocDesign.writeNCR(zipOut);
                    nowString = Long.toString(System.currentTimeMillis() / 1000L);
                    modTimeMap.put("NCR", nowString);
                }
            }

            Map belAttrs;
            // A null or empty BEL attribute map writes no entry.
            if((belAttrs = design.getBELAttrs()) != null && belAttrs.size() > 0){
                ZipArchiveEntry zipArchiveEntry = newArchiveEntry("BELATTRDB", design);
                zipOut.putArchiveEntry(zipArchiveEntry);
                BelAttrDb.writeBelAttrs(zipOut, belAttrs);
                String nowString = Long.toString(System.currentTimeMillis() / 1000L);
                modTimeMap.put("BELATTRDB", nowString);
            }

            //aiedb
            writeOptionalEntry(design.getMeprj(), "MEPRJ", design, zipOut, modTimeMap);

            //mem_image_db
            writeOptionalEntry(design.getMemImageDb(), "MEM_IMAGE_DB", design, zipOut, modTimeMap);

            //null data: no entry is written for these types
            writeOptionalEntry(null, "XN", design, zipOut, modTimeMap);

            writeOptionalEntry(null, "XBDC", design, zipOut, modTimeMap);

            writeOptionalEntry(null, "STA", design, zipOut, modTimeMap);

            //design.hwdef
            writeOptionalEntry(design.getHwdef(), "HWDEF", design, zipOut, modTimeMap);
            // Hierarchy is written only for designs with module instances, under the fixed name
            // RW_HIER that readDcp looks for; Kryo writes without its own deflater because the zip
            // entry already compresses.
            if(design.getModuleInsts().size() > 0){
                codePerfTracker2.stop().start("Hier Info");
                zipOut.putArchiveEntry(new ZipArchiveEntry("RW_HIER"));
                ModuleCache.writeDesignHierarchy(design,
                        FileTools.getKryoOutputStreamWithoutDeflater(zipOut)
                );
            }
            // Last entry: by now modTimeMap and the stored entry names are complete, and the close
            // is explicit because no later putArchiveEntry would finish it.
            zipOut.putArchiveEntry(new ZipArchiveEntry("dcp.xml"));
            writeCheckpointXml(design, zipOut, modTimeMap);
            zipOut.closeArchiveEntry();
        }catch(IOException exception){
            throw new UncheckedIOException(exception);
        }
        // Ends whichever stage ran last, Write XDC or Hier Info, after the archive has been
        // closed.
        codePerfTracker2.stop().printSummary();
    }

    /**
     * Writes one byte array as the entry for fileType and records its time; a null array writes
     * nothing and leaves fileType out of modTimeMap and hence out of the File lines in dcp.xml.
     */
    private static void writeOptionalEntry(byte[] array, String fileType, Design design, ZipArchiveOutputStream zipOut, Map<String, String> modTimeMap){
        if(array == null){
            return;
        }
        try{
            zipOut.putArchiveEntry(newArchiveEntry(fileType, design));
            IOUtils.write(array, zipOut);
        }catch(IOException e){
            throw new UncheckedIOException(e);
        }
        modTimeMap.put(fileType, Long.toString(System.currentTimeMillis() / 1000L));
    }

    /**
     * Replaces the EDIF inside dcpFile through a temporary archive named dcpFile plus "." plus a
     * process-and-host id: the copy is written there, then the original is deleted and the copy
     * renamed into its place. The finally block removes the temporary file if it still exists,
     * also when the copy throws, after which the exception propagates. Returns false only when
     * deleting the temporary file fails.
     */
    public static boolean replaceDcpEdif(String dcpFile, String edifFile){
        String replaceEdifDcpName = dcpFile + "." + FileTools.getUniqueProcessAndHostID();
        boolean success = false;
        try{
            if(copyDcpWithEdif(dcpFile, edifFile, replaceEdifDcpName)){
                FileTools.deleteFile(dcpFile);
                FileTools.renameFile(replaceEdifDcpName, dcpFile);
            }
        }finally{
            try{
                Files.deleteIfExists(Paths.get(replaceEdifDcpName));
            }catch(IOException e){
                e.printStackTrace();
                return false;
            }
        }
        // After the rename or the finally block has removed the temporary file, this delete
        // normally finds nothing and only decides the result.
        try{
            Files.deleteIfExists(Paths.get(replaceEdifDcpName));
            success = true;
        }catch(IOException e){
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Copies fromDcpFile to toDcpFile entry by entry: XN entries are dropped, every .edf entry is
     * replaced by edifFile under its old name, other entries are copied raw without recompression,
     * and dcp.xml is held back and rewritten last. Returns true on completion; I/O failures are
     * thrown as UncheckedIOException.
     */
    public static boolean copyDcpWithEdif(String fromDcpFile, String edifFile, String toDcpFile){
        try(ZipArchiveOutputStream dcpOutStream = new ZipArchiveOutputStream(
                new BufferedOutputStream(new FileOutputStream(toDcpFile))
        )){
            try(org.python.apache.commons.compress.archivers.zip.ZipFile zipIn =
                    new org.python.apache.commons.compress.archivers.zip.ZipFile(fromDcpFile)){
                Enumeration<? extends ZipArchiveEntry> entries = zipIn.getEntries();
                ZipArchiveEntry dcpXmlEntry = null;
                List<String> replacedDcpXmlLine = new ArrayList<>();
                String edifTime = "";
                while(entries.hasMoreElements()){
                    ZipArchiveEntry archiveEntry = entries.nextElement();
                    // Any entry ending in .xn is skipped, whatever type dcp.xml gave it.
                    if(archiveEntry.getName().endsWith(".xn")){
                        continue;
                    }
                    if(archiveEntry.getName().equals("dcp.xml")){
                        dcpXmlEntry = archiveEntry;
                        try(BufferedReader dcpXmlReader = new BufferedReader(
                                new InputStreamReader(zipIn.getInputStream(archiveEntry))
                        )){
                            String line;
                            while((line = dcpXmlReader.readLine()) != null){
                                // The XN File line is dropped along with the .xn entry, so a later
                                // read does not look for it.
                                if(line.contains("<File Type=\"XN\"")) continue;
                                replacedDcpXmlLine.add(line);
                            }
                        }
                    }else if(archiveEntry.getName().endsWith(".edf")){
                        // Seconds at the time of the replacement, later written into the EDIF File
                        // line.
                        edifTime = Long.toString(System.currentTimeMillis() / 1000L);
                        dcpOutStream.putArchiveEntry(
                                dcpOutStream.createArchiveEntry(new File(edifFile), archiveEntry.getName())
                        );
                        // createArchiveEntry takes its metadata from edifFile on disk; the file's
                        // bytes are then streamed into the entry.
                        Files.copy(Paths.get(edifFile), dcpOutStream);
                        dcpOutStream.closeArchiveEntry();
                    }else{
                        // getRawInputStream yields the still-compressed bytes, and the entry's own
                        // CRC and sizes go with them unchanged.
                        dcpOutStream.addRawArchiveEntry(archiveEntry, zipIn.getRawInputStream(archiveEntry));
                    }
                }
                // Written only if the source had dcp.xml; an archive without one comes out without
                // one.
                if(dcpXmlEntry != null){
                    dcpOutStream.putArchiveEntry(
                            dcpOutStream.createArchiveEntry(new File("dcp.xml"), dcpXmlEntry.getName())
                    );
                    for(String line : replacedDcpXmlLine){
                        // Only the digits after ModTime=" are replaced, e.g. ModTime="100" becomes
                        // the copy time; if no .edf entry was seen, edifTime is empty and the
                        // digits are simply removed.
                        if(line.contains("<File Type=\"EDIF\"")){
                            line = line.replaceFirst("ModTime=\"\\d+", "ModTime=\"".concat(String.valueOf(edifTime)));
                        }
                        // Lines are written back with '\n', since readLine stripped the original
                        // line endings.
                        dcpOutStream.write(line.getBytes());
                        dcpOutStream.write('\n');
                    }
                    dcpOutStream.closeArchiveEntry();
                }
            }
            return true;
        }catch(IOException exception){
            throw new UncheckedIOException(exception);
        }
    }

    /**
     * Reads only dcp.xml and returns the unquoted value of the first line containing "Part Name",
     * or null when the archive cannot be read or no such line exists. Because a BoardPart line
     * also contains that text, this relies on the Part line coming before BoardPart, as
     * writeCheckpointXml writes them.
     */
    public static String getPartNameFromDcp(Path dcpPath) {
        String partName = null;
        try(ZipFile file = new ZipFile(dcpPath.toFile())) {
            ZipEntry dcpXmlEntry = file.getEntry("dcp.xml");
            ArrayList<String> rawEntries = FileTools.getLinesFromInputStream(file.getInputStream(dcpXmlEntry));
            for(String line : rawEntries) {
                if(line.contains("Part Name")){
                    partName = StringTools.removeOuterQuotes((line.split("[<=/]+"))[2]);
                    break;
                }
            }
        } catch (IOException e) {
            // Silently continue, just don't return any part
        }
        return partName;
    }

    /**
     * Builds a DeviceSerialization for the part's device from its site type templates: for each
     * template i, its pin count, site wire count and name fill entry i of three arrays, and every
     * VCC value is zero. The other header fields are constants, except the archive version chosen
     * by part.isVersal() (15, otherwise 14), the device and package names from the part, and the
     * routing flag from the device. readPhysDb builds one this way when a design has none.
     */
    public static DeviceSerialization buildDeviceSerialization(Part part){
        final Device device = Device.getDevice(part);
        // tileWireCount holds the number of site type templates; it sizes every array below and
        // fills both count fields of the serialization.
        int tileWireCount = device.getSiteTypeTemplates().length;

        int[] tileWireOffsets = new int[tileWireCount];
        int[] tileSegOffsets = new int[tileWireCount];
        int[] vccArr = new int[tileWireCount];
        String[] cnameArr = new String[tileWireCount];
        for(int i = 0; i < tileWireCount; i++){
            SiteTypeTemplate info = device.getSiteTypeTemplates()[i];
            tileWireOffsets[i] = info.getPinCount();
            tileSegOffsets[i] = info.getSiteWireCount();
            vccArr[i] = 0;
            cnameArr[i] = info.getName();
        }

        DeviceSerialization serialization =
                new DeviceSerialization();
        serialization.setTrackingLevel(0);
        serialization.setArchiveVersion(part.isVersal() ? 15 : 14);
        serialization.setSignature("serialization::archive");
        serialization.setCacheStart(-1L);
        serialization.setTileSegOffsets(tileSegOffsets);
        serialization.setDeviceName(part.getDevice());
        serialization.setCacheEnd(-1L);
        serialization.setRoutingWritten(false);
        serialization.setTileWireOffsets(tileWireOffsets);
        serialization.setRoutingFlag(device.getRoutingFlag());
        serialization.setClassVersion(3);
        serialization.setTrailingCount(0);
        serialization.setTileWireCount(tileWireCount);
        serialization.setReservedString("");
        serialization.setPackageName(part.getPkg());
        serialization.setBuildHash(-1L);
        serialization.setEntryCount(tileWireCount);
        serialization.setEntryNames(cnameArr);
        serialization.setVccValues(vccArr);
        serialization.setBanner("RapidWright v2023.1.0\n device v0.8.1");
        serialization.setFormatVersion(13);
        serialization.setInfoVersion(4);
        serialization.setInfoMagic(-559035188);

        return serialization;
    }
}
