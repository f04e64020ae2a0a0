package com.ellarel.rapidwright.device;

/** Site types of the devices. */
public enum SiteTypeEnum {
	SLICEL, SLICEM, HPIOB, BUFGCE, BUFCE_LEAF
}
