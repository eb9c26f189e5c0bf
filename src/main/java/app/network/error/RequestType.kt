/*
 * Enumerates request kinds, each tagged with a short code string held in value.
 */
package app.network.error

/**
 * No two entries share a value, so a value identifies one entry. Most codes are three letters, but
 * SCON, CCON and CAET have four, so codes have no fixed length.
 */
enum class RequestType(val value: String) {
    GEO_LOCATION("GEO"),
    ENTITLEMENTS("SEL"),
    VOD_ENTITLEMENTS("VEL"),
    ACTIVE_SUBSCRIPTIONS("ASU"),
    REMOVE_SUBSCRIPTION("RMS"),
    REACTIVATE_SUBSCRIPTION("RAS"),
    ACCOUNT_PAYMENTS("APM"),
    SEARCH_ACCOUNT("SEA"),
    SIGN_IN("SIN"),
    SIGN_UP("SUP"),
    FORGOT_CONTACT_PASSWORD("FCP"),
    GET_COUCH_RIGHTS("GCR"),
    ADD_UPDATE_COUCH_RIGHTS("UCR"),
    ANONYMIZE_ACCOUNT("AEA"),
    GET_FAVORITES("GFV"),
    ADD_REMOVE_FAVORITES("MFV"),
    LOGOUT("LGT"),
    LOGOUT_ALL_DEVICES("LGA"),
    ADD_SUBSCRIPTIONS("ASB"),
    ADD_TVOD_ORDER("ATV"),
    REFRESH_TOKENS("RET"),
    STOREFRONT_CONTAINERS("SCON"),
    COLLECTION_CONTAINERS("CCON"),
    STOREFRONTS("STF"),
    TEAMS("TEM"),
    CHANNELS("CHL"),
    PRODUCTS("PRO"),
    LIVE_EPG_SCHEDULE("CAL"),
    EPG_SCHEDULE("CES"),
    LIVE_EVENTS("LEV"),
    PPV_REDEEM("PRM"),
    GET_CONTENT_ITEM("CTI"),
    GET_ADOBE_ACCESS_TOKEN("AAT"),
    ADOBE_AUTHORIZE("AAU"),
    ADOBE_TOKENS_AUTHZ("ATU"),
    ADOBE_MEDIA_TOKEN("AMT"),
    TVE_DISCONNECT_ACCOUNT("TDA"),
    GET_CONTACT("GCI"),
    GET_DEVICE_DETAILS("GDD"),
    SSAI_AD_METADATA("SAM"),
    COMPANION_AD_EVENT_TRACKING("CAET");
}
