/*
 * Describes an authentication status as four strings (id, level, message, resource) that are set
 * only in the constructor. Predefined constants and small factories build instances through the
 * build overloads. fromAuthorizationErrorResponse reads the error headers and the body of an
 * authorization response and picks one of these statuses. The level strings used are "error",
 * "warning" and "info".
 */
package com.adobe.adobepass.accessenabler.advancedStatus;

import com.adobe.adobepass.accessenabler.utils.Log;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class AdvancedStatus {
    private static final String LOG_TAG = "AdvancedStatus";

    /**
     * The constants are shared instances; the mapper returns SEC412 itself, so callers get the
     * same object with no message or resource.
     */
    public static final AdvancedStatus SEC420 = AdvancedStatus.build("SEC420", "error");
    public static final AdvancedStatus SEC412 = AdvancedStatus.build("SEC412", "warning");
    public static final AdvancedStatus CFG100 = AdvancedStatus.build("CFG100", "warning", "incorrect time");
    public static final AdvancedStatus N000 = AdvancedStatus.build("N000", "info", "user not authenticated");
    public static final AdvancedStatus N001 = AdvancedStatus.build("N001", "info", "passive authentication");
    public static final AdvancedStatus N005 = AdvancedStatus.build("N005", "info", "authentication canceled");
    public static final AdvancedStatus N010 = AdvancedStatus.build("N010", "warning");
    public static final AdvancedStatus N011 = AdvancedStatus.build("N011", "info", "authenticated with temp pass");
    public static final AdvancedStatus N111 = AdvancedStatus.build("N111", "warning");
    public static final AdvancedStatus N130 = AdvancedStatus.build("N130", "error");
    public static AdvancedStatus P100 = AdvancedStatus.build("P100", "error");
    public static final AdvancedStatus R400 = AdvancedStatus.build("R400", "error", "application is not registered");
    public static final AdvancedStatus R401 = AdvancedStatus.build("R401", "error", "error fetching access token");
    public static final AdvancedStatus REG500 = AdvancedStatus.build("REG500", "error", "error fetching registration code");

    /**
     * Builds a new error whose id is "CFG" followed by the number; for example CFG(503) has id
     * "CFG503" and no message or resource.
     */
    public static AdvancedStatus CFG(int sc) {
        return AdvancedStatus.build("CFG" + sc, "error");
    }

    /**
     * Z010 and Z011 are info statuses that carry a resource but no message.
     */
    public static AdvancedStatus Z010(String resource) {
        return AdvancedStatus.build("Z010", "info", null, resource);
    }

    public static AdvancedStatus Z011(String resource) {
        return AdvancedStatus.build("Z011", "info", null, resource);
    }

    /**
     * Z100, Z169, Z130, Z110 and Z120 are private and are used only by
     * fromAuthorizationErrorResponse, each carrying the extracted message and the resource.
     */
    private static AdvancedStatus Z100(String message, String resource) {
        return AdvancedStatus.build("Z100", "error", message, resource);
    }

    private static AdvancedStatus Z169(String message, String resource) {
        return AdvancedStatus.build("Z169", "error", message, resource);
    }

    private static AdvancedStatus Z130(String message, String resource) {
        return AdvancedStatus.build("Z130", "error", message, resource);
    }

    private static AdvancedStatus Z110(String message, String resource) {
        return AdvancedStatus.build("Z110", "error", message, resource);
    }

    private static AdvancedStatus Z120(String message, String resource) {
        return AdvancedStatus.build("Z120", "error", message, resource);
    }

    /**
     * Z500 is a public error factory with a resource and no message.
     */
    public static AdvancedStatus Z500(String resource) {
        return AdvancedStatus.build("Z500", "error", null, resource);
    }



    /**
     * Maps a HTTP Response to an Advanced Status object.
     *
     * @param response HTTP Response
     * @param content HTTP Response content
     * @param resource Resource
     * @return Advanced Status object
     */
    public static AdvancedStatus fromAuthorizationErrorResponse(HttpResponse response, String content, String resource) {
        // The message comes from the details header, and a details element in the body overrides
        // it.
        String msg = null;

        // error code header
        String AUTHZ_ERROR_CODE = null;

        // sub error code header, takes precedence over the error code
        String AUTHZ_SUB_ERROR_CODE = null;

        // error details header
        String AUTHZ_ERROR_DETAILS = null;

        // A header is used only when it occurs exactly once; if it is absent or repeated, its
        // value stays null.
        Header[] headers = response.getHeaders("Authzf-Error-Code");
        if (headers.length == 1) {
            AUTHZ_ERROR_CODE = headers[0].getValue();
            Log.d(LOG_TAG, "AUTHZ_ERROR_CODE: " + AUTHZ_ERROR_CODE);
        }

        headers = response.getHeaders("Authzf-Sub-Error-Code");
        if (headers.length == 1) {
            AUTHZ_SUB_ERROR_CODE = headers[0].getValue();
            Log.d(LOG_TAG, "AUTHZ_SUB_ERROR_CODE: " + AUTHZ_SUB_ERROR_CODE);
        }

        headers = response.getHeaders("Authzf-Error-Details");
        if (headers.length == 1) {
            AUTHZ_ERROR_DETAILS = headers[0].getValue();
            Log.d(LOG_TAG, "AUTHZ_ERROR_DETAILS: " + AUTHZ_ERROR_DETAILS);
            msg = AUTHZ_ERROR_DETAILS;
        }

        // When a sub-code is present it replaces the error code, even if no error code header was
        // sent, so a sub-code alone is enough to drive the mapping.
        if (AUTHZ_SUB_ERROR_CODE != null) {
            Log.d(LOG_TAG, "Replacing AUTHZ_ERROR_CODE: " + AUTHZ_ERROR_CODE +
                    " with AUTHZ_SUB_ERROR_CODE: " + AUTHZ_SUB_ERROR_CODE);
            AUTHZ_ERROR_CODE = AUTHZ_SUB_ERROR_CODE;
        }

        // The text between the first "<details>" and the first "</details>" wins; 9 is the length
        // of "<details>". For example, "<e><details>expired</details></e>" gives "expired".
        if (content != null && content.contains("<details>") && content.contains("</details>")) {
            msg = content.substring(content.indexOf("<details>") + 9, content.indexOf("</details>"));
        }

        Log.d(LOG_TAG, "Authorization error message: " + msg);

        // The code is mapped in two steps: first a string to an option number, then the number to
        // a status. An unknown code leaves the option at -1 and falls to Z100. "mismatch" returns
        // the shared SEC412 and drops the message.
        if (AUTHZ_ERROR_CODE != null) {
            int option = -1;

            switch (AUTHZ_ERROR_CODE) {
                case "authzNone":
                    option = 0;
                    break;
                case "invalid":
                    option = 1;
                    break;
                case "1010":
                    option = 2;
                    break;
                case "network":
                    option = 3;
                    break;
                case "mismatch":
                    option = 4;
                    break;
            }

            switch (option) {
                case 0:
                    return Z169(msg, resource);
                case 1:
                    return Z130(msg, resource);
                case 2:
                    return Z110(msg, resource);
                case 3:
                    return Z120(msg, resource);
                case 4:
                    return SEC412;
                default:
                    return Z100(msg, resource);
            }
        }

        // With no code header and no sub-code header, the result is a generic Z100 that still
        // carries any extracted message.
        return Z100(msg, resource);
    }

    private String id;
    private String level;
    private String message;
    private String resource;

    /**
     * The constructor is private, so instances come only from the build overloads.
     */
    private AdvancedStatus(String id, String level, String message, String resource) {
        this.id = id;
        this.level = level;
        this.message = message;
        this.resource = resource;
    }

    public String getId() {
        return this.id;
    }

    public String getLevel() {
        return this.level;
    }

    public String getMessage() {
        return this.message;
    }

    public String getResource() {
        return this.resource;
    }

    public static AdvancedStatus build(String id, String level, String message, String resource) {
        return new AdvancedStatus(id, level, message, resource);
    }

    /**
     * The shorter build overloads pass null for the message and resource they omit.
     */
    public static AdvancedStatus build(String id, String level, String message) {
        return AdvancedStatus.build(id, level, message, null);
    }

    public static AdvancedStatus build(String id, String level) {
        return AdvancedStatus.build(id, level, null, null);
    }

    @Override
    public String toString() {
        // Null fields are printed as the word null.
        return "{ id: " + this.id + " level: " + this.level + " message: " + this.message + " resource: " + this.resource + " }";
    }
}
