package com.ellarel.rapidwright.device;

import java.util.Objects;

/** A programmable interconnect point: a switch in a tile from a start wire to an end wire. */
public class PIP {
	private final Tile tile;
	private final int startWire;
	private final int endWire;
	private boolean bidirectional;
	private boolean reversed;
	private boolean fixed;
	private boolean stub;
	private boolean gap;
	private boolean gapBuffered;
	private boolean branchEnd;
	private boolean treeEnd;
	private boolean startStub;
	private boolean logicalDriver;
	private boolean bufferDelayEnabled;
	private int bufferDelay;
	private boolean partitionPin;

	public PIP(Tile tile, int startWire, int endWire) {
		this.tile = tile;
		this.startWire = startWire;
		this.endWire = endWire;
	}

	/** PIP of a wire's tile: downhill (wire is the start) or uphill (wire is the end). */
	public PIP(Wire wire, WireConnection conn, boolean downhill) {
		// Both wires lie in the wire's tile: downhill from wire 4 over a connection to 9 gives
		// 4->9, uphill gives 9->4.
		this(wire.getTile(), downhill ? wire.getWireIndex() : conn.getWireIndex(), downhill ? conn.getWireIndex() : wire.getWireIndex());
		// Only the bidirectional flag comes from the connection; every other flag starts false.
		bidirectional = conn.isBidirectional();
	}

	public Tile getTile() {
		return tile;
	}

	public int getStartWireIndex() {
		return startWire;
	}

	public int getEndWireIndex() {
		return endWire;
	}

	public String getStartWireName() {
		return tile.getWireName(startWire);
	}

	public String getEndWireName() {
		// A negative end index stands for no end wire (see isEndWireNull).
		return endWire < 0 ? null : tile.getWireName(endWire);
	}

	public Wire getStartWire() {
		// A new Wire object on every call.
		return new Wire(tile, startWire);
	}

	public Wire getEndWire() {
		return new Wire(tile, endWire);
	}

	public Node getStartNode() {
		return Node.getNode(tile, startWire);
	}

	public Node getEndNode() {
		return Node.getNode(tile, endWire);
	}

	public boolean isEndWireNull() {
		return endWire < 0;
	}

	public boolean isBidirectional() {
		return bidirectional;
	}

	public boolean isReversed() {
		return reversed;
	}

	public boolean isPIPFixed() {
		return fixed;
	}

	public void setIsPIPFixed(boolean fixed) {
		this.fixed = fixed;
	}

	public boolean isStub() {
		return stub;
	}

	public void setIsStub(boolean stub) {
		this.stub = stub;
	}

	/** Is a gap PIP (the route continues after a gap). */
	public boolean isGap() {
		return gap;
	}

	public void setGap(boolean gap) {
		this.gap = gap;
	}

	/** The gap is buffered. */
	public boolean isGapBuffered() {
		return gapBuffered;
	}

	public void setGapBuffered(boolean gapBuffered) {
		this.gapBuffered = gapBuffered;
	}

	/** Closes a branch at its start node. */
	public boolean isBranchEnd() {
		return branchEnd;
	}

	public void setBranchEnd(boolean branchEnd) {
		this.branchEnd = branchEnd;
	}

	/** The end node terminates the route tree. */
	public boolean isTreeEnd() {
		return treeEnd;
	}

	public void setTreeEnd(boolean treeEnd) {
		this.treeEnd = treeEnd;
	}

	/** The stub goes on the start node. */
	public boolean isStartStub() {
		return startStub;
	}

	public void setStartStub(boolean startStub) {
		this.startStub = startStub;
	}

	/** The start node is the logical driver. */
	public boolean isLogicalDriver() {
		return logicalDriver;
	}

	public void setLogicalDriver(boolean logicalDriver) {
		this.logicalDriver = logicalDriver;
	}

	/** Buffer delay is enabled. */
	public boolean isBufferDelayEnabled() {
		return bufferDelayEnabled;
	}

	public void enableBufferDelay() {
		// Enabling is one-way: no method clears the flag.
		bufferDelayEnabled = true;
	}

	public int getBufferDelay() {
		return bufferDelay;
	}

	public void setBufferDelay(int delay) {
		bufferDelay = delay;
	}

	public void markPartitionPin() {
		// One-way: no method clears the mark.
		partitionPin = true;
	}

	public boolean isPartitionPin() {
		return partitionPin;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof PIP)) return false;
		PIP p = (PIP) o;
		// Identity is tile plus start and end wire; all flags are ignored, so PIPs differing only
		// in flags are equal and collide in sets and maps.
		return startWire == p.startWire && endWire == p.endWire && Objects.equals(tile, p.tile);
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals; a null tile hashes as 0.
		return (Objects.hashCode(tile) * 31 + startWire) * 31 + endWire;
	}
}
