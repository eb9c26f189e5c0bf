/*
 * Stand-in for the consent SDK's (OneTrust, not served here) GPP context holder that its copied GPP writers
 * (app/gpp) create before reading the consent store; it keeps the application context.
 */
package app.gppencoding;

import android.content.Context;

public final class GppContextHelper {
    public final Context context;

    public GppContextHelper(Context context) {
        this.context = context.getApplicationContext();
    }
}
