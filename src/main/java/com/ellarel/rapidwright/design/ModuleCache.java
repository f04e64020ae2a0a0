package com.ellarel.rapidwright.design;

import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes and reads the module hierarchy of a design (module instances, their modules and nets).
 */
public class ModuleCache {

	/** Writes the count, then per instance: name, module name, net count and net names. */
	public static void writeDesignHierarchy(Design design, Output out) {
		// The field order here must match readDesignHierarchy exactly.
		out.writeInt(design.getModuleInsts().size());
		for (ModuleInst mi : design.getModuleInsts()) {
			out.writeString(mi.getName());
			out.writeString(mi.getModule().getName());
			List<Net> nets = mi.getNets();
			out.writeInt(nets.size());
			for (Net n : nets) out.writeString(n.getName());
		}
		// Flushes so the bytes reach the underlying stream before the caller goes on.
		out.flush();
	}

	/** Recreates the module instances written by writeDesignHierarchy; nets are found by name. */
	public static void readDesignHierarchy(Design design, Input in) {
		Map<String, Module> modules = new HashMap<>();
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			String name = in.readString();
			// Instances that name the same module share one Module object within a read.
			Module m = modules.computeIfAbsent(in.readString(), Module::new);
			ModuleInst mi = new ModuleInst(name, m, design);
			design.addModuleInst(mi);
			int netCount = in.readInt();
			for (int k = 0; k < netCount; k++) {
				// Nets must already exist in the design; unknown names are skipped.
				Net n = design.getNet(in.readString());
				if (n != null) mi.addNet(n);
			}
		}
	}
}
