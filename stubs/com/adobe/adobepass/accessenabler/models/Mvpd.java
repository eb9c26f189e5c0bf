/* Part of the TV-provider sign-in SDK stand-in (see api/AccessEnabler.java): a TV provider. */
package com.adobe.adobepass.accessenabler.models;

import java.io.Serializable;

public class Mvpd implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String id;
    private final String displayName;
    private final String logoUrl;
    private final String loginUrl;
    private final boolean iFrameRequired;
    private final boolean passiveAuthnEnabled;
    private final boolean tempPass;

    public Mvpd(String id, String displayName, String logoUrl, String loginUrl, boolean iFrameRequired,
                boolean passiveAuthnEnabled, boolean tempPass) {
        this.id = id;
        this.displayName = displayName;
        this.logoUrl = logoUrl;
        this.loginUrl = loginUrl;
        this.iFrameRequired = iFrameRequired;
        this.passiveAuthnEnabled = passiveAuthnEnabled;
        this.tempPass = tempPass;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public boolean isIFrameRequired() {
        return iFrameRequired;
    }

    public boolean isPassiveAuthnEnabled() {
        return passiveAuthnEnabled;
    }

    public boolean isTempPass() {
        return tempPass;
    }

    @Override
    public String toString() {
        return "Mvpd{" + id + ", " + displayName + "}";
    }
}
