package com.ellarel.rapidwright.edif;

import java.util.ArrayList;
import java.util.List;

/** A net inside an EDIF cell, joining port instances. */
public class EDIFNet {
	private final String name;
	private final List<EDIFPortInst> portInsts = new ArrayList<>();

	EDIFNet(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<EDIFPortInst> getPortInsts() {
		return portInsts;
	}

	/** Connects port portName of inst (or, when inst is null, of the parent cell) to this net. */
	public EDIFPortInst createPortInst(String portName, EDIFCellInst inst) {
		EDIFPortInst p = new EDIFPortInst(portName, inst, this);
		portInsts.add(p);
		// Ports of the parent cell itself are not tracked by name, so such a port can join several
		// nets.
		if (inst != null) {
			// An instance port sits on one net at a time: connecting it here drops it from its
			// previous net.
			EDIFPortInst old = inst.portInsts.put(portName, p);
			if (old != null && old.net != this) old.net.portInsts.remove(old);
		}
		return p;
	}

	/** Connects the parent cell's own port topPortName to this net. */
	public EDIFPortInst createPortInst(String topPortName) {
		return createPortInst(topPortName, null);
	}
}
