package com.ellarel.rapidwright.device;

/** A programmable connection inside a site: a routing BEL's input pin to its output pin. */
public class SitePIP {
	private final String belName;
	private final String inputPinName;
	private final String outputPinName;

	/**
	 * Holds names only; nothing here checks that the BEL or its pins exist in the site type.
	 */
	SitePIP(String belName, String inputPinName, String outputPinName) {
		this.belName = belName;
		this.inputPinName = inputPinName;
		this.outputPinName = outputPinName;
	}

	public String getBELName() {
		return belName;
	}

	public String getInputPinName() {
		return inputPinName;
	}

	public String getOutputPinName() {
		return outputPinName;
	}
}
