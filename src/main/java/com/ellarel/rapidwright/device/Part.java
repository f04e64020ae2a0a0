/*
 * Loads every 'part' line of the .txt files in the device directory into a static map keyed by
 * part name, then answers lookups from that map. The synchronized getPart fills the map on its
 * first call, and later calls only read it.
 */
package com.ellarel.rapidwright.device;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

/** A part (device + package + grade) as listed by the 'part' lines of the device files. */
public class Part {
	private static Map<String,Part> parts;

	private final String name;
	private final String device;
	private final String pkg;
	private final Series series;

	Part(String name, String device, String pkg, Series series) {
		this.name = name;
		this.device = device;
		this.pkg = pkg;
		this.series = series;
	}

	/** Gets a part by its full name, null if no device file lists it. */
	public static synchronized Part getPart(String partName) {
		if (parts == null) {
			parts = new HashMap<>();
			try (Stream<Path> files = Files.list(Device.getDeviceDir())) {
				for (Path f : (Iterable<Path>) files::iterator) {
					if (!f.toString().endsWith(".txt")) continue;
					for (String line : Files.readAllLines(f)) {
						String[] t = line.trim().split("\\s+");
						// Only lines of exactly five whitespace-separated tokens that start with
						// "part" count. For example, "part N D P Versal" maps N to a part with
						// device D, package P and series Versal. A repeated name replaces the
						// earlier entry, and an unknown series token makes Series.valueOf throw.
						if (t.length == 5 && t[0].equals("part")) parts.put(t[1], new Part(t[1], t[2], t[3], Series.valueOf(t[4])));
					}
				}
			} catch (IOException e) {
				throw new RuntimeException("ERROR: Couldn't read the device files in " + Device.getDeviceDir(), e);
			}
		}
		// A null name still triggers the first load, then returns null.
		return partName == null ? null : parts.get(partName);
	}

	public String getName() {
		return name;
	}

	public String getDevice() {
		return device;
	}

	public String getPkg() {
		return pkg;
	}

	public Series getSeries() {
		return series;
	}

	public boolean isVersal() {
		return series == Series.Versal;
	}
}
