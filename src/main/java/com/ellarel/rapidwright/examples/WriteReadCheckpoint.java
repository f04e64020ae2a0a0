package com.ellarel.rapidwright.examples;

import com.ellarel.rapidwright.design.Cell;
import com.ellarel.rapidwright.design.Design;
import com.ellarel.rapidwright.design.Net;
import com.ellarel.rapidwright.design.Unisim;
import com.ellarel.rapidwright.device.PIP;
import com.ellarel.rapidwright.device.Tile;
import com.ellarel.rapidwright.tests.CodePerfTracker;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import unnamed.DcpArchive;

/**
 * Builds a small placed and routed design on the stand-in device, writes it as a checkpoint,
 * reads it back and prints the part, each cell with its BEL and each net with its PIP count.
 */
public class WriteReadCheckpoint {

	public static void main(String[] args) throws IOException {
		Design design = new Design("example", "xcvu3p-ffvc1517-2-e");
		// The LUT and flip-flop are placed in the same slice.
		Cell lut = design.createAndPlaceCell("lut0", Unisim.LUT6, "SLICE_X0Y0/A6LUT");
		Cell ff = design.createAndPlaceCell("ff0", Unisim.FDRE, "SLICE_X0Y0/AFF");
		Net net = design.createNet("lut0_O");
		net.connect(lut, "O");
		net.connect(ff, "D");
		// A_O -> AX through the node that spans INT_X0Y0 and INT_X1Y0
		String[][] route = {{"INT_X0Y0", "LOGIC_OUTS0", "EE1_BEG0"}, {"INT_X1Y0", "EE1_END0", "WW1_BEG0"},
				{"INT_X0Y0", "WW1_END0", "BYPASS0"}};
		// Each row is a tile name, a start wire and an end wire. The wire names are looked up as
		// indexes within that tile.
		for (String[] pip : route) {
			Tile tile = design.getDevice().getTile(pip[0]);
			net.addPIP(new PIP(tile, tile.getWireIndex(pip[1]), tile.getWireIndex(pip[2])));
		}

		// Without an argument, the checkpoint goes into a new temporary directory, which this
		// program never deletes.
		Path dcp = args.length > 0 ? Paths.get(args[0])
				: Files.createTempDirectory("example").resolve("example.dcp");
		// SILENT records and prints no timing.
		DcpArchive.writeDcp(design, dcp, CodePerfTracker.SILENT);
		System.out.println("Wrote " + dcp);

		Design read = DcpArchive.readDcp(dcp, null, false, CodePerfTracker.SILENT);
		System.out.println("Part: " + read.getPartName());
		for (Cell c : read.getCells()) {
			System.out.println("Cell " + c.getName() + " (" + c.getType() + ") on " + c.getSiteInst().getSiteName() + "/" + c.getBELName());
		}
		for (Net n : read.getNets()) {
			// Net lut0_O had three PIPs added above.
			System.out.println("Net " + n.getName() + ": " + n.getPIPs().size() + " PIPs");
		}
	}
}
