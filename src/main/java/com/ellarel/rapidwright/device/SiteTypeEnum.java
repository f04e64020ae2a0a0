package com.ellarel.rapidwright.device;

/** Site types of the devices. */
public enum SiteTypeEnum {
	/**
	 * SiteTypeTemplate.getName returns these constant names as they are.
	 */
	SLICEL, HPIOB, BUFGCE, BUFCE_LEAF
}
