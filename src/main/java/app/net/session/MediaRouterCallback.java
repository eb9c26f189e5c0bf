/*
 * Binder interface of route events and queries. MediaRouterCallbackStub maps incoming transaction
 * codes onto these methods and sends boolean results back as 1 or 0.
 */
package app.net.session;

import android.os.Bundle;
import android.os.IInterface;

public interface MediaRouterCallback extends IInterface
   {
   void onError(int code);

   void onBundle(Bundle bundle);

   void onMessage(String message);

   Bundle getExtras(String key);

   String getName();

   void onReady();

   void onStatusChanged(Bundle bundle, int status);

   boolean onFilterChanged(Bundle bundle, int flags);

   boolean isConnected();

   void onRouteAdded(Bundle bundle, RouterListener listener);

   void onStarted();

   boolean isBusy();
   }
