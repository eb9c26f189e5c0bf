/*
 * Specializes event parameters for page views by fixing the track type to "PAGE" and adding an
 * optional page name under the key "pageName".
 */
package com.garlavo.android.tracking.core.param.event;

public class NLTrackingPageParams extends NLTrackingEventParams {
    private static final long serialVersionUID = -7057550715155726691L;

    public NLTrackingPageParams() {
        this(null, null);
    }

    /**
     * Category and action stay null; only this constructor and the three-argument one write a page
     * name.
     */
    public NLTrackingPageParams(String pageName) {
        this(null, null, pageName);
    }

    public NLTrackingPageParams(String trackCategory, String trackAction) {
        super("PAGE", trackCategory, trackAction);
    }

    public NLTrackingPageParams(String trackCategory, String trackAction, String pageName) {
        super("PAGE", trackCategory, trackAction);
        setPageName(pageName);
    }

    public NLTrackingPageParams(NLTrackingPageParams from) {
        super(from);
    }

    public NLTrackingPageParams setPageName(String pageName) {
        put("pageName", pageName);
        return this;
    }
}
