package com.ellarel.rapidwright.design;

/**
 * The constraint (XDC) groups of a checkpoint; each is stored in its own entry.
 */
public enum ConstraintGroup {
	/**
	 * Every group gets its own constraint list in Design.
	 */
	NORMAL,
	EARLY,
	LATE,
	IN_CONTEXT,
	BOARD
}
