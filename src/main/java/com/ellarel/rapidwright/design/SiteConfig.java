package com.ellarel.rapidwright.design;

import com.ellarel.rapidwright.device.BEL;
import com.ellarel.rapidwright.device.SiteTypeEnum;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * BEL attributes of one site, kept for the site type the site is used as.
 */
public class SiteConfig {

	private final SiteTypeEnum siteType;
	private final Map<BEL, Map<String, BELAttr>> belAttributes = new LinkedHashMap<>();

	public SiteConfig(SiteTypeEnum siteType) {
		this.siteType = siteType;
	}

	public SiteTypeEnum getSiteTypeEnum() {
		return siteType;
	}

	public Map<BEL, Map<String, BELAttr>> getBELAttributes() {
		return belAttributes;
	}

	/** Sets (or replaces) the attribute of the given name on the BEL. */
	public void addBELAttr(BEL bel, BELAttr attr) {
		// Keyed by attribute name in insertion order; a later attribute with the same name
		// replaces the earlier one but keeps its position.
		belAttributes.computeIfAbsent(bel, k -> new LinkedHashMap<>()).put(attr.getName(), attr);
	}
}
