/*
 * Stand-in for the push-notification SDK's entry point (the SDK is not served on a registry this
 * build uses). Only what the phone app calls: takeOff once from the Application, then shared()
 * and its channel (an id and the channel's tags, see channel/AirshipChannel.java).
 */
package com.urbanairship;

import android.app.Application;

import com.urbanairship.channel.AirshipChannel;

public final class UAirship {
    private static UAirship instance;

    private final AirshipChannel channel;

    private UAirship(Application application) {
        channel = new AirshipChannel(application);
    }

    public static synchronized void takeOff(Application application) {
        if (instance == null) instance = new UAirship(application);
    }

    public static synchronized UAirship shared() {
        if (instance == null) throw new IllegalStateException("UAirship.takeOff was not called");
        return instance;
    }

    public AirshipChannel getChannel() {
        return channel;
    }
}
