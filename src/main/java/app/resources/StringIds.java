package app.resources;

/** 
 * String identifiers.
 * File       : app/resources/StringIds.java
 */
public final class StringIds {

	// String identifiers.
	public static final int stringPrimary = 2131886413;
	/**
	 * Both fields are compile-time constants that get inlined into callers. This one is 284 above
	 * stringPrimary (2131886697 - 2131886413), so the ids form no range a loop could walk.
	 */
	public static final int stringSecondary = 2131886697;

} 
// End of file : app/resources/StringIds.java
