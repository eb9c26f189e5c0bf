/*
 * Holds int identifiers for strings: two literal values, then eighteen aliases that copy fields of
 * the app's generated R.string class, whose names point to error dialog text and the OK and retry
 * buttons.
 */
package app.resources;

/** 
 * String identifiers.
 * File       : app/resources/StringIds.java
 */
public final class StringIds {

	// String identifiers.
	public static final int stringPrimary = 2131886413;
	/**
	 * Both literals are constant variables, so javac copies them into each caller; a change here
	 * reaches callers only after they are recompiled. The two values rise in declaration order,
	 * 2131886413 and then 2131886697.
	 */
	public static final int stringSecondary = 2131886697;

	// Strings of the app's error dialogs.
	public static final int closeMessage = com.pelveria.msggo.R.string.error_dialog_close_message;
	/**
	 * Each alias takes whatever value its R.string field holds when the resource class is built.
	 * No number is fixed here, so renaming or removing a string resource breaks these lines at
	 * compile time.
	 */
	public static final int couchMessage = com.pelveria.msggo.R.string.error_dialog_couch_message;
	public static final int couchTitle = com.pelveria.msggo.R.string.error_dialog_couch_title;
	public static final int dialogTitle = com.pelveria.msggo.R.string.error_dialog_title;
	public static final int genericTitle = com.pelveria.msggo.R.string.error_dialog_generic_title;
	public static final int goToSettingsButton = com.pelveria.msggo.R.string.error_dialog_go_to_settings;
	public static final int gpsMessage = com.pelveria.msggo.R.string.error_dialog_gps_message;
	public static final int logOutLabel = com.pelveria.msggo.R.string.error_dialog_log_out;
	public static final int logOutMessage = com.pelveria.msggo.R.string.error_dialog_log_out_message;
	public static final int logOutTitle = com.pelveria.msggo.R.string.error_dialog_log_out_title;
	/**
	 * Only this alias and retryButton refer to button_ resources; every other alias here uses an
	 * error_dialog_ resource.
	 */
	public static final int okButton = com.pelveria.msggo.R.string.button_ok;
	public static final int passwordRequired = com.pelveria.msggo.R.string.error_dialog_password_required;
	public static final int permissionsMessage = com.pelveria.msggo.R.string.error_dialog_permissions_message;
	public static final int primaryMessage = com.pelveria.msggo.R.string.error_dialog_primary_message;
	public static final int retryButton = com.pelveria.msggo.R.string.button_retry;
	public static final int retryMessage = com.pelveria.msggo.R.string.error_dialog_retry_message;
	public static final int throwableMessage = com.pelveria.msggo.R.string.error_dialog_throwable_message;
	public static final int turnOnGpsButton = com.pelveria.msggo.R.string.error_dialog_turn_on_gps;

} 
// End of file : app/resources/StringIds.java
