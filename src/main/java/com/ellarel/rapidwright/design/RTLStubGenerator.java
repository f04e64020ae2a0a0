/*
 * Writes the top cell's port list as an empty Verilog module or an empty VHDL entity with a stub
 * architecture. Both writers read the ports from the design's netlist in the same order, strip any
 * bus suffix from each port name, and derive the direction and the vector range from the port
 * itself. Each writer only flushes the stream, so the caller still owns it and must close it.
 */
package com.ellarel.rapidwright.design;

import com.ellarel.rapidwright.edif.EDIFCell;
import com.ellarel.rapidwright.edif.EDIFDirection;
import com.ellarel.rapidwright.edif.EDIFPort;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes Verilog and VHDL stubs (ports only, no body) of the netlist's top cell.
 */
public class RTLStubGenerator {

	/** Port name without a bus range suffix. */
	private static String baseName(EDIFPort p) {
		String n = p.getName();
		// Cuts at the first bracket, so a bus port named data[7:0] becomes data; a name without a
		// bracket is returned unchanged.
		int i = n.indexOf('[');
		return i < 0 ? n : n.substring(0, i);
	}

	private static List<EDIFPort> ports(Design design) {
		return new ArrayList<>(design.getNetlist().getTopCell().getPorts());
	}

	public static void createVerilogStub(Design design, OutputStream out) {
		EDIFCell top = design.getNetlist().getTopCell();
		PrintWriter pw = new PrintWriter(out, false, StandardCharsets.UTF_8);
		List<EDIFPort> ports = ports(design);
		pw.println("// Stub declaration of top-level module interface");
		pw.print("module " + top.getName() + "(");
		// Ports are comma-separated in the header, with no separator before the first one.
		for (int i = 0; i < ports.size(); i++) pw.print((i > 0 ? ", " : "") + baseName(ports.get(i)));
		pw.println(");");
		for (EDIFPort p : ports) {
			// Any direction other than INPUT or OUTPUT is written as inout.
			String dir = p.getDirection() == EDIFDirection.INPUT ? "input" : p.getDirection() == EDIFDirection.OUTPUT ? "output" : "inout";
			// A port of width 8 gives the line "input [7:0] data;", while a width of 1 or less
			// gives a scalar with no range.
			pw.println("  " + dir + (p.getWidth() > 1 ? " [" + (p.getWidth() - 1) + ":0]" : "") + " " + baseName(p) + ";");
		}
		pw.println("endmodule");
		pw.flush();
	}

	public static void createVHDLStub(Design design, OutputStream out) {
		String name = design.getNetlist().getTopCell().getName();
		PrintWriter pw = new PrintWriter(out, false, StandardCharsets.UTF_8);
		List<EDIFPort> ports = ports(design);
		pw.println("-- Stub declaration of top-level module interface");
		pw.println("library IEEE;");
		pw.println("use IEEE.STD_LOGIC_1164.ALL;");
		pw.println();
		pw.println("entity " + name + " is");
		// With no ports the Port clause is left out entirely, because VHDL does not allow an empty
		// port list.
		if (!ports.isEmpty()) {
			pw.println("  Port (");
			for (int i = 0; i < ports.size(); i++) {
				EDIFPort p = ports.get(i);
				String dir = p.getDirection() == EDIFDirection.INPUT ? "in" : p.getDirection() == EDIFDirection.OUTPUT ? "out" : "inout";
				String type = p.getWidth() > 1 ? "STD_LOGIC_VECTOR ( " + (p.getWidth() - 1) + " downto 0 )" : "STD_LOGIC";
				// Every port line except the last ends in a semicolon, since VHDL separates port
				// entries rather than terminating them.
				pw.println("    " + baseName(p) + " : " + dir + " " + type + (i < ports.size() - 1 ? ";" : ""));
			}
			pw.println("  );");
		}
		pw.println("end " + name + ";");
		pw.println();
		pw.println("architecture stub of " + name + " is");
		pw.println("begin");
		pw.println("end;");
		pw.flush();
	}
}
