/*
 * Stand-in for the Iterable push SDK's IterableApi (not the real SDK, which no registry serves
 * here): the members the TV app's account service calls. It keeps the user's email and whether
 * push is registered, and sends nothing.
 */
package com.iterable.iterableapi;

public final class IterableApi {

    private static final IterableApi INSTANCE = new IterableApi();

    private String email;
    private boolean pushRegistered;

    public static IterableApi getInstance() {
        return INSTANCE;
    }

    public synchronized void setEmail(String email) {
        this.email = email;
        if (email == null) pushRegistered = false;
    }

    public synchronized String getEmail() {
        return email;
    }

    /** Registers for push; without an email there is no user to register. */
    public synchronized void registerForPush() {
        pushRegistered = email != null;
    }

    public synchronized void disablePush() {
        pushRegistered = false;
    }

    public synchronized boolean isPushRegistered() {
        return pushRegistered;
    }
}
