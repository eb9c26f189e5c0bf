package app.resources;

/** 
 * Dimen identifiers.
 * File       : app/resources/DimenIds.java
 */
public final class DimenIds {

	// Dimen identifiers.
	public static final int dimenPrimary = 2131230992;
	/**
	 * Every field here is a compile-time constant, so javac copies its value into each class that
	 * reads it. A changed value only reaches those classes after they are recompiled.
	 */
	public static final int dimenSecondary = 2131231206;
	/**
	 * Neighbouring ids are not evenly spaced. dimenTertiary is 115 above dimenSecondary
	 * (2131231321 - 2131231206), so no id can be found by adding an offset to another.
	 */
	public static final int dimenTertiary = 2131231321;
	/**
	 * This is exactly 1 above dimenTertiary (2131231322 vs 2131231321). That is the only adjacent
	 * pair in this class.
	 */
	public static final int dimenQuaternary = 2131231322;

} 
// End of file : app/resources/DimenIds.java
