/*
 * Holds an authentication response and a flag. It counts as authenticated only when a response is
 * present and the flag is set; clearAuth drops the flag but keeps the response.
 */
package com.garlavo.services.manager;

import com.garlavo.services.response.NLSAuthenticationResponse;

public class UserAuth
{
    private NLSAuthenticationResponse response;
    private boolean authenticated;

    /**
     * The returned object is authenticated as long as the response is non-null.
     */
    public static UserAuth createUserAuth(NLSAuthenticationResponse response)
    {
        UserAuth userAuth = new UserAuth();
        userAuth.setAuthResponse(response);
        return userAuth;
    }

    void setAuthResponse(NLSAuthenticationResponse response)
    {
        this.response = response;
        authenticated = true;
    }

    void clearAuth()
    {
        authenticated = false;
    }

    NLSAuthenticationResponse getAuthResponse()
    {
        return response;
    }

    boolean isAuthenticated()
    {
        return getAuthResponse() != null && authenticated;
    }
}
