package com.ellarel.rapidwright.design;

import com.ellarel.rapidwright.device.Node;
import com.ellarel.rapidwright.device.Site;
import com.ellarel.rapidwright.device.SiteTypeEnum;
import com.ellarel.rapidwright.device.Tile;

/**
 * A used pin of a site instance, connected to at most one net.
 */
public class SitePinInst {

	/** Direction of a site pin, as printed in a net's full text. */
	public enum PinType { OUTPIN, INPIN }

	private final String name;
	private final SiteInst siteInst;
	private final boolean isOutput;
	private Net net;

	/** Creates the pin on the site instance; its direction comes from the site, or the site type when unplaced. */
	public SitePinInst(String pinName, SiteInst siteInst) {
		// The site decides when placed, else the site type template; a null instance, or an
		// unplaced one without a template, gives an input pin.
		this(siteInst != null && (siteInst.getSite() != null ? siteInst.getSite().isOutputPin(pinName)
				: siteInst.getSiteTypeTemplate() != null && siteInst.getSiteTypeTemplate().isOutputPin(pinName)), pinName, siteInst);
	}

	public SitePinInst(boolean isOutput, String pinName, SiteInst siteInst) {
		this.name = pinName;
		this.isOutput = isOutput;
		this.siteInst = siteInst;
		// addPin keys by name, so this replaces any pin of the same name already on the instance.
		if (siteInst != null) siteInst.addPin(this);
	}

	public String getName() {
		return name;
	}

	public String getSitePinName() {
		return name;
	}

	public SiteInst getSiteInst() {
		return siteInst;
	}

	public String getSiteInstName() {
		return siteInst == null ? null : siteInst.getName();
	}

	public Site getSite() {
		return siteInst == null ? null : siteInst.getSite();
	}

	public SiteTypeEnum getSiteTypeEnum() {
		return siteInst == null ? null : siteInst.getSiteTypeEnum();
	}

	public Tile getTile() {
		return siteInst == null ? null : siteInst.getTile();
	}

	public boolean isOutPin() {
		return isOutput;
	}

	public PinType getPinType() {
		return isOutput ? PinType.OUTPIN : PinType.INPIN;
	}

	public Net getNet() {
		return net;
	}

	public void setNet(Net net) {
		// Only this field is set; the site instance's pin-to-net mapping is not updated here.
		this.net = net;
	}

	/** The routing state is not kept on the pin: the net's PIPs hold it. */
	public void setRouted(boolean routed) {
	}

	/** The routing node the pin sits on, or null when the site instance is not placed. */
	public Node getConnectedNode() {
		Site site = getSite();
		return site == null ? null : site.getConnectedNode(name);
	}

	@Override
	public String toString() {
		// Prints "inst.A" for pin A of instance inst; without an instance it prints "null.A".
		return getSiteInstName() + "." + name;
	}
}
