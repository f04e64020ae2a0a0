package com.ellarel.rapidwright.util;

import com.ellarel.rapidwright.device.SiteTypeEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

/** Site type groupings. */
public class Utils {

	/** IOB site types (HPIOB, HRIOB, HDIOB ... and their _M/_S/_SNGL forms). */
	public static final Set<SiteTypeEnum> iobTypes = Collections.unmodifiableSet(Arrays.stream(SiteTypeEnum.values())
			.filter(t -> t.name().contains("IOB")).collect(Collectors.toSet()));

	/** True for the slice site types SLICEL and SLICEM. */
	public static boolean isSLICE(SiteTypeEnum type) {
		// Compared by name, so every other type, and a null type, gives false instead of throwing.
		return type != null && (type.name().equals("SLICEL") || type.name().equals("SLICEM"));
	}
}
