package com.ellarel.rapidwright.design;

import java.util.ArrayList;
import java.util.List;

/**
 * An instance of a module template inside a design, with the nets that belong to it.
 */
public class ModuleInst {

	private final String name;
	private final Module module;
	private final Design design;
	private final List<Net> nets = new ArrayList<>();

	public ModuleInst(String name, Module module, Design design) {
		this.name = name;
		this.module = module;
		this.design = design;
	}

	public String getName() {
		return name;
	}

	public Module getModule() {
		return module;
	}

	public Design getDesign() {
		return design;
	}

	/** Adds the net to this instance and marks the net as belonging to it. */
	public void addNet(Net net) {
		// No duplicate check: adding the same net twice lists it twice.
		nets.add(net);
		net.setModuleInst(this);
		net.setModuleTemplate(module);
	}

	public List<Net> getNets() {
		// The live list; a net added through it directly gets no back-links to this instance or
		// its template.
		return nets;
	}
}
