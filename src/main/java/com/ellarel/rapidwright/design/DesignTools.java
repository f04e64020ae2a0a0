package com.ellarel.rapidwright.design;

import com.ellarel.rapidwright.device.Node;
import com.ellarel.rapidwright.device.PIP;
import com.ellarel.rapidwright.util.FileTools;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Design-level helpers: partial unrouting and netlist generation through the host tool.
 */
public class DesignTools {

	/** Host tool command, run in batch mode. */
	private static final String HOST_TOOL = "vivado";

	/**
	 * Removes the routing that serves only the given sinks: from each sink's node, walks back
	 * through the net's PIPs until reaching a node that still feeds another branch or belongs
	 * to another pin of the net.
	 */
	public static void unroutePins(Net net, List<SitePinInst> pins) {
		// drivers lists the PIPs that end at each node; fanout counts the PIPs that start at each
		// node.
		Map<Node, List<PIP>> drivers = new HashMap<>();
		Map<Node, Integer> fanout = new HashMap<>();
		for (PIP p : net.getPIPs()) {
			drivers.computeIfAbsent(p.getEndNode(), k -> new ArrayList<>()).add(p);
			fanout.merge(p.getStartNode(), 1, Integer::sum);
		}
		Set<Node> keep = new HashSet<>();
		for (SitePinInst p : net.getPins()) {
			// The nodes of the pins that stay routed stop every walk, so their routing is kept.
			if (!pins.contains(p) && p.getConnectedNode() != null) keep.add(p.getConnectedNode());
		}
		Set<PIP> removed = new HashSet<>();
		for (SitePinInst pin : pins) {
			pin.setRouted(false);
			Node n = pin.getConnectedNode();
			// Stops at a branch point (remaining fanout), at a node of a kept pin, or at a node
			// with no driving PIP left.
			while (n != null && !keep.contains(n) && fanout.getOrDefault(n, 0) == 0) {
				List<PIP> up = drivers.get(n);
				if (up == null || up.isEmpty()) break;
				// Consumes one driving PIP. Lowering its start node's fanout lets the walk climb
				// further once that node's last branch is gone.
				PIP p = up.remove(0);
				removed.add(p);
				n = p.getStartNode();
				fanout.merge(n, -1, Integer::sum);
			}
		}
		// Removes the collected PIPs from the net in a single pass after all walks.
		if (!removed.isEmpty()) net.getPIPs().removeIf(removed::contains);
	}

	/**
	 * Has the host tool write the checkpoint's netlist as readable EDIF: runs a Tcl script
	 * (open_checkpoint, write_edif) in batch mode and waits for it.
	 * @param dcp The checkpoint
	 * @param edifOut Where to write the EDIF; null for the checkpoint's path with ".edf"
	 * @return The EDIF path
	 * @throws RuntimeException if the tool cannot be run, fails or writes no file
	 */
	public static Path generateReadableEDIF(Path dcp, Path edifOut) {
		if (edifOut == null) edifOut = FileTools.replaceExtension(dcp, ".edf");
		try {
			Path dir = Files.createTempDirectory("rw_edif");
			Path tcl = dir.resolve("write_edif.tcl");
			// Braces keep each path one Tcl word, even if it contains spaces.
			Files.write(tcl, List.of("open_checkpoint {" + dcp.toAbsolutePath() + "}",
					"write_edif -force {" + edifOut.toAbsolutePath() + "}", "exit"));
			File log = dir.resolve("host_tool.log").toFile();
			Process proc = new ProcessBuilder(HOST_TOOL, "-mode", "batch", "-source", tcl.toString())
					.directory(dir.toFile()).redirectErrorStream(true).redirectOutput(log).start();
			int rc = proc.waitFor();
			// A nonzero exit code or a missing output file both count as failure. On failure the
			// temporary directory and the log are kept, and the log is named in the message.
			if (rc != 0 || !Files.exists(edifOut)) {
				throw new RuntimeException("ERROR: " + HOST_TOOL + " failed (exit code " + rc + ") to write " + edifOut + ", see " + log);
			}
			// Temporary files are deleted only on success; the directory can only be removed once
			// it is empty.
			Files.delete(tcl);
			Files.delete(log.toPath());
			Files.delete(dir);
			return edifOut;
		} catch (IOException ex) {
			throw new RuntimeException("ERROR: could not run " + HOST_TOOL + " to generate " + edifOut, ex);
		} catch (InterruptedException ex) {
			// Restores the interrupt flag before rethrowing as unchecked.
			Thread.currentThread().interrupt();
			throw new RuntimeException("ERROR: interrupted while generating " + edifOut, ex);
		}
	}
}
