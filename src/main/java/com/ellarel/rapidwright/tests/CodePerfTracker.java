package com.ellarel.rapidwright.tests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Times named segments of work. start(name)/stop() time one segment at a time; start(name, true)
 * opens a segment that may overlap others and is closed by stop(name).
 */
public class CodePerfTracker {

	/** Tracker that records and prints nothing. */
	public static final CodePerfTracker SILENT = new CodePerfTracker("", false);

	private final String name;
	private final boolean verbose;
	private final Map<String, Long> open = new HashMap<>();
	private final List<String> names = new ArrayList<>();
	private final List<Long> nanos = new ArrayList<>();
	private String current;
	private long currentStart;

	public CodePerfTracker(String name, boolean verbose) {
		this.name = name;
		this.verbose = verbose;
	}

	public CodePerfTracker start(String segment) {
		return start(segment, false);
	}

	/** Starts a segment; a non-overlapping one first stops the current segment. */
	public synchronized CodePerfTracker start(String segment, boolean overlapping) {
		// Non-verbose trackers such as SILENT record nothing and never set a current segment.
		if (!verbose) return this;
		if (overlapping) {
			// Starting a name that is already open replaces its start time.
			open.put(segment, System.nanoTime());
		} else {
			// The previous segment is closed first, so it is recorded with its end time before the
			// new one starts.
			stop();
			current = segment;
			currentStart = System.nanoTime();
		}
		return this;
	}

	/** Stops the current non-overlapping segment. */
	public synchronized CodePerfTracker stop() {
		if (current != null) record(current, System.nanoTime() - currentStart);
		current = null;
		return this;
	}

	/** Stops the named overlapping segment; null (or a name not open) stops the current one. */
	public synchronized CodePerfTracker stop(String segment) {
		Long t = segment == null ? null : open.remove(segment);
		// A null or unknown name falls back to stopping the current non-overlapping segment.
		if (t == null) return stop();
		record(segment, System.nanoTime() - t);
		return this;
	}

	private void record(String segment, long ns) {
		// names and nanos are parallel lists; the same name may appear more than once.
		names.add(segment);
		nanos.add(ns);
	}

	/** Prints each timed segment in seconds, in the order they ended. */
	public synchronized void printSummary() {
		if (!verbose) return;
		System.out.println("==== " + name + " ====");
		for (int i = 0; i < names.size(); i++) {
			// Nanoseconds are divided by 1e9, so 1500000000 ns prints as 1.500s.
			System.out.printf("%40s: %10.3fs%n", names.get(i), nanos.get(i) / 1e9);
		}
	}
}
